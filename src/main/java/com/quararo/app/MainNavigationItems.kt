/*
 * Lays out two bottom-nav items that share one index state: each is selected when the index equals
 * its own and writes that index on click.
 */
package com.quararo.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.quararo.app.data.Alert

/** The two bottom-nav items; clicking one stores its index in [selectedTab]. */
@Composable
internal fun RowScope.MainNavigationItems(
    selectedTab: MutableIntState,
    alerts: MutableState<List<Alert>>
) {
    // Index 0; its icon and label slots are left empty.
    NavigationBarItem(
        selected = selectedTab.intValue == 0,
        onClick = { selectedTab.intValue = 0 },
        icon = {},
        label = {}
    )

    // Index 1, the only item given an icon, which is built from the alerts state.
    NavigationBarItem(
        selected = selectedTab.intValue == 1,
        onClick = { selectedTab.intValue = 1 },
        icon = { AlertsNavItemIcon(alerts) },
        label = {}
    )
}
