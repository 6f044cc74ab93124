/*
 * Checks the report screen through Host: its loading and loaded head, deed buttons and pages, the
 * effects of a deed, and the cooldown screen with its time format. One test recolours a component
 * with PulseState alone.
 */
package me.zentanix.honor

import me.zentanix.honor.ui.Gui
import me.zentanix.honor.ui.pulse.PulseState
import me.zentanix.honor.uiex.PrettyTimeState
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.NamedTextColor
import net.kyori.adventure.text.format.TextColor
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ReportScreenTest {

    @Test
    fun `the report screen shows the target, its honor and the deed buttons`() = Host().use { host ->
        host.server.join("Alice")
        host.server.command("console", "/honor Bob -100")
        host.gets("console", "Bob's honor is now -100.")
        // The placeholder head shows until the target is loaded off the server thread.
        val loading = host.server.call { host.server.command("Alice", "/report Bob"); host.server.view("Alice") }
        assertTrue(loading.startsWith("Report (9 slots)\n4 PLAYER_HEAD x1 |||"), loading)

        val view = host.viewShows("Alice", "Bob (-100)")
        // At -100 the bar is empty at 0.0%, and the last report is the console's admin change.
        assertTrue("4 PLAYER_HEAD x1 Bob (-100) | |----------| 0.0% |  | Last report: | -100 by console reason Administrative" in view, view)
        assertTrue("2 PLAYER_HEAD x1 Good deed." in view, view)
        // At the minimum, the bad button is replaced by a red refusal.
        assertTrue("6 RED_CONCRETE x1 Unavailable operation. | Player reached minimum honour." in view, view)
        // Clicks on the refused button and on the head must leave the screen as it was.
        host.server.click("Alice", 6)
        host.server.click("Alice", 4)
        // Slot 2 of Alice's own hotbar (past the screen's 9 and her 27 storage slots), not the good button
        host.server.click("Alice", 38)
        host.server.waitTicks(5)
        assertEquals(view, host.server.view("Alice"))

        // Reporting oneself shows neither deed button.
        host.server.command("Alice", "/report Alice")
        val self = host.viewShows("Alice", "Alice (0)")
        assertFalse("\n2 " in self || "\n6 " in self, self)
        // Closing drops the screen from the open guis (and stops its timers).
        val open = host.server.call { GuiHandler.list.size }
        host.server.close("Alice")
        assertEquals(open - 1, host.server.call { GuiHandler.list.size })
    }

    @Test
    fun `a chosen deed moves honor, logs it and starts the cooldown`() = Host().use { host ->
        listOf("Alice", "Bob", "Carl").forEach { host.server.join(it) }
        val deeds = host.openDeeds("Alice", "Bob", 6)
        // The bad page lists its deeds from slot 10: Griefing, then Killing.
        assertTrue("10 TNT x1 Griefing | Destroyed someone's build.\n11 IRON_SWORD x1 Killing" in deeds, deeds)
        host.server.click("Alice", 10)
        // A deed click closes the screen at once, before the report is stored.
        assertEquals("(nothing open)", host.server.view("Alice"))
        host.gets("Alice", "Report has been sent.")
        host.until("the report to be stored") { host.honor("Bob") == -1 && host.logs("Bob").isNotEmpty() && host.inCooldown("Alice") }
        assertEquals(listOf(listOf(Host.uuid("Alice"), "griefing", -1)), host.logs("Bob"))

        host.server.command("Carl", "/report Bob")
        host.viewShows("Carl", "Bob (-1)", "-1 by Alice reason Griefing")

        // Bob reaches 100 while Carl's good page is open: the deed is refused.
        host.server.click("Carl", 2)
        host.viewShows("Carl", "(27 slots)")
        // -1 plus 101 is exactly 100, the maximum.
        host.server.command("console", "/honor Bob 101")
        host.gets("console", "Bob's honor is now 100.")
        // Slot 10 is the first good deed. Refused, it adds no log row and no cooldown.
        host.server.click("Carl", 10)
        host.gets("Carl", "Failed to send the report. Please try again.")
        assertEquals(100, host.honor("Bob"))
        assertEquals(2, host.logs("Bob").size)
        assertFalse(host.inCooldown("Carl"))
    }

    @Test
    fun `a reporter in cooldown sees the time left until it runs out`() =
        Host(Host.defaultConfig.replace("cooldown: 604800", "cooldown: 3")).use { host ->
            listOf("Alice", "Bob").forEach { host.server.join(it) }
            host.openDeeds("Alice", "Bob", 2)
            host.server.click("Alice", 10)
            host.gets("Alice", "Report has been sent.")
            host.server.command("Alice", "/report Bob")
            host.viewShows("Alice", "4 RED_CONCRETE x1 Unavailable operation. | You're in cooldown. | Next your report will be available after ")
            host.viewShows("Alice", "4 GREEN_CONCRETE x1 You can close this gui now.")

            val now = System.currentTimeMillis() + 500
            // Each time state gets a throwaway 9-slot gui and is closed before format is read.
            fun format(ms: Long) = PrettyTimeState(now + ms, Gui(9)).run { close(); format() }
            // 51 hours and 4 minutes make 3064 minutes, or 183 840 000 ms, plus 5 000 for the
            // seconds.
            assertEquals("2 days, 3 hours, 4 minutes, and 5 seconds", format(((2 * 24 + 3) * 60 + 4) * 60_000L + 5_000))
            // The expected strings pin format's exact wording for single units, ending included.
            assertEquals("a day, a hour, a minute, and a second.", format(((24 + 1) * 60 + 1) * 60_000L + 1_000))
            // Under a minute only the seconds remain, after a leading space.
            assertEquals(" 30 seconds", format(30_000))
            assertEquals("-1", format(-60_000))
        }

    @Test
    fun `a pulse darkens each part of a text once and keeps the uncoloured ones`() {
        // The root has two children: a white a with an uncoloured child b, and an uncoloured c.
        val text = Component.text().append(Component.text("a", NamedTextColor.WHITE).append(Component.text("b")), Component.text("c")).build()
        val pulsed = PulseState(1f).applyTo(text)
        assertEquals("abc", PlainTextComponentSerializer.plainText().serialize(pulsed))
        // White, 255 per channel, becomes 191, about three quarters.
        assertEquals(TextColor.color(191, 191, 191), pulsed.children()[0].color())
    }

    @Test
    fun `deed pages hold seven deeds each with arrows where there is a page`() {
        // Eight extra good deeds, three YAML lines each, inserted ahead of the default ones.
        val eight = (1..8).joinToString("") { "  deed$it:\n    material: paper\n    label: Deed $it\n" }
        Host(Host.defaultConfig.replace("good:\n", "good:\n$eight")).use { host ->
            listOf("Alice", "Bob").forEach { host.server.join(it) }
            val first = host.openDeeds("Alice", "Bob", 2)
            // Seven deeds fill slots 10 to 16, and Next sits at 23.
            assertTrue("10 PAPER x1 Deed 1" in first && "16 PAPER x1 Deed 7" in first && "23 ARROW x1 Next" in first, first)
            assertFalse("\n21 " in first, first)
            host.server.click("Alice", 23)
            val second = host.viewShows("Alice", "21 ARROW x1 Previous")
            // The second page holds Deed 8 and then the first default good deed.
            assertTrue("10 PAPER x1 Deed 8\n11 EMERALD x1 Helpful" in second, second)
            // No Next on the last page, and page one's deeds are gone.
            assertFalse("\n23 " in second || "Deed 1\n" in second, second)
            // Slot 22 returns to the Report screen.
            host.server.click("Alice", 22)
            host.viewShows("Alice", "Report (9 slots)", "Bob (0)")
        }
    }
}
