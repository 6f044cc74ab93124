/*
 * Supplies the previous-page button: empty air on page 0, otherwise a gray arrow named "Previous".
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage
import me.zentanix.honor.ui.pagination.Pagination

import org.bukkit.Material
import org.bukkit.inventory.ItemStack

internal class ReportGuiClosure4x5x2(private val pagination: Pagination) : () -> ItemStack {
    /**
     * This is the opposite of the back-click guard, so the arrow appears only when a click would
     * actually move.
     */
    override fun invoke(): ItemStack = if (pagination.currentPage <= 0)
        ItemStack(Material.AIR)
    else
        ItemStack(Material.ARROW).apply {
            itemMeta = itemMeta!!.apply {
                displayName("<gray>Previous".minimessage())
            }
        }
}
