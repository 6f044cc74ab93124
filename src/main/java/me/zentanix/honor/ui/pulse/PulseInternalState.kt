/*
 * Drives a pulse over time: a scheduled repeating task advances time, recomputes the state through
 * the curve and signals each hook, until close cancels the task.
 */
package me.zentanix.honor.ui.pulse

import me.zentanix.honor.ui.ClosableState
import me.zentanix.honor.ui.InternalGuiState
import me.zentanix.honor.ui.Scheduler

import org.bukkit.scheduler.BukkitTask

import kotlin.math.sin

class PulseInternalState(
    scheduler: Scheduler,
    val curve: (Float) -> Float = { (sin(it) + 1) / 2 },
    val timePerTick: Float = 0.2f
) : InternalGuiState<PulseState>(), ClosableState {
    var state: PulseState = PulseState(curve(0f))
        set(value) {
            // The field is set before the hooks run, so they read the new value.
            field = value
            this.hooks.forEach {
                it.signal()
            }
        }
    var time = 0f
    // The task starts as soon as the object is built; at the default step, time passes 2π after 32
    // runs, which is one full sine cycle.
    val task: BukkitTask = scheduler.runRepeat {
        time += timePerTick
        state = PulseState(curve(time))
    }

    override fun value(): PulseState {
        return state
    }

    override fun close() {
        task.cancel()
    }
}
