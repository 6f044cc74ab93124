/*
 * Builds the finished head item for the player stored on reportGui. The name carries the score
 * coloured on a red-yellow-green transition, followed by a bar and a percentage driven by the
 * progressBar state, then the recent reports if there are any. It reads offlinePlayer, theScore
 * and reports from reportGui, so these must be set before it runs.
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage
import me.zentanix.honor.ui.ComponentState
import me.zentanix.honor.ui.progressbar.ProgressBarState
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.TextColor
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta
import kotlin.math.ceil

class ReportGuiClosure1x3x2x4(
    private val reportGui: ReportGui,
    private val pgbr: ProgressBarState,
    private val progressBarDelegate: ComponentState<Float>
) : () -> ItemStack {
    override fun invoke(): ItemStack {
        val progressBar by progressBarDelegate
        val item = ItemStack(Material.PLAYER_HEAD)
        val meta = item.itemMeta as SkullMeta
        // This throws if offlinePlayer was never set; ReportGuiClosure1x3x2x2 assigns it.
        val of = reportGui.offlinePlayer!!
        meta.displayName(
            "<white>${of.name}".minimessage()
                .append(
                    " <white>(<transition:red:yellow:green:$progressBar>${reportGui.theScore}<transition><white>)".minimessage()
                )
        )

        val theLore = mutableListOf<Component>(
            "<gray>|".minimessage()
                .append(
                    pgbr.make(
                        fillingStyle = {
                            "<transition:red:yellow:green:$progressBar><st><progressbar></st></transition>".minimessage(
                                Placeholder.component("progressbar", it)
                            )
                        },
                        filling = "-",
                        empty = "-",
                        emptyStyle = { it.color(TextColor.fromHexString("#616161")) }
                    )
                )
                .append("<gray>| <reset>".minimessage())
                .append("<GRAY><BOLD>${ceil(progressBar * 100)}%".minimessage())
        )

        if (reportGui.reports.isNotEmpty()) {
            theLore.add(Component.empty())
            theLore.add(
                if (reportGui.reports.size == 1) "<white>Last report:".minimessage()
                else "<white>Last ${reportGui.reports.size} reports:".minimessage()
            )
            theLore.addAll(reportGui.reports)
        }

        meta.lore(theLore)
        meta.owningPlayer = reportGui.offlinePlayer
        item.itemMeta = meta
        return item
    }

}
