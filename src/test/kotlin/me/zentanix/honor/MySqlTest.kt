/*
 * Runs one report against the MySQL database. It clears the plugin's three tables, starts the
 * plugin with storage type MySQL and points Host's SQL reads at the same database. It then checks
 * the honor, log row and cooldown, and that another reporter sees the result.
 */
package me.zentanix.honor

import java.sql.DriverManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

// Needs the local MariaDB that .ci/run starts: database honor, user honor, password honor.
class MySqlTest {

    @Test
    fun `reports are stored in and read back from MariaDB`() {
        val url = "jdbc:mysql://localhost:3306/honor"
        DriverManager.getConnection(url, "honor", "honor").use { c ->
            c.createStatement().use { s ->
                listOf("honour", "honour_cooldown", "honour_report_logs").forEach { s.execute("DROP TABLE IF EXISTS `$it`") }
            }
        }
        Host(Host.defaultConfig.replace("type: SQLite", "type: MySQL")).use { host ->
            host.jdbcUrl = url
            host.user = "honor"
            host.password = "honor"
            listOf("Alice", "Bob", "Carl").forEach { host.server.join(it) }
            host.openDeeds("Alice", "Bob", 6)
            // Slot 11 on the bad page is Killing, worth -1.
            host.server.click("Alice", 11)
            host.gets("Alice", "Report has been sent.")
            host.until("the report to be stored") { host.honor("Bob") == -1 && host.logs("Bob").isNotEmpty() && host.inCooldown("Alice") }
            assertEquals(listOf(listOf(Host.uuid("Alice"), "killing", -1)), host.logs("Bob"))
            host.server.command("Carl", "/report Bob")
            host.viewShows("Carl", "Bob (-1)", "-1 by Alice reason Killing")
        }
    }
}
