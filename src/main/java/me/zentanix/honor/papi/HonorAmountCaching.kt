/*
 * Preloads a joining player's honor amount into the placeholder cache during pre-login. This
 * blocks that async login thread until the database answers. If no database is set or the lookup
 * returns null, no entry is written.
 */
package me.zentanix.honor.papi

import kotlinx.coroutines.runBlocking
import me.zentanix.honor.db.HonorDatabase
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.AsyncPlayerPreLoginEvent

object HonorAmountCaching : Listener {

    var db: HonorDatabase? = null
    var invalidateCacheAfter = 120L

    @EventHandler
    fun login(e: AsyncPlayerPreLoginEvent) {
        runBlocking {
            HonorAmount.cache[e.uniqueId] = HonorAmountCache(
                amount = db?.get(e.uniqueId)?.await() ?: return@runBlocking,
                invalidAfter = System.currentTimeMillis() + (invalidateCacheAfter * 1000)
            )
        }
    }
}
