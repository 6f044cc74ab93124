/*
 * Bukkit-backed `Scheduler` that runs callbacks on the main thread now, repeatedly, or after a
 * delay in ticks. Every method throws until `plugin` is set.
 */
package me.zentanix.honor

import me.zentanix.honor.ui.Scheduler
import org.bukkit.plugin.Plugin
import org.bukkit.scheduler.BukkitTask

object SchedulerImpl : Scheduler {
    var plugin: Plugin? = null

    override fun run(runnable: () -> Unit): BukkitTask {
        return plugin?.server?.scheduler?.runTask(plugin!!, Runnable(runnable))
            ?: throw IllegalStateException("Scheduler impl is still initializing!")
    }

    override fun runRepeat(repeat: Int, runnable: () -> Unit): BukkitTask {
        // The first run has no delay, then one follows every `repeat` ticks. For example, 20 means
        // about once per second.
        return plugin?.server?.scheduler?.runTaskTimer(plugin!!, Runnable(runnable), 0, repeat.toLong())
            ?: throw IllegalStateException("Scheduler impl is still initializing!")

    }

    fun runAfter(after: Long, callb: () -> Unit): BukkitTask {
        return plugin?.server?.scheduler?.runTaskLater(plugin!!, Runnable(callb), after)
            ?: throw IllegalStateException("Scheduler impl is still initializing!")
    }
}
