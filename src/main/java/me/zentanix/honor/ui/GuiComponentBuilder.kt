/*
 * One slot of a gui: render sets the function that makes its item, button sets its click handler,
 * and hook makes each change of a state redraw it. Nothing draws or reacts until place sets gui;
 * the Gui variant of component places it at once.
 */
package me.zentanix.honor.ui

import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryEvent
import org.bukkit.inventory.ItemStack

class GuiComponentBuilder(val slot: Int) : GuiComposable {
    // The gui it draws into; null while it is not placed (or no longer shown).
    internal var gui: Gui? = null
    private var renderer: (() -> ItemStack)? = null
    private var onClick: ((InventoryClickEvent) -> Unit)? = null

    fun render(block: () -> ItemStack) {
        renderer = block
    }

    fun button(block: (InventoryClickEvent) -> Unit) {
        onClick = block
    }

    fun <T> hook(state: InternalGuiState<T>): ComponentState<T> {
        val componentState = ComponentState(this, state)
        state.hooks.add(componentState)
        return componentState
    }

    internal fun draw() {
        val target = gui ?: return
        target.inventory.setItem(slot, (renderer ?: return)())
    }

    override fun react(it: InventoryEvent) {
        // Raw slots count the gui's own slots first, so a click in the player's inventory never
        // matches. A detached component ignores clicks.
        if (it !is InventoryClickEvent || gui == null || it.rawSlot != slot) return
        onClick?.invoke(it)
    }
}

fun component(slot: Int, block: GuiComponentBuilder.() -> Unit) = GuiComponentBuilder(slot).apply(block)

fun Gui.component(slot: Int, block: GuiComponentBuilder.() -> Unit) = place(me.zentanix.honor.ui.component(slot, block))
