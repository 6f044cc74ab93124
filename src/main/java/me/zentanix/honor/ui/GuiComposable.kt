/*
 * Any part of a gui that is handed each of its inventory events.
 */
package me.zentanix.honor.ui

import org.bukkit.event.inventory.InventoryEvent

interface GuiComposable {
    fun react(it: InventoryEvent)
}
