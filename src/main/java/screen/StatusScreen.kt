/*
 * Renders the status tab as one vertically scrolling column. It shows the logo and title, then a
 * printer card fed by the three printer fields of the UI state. Below that come a connection block
 * with the MQTT server row and an agent block with two version rows. Each field is read through
 * uiState.value while composing, so Compose recomposes the screen whenever a new MainUiState is
 * set.
 */
package screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.quaritor.connect.agent.MainUiState
import net.quaritor.connect.agent.R

/** Device status tab: the printer card, the MQTT connection and the agent versions. */
@Composable
fun StatusScreen(uiState: State<MainUiState>) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ConnectionLogo()
        SectionTitle(stringResource(R.string.device_status))
        PrinterInfoCard(
            uiState.value.btPrinterFriendlyName,
            uiState.value.btPrinterNameMac,
            uiState.value.btPrinterLastConnectedDateTime
        )
        CategoryBlock(stringResource(R.string.connection_status)) {
            InfoRow(R.drawable.icon_servers, stringResource(R.string.mqtt_server), uiState.value.mqttServerHostPort, detail = {
                // No label while host:port is unknown.
                if (uiState.value.mqttServerHostPort.isNotEmpty()) {
                    // The label follows mqttServerConnected only, while the host:port text itself
                    // comes from the row's value argument.
                    if (uiState.value.mqttServerConnected) ConnectedStatus() else DisconnectedStatus()
                }
            })
        }
        CategoryBlock(stringResource(R.string.agent_information)) {
            InfoRow(R.drawable.icon_connect_agent, stringResource(R.string.agent_version), uiState.value.agentVersion)
            Divider()
            // Unlike the MQTT row, this label is shown even when mcAgentVersion is empty.
            InfoRow(R.drawable.icon_mobicontrol_agent, stringResource(R.string.mc_agent_status), uiState.value.mcAgentVersion, detail = {
                if (uiState.value.mcAgentConnected) ConnectedStatus() else DisconnectedStatus()
            })
        }
    }
}
