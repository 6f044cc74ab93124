/*
 * Applies one report from the report GUI: reads the target's honor, and when it is in range calls
 * coolItDown for the reporter, moves honor one step by deed type, logs the impact under the GUI's
 * uuid, and messages the player.
 */
package me.zentanix.honor.command

import kotlinx.coroutines.CoroutineScope
import me.zentanix.honor.deed.Deed
import me.zentanix.honor.deed.DeedData
import me.zentanix.honor.minimessage
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

class ReportGuiFillPaginationClosure1x1x1(
    private val gui: ReportGui,
    private val target: OfflinePlayer,
    private val player: Player,
    private val hold: DeedData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val amount = gui.honorDatabase.get(target.uniqueId).await()
        // Honor is only changed while it stays strictly between -100 and 100
        if (amount in -99..<100) {
            // Runs before the deed check, so every deed type gets this call and the success
            // message.
            gui.honorDatabase.coolItDown(player.uniqueId)

            if (hold.deed == Deed.GOOD) {
                // Example: 99 becomes 100, after which the range check rejects every later report
                // on this target.
                gui.honorDatabase.set(target.uniqueId, amount + 1)
                gui.honorDatabase.record(gui.uuid, target.uniqueId, hold, 1)
            }
            if (hold.deed == Deed.BAD) {
                gui.honorDatabase.set(target.uniqueId, amount - 1)
                gui.honorDatabase.record(gui.uuid, target.uniqueId, hold, -1)
            }
            player.sendMessage("<green>Report has been sent.".minimessage())
        } else {
            player.sendMessage("<red>Failed to send the report. Please try again.".minimessage())
        }
    }
}
