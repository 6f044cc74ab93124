/*
 * Cancels every inventory click it receives, so items in this view cannot be moved. All other
 * inventory events pass through untouched.
 */
package me.zentanix.honor.command

import me.zentanix.honor.ui.GuiComposable

import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryEvent

class ReportGuiInvokeInlinedClickClosure4x1 : GuiComposable {
    override fun react(it: InventoryEvent) {
        if (it !is InventoryClickEvent) return
        it.isCancelled = true
    }
}
