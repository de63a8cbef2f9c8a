package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Applies the app palette. [darkTheme] picks both the Material scheme and the custom colours, so
 * the two never mix light and dark; the custom colours are also provided through the local.
 */
@Composable
fun ConnectAgentTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colorScheme = if (darkTheme) DarkMaterialColors else LightMaterialColors
    val customColors = if (darkTheme) DarkCustomColors else LightCustomColors
    // The local is provided around MaterialTheme so everything inside reads the same palette from
    // both.
    CompositionLocalProvider(LocalCustomColors provides customColors) {
        // The typography is built from the chosen custom colours, so text colours follow the same
        // theme flag.
        MaterialTheme(colorScheme = colorScheme, typography = createTypography(customColors), content = content)
    }
}
