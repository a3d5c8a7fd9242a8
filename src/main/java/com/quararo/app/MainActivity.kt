/*
 * Launches the app's Compose UI, placing QuaraRoApp inside QuaraRoTheme on a full-screen Surface.
 */
package com.quararo.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            QuaraRoTheme {
                // The Surface paints the theme's background color across the whole content area,
                // so any area QuaraRoApp leaves uncovered still matches the theme.
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    QuaraRoApp()
                }
            }
        }
    }
}
