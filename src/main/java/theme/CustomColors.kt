/*
 * Defines the app palette as one data class of eleven colours with a light and a dark instance.
 * Each Material colour scheme takes only its background from the matching instance, and the
 * composition local defaults to the light set. createTypography turns a palette into six text
 * styles in two shared font families. ConnectAgentTheme picks one instance and feeds that same one
 * to the scheme, the local and the typography.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.quaritor.connect.agent.R

/**
 * The app's own colours beside the Material scheme: one set per theme, provided through
 * [LocalCustomColors].
 */
data class CustomColors(
    val backgroundColor: Color,
    val blockBackgroundColor: Color,
    val gradientColors: List<Color>,
    val dividerColor: Color,
    val textDefaultColor: Color,
    val textSubtleColor: Color,
    val iconSubtleColor: Color,
    val textSuccessColor: Color,
    val textFailureColor: Color,
    val navigationBarSelectedColor: Color,
    val navigationBarSelectedTextColor: Color,
)

val LightCustomColors = CustomColors(
    backgroundColor = Color(0xFFF1F2F4),
    blockBackgroundColor = Color(0xFFFAFBFC),
    gradientColors = listOf(Color(0xFFFCFFEF), Color(0xFFE3F3FF), Color(0xFFE7DDFF)),
    dividerColor = Color(0xFFDDE1E5),
    textDefaultColor = Color(0xFF092442),
    textSubtleColor = Color(0xFF44586F),
    iconSubtleColor = Color(0xFF44586F),
    textSuccessColor = Color(0xFF376C50),
    textFailureColor = Color(0xFFAB3A26),
    navigationBarSelectedColor = Color(0xFF004ECC),
    navigationBarSelectedTextColor = Color(0xFF004ECC),
)

/**
 * In this set iconSubtleColor differs from textSubtleColor, while the light set uses one value for
 * both.
 */
val DarkCustomColors = CustomColors(
    backgroundColor = Color(0xFF16191D),
    blockBackgroundColor = Color(0xFF22262B),
    gradientColors = listOf(Color(0xFF3B5429), Color(0xFF24445C), Color(0xFF342B4A)),
    dividerColor = Color(0xFF2E353C),
    textDefaultColor = Color(0xFFE6EAF0),
    textSubtleColor = Color(0xFFB6C2CF),
    iconSubtleColor = Color(0xFF9FADBC),
    textSuccessColor = Color(0xFF5AB883),
    textFailureColor = Color(0xFFE06651),
    navigationBarSelectedColor = Color(0xFF3884FF),
    // Selected navigation text reuses the dark default text colour.
    navigationBarSelectedTextColor = Color(0xFFE6EAF0),
)

/**
 * Only background is overridden; every other role keeps the library's light defaults, so Material
 * surfaces drawn with background match the custom backgroundColor.
 */
val LightMaterialColors: ColorScheme = lightColorScheme(background = LightCustomColors.backgroundColor)

val DarkMaterialColors: ColorScheme = darkColorScheme(background = DarkCustomColors.backgroundColor)

/** The one local the screens read the custom colours from; the theme provides the active set. */
val LocalCustomColors = staticCompositionLocalOf { LightCustomColors }

/**
 * Top-level, so each family is built once and shared by every typography createTypography returns.
 */
private val SemiboldFamily = FontFamily(Font(R.font.source_sans_pro_semibold))
private val RegularFamily = FontFamily(Font(R.font.source_sans_pro_regular))

/** Text colours come from [colors], so each palette yields its own typography. */
fun createTypography(colors: CustomColors) = Typography(
    displayLarge = TextStyle(color = colors.textDefaultColor, fontSize = 24.sp, fontWeight = FontWeight(600),
        fontFamily = SemiboldFamily, lineHeight = 32.sp),
    headlineMedium = TextStyle(color = colors.textSubtleColor, fontSize = 16.sp, fontWeight = FontWeight(600),
        fontFamily = SemiboldFamily, letterSpacing = 0.sp, lineHeight = 28.sp),
    headlineSmall = TextStyle(color = colors.textSubtleColor, fontSize = 12.sp, fontWeight = FontWeight(600),
        fontFamily = SemiboldFamily, letterSpacing = 0.sp, lineHeight = 16.sp),
    titleLarge = TextStyle(color = colors.textSubtleColor, fontSize = 16.sp, fontWeight = FontWeight(400),
        fontFamily = SemiboldFamily, letterSpacing = 0.15.sp, lineHeight = 24.sp),
    titleMedium = TextStyle(color = colors.textDefaultColor, fontSize = 14.sp, fontWeight = FontWeight(400),
        fontFamily = RegularFamily, letterSpacing = 0.sp, lineHeight = 20.sp),
    bodySmall = TextStyle(color = colors.textSubtleColor, fontSize = 12.sp, fontWeight = FontWeight(400),
        fontFamily = RegularFamily, letterSpacing = 0.4.sp, lineHeight = 16.sp),
)
