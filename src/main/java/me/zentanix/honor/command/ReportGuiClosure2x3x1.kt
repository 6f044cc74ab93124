/*
 * Builds the cooldown status item from the formatted remaining time held by prettyTimeDelegate,
 * showing a green notice once the cooldown is over and a red one with the time left otherwise.
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage
import me.zentanix.honor.ui.ComponentState
import me.zentanix.honor.uiex.PrettyTimeState
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

class ReportGuiClosure2x3x1 (private val prettyTimeState: PrettyTimeState, private val prettyTimeDelegate: ComponentState<String>) :
    () -> ItemStack {
    override fun invoke(): ItemStack {
        val prettyTime by prettyTimeDelegate
        // The string "-1" marks an ended cooldown; prettyTimeState is closed on each build that
        // sees it, before the green item is returned.
        return if (prettyTime == "-1") {
            prettyTimeState.close()

            ItemStack(Material.GREEN_CONCRETE).apply {
                itemMeta = itemMeta!!.apply {
                    displayName("<green>You can close this gui now.".minimessage())
                    lore(listOf("<gray>You're no longer in cooldown.".minimessage()))
                }
            }
        } else ItemStack(Material.RED_CONCRETE).apply {
            itemMeta = itemMeta!!.apply {
                displayName("<red>Unavailable operation.".minimessage())
                lore(
                    listOf(
                        "<gray>You're in cooldown.".minimessage(),
                        "<gray>Next your report will be available after <white>${prettyTime}<gray>.".minimessage()
                    )
                )
            }
        }
    }
}
