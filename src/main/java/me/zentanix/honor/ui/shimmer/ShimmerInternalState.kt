/*
 * Drives a looping value: a repeating task advances time by timePerTick and maps it through curve
 * into a new ShimmerState. Assigning that state signals every hook, and close cancels the task.
 */
package me.zentanix.honor.ui.shimmer

import me.zentanix.honor.ui.ClosableState
import me.zentanix.honor.ui.InternalGuiState
import me.zentanix.honor.ui.Interp
import me.zentanix.honor.ui.Scheduler
import org.bukkit.scheduler.BukkitTask

class ShimmerInternalState(
    scheduler: Scheduler,
    val curve: (Float) -> Float = Interp,
    val timePerTick: Float = 0.05f
) : InternalGuiState<ShimmerState>(), ClosableState {


    var state: ShimmerState = ShimmerState(curve(0f))
        set(value) {
            field = value
            hooks.forEach { it.signal() }
        }


    val task: BukkitTask = scheduler.runRepeat {
        // With the default 0.05, time passes 1 after about 20 runs and the setter resets it to 0.
        time += timePerTick
        state = ShimmerState(curve(time))
    }

    // wraps back to 0 once it goes past 1
    var time: Float = 0f
        private set(value) {
            field = if (value > 1f) 0f else value
        }

    override fun value(): ShimmerState {
        return state
    }

    override fun close() {
        task.cancel()
    }
}
