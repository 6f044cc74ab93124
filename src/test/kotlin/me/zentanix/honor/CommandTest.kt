/*
 * Drives the report, honor and reload commands through a fresh Host per test and checks replies,
 * completions, stored rows and screens. Results land asynchronously, so checks wait through gets,
 * until and viewShows.
 */
package me.zentanix.honor

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CommandTest {

    @Test
    fun `report needs a name and completes online players`() = Host().use { host ->
        listOf("Alice", "Bob", "Bea").forEach { host.server.join(it) }
        host.server.command("Alice", "/report")
        host.gets("Alice", "/report <player>")
        // Prefix matching ignores case, so b matches Bob and Bea but not Alice.
        assertEquals(listOf("Bob", "Bea"), host.server.tab("Alice", "/report b"))
    }

    @Test
    fun `honor moves honor within its range and logs who did it`() = Host().use { host ->
        host.server.join("Alice")
        host.server.join("Carl")
        host.server.op("Alice")
        host.server.command("console", "/honor Bob 5")
        host.gets("console", "Bob's honor is now 5.")
        // 5 plus -200 is -195, clamped to -100.
        host.server.command("Alice", "/honor Bob -200 punishment")
        host.gets("Alice", "Bob's honor is now -100.")
        host.until("both log rows") { host.logs("Bob").size == 2 }
        // Compared as a set since the row order is not fixed. The console's change carries the
        // admin deed and impact 5, and Alice's carries the clamped -105.
        assertEquals(setOf(listOf("console", "admin", 5), listOf(Host.uuid("Alice"), "punishment", -105)), host.logs("Bob").toSet())

        host.server.command("Alice", "/honor Bob five")
        host.gets("Alice", "The amount must be a whole number, not five.")
        host.server.command("Alice", "/honor Bob 1 good")
        host.gets("Alice", "There is no internal deed good.")
        host.server.command("Carl", "/honor Bob 1")
        // Carl is not op, so he is refused before the command runs.
        host.gets("Carl", "You do not have permission to use this command.")
        host.server.waitTicks(10)
        assertEquals(-100, host.honor("Bob"))
        assertEquals(2, host.logs("Bob").size)

        assertEquals(listOf("Alice"), host.server.tab("console", "/honor a"))
        // The trailing space makes an empty third argument, which every internal deed id matches.
        assertEquals(listOf("event", "punishment"), host.server.tab("console", "/honor Alice 1 "))
    }

    @Test
    fun `reload applies the changed config`() = Host().use { host ->
        listOf("Alice", "Bob", "Carl").forEach { host.server.join(it) }
        host.openDeeds("Alice", "Bob", 6)
        host.server.click("Alice", 10)
        host.gets("Alice", "Report has been sent.")
        host.until("Alice's cooldown") { host.inCooldown("Alice") }
        host.server.command("Carl", "/report Bob")
        host.viewShows("Carl", "Report")
        host.server.command("Alice", "/report Bob")
        host.viewShows("Alice", "You're in cooldown.")
        // Alice's cooldown screen, kept to show that its countdown lore stops once the reload
        // closes it.
        val cooldownScreen = host.server.call { GuiHandler.list.first { gui -> gui.viewers().any { it.name == "Alice" } }.inventory }

        // The cooldown is cut to 0 and the Griefing label is renamed, to see both take effect.
        host.configFile.writeText(Host.defaultConfig.replace("cooldown: 604800", "cooldown: 0").replace("<red>Griefing", "<red>Vandalism"))
        host.server.command("console", "/honor-reload")
        host.gets("console", "Honor was reloaded.")
        host.viewShows("Carl", "(nothing open)")
        // The closed cooldown screen stops ticking.
        host.viewShows("Alice", "(nothing open)")
        fun timeLeft() = host.server.call { cooldownScreen.getItem(4)!!.itemMeta.lore() }
        val left = timeLeft()
        host.server.waitTicks(30)
        assertEquals(left, timeLeft())
        // With no cooldown, Alice can report again and the bad page shows the renamed deed.
        assertTrue("10 TNT x1 Vandalism" in host.openDeeds("Alice", "Bob", 6))
    }
}
