/*
 * Holds one subscription and builds it from a snake_case map with soft casts and defaults.
 */
package com.quararo.app.data

data class Subscription(
    val id: String,
    val planName: String?,
    val status: String,
    val currentPeriodEnd: String?,
    val cancelAtPeriodEnd: Boolean,
) {
    companion object {
        fun fromMap(m: Map<String, Any?>): Subscription = Subscription(
            id = m["id"] as? String ?: "",
            planName = (m["plan"] as? Map<*, *>)?.get("name") as? String,
            status = m["status"] as? String ?: "active",
            currentPeriodEnd = m["current_period_end"] as? String,
            cancelAtPeriodEnd = m["cancel_at_period_end"] as? Boolean ?: false,
        )
    }
}
