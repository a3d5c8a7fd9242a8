package com.quararo.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quararo.app.data.Alert

/** The Alerts bottom-nav icon: the bell, badged with the count when there are alerts, plain otherwise. */
@Composable
internal fun AlertsNavItemIcon(alerts: MutableState<List<Alert>>) {
    // Reading alerts.value here makes this icon recompose whenever the list is replaced, swapping
    // between badge and bell.
    if (alerts.value.isNotEmpty()) {
        BadgedBox(
            badge = { AlertBadgeContent(alerts) },
            content = { Icon(Icons.Default.Notifications, "Alerts") }
        )
    } else {
        Icon(Icons.Default.Notifications, "Alerts")
    }
}
