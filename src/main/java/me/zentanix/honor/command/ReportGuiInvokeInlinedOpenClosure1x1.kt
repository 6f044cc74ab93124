/*
 * When the GUI's inventory opens, replaces its title with a red "Report" parsed from tagged text;
 * other inventory events are ignored.
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage
import me.zentanix.honor.ui.GuiComposable
import org.bukkit.event.inventory.InventoryEvent
import org.bukkit.event.inventory.InventoryOpenEvent

class ReportGuiInvokeInlinedOpenClosure1x1 : GuiComposable {
    override fun react(it: InventoryEvent) {
        if (it !is InventoryOpenEvent) return
        it.titleOverride("<red>Report".minimessage())
    }
}
