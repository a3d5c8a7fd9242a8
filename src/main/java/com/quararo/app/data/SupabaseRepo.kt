/*
 * Reads and updates app data in Supabase through one client shared by the SupabaseRepo singleton.
 * Each read queries one table through Postgrest, decodes the rows as string-keyed maps and passes
 * each one to the matching model's fromMap. acknowledgeAlert is the only write, and it removes an
 * alert from what getAlerts returns.
 */
package com.quararo.app.data

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import io.github.jan.supabase.serializer.JacksonSerializer

object SupabaseRepo {

    // ── Configuration ────────────────────────────────────────────────────────
    private const val BASE_URL = "https://placeholder.supabase.co"
    private const val ANON_KEY = "placeholder-anon-key"

    /**
     * Built once, on first use of SupabaseRepo, and shared by every call. The system property
     * supabase.url, when set before that, replaces BASE_URL.
     */
    private val client: SupabaseClient = createSupabaseClient(
        supabaseUrl = System.getProperty("supabase.url", BASE_URL),
        supabaseKey = ANON_KEY
    ) {
        // Jackson turns each row into a plain map, which is the shape every fromMap call below
        // receives.
        defaultSerializer = JacksonSerializer()
        install(Auth)
        install(Postgrest)
    }

    // ── Devices ──────────────────────────────────────────────────────────────

    suspend fun getDevices(): List<Device> {
        // No filter or order is applied, so every readable row comes back, in whatever order the
        // database returns them.
        val data = client.from("devices")
            .select(Columns.ALL)
            .decodeList<Map<String, Any?>>()
        return data.map { Device.fromMap(it) }
    }

    // ── Alerts ───────────────────────────────────────────────────────────────

    // Unacknowledged alerts, newest first.
    suspend fun getAlerts(): List<Alert> {
        val data = client.from("alerts")
            .select(Columns.ALL) {
                filter {
                    eq("acknowledged", false)
                }
                order("created_at", Order.DESCENDING)
            }
            .decodeList<Map<String, Any?>>()
        return data.map { Alert.fromMap(it) }
    }

    /**
     * Sets acknowledged to true only on the row whose id matches, so getAlerts no longer returns
     * that alert.
     */
    suspend fun acknowledgeAlert(id: Long) {
        client.from("alerts").update(mapOf("acknowledged" to true)) {
            filter {
                eq("id", id)
            }
        }
    }

    // ── Subscriptions ─────────────────────────────────────────────────────────

    // Each subscription row also carries the name of its plan.
    suspend fun getSubscriptions(): List<Subscription> {
        // The raw column list embeds the related subscription_plans row under the key plan, with
        // only its name column.
        val data = client.from("subscriptions")
            .select(Columns.raw("*, plan:subscription_plans(name)"))
            .decodeList<Map<String, Any?>>()
        return data.map { Subscription.fromMap(it) }
    }
}
