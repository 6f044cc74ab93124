/*
 * Gathers the two blocks Gui.suspense needs. The fallback is run on a component at once, and
 * suspendingComponent may suspend while it sets up the final one. Both start as empty blocks.
 */
package me.zentanix.honor.ui.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.zentanix.honor.ui.Gui
import me.zentanix.honor.ui.GuiComponentBuilder
import me.zentanix.honor.ui.Scheduler
import me.zentanix.honor.ui.component

class Suspense {
    internal var fallback: GuiComponentBuilder.() -> Unit = {}
    internal var suspendingComponent: suspend GuiComponentBuilder.() -> Unit = {}

    fun fallback(block: GuiComponentBuilder.() -> Unit) {
        fallback = block
    }

    fun suspendingComponent(block: suspend GuiComponentBuilder.() -> Unit) {
        suspendingComponent = block
    }
}

// Shows the fallback in the slot until the suspending component, built off the server thread, takes its place.
fun Gui.suspense(slot: Int, scheduler: Scheduler, block: Suspense.() -> Unit) {
    val suspense = Suspense().apply(block)
    val fallback = component(slot, suspense.fallback)
    CoroutineScope(Dispatchers.IO).launch {
        val builder = GuiComponentBuilder(slot)
        // The builder has no gui while this runs, so nothing it sets is drawn before place. If the
        // block throws, scheduler.run is never reached and the fallback stays.
        suspense.suspendingComponent(builder)
        scheduler.run {
            fallback.gui = null
            place(builder)
        }
    }
}
