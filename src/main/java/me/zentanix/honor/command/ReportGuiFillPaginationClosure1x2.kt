/*
 * Supplies the deed's item icon by converting the held DeedData on each invocation.
 */
package me.zentanix.honor.command

import me.zentanix.honor.deed.DeedData
import org.bukkit.inventory.ItemStack

class ReportGuiFillPaginationClosure1x2(private val hold: DeedData): () -> ItemStack  {
    override fun invoke(): ItemStack {
        return hold.toItemStack()
    }
}
