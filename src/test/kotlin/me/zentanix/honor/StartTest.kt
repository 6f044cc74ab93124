/*
 * Checks startup with no config: the default is written unchanged, the three SQLite tables are
 * created and each command answers the console. It also checks that the honor placeholder is
 * preloaded at login, loaded in the background when missing and refreshed once stale.
 */
package me.zentanix.honor

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class StartTest {

    @Test
    fun `enables with the default config, its tables and its commands`() = Host(null).use { host ->
        assertEquals(Host.defaultConfig, host.configFile.readText())
        // sqlite_master lists the tables, sorted by name for a stable compare.
        val tables = host.query("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name").map { it[0] }
        assertEquals(listOf("honour", "honour_cooldown", "honour_report_logs"), tables)

        host.server.command("console", "/report Bob")
        host.gets("console", "Only players can report.")
        host.server.command("console", "/honor Bob")
        // One argument is too few, so the usage is printed.
        host.gets("console", "/honor <player> <amount> [internal deed]")
        host.server.command("console", "/honor-reload")
        host.gets("console", "Honor was reloaded.")
    }

    @Test
    fun `the placeholder gives the honor, preloaded at login and refreshed once old`() =
        Host(Host.defaultConfig.replace("invalidateAfter: 120", "invalidateAfter: 1")).use { host ->
        host.server.command("console", "/honor Papa 3")
        host.server.command("console", "/honor Quinn 7")
        host.until("both changes") { host.honor("Papa") == 3 && host.honor("Quinn") == 7 }

        host.server.join("Papa")
        // Papa's honor was cached when he joined, so the first request already has it.
        assertEquals("honor 3", host.server.papi("Papa", "honor %honor_honor%"))
        // Not cached yet: empty at first, the value once loaded in the background.
        assertEquals("", host.server.papi("Quinn", "%honor_honor%"))
        host.until("Quinn's honor to load") { host.server.papi("Quinn", "%honor_honor%") == "7" }
        // Older than cache.invalidateAfter: the cached value is served while it is refreshed in the background.
        host.server.command("console", "/honor Papa 2")
        host.until("Papa's refreshed honor") { host.server.papi("Papa", "%honor_honor%") == "5" }
    }
}
