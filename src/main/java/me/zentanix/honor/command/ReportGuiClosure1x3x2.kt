/*
 * Loads the report GUI's target data as the screen is composed: it hooks the progress-bar and
 * found states into the builder, then either routes a reporter in cooldown away or fetches the
 * named target's score and records. It hands those results to closures launched on
 * MinecraftThreadContext.
 */
package me.zentanix.honor.command

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.zentanix.honor.MinecraftThreadContext
import me.zentanix.honor.ui.GuiComponentBuilder
import me.zentanix.honor.ui.GuiState
import me.zentanix.honor.ui.progressbar.ProgressBarState
import me.zentanix.honor.ui.route.Route
import org.bukkit.Bukkit

class ReportGuiClosure1x3x2 (private val pgbr: ProgressBarState, private val found: GuiState<Boolean>, private val gui: ReportGui, private val args: Array<out String>, private val router: Route) :
    suspend (GuiComponentBuilder) -> Unit {
    override suspend operator fun invoke(builder: GuiComponentBuilder) {
        val progressBarDelegate = builder.hook(pgbr)
        val cfindDelegate = builder.hook(found)
        // Cooldown check and database lookups run only when offlinePlayer is null; a set player
        // goes straight to the third closure.
        if (gui.offlinePlayer == null) {
            // In cooldown: remember when it ends and switch to the cooldown route
            if (gui.honorDatabase.inCooldown(gui.uuid)) {
                gui.last = gui.honorDatabase.cooldown(gui.uuid).await()!!;
                CoroutineScope(MinecraftThreadContext).launch(block = ReportGuiClosure1x3x2x1(router))
                // This return skips builder.render, so no render closure is registered on the
                // cooldown path.
                return
            }

            val find = Bukkit.getOfflinePlayer(args[0]);

            // Score and report components are both ready before the next closure launches, since
            // each is awaited or built here first.
            val dbScore = gui.honorDatabase.get(find.uniqueId).await();
            gui.reports = gui.recordsToComponents(find.uniqueId)
            CoroutineScope(MinecraftThreadContext).launch(block = ReportGuiClosure1x3x2x2(dbScore, gui, find, progressBarDelegate, cfindDelegate))
        } else {
            CoroutineScope(MinecraftThreadContext).launch(block = ReportGuiClosure1x3x2x3(gui, progressBarDelegate, cfindDelegate))
        }

        builder.render(ReportGuiClosure1x3x2x4(gui, pgbr, progressBarDelegate));
    }
}
