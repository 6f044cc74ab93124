/*
 * Answers the "honor" placeholder from an in-memory per-player cache, which is filled from the
 * database on IO coroutines. A missing entry returns an empty string and starts a load. An expired
 * entry is returned as it is while a reload runs, and a fresh entry is returned directly. The
 * database handle and the lifetime are set from outside, and the login listener can fill the cache
 * in advance. If the database is unset or returns null, the coroutine ends without writing
 * anything.
 */
package me.zentanix.honor.papi

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.clip.placeholderapi.expansion.PlaceholderExpansion
import me.zentanix.honor.db.HonorDatabase
import org.bukkit.OfflinePlayer
import org.bukkit.entity.Player

object HonorAmount : PlaceholderExpansion() {

    override fun getIdentifier(): String = "honor"

    override fun getAuthor(): String = "PluginAuthor"

    override fun getVersion(): String = "1.0"

    val cache: MutableMap<UUID, HonorAmountCache> = ConcurrentHashMap()
    var database: HonorDatabase? = null
    /**
     * This is the lifetime in seconds. It is multiplied by 1000 to give an expiry in epoch
     * milliseconds, so 120 means now plus 120000.
     */
    var invalidateAfter = 120L

    override fun onRequest(player: OfflinePlayer?, params: String): String? {
        val uuid = player?.uniqueId ?: return null

        return when (params) {
            "honor" -> {
                val cache = cache[uuid]
                if (cache == null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        this@HonorAmount.cache[uuid] = HonorAmountCache(
                            amount = database?.get(uuid)?.await() ?: return@launch,
                            invalidAfter = System.currentTimeMillis() + (invalidateAfter * 1000)
                        )
                    }
                    ""
                } else if (cache.invalidAfter < System.currentTimeMillis()) {
                    // Serve the stale value while refreshing it in the background.
                    CoroutineScope(Dispatchers.IO).launch {
                        this@HonorAmount.cache[uuid] = HonorAmountCache(
                            amount = database?.get(uuid)?.await() ?: return@launch,
                            invalidAfter = System.currentTimeMillis() + (invalidateAfter * 1000)
                        )
                    }
                    cache.amount.toString()
                } else cache.amount.toString()
            }

            else -> null
        }
    }

    override fun onPlaceholderRequest(player: Player?, params: String): String? {
        return onRequest(player, params)
    }
}
