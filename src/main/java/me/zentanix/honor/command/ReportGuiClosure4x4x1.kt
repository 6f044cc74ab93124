/*
 * Click handler that ignores the event and calls mov on its Route with "home" on every click.
 */
package me.zentanix.honor.command

import me.zentanix.honor.ui.route.Route

import org.bukkit.event.inventory.InventoryClickEvent

internal class ReportGuiClosure4x4x1(private val router: Route) : (InventoryClickEvent) -> Unit {
    override fun invoke(it: InventoryClickEvent) {
        router.mov("home")
    }
}
