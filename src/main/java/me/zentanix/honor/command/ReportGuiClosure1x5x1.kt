/*
 * Clicking the good-deed slot moves the router to "good" only if a target is set, it isn't
 * gui.uuid and theScore is below 100 (99 moves, 100 doesn't).
 */
package me.zentanix.honor.command

import me.zentanix.honor.ui.route.Route
import org.bukkit.event.inventory.InventoryClickEvent

class ReportGuiClosure1x5x1 (private val gui: ReportGui, private val router: Route) :
    (InventoryClickEvent) -> Unit {
    override fun invoke(it: InventoryClickEvent) {
        if (gui.offlinePlayer == null) return;
        if (gui.theScore >= 100) return
        if (gui.offlinePlayer?.uniqueId == gui.uuid) return
        router.mov("good")
    }
}
