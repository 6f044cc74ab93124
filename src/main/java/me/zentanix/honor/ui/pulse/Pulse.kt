/*
 * Attaches a pulse to a Gui: a repeating task moves time through a curve, and a close listener
 * cancels that task when the last viewer leaves.
 */
package me.zentanix.honor.ui.pulse

import me.zentanix.honor.ui.Gui
import me.zentanix.honor.ui.GuiComposable
import me.zentanix.honor.ui.Scheduler

import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryEvent

import kotlin.math.sin

/**
 * The default curve maps sine output from -1..1 into 0..1, so the shift swings smoothly between
 * both ends.
 */
fun Gui.pulse(scheduler: Scheduler, timePerTick: Float = 0.2f) = pulse(scheduler, {
    (sin(it) + 1) / 2
}, timePerTick)

fun Gui.pulse(scheduler: Scheduler, curve: (Float) -> Float, timePerTick: Float = 0.2f): PulseInternalState {
    val state = PulseInternalState(scheduler, curve, timePerTick)
    // The listener is registered on the Gui so that close events reach it, and it ends the task.
    this.guiComposable.add(object : GuiComposable {
        override fun react(it: InventoryEvent) {
            if (it !is InventoryCloseEvent) return
            // Stop pulsing once the last viewer closes the inventory
            if (this@pulse.viewers().size <= 1) state.close()
        }
    })
    return state
}
