/*
 * Click handler for stepping back one page in the shared Pagination, which also flips the shared
 * Boolean state.
 */
package me.zentanix.honor.command

import me.zentanix.honor.ui.ComponentState
import me.zentanix.honor.ui.pagination.Pagination

import org.bukkit.event.inventory.InventoryClickEvent

internal class ReportGuiClosure4x5x1(
    private val pagination: Pagination,
    private val updateDelegate: ComponentState<Boolean>
) : (InventoryClickEvent) -> Unit {
    override fun invoke(it: InventoryClickEvent) {
        // On page 0 nothing happens. On page 2 the click goes to page 1 and toggles the flag.
        if (pagination.currentPage > 0) {
            pagination.changePage(pagination.currentPage - 1)
            // Toggling means every accepted click changes the stored value, whichever value it
            // held before.
            var update by updateDelegate
            update = !update
        }
    }
}
