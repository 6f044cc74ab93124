/*
 * Closes all open GUIs on reload. `terminateAll` raises `isReloading`, queues a close one tick
 * later for each viewer, then queues a task that lowers the flag and empties `list`. While the
 * flag is up, `close` skips the base handling.
 */
package me.zentanix.honor

import org.bukkit.event.EventHandler
import org.bukkit.event.inventory.InventoryCloseEvent

object GuiHandler : me.zentanix.honor.ui.GuiHandler() {
    var isReloading = false

    fun terminateAll() {
        isReloading = true
        for (gui in list) {
            for (viewer in gui.viewers()) {
                SchedulerImpl.runAfter(1) {
                    viewer.closeInventory()
                }
            }
        }
        SchedulerImpl.runAfter(1) {
            isReloading = false
            list.clear()
        }
    }

    @EventHandler
    override fun close(e: InventoryCloseEvent) {
        if (isReloading) {
            val gui = find(e.inventory) ?: return
            // While reloading, only let the composables react instead of the default close handling
            gui.guiComposable.forEach { it.react(e) }
            return
        }
        super.close(e)
    }
}
