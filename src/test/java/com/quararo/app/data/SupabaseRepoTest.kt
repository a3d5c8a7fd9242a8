/*
 * Checks the one repository call that no screen uses against the seeded server, and checks that
 * the fromMap parsers fall back to defaults on missing or wrongly typed keys.
 */
package com.quararo.app.data

import com.quararo.app.startStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// AppTest runs the other calls through the app; getSubscriptions has no screen.
@RunWith(RobolectricTestRunner::class)
class SupabaseRepoTest {
    @Test
    fun getSubscriptionsGivesEachItsPlanName() = runBlocking {
        startStandIn()
        assertEquals(listOf("Basic", "Pro"), SupabaseRepo.getSubscriptions().map { it.planName })
    }

    @Test
    fun fromMapFallsBackOnMissingOrMistypedKeys() {
        // The Double 7.0 still yields id 7, while the Int severity and the string "yes" fall back
        // to "warning" and false.
        val alert = Alert.fromMap(mapOf("id" to 7.0, "severity" to 2, "acknowledged" to "yes"))
        assertEquals(Alert(7, "", null, "", "warning", "Alert", null, false, ""), alert)
        // A numeric string is not parsed, so the id becomes 0.
        assertEquals(0L, Alert.fromMap(mapOf("id" to "7")).id)
        // The Int 85 becomes 85f, but the Int status falls back to "offline".
        val device = Device.fromMap(mapOf("battery_pct" to 85, "status" to 1))
        assertEquals(Device("", "", null, "unknown", null, 85f, "offline"), device)
        assertEquals(Subscription("", null, "active", null, false), Subscription.fromMap(mapOf("plan" to "Pro")))
    }
}
