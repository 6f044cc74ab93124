/*
 * Supplies the next-page button: empty air on the last page, otherwise a gray arrow named "Next".
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage
import me.zentanix.honor.ui.pagination.Pagination

import org.bukkit.Material
import org.bukkit.inventory.ItemStack

internal class ReportGuiClosure3x6x2(private val pagination: Pagination) : () -> ItemStack {
    /**
     * With no pages, the limit is -1 and page 0 is at or past it, so air is shown, matching the
     * forward-click guard.
     */
    override fun invoke(): ItemStack =  if (pagination.currentPage >= pagination.pages.size - 1)
        ItemStack(Material.AIR)
    else
        ItemStack(Material.ARROW).apply {
            itemMeta = itemMeta!!.apply {
                displayName("<gray>Next".minimessage())
            }
        }
}
