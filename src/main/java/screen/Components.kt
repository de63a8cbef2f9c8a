/*
 * Holds reusable Compose building blocks for the status tabs. A tab stacks them in a column.
 * ConnectionLogo and SectionTitle head it, and each CategoryBlock holds InfoRow rows separated by
 * Divider. Colors come from LocalCustomColors and text styles from MaterialTheme.typography, so
 * the pieces follow whatever theme is provided above them. StatusLabel is private; ConnectedStatus
 * and DisconnectedStatus differ only in the icon, text and color they pass to it.
 */
package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.quaritor.connect.agent.R
import theme.LocalCustomColors

/** The horizontal logo (a vector), 24 high and untinted, at the top of each tab. */
@Composable
fun ConnectionLogo() {
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Color.Unspecified draws the vector in its own colors instead of tinting it, and null
        // leaves it without a content description.
        Icon(ImageVector.vectorResource(R.drawable.logo_horizontal), null, Modifier.height(24.dp), tint = Color.Unspecified)
    }
}

@Composable
fun SectionTitle(text: String) {
    // There is no top padding because the logo row above already adds 16 dp on every side.
    Text(text, Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp), style = MaterialTheme.typography.displayLarge)
}

/** The printer card; an empty name shows the default printer label. */
@Composable
fun PrinterInfoCard(printerUserFriendlyName: String, macAddress: String, lastConnectedDateTime: String) {
    val colors = LocalCustomColors.current
    val typography = MaterialTheme.typography
    // The border comes after the padding in the modifier chain, so the gradient outline is drawn
    // 16 dp in from each side and does not touch the screen edge.
    Box(
        Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .border(1.dp, Brush.linearGradient(colors.gradientColors), RoundedCornerShape(12.dp))
    ) {
        Column(Modifier.padding(16.dp)) {
            Icon(painterResource(R.drawable.icon_printer_new), null, tint = colors.navigationBarSelectedColor)
            // ifEmpty applies only to a zero-length name. A name made of spaces is not empty and
            // is shown as it is.
            val name = printerUserFriendlyName.ifEmpty { stringResource(R.string.zebra_bluetooth_printer) }
            Text(name, Modifier.padding(top = 16.dp), style = typography.headlineMedium)
            Text(macAddress, style = typography.bodySmall)
            Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(R.drawable.icon_datalink), null, tint = Color.Unspecified)
                Column(Modifier.padding(start = 4.dp, end = 16.dp)) {
                    Text(stringResource(R.string.last_connected), style = typography.headlineSmall)
                    Text(lastConnectedDateTime, style = typography.bodySmall)
                }
            }
        }
    }
}

/** A titled (or untitled) rounded block whose rows come from [content]. */
@Composable
fun CategoryBlock(title: String? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
        // A null title draws no heading, so the block starts directly at its rounded background.
        if (title != null) {
            Text(title, Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.headlineSmall)
        }
        // All rows sit in this inner Column and share its single rounded background. The content
        // lambda runs in this column's scope.
        Column(
            Modifier.fillMaxWidth().background(LocalCustomColors.current.blockBackgroundColor, RoundedCornerShape(12.dp)),
            content = content
        )
    }
}

/** One row: icon, label, optional value, [detail] under them and [trailing] at the end. */
@Composable
fun InfoRow(
    iconRes: Int,
    label: String,
    value: String? = null,
    detail: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
) {
    Row(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)) {
        Icon(painterResource(iconRes), null, tint = LocalCustomColors.current.iconSubtleColor)
        Column(Modifier.padding(horizontal = 16.dp)) {
            Text(label, Modifier.padding(bottom = 2.dp), style = MaterialTheme.typography.titleMedium)
            // A null value skips the value line. An empty string still draws an empty Text.
            if (value != null) {
                Text(value, style = MaterialTheme.typography.bodySmall)
            }
            detail()
        }
        // The weighted spacer takes the leftover width and pushes trailing to the end of the row.
        Spacer(Modifier.weight(1f))
        trailing()
    }
}

@Composable
fun Divider() {
    // Inset 16 dp on each side, matching the start padding of the rows, so it does not run to the
    // block's edges.
    HorizontalDivider(Modifier.padding(horizontal = 16.dp), 1.dp, LocalCustomColors.current.dividerColor)
}

@Composable
fun ConnectedStatus() = StatusLabel(R.drawable.icon_connected, R.string.connected, LocalCustomColors.current.textSuccessColor)

@Composable
fun DisconnectedStatus() =
    StatusLabel(R.drawable.icon_disconnected, R.string.disconnected, LocalCustomColors.current.textFailureColor)

@Composable
private fun StatusLabel(iconRes: Int, textRes: Int, color: Color) {
    // The icon keeps its own colors. Only the text takes the success or failure color passed in.
    Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(iconRes), null, tint = Color.Unspecified)
        Text(
            stringResource(textRes), Modifier.padding(start = 4.dp), color,
            style = MaterialTheme.typography.bodySmall.copy(letterSpacing = 0.sp)
        )
    }
}

/** The link button of a Support row: opens the URL of [urlRes] with an ACTION_VIEW intent. */
@Composable
fun StringButton(urlRes: Int) {
    val uriHandler = LocalUriHandler.current
    // The URL is read from resources during composition. The click only hands it to
    // LocalUriHandler.
    val url = stringResource(urlRes)
    IconButton(onClick = { uriHandler.openUri(url) }, modifier = Modifier.size(24.dp)) {
        Icon(painterResource(R.drawable.icon_link), null, tint = LocalCustomColors.current.iconSubtleColor)
    }
}
