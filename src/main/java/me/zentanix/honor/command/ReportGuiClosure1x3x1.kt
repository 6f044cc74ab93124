/*
 * Builds a loading placeholder for the report head item: a player head whose name and lore are
 * runs of bar characters passed through the shimmer state. It follows the layout of the finished
 * item from ReportGuiClosure1x3x2x4, with a bar, a percentage, a heading and report rows. The
 * shimmer state is hooked on the builder first, and every text piece then reads it inside the
 * render lambda.
 */
package me.zentanix.honor.command

import me.zentanix.honor.minimessage
import me.zentanix.honor.ui.GuiComponentBuilder
import me.zentanix.honor.ui.progressbar.ProgressBarState
import me.zentanix.honor.ui.shimmer.ShimmerInternalState
import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta

class ReportGuiClosure1x3x1(
    private val shimmerState: ShimmerInternalState,
    private val pgbr: ProgressBarState
) : (GuiComponentBuilder) -> Unit {

    override fun invoke(p1: GuiComponentBuilder) {
        // Because shimmer is a delegated property, each use inside the render lambda reads from
        // the hook when that code runs, not once here.
        val shimmer by p1.hook(shimmerState)
        p1.render {
            val item = ItemStack(Material.PLAYER_HEAD)
            // The meta of a PLAYER_HEAD item is a SkullMeta, and this cast fails for any other
            // material.
            val meta = item.itemMeta as SkullMeta

            meta.displayName(shimmer.applyTo("||||||||||||||||||||||||||||||||| (|||||)"))

            // The bar is 11 cells of "?" styled by the shimmer, and five fixed rows alternating +
            // and - stand in for the real report list.
            meta.lore(
                listOf(
                    "<gray>|".minimessage()
                        .append(
                            pgbr.make(
                                fillingStyle = { shimmer.applyTo(it) },
                                filling = "?",
                                size = 11
                            )
                        )
                        .append("<gray>| <reset>".minimessage())
                        .append(
                            shimmer.applyTo("|||||||")
                                .append("<GRAY><BOLD>%".minimessage())
                        ),
                    Component.empty(),
                    "<white>Last ".minimessage()
                        .append(shimmer.applyTo("|||||"))
                        .append("<white> reports:".minimessage()),
                    shimmer
                        .applyTo("+||||| by ||||||||||||||||||||||| reason ||||||||||"),
                    shimmer
                        .applyTo("-||||| by ||||||||||||||||||||||| reason ||||||||||"),
                    shimmer
                        .applyTo("+||||| by ||||||||||||||||||||||| reason ||||||||||"),
                    shimmer
                        .applyTo("-||||| by ||||||||||||||||||||||| reason ||||||||||"),
                    shimmer
                        .applyTo("+||||| by ||||||||||||||||||||||| reason ||||||||||")
                )
            )
            // Edits to meta only reach the item once it is assigned back.
            item.itemMeta = meta
            item
        }
    }

}
