/*
 * Coroutine dispatcher that resumes each block as a main-thread task through the Bukkit scheduler.
 * It throws until `plugin` is assigned in `onLoad`.
 */
package me.zentanix.honor

import kotlinx.coroutines.CoroutineDispatcher
import org.bukkit.plugin.Plugin
import kotlin.coroutines.CoroutineContext

object MinecraftThreadContext : CoroutineDispatcher() {

    var plugin : Plugin? = null

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        plugin?.server?.scheduler?.runTask(plugin!!, block) ?: throw IllegalStateException("Minecraft thread context is still initializing.")
    }
}
