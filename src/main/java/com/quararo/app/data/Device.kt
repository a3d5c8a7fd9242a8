/*
 * Holds one device and builds it from a snake_case map, casting each value softly so a missing or
 * wrong-typed entry gets a default or null instead of an exception.
 */
package com.quararo.app.data

data class Device(
    val id: String,
    val serial: String,
    val name: String?,
    val deviceType: String,
    val firmwareVer: String?,
    val batteryPct: Float?,
    val status: String,
    val lat: Double? = null,
    val lon: Double? = null,
) {
    companion object {
        fun fromMap(m: Map<String, Any?>): Device = Device(
            id = m["id"] as? String ?: "",
            serial = m["serial"] as? String ?: "",
            name = m["name"] as? String,
            deviceType = m["device_type"] as? String ?: "unknown",
            firmwareVer = m["firmware_ver"] as? String,
            batteryPct = (m["battery_pct"] as? Number)?.toFloat(),
            status = m["status"] as? String ?: "offline",
            lat = (m["lat"] as? Number)?.toDouble(),
            lon = (m["lon"] as? Number)?.toDouble(),
        )
    }
}
