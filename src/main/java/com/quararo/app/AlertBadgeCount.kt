package com.quararo.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quararo.app.data.Alert

/** The number of alerts, as the badge's text. */
@Composable
internal fun AlertBadgeCount(alerts: MutableState<List<Alert>>) {
    Text(alerts.value.size.toString())
}
