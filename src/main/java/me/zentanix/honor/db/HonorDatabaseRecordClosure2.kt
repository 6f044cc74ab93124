/*
 * Logs one deed as a suspending block: with no reporter it delegates to the three-argument record,
 * otherwise it inserts reporter, target, deed id and impact over a pooled connection.
 */
package me.zentanix.honor.db

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import me.zentanix.honor.deed.DeedData

class HonorDatabaseRecordClosure2(
    private val by: UUID?,
    private val database: HonorDatabase,
    private val target: UUID,
    private val deed: DeedData,
    private val impact: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a reporter the deed is recorded without a log entry
        if (by == null) {
            database.record(target, deed, impact)
            return
        }

        database.dbPool.connection.use { connection ->
            connection.prepareStatement("INSERT INTO `honour_report_logs` VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP);").use { p ->
                p.setString(1, by.toString())
                p.setString(2, target.toString())
                p.setString(3, deed.id)
                p.setInt(4, impact)
                p.execute()
            }
        }
    }
}
