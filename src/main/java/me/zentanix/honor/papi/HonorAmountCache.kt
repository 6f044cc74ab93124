/*
 * Cached honor amount together with its expiry in epoch milliseconds.
 */
package me.zentanix.honor.papi

data class HonorAmountCache(
    val amount: Int,
    val invalidAfter: Long
)
