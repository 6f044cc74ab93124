/*
 * Creates a ShimmerInternalState for a Gui and registers a close hook that cancels its repeating
 * task. The first overload just passes Interp as the curve.
 */
package me.zentanix.honor.ui.shimmer

import me.zentanix.honor.ui.Gui
import me.zentanix.honor.ui.GuiComposable
import me.zentanix.honor.ui.Interp
import me.zentanix.honor.ui.Scheduler
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryEvent

fun Gui.shimmer(scheduler: Scheduler, timePerTick: Float = 0.05f): ShimmerInternalState {
    return shimmer(scheduler, Interp, timePerTick)
}

fun Gui.shimmer(
    scheduler: Scheduler,
    curve: (Float) -> Float,
    timePerTick: Float = 0.05f,
): ShimmerInternalState {
    val state = ShimmerInternalState(scheduler, curve, timePerTick)
    // add gui compose to close on inv close.
    this.guiComposable.add(object : GuiComposable {
        override fun react(it: InventoryEvent) {
            if (it !is InventoryCloseEvent) {
                return
            }
            // only close once the last viewer leaves
            if (this@shimmer.viewers().size > 1) {
                return
            }
            state.close()
        }
    })
    return state
}
