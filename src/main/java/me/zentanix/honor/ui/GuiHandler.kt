/*
 * Keeps the open guis and passes each inventory event to the components of the gui whose inventory
 * it concerns. openTo lists the gui before opening it, so the open event already finds it. A gui
 * leaves the list on close once at most one viewer remains.
 */
package me.zentanix.honor.ui

import org.bukkit.entity.HumanEntity
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryEvent
import org.bukkit.event.inventory.InventoryOpenEvent
import org.bukkit.inventory.Inventory

open class GuiHandler : Listener {
    val list: MutableList<Gui> = mutableListOf()

    fun find(inventory: Inventory): Gui? = list.find { it.inventory == inventory }

    fun openTo(player: HumanEntity, gui: Gui) {
        list.add(gui)
        player.openInventory(gui.inventory)
    }

    private fun dispatch(e: InventoryEvent): Gui? {
        val gui = find(e.inventory) ?: return null
        // Walks a copy, so a component placed during react does not disturb the loop.
        gui.guiComposable.toList().forEach { it.react(e) }
        return gui
    }

    @EventHandler
    open fun open(e: InventoryOpenEvent) {
        dispatch(e)
    }

    @EventHandler
    open fun click(e: InventoryClickEvent) {
        dispatch(e)
    }

    @EventHandler
    open fun close(e: InventoryCloseEvent) {
        val gui = dispatch(e) ?: return
        if (gui.viewers().size <= 1) list.remove(gui)
    }
}
