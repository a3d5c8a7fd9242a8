/*
 * Supplies the Alerts icon's badge slot: a Material 3 Badge holding AlertBadgeCount.
 */
package com.quararo.app

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quararo.app.data.Alert

/** Badge content of the Alerts bottom-nav icon. */
@Composable
internal fun BoxScope.AlertBadgeContent(alerts: MutableState<List<Alert>>) {
    Badge {
        // Hands on the same state object, not a copy of its list.
        AlertBadgeCount(alerts)
    }
}
