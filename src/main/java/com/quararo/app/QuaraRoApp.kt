/*
 * Loads alerts and devices once into remembered state, then shows either the device rows or the
 * alert rows, depending on a tab index that MainNavigationItems reads along with the same alert
 * state. Acknowledging an alert goes through the repository and then replaces the alert state with
 * a fresh fetch, so the list and anything else reading that state update together.
 */
package com.quararo.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.quararo.app.data.Alert
import com.quararo.app.data.Device
import com.quararo.app.data.SupabaseRepo
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** The app shell: the devices on item 0, the unacknowledged alerts on item 1, and the bottom nav. */
@Composable
internal fun QuaraRoApp() {
    // Zero selects the device list; any other value selects the alerts.
    val selectedTab = remember { mutableIntStateOf(0) }
    val alerts = remember { mutableStateOf(emptyList<Alert>()) }
    val devices = remember { mutableStateOf(emptyList<Device>()) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so it runs once when the screen enters composition; the fetches run in
    // sequence, so devices stay empty until the alert call returns.
    LaunchedEffect(Unit) {
        alerts.value = SupabaseRepo.getAlerts()
        devices.value = SupabaseRepo.getDevices()
    }
    Scaffold(bottomBar = { NavigationBar { MainNavigationItems(selectedTab, alerts) } }) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            if (selectedTab.intValue == 0) devices.value.forEach {
                // A batteryPct of 84.6 becomes "85%"; a null one is dropped by listOfNotNull
                // below, as are a null device type or status.
                val battery = it.batteryPct?.let { pct -> "${pct.roundToInt()}%" }
                ListItem(
                    headlineContent = { Text(it.name ?: it.serial) },
                    supportingContent = { Text(listOfNotNull(it.deviceType, it.status, battery).joinToString(" · ")) },
                )
            } else alerts.value.forEach {
                ListItem(
                    headlineContent = { Text(it.title) },
                    supportingContent = {
                        Text(listOfNotNull(it.severity, it.deviceName ?: it.deviceId, it.message).joinToString(" · "))
                    },
                    trailingContent = {
                        Button(onClick = {
                            scope.launch {
                                // Fetching again after the acknowledge call, rather than removing
                                // the row locally, leaves it to the repository which alerts
                                // remain.
                                SupabaseRepo.acknowledgeAlert(it.id)
                                alerts.value = SupabaseRepo.getAlerts()
                            }
                        }) { Text("Acknowledge") }
                    },
                )
            }
        }
    }
}
