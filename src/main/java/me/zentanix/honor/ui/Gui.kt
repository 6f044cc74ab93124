package me.zentanix.honor.ui

import org.bukkit.Bukkit
import org.bukkit.entity.HumanEntity
import org.bukkit.inventory.Inventory

class Gui(slots: Int) {
    /**
     * There is no holder, so GuiHandler finds the gui again by comparing inventories.
     */
    val inventory: Inventory = Bukkit.createInventory(null, slots)
    val guiComposable: MutableList<GuiComposable> = mutableListOf()

    fun viewers(): List<HumanEntity> = inventory.viewers

    // Shows the component in its slot: it draws there and its button reacts.
    internal fun place(component: GuiComponentBuilder): GuiComponentBuilder {
        // Placing twice keeps one entry, so a click reaches the component only once.
        if (component !in guiComposable) guiComposable.add(component)
        component.gui = this
        component.draw()
        return component
    }
}
