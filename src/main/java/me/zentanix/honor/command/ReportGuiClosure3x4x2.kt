/*
 * Builds a new barrier item on each call, named "Go back" in red through minimessage.
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage

import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemStack

internal object ReportGuiClosure3x4x2 : () -> ItemStack {
    override fun invoke(): ItemStack = ItemStack(Material.BARRIER).apply {
        // The edited meta must be assigned back with itemMeta, because changes made only to the
        // fetched meta do not reach the stack.
        itemMeta = itemMeta!!.apply {
            displayName("<red>Go back".minimessage())
            // Level 0 is below the normal range, and the true flag lets it through the level
            // check.
            addEnchant(Enchantment.THORNS, 0, true)
        }
    }
}
