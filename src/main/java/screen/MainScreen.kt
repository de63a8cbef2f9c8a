/*
 * Top-level screen with a bottom navigation bar over the InfoSection tabs. MainScreen keeps the
 * selected tab as an index into InfoSection.entries. BottomBar draws one item per entry and
 * reports taps through onSelect. The when then picks the matching screen and passes it the same
 * State. rememberSaveable keeps the selection across configuration changes.
 */
package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.quaritor.connect.agent.MainUiState
import net.quaritor.connect.agent.R
import theme.LocalCustomColors

/** The tabs of the bottom bar, in display order, each with its title and icon. */
enum class InfoSection(val titleRes: Int, val iconRes: Int, val description: String) {
    /**
     * Each entry's ordinal is the index that MainScreen saves and BottomBar draws, so reordering
     * the entries reorders the bar. description is the icon's content description, a fixed English
     * string and not a resource.
     */
    DEVICE_STATUS(R.string.device_status, R.drawable.icon_printer, "Device status"),
    CONFIGURATION(R.string.configuration, R.drawable.icon_configuration, "Configuration"),
    SUPPORT(R.string.support, R.drawable.icon_question, "Support"),
}

/** The status screen: a bottom bar of the three tabs and the selected tab's content. */
@Composable
fun MainScreen(uiState: State<MainUiState>) {
    // A plain Int, which rememberSaveable saves without a custom saver. The tab starts at
    // DEVICE_STATUS.
    var selectedIndex by rememberSaveable { mutableIntStateOf(InfoSection.DEVICE_STATUS.ordinal) }
    Scaffold(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        bottomBar = { BottomBar(selectedIndex) { selectedIndex = it } },
    ) { innerPadding ->
        Box(Modifier.padding(innerPadding)) {
            // The saved index is mapped back to its entry, so each new InfoSection entry needs a
            // branch here to show any content.
            when (InfoSection.entries[selectedIndex]) {
                InfoSection.DEVICE_STATUS -> StatusScreen(uiState)
                InfoSection.CONFIGURATION -> InfoScreen(uiState)
                InfoSection.SUPPORT -> SupportScreen(uiState)
            }
        }
    }
}

@Composable
private fun BottomBar(selectedIndex: Int, onSelect: (Int) -> Unit) {
    val colors = LocalCustomColors.current
    NavigationBar(containerColor = MaterialTheme.colorScheme.background) {
        // forEachIndexed gives each entry's ordinal as the index, which matches the lookup in
        // MainScreen.
        InfoSection.entries.forEachIndexed { index, section ->
            NavigationBarItem(
                selected = selectedIndex == index,
                onClick = { onSelect(index) },
                icon = { Icon(painterResource(section.iconRes), section.description) },
                label = {
                    Text(
                        stringResource(section.titleRes),
                        style = TextStyle(
                            fontSize = 12.sp, fontWeight = FontWeight(600), lineHeight = 16.sp,
                            fontFamily = FontFamily(Font(R.font.source_sans_pro_semibold))
                        )
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = Color.White,
                    selectedTextColor = colors.navigationBarSelectedTextColor,
                    indicatorColor = colors.navigationBarSelectedColor,
                    unselectedIconColor = colors.textSubtleColor,
                    unselectedTextColor = colors.textSubtleColor,
                ),
            )
        }
    }
}
