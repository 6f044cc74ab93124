/*
 * Starts a server in a new temporary folder with the plugin's config written first, and offers
 * polling waits and SQL reads of the plugin's tables; close stops the server. until polls every 20
 * ms for up to 15 s and fails on timeout, and the other waits build on it. Each query opens its
 * own connection from jdbcUrl, user and password, which tests may repoint.
 */
package me.zentanix.honor

import java.io.File
import java.nio.file.Files
import java.sql.DriverManager
import java.util.UUID
import org.junit.jupiter.api.Assertions.fail
import standin.StandInServer

// The stand-in server on a temporary folder, with the plugin loaded from the given config.yml text (null: the plugin writes its default).
class Host(config: String? = defaultConfig) : AutoCloseable {
    val dir: File = Files.createTempDirectory("honor").toFile()
    val server = StandInServer(dir)
    val configFile = File(dir, "plugins/Honor/config.yml")

    init {
        // The config is written before start so the plugin loads it. With null nothing is written,
        // and the plugin creates its default.
        if (config != null) configFile.apply { parentFile.mkdirs() }.writeText(config)
        server.start()
    }

    fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail<Unit>("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun viewShows(name: String, vararg texts: String): String {
        var view = ""
        // The view is kept from each try, so the one returned is the one that matched.
        until("$name's screen to show ${texts.toList()}") {
            view = server.view(name)
            texts.all { it in view }
        }
        return view
    }

    fun gets(name: String, message: String) = until("$name to get \"$message\"") { message in server.messages(name) }

    // Opens the report screen on target, waits for it to load and clicks the good (2) or bad (6) button.
    fun openDeeds(reporter: String, target: String, button: Int): String {
        server.command(reporter, "/report $target")
        // Waits for the head to show the loaded target, so the click lands on the loaded screen.
        viewShows(reporter, "$target (")
        server.click(reporter, button)
        return viewShows(reporter, "(27 slots)")
    }

    var jdbcUrl = "jdbc:sqlite:" + File(dir, "plugins/Honor/local.db").absolutePath
    var user: String? = null
    var password: String? = null

    fun query(sql: String, vararg params: Any): List<List<Any?>> =
        DriverManager.getConnection(jdbcUrl, user, password).use { c ->
            c.prepareStatement(sql).use { p ->
                params.forEachIndexed { i, v -> p.setObject(i + 1, v) }
                p.executeQuery().use { r ->
                    val rows = mutableListOf<List<Any?>>()
                    while (r.next()) rows += (1..r.metaData.columnCount).map { r.getObject(it) }
                    rows
                }
            }
        }

    /**
     * No row gives null. The value goes through its text, so any numeric type the driver returns
     * parses.
     */
    fun honor(name: String) = query("SELECT `amount` FROM `honour` WHERE `uuid` = ?", uuid(name)).singleOrNull()?.get(0)?.toString()?.toInt()

    fun logs(name: String) = query("SELECT `by`, `deed_id`, `impact` FROM `honour_report_logs` WHERE `target` = ?", uuid(name))
        .map { listOf(it[0], it[1], it[2].toString().toInt()) }

    fun inCooldown(name: String) = query("SELECT * FROM `honour_cooldown` WHERE `uuid` = ?", uuid(name)).isNotEmpty()

    override fun close() = server.stop()

    companion object {
        val defaultConfig = Host::class.java.getResource("/config.yml")!!.readText()

        // The name-based UUID of OfflinePlayer:name, as offline-mode servers assign it.
        fun uuid(name: String) = UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray()).toString()
    }
}
