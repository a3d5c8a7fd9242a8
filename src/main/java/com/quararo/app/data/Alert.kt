/*
 * Holds one alert and builds it from a loosely typed map with snake_case keys; each field is cast
 * softly, so missing or mistyped values get defaults rather than throwing.
 */
package com.quararo.app.data

data class Alert(
    val id: Long,
    val deviceId: String,
    val deviceName: String?,
    val alertType: String,
    val severity: String,
    val title: String,
    val message: String?,
    val acknowledged: Boolean,
    val createdAt: String,
) {
    companion object {
        fun fromMap(m: Map<String, Any?>): Alert = Alert(
            id = (m["id"] as? Number)?.toLong() ?: 0,
            deviceId = m["device_id"] as? String ?: "",
            deviceName = m["device_name"] as? String,
            alertType = m["alert_type"] as? String ?: "",
            severity = m["severity"] as? String ?: "warning",
            title = m["title"] as? String ?: "Alert",
            message = m["message"] as? String,
            acknowledged = m["acknowledged"] as? Boolean ?: false,
            createdAt = m["created_at"] as? String ?: "",
        )
    }
}
