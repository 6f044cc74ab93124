package me.zentanix.honor.ui

import org.bukkit.scheduler.BukkitTask

interface Scheduler {
    /**
     * Suspense hands its finished component to run instead of placing it itself.
     */
    fun run(runnable: () -> Unit): BukkitTask

    // repeat: ticks between two runs
    fun runRepeat(repeat: Int = 1, runnable: () -> Unit): BukkitTask
}
