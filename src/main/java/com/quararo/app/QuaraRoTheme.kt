package com.quararo.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Material 3 theme, wrapped around [content]. */
@Composable
internal fun QuaraRoTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
