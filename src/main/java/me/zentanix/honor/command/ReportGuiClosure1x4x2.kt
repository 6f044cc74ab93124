/*
 * Chooses the bad-deed slot item from the found flag, the target and its score: nothing, a red
 * notice, or a skeleton skull.
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage
import me.zentanix.honor.ui.ComponentState
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

class ReportGuiClosure1x4x2 (private val gui: ReportGui, private val cfindDelegate: ComponentState<Boolean>) :
    () -> ItemStack {
    override fun invoke(): ItemStack {
        var cfind by cfindDelegate
        // The slot stays empty (AIR) while the found state is false or the target's uuid equals
        // gui.uuid.
        if (!cfind) return ItemStack(Material.AIR)
        if (gui.offlinePlayer?.uniqueId == gui.uuid) return ItemStack(Material.AIR)
        // The -100 floor matches the bad-deed click handler, so -99 still shows the skull and a
        // click there still routes.
        if (gui.theScore <= -100) return ItemStack(Material.RED_CONCRETE).apply {
            itemMeta = itemMeta!!.apply {
                displayName("<red>Unavailable operation.".minimessage())
                lore(listOf("<gray>Player reached minimum honour.".minimessage()))
            }
        }
        return ItemStack(Material.SKELETON_SKULL).apply {
            itemMeta = itemMeta.apply {
                displayName("<red>Bad deed.".minimessage())
                lore(
                    mutableListOf(
                        "<gray>Report the player doing bad stuff.".minimessage()
                    )
                )
            }
        }
    }
}
