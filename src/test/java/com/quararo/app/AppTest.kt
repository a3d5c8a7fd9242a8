/*
 * Runs MainActivity under Robolectric against a local server started from stubs/postgrest.py, and
 * compares the screen with the alerts the same repository returns. The app loads its data in a
 * launched effect, so each test polls the semantics tree with waitFor before asserting.
 * startStandIn starts that server at most once per JVM and publishes its address as a system
 * property.
 */
package com.quararo.app

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quararo.app.data.SupabaseRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    // Effects run on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    /**
     * Starts the server before fetching, so this list comes from the same seed the app will load.
     */
    private val alerts = runBlocking { startStandIn(); SupabaseRepo.getAlerts() }

    /**
     * With gone false it waits until at least one node shows the text, with gone true until none
     * does, failing after 10 seconds.
     */
    private fun waitFor(text: String, gone: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isEmpty() == gone
    }

    private fun openAlerts() {
        waitFor("Greenhouse")
        rule.onNodeWithContentDescription("Alerts", useUnmergedTree = true).performClick()
        waitFor(alerts[0].title)
    }

    @Test
    fun startsOnTheSeededDevices() {
        waitFor("Greenhouse")
        rule.onNodeWithText("sensor · online · 85%").assertIsDisplayed()
        rule.onNodeWithText("QR-3").assertIsDisplayed()
    }

    @Test
    fun alertsItemListsTheUnacknowledgedNewestFirstAndItemZeroBringsDevicesBack() {
        openAlerts()
        // Each alert, newest first, is mapped to its title's top y; if the screen lists newest
        // first, these are already ascending and sorting leaves them unchanged.
        val tops = alerts.sortedByDescending { it.createdAt }
            .map { rule.onNodeWithText(it.title).fetchSemanticsNode().positionInRoot.y }
        assertEquals(tops.sorted(), tops)
        rule.onNodeWithText("Gate offline").assertDoesNotExist()
        rule.onNodeWithText("Greenhouse").assertDoesNotExist()
        // The first selectable node is taken as the devices item.
        rule.onAllNodes(isSelectable())[0].performClick()
        waitFor("Greenhouse")
    }

    @Test
    fun badgeCountsTheAlertsOnTheBellAndNoneLeavesThePlainBell() {
        waitFor("${alerts.size}")
        rule.onNodeWithText("${alerts.size}", useUnmergedTree = true).assertIsDisplayed()
        // Replaces the whole UI with the bell icon alone and an empty alert list.
        rule.activity.setContent { AlertsNavItemIcon(mutableStateOf(emptyList())) }
        rule.onNodeWithContentDescription("Alerts").assertIsDisplayed()
        rule.onNodeWithText("0", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun acknowledgeRemovesTheAlertAndLowersTheBadge() {
        openAlerts()
        rule.onAllNodesWithText("Acknowledge")[0].performClick()
        waitFor(alerts[0].title, gone = true)
        // The badge is expected to drop by one, e.g. from 3 to 2.
        rule.onNodeWithText("${alerts.size - 1}", useUnmergedTree = true).assertIsDisplayed()
    }
}

/** Starts stubs/postgrest.py on stubs/seed.json, once a JVM, and points SupabaseRepo at it. */
fun startStandIn() {
    // Lets every test class in the JVM share one server.
    if (System.getProperty("supabase.url") != null) return
    val server = ProcessBuilder("python3", "stubs/postgrest.py", "stubs/seed.json").start()
    Runtime.getRuntime().addShutdownHook(Thread(server::destroy))
    // Blocks until the server prints its first line, which is used as the port.
    System.setProperty("supabase.url", "http://127.0.0.1:" + server.inputStream.bufferedReader().readLine())
}
