/*
 * Coroutine callback that stores a found player and its score on the ReportGui and turns the score
 * into the progress state. It sets cfind to true last, after those fields are written.
 */
package me.zentanix.honor.command

import kotlinx.coroutines.CoroutineScope
import me.zentanix.honor.ui.ComponentState
import org.bukkit.OfflinePlayer

class ReportGuiClosure1x3x2x2(
    private val dbScore: Int,
    private val reportGui: ReportGui,
    private val find: OfflinePlayer,
    private val progressBarDelegate: ComponentState<Float>,
    private val cfindDelegate: ComponentState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        var progressBar by progressBarDelegate
        var cfind by cfindDelegate
        // maps a score in -100..100 onto a 0..1 progress value
        progressBar = ((dbScore - -100) * 100 / 200) / 100f
        reportGui.offlinePlayer = find
        reportGui.theScore = dbScore
        cfind = true
    }
}
