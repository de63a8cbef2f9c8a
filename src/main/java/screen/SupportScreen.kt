/*
 * Renders the support tab as a scrolling column: logo and title, then one block. The block's
 * header centres the launcher icon, the app name and the agent version, followed by four link rows
 * split by dividers. Only agentVersion comes from the UI state; every other text and each link
 * target is a string resource. Each row's trailing StringButton receives the resource id of its
 * URL rather than the resolved text.
 */
package screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.quaritor.connect.agent.MainUiState
import net.quaritor.connect.agent.R
import theme.LocalCustomColors

/** Support tab: the app's icon, name and version, then the help, privacy, terms and website links. */
@Composable
fun SupportScreen(uiState: State<MainUiState>) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ConnectionLogo()
        SectionTitle(stringResource(R.string.support))
        CategoryBlock {
            // Colours come from the local rather than MaterialTheme, so the header follows
            // whichever palette ConnectAgentTheme provides.
            val colors = LocalCustomColors.current
            val family = FontFamily(Font(R.font.source_sans_pro_regular))
            Column(Modifier.fillMaxWidth().padding(bottom = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Color.Unspecified makes Icon draw the launcher image in its own colours instead
                // of tinting it with the content colour; null is the content description.
                Icon(painterResource(R.drawable.ic_launcher), null, Modifier.size(120.dp), tint = Color.Unspecified)
                Text(
                    stringResource(R.string.soti_connect_agent), Modifier.padding(bottom = 2.dp),
                    style = TextStyle(colors.textDefaultColor, 16.sp, FontWeight(400), fontFamily = family, lineHeight = 28.sp)
                )
                // The version line uses the subtle colour and a smaller size than the name above
                // it, so the two read as title and caption.
                Text(
                    uiState.value.agentVersion,
                    style = TextStyle(colors.textSubtleColor, 14.sp, FontWeight(400), fontFamily = family, lineHeight = 20.sp)
                )
            }
            Divider()
            InfoRow(R.drawable.icon_question, stringResource(R.string.help), trailing = { StringButton(R.string.help_url) })
            Divider()
            InfoRow(R.drawable.icon_shield, stringResource(R.string.privacy_policy), trailing = { StringButton(R.string.privacy_notice_url) })
            Divider()
            InfoRow(R.drawable.icon_document, stringResource(R.string.terms_of_use), trailing = { StringButton(R.string.tos_url) })
            Divider()
            // Only the website row also shows its URL as the row value, resolving the same
            // resource that its button receives.
            InfoRow(
                R.drawable.icon_globe, stringResource(R.string.website), stringResource(R.string.soti_website_url),
                trailing = { StringButton(R.string.soti_website_url) }
            )
        }
    }
}
