/*
 * Immutable deed log row: reporter as text, target, deed id and signed impact.
 */
package me.zentanix.honor.db

import java.util.UUID

data class DeedRecord(val by: String, val target: UUID, val id: String, val impact: Int)
