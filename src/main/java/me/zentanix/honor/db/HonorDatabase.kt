/*
 * Stores player honor totals, report cooldowns and a log of deed reports in three SQL tables,
 * using connections from a Hikari pool. Each query runs on the IO dispatcher. Every method borrows
 * a pooled connection and closes it through use. Reads return a Deferred and writes return a Job,
 * so callers must await or join to see results. init should finish before the other calls, because
 * they assume the tables exist. coolItDown stamps the current epoch millis, and cooldown and
 * inCooldown add the cooldown window to that stamp.
 */
package me.zentanix.honor.db

import com.zaxxer.hikari.HikariDataSource
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.zentanix.honor.deed.DeedData

class HonorDatabase(val dbPool: HikariDataSource) {
    /**
     * The cooldown length is in seconds, so 604800 is seven days; cooldown multiplies it by 1000
     * to compare against epoch millis.
     */
    var cooldown = 604800 // seconds

    /**
     * The getter builds a fresh scope with no parent job on every access, so nothing here tracks
     * or cancels the coroutines started from it.
     */
    val coroutine: CoroutineScope
        get() = CoroutineScope(Dispatchers.IO)

    fun init() = coroutine.async {
        dbPool.connection.use { c ->
            c.createStatement().use {
                it.execute("CREATE TABLE IF NOT EXISTS `honour` (`uuid` varchar(36), `amount` int);")
                it.execute("CREATE TABLE IF NOT EXISTS `honour_cooldown` (`uuid` varchar(36), `lastReport` BIGINT);")
                it.execute("CREATE TABLE IF NOT EXISTS `honour_report_logs` (`by` varchar(36), `target` varchar(36), `deed_id` varchar(365), `impact` INT, recordedWhen TIMESTAMP);")
            }
        }
    }

    fun get(uuid: UUID) = coroutine.async {
        // Stays 0 when the uuid has no row, so players with no row read as zero honor.
        var honor = 0
        dbPool.connection.use { c ->
            c.prepareStatement("SELECT `amount` FROM `honour` WHERE `uuid` = ?;").use {
                it.setString(1, uuid.toString())
                it.executeQuery().use { r ->
                    if (r.next())
                        honor = r.getInt("amount")
                }
            }
        }
        honor
    }

    /**
     * Picks UPDATE when a row exists and INSERT otherwise, so a uuid gets a row on its first write
     * and later writes overwrite the amount.
     */
    fun set(uuid: UUID, newValue: Int) = coroutine.launch {
        dbPool.connection.use { c ->
            c.prepareStatement("SELECT `amount` FROM `honour` WHERE `uuid` = ?;").use {
                it.setString(1, uuid.toString())
                it.executeQuery().use { r ->
                    if (r.next())
                        c.prepareStatement("UPDATE `honour` SET `amount` = ? WHERE uuid = ?;").use { p ->
                            p.setInt(1, newValue)
                            p.setString(2, uuid.toString())
                            p.execute()
                        }
                    else
                        c.prepareStatement("INSERT INTO `honour` (uuid, amount) VALUES (?, ?);").use { p ->
                            p.setString(1, uuid.toString())
                            p.setInt(2, newValue)
                            p.execute()
                        }

                }
            }
        }
    }

    /**
     * Yields the epoch millis at which the cooldown ends, or null if the uuid has no cooldown row.
     * For example, lastReport 1000000 with cooldown 604800 gives 1000000 + 604800000 = 605800000.
     */
    fun cooldown(uuid: UUID) = coroutine.async {
        dbPool.connection.use { c ->
            c.prepareStatement("SELECT `lastReport` FROM `honour_cooldown` WHERE uuid = ?;").use {
                it.setString(1, uuid.toString())
                it.executeQuery().use { r ->
                    if (!r.next()) return@async null
                    val time = r.getLong("lastReport")
                    return@async time + (cooldown.toLong() * 1000)
                }
            }
        }
    }

    suspend fun inCooldown(uuid: UUID): Boolean {
        // A null end time means there is no report on record, so this returns false. Otherwise the
        // player is cooling down while the end time is still in the future.
        return (cooldown(uuid).await() ?: return false) > System.currentTimeMillis()
    }

    fun coolItDown(uuid: UUID) = coroutine.launch {
        dbPool.connection.use { c ->
            c.prepareStatement("DELETE FROM `honour_cooldown` WHERE uuid = ?;").use {
                it.setString(1, uuid.toString())
                it.execute()
            }
            c.prepareStatement("INSERT INTO `honour_cooldown` VALUES (?, ?);").use {
                it.setString(1, uuid.toString())
                it.setLong(2, System.currentTimeMillis())
                it.execute()
            }
        }
    }

    /**
     * Logs a deed with no reporter uuid by storing the literal "console" in the by column; impact
     * defaults to 1.
     */
    fun record(target: UUID, deed: DeedData, impact: Int = 1) = coroutine.launch {
        dbPool.connection.use { c ->
            c.prepareStatement("INSERT INTO `honour_report_logs` VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP);")
                .use { p ->
                    p.setString(1, "console")
                    p.setString(2, target.toString())
                    p.setString(3, deed.id)
                    p.setInt(4, impact)
                    p.execute()
                }
        }
    }

    /**
     * Passes the reporter, this database, the target, the deed and the impact to
     * HonorDatabaseRecordClosure2, which runs as the launched block.
     */
    fun record(by: UUID?, target: UUID, deed: DeedData, impact: Int = 1) =
        coroutine.launch(block = HonorDatabaseRecordClosure2(by, this, target, deed, impact))

    /**
     * Returns at most limit log entries for the target, ordered newest first by recordedWhen.
     */
    fun getRecordFrom(target: UUID, limit: Int) = coroutine.async {
        val records = mutableListOf<DeedRecord>()
        dbPool.connection.use { c ->
            c.prepareStatement("SELECT * FROM `honour_report_logs` WHERE `target` = ? ORDER BY `recordedWhen` DESC LIMIT ?;")
                .use { p ->
                    p.setString(1, target.toString())
                    p.setInt(2, limit)
                    p.executeQuery().use { r ->
                        while (r.next()) {
                            // The by column is read as a raw string because it can hold "console"
                            // instead of a UUID.
                            val byName = r.getString("by")
                            // The target column must hold a valid UUID string; otherwise
                            // fromString throws and the Deferred completes with that exception.
                            val targetUuid = UUID.fromString(r.getString("target"))
                            val deedId = r.getString("deed_id")
                            records.add(DeedRecord(byName, targetUuid, deedId, r.getInt("impact")))
                        }
                    }
                }
        }
        return@async records
    }
}
