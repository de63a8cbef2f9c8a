/*
 * Builds the Configuration tab from the MainUiState snapshot read at the top, so any state change
 * recomposes the whole tab. The blocks come in a fixed order in a vertically scrolling column, and
 * only the certificate block can be left out. Values are shown as stored, except TLS, the two
 * intervals and the log level, which become localized text.
 */
package screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import net.quaritor.connect.agent.MainUiState
import net.quaritor.connect.agent.R

/** Configuration tab: MQTT ids, the client certificate (when complete), client settings, log level. */
@Composable
fun InfoScreen(uiState: State<MainUiState>) {
    val state = uiState.value
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ConnectionLogo()
        SectionTitle(stringResource(R.string.configuration))
        CategoryBlock(stringResource(R.string.mqtt_information)) {
            InfoRow(R.drawable.icon_servers, stringResource(R.string.tenant_id), state.mqttTenantId)
            Divider()
            InfoRow(R.drawable.icon_data_transfer_cloud, stringResource(R.string.agent_id), state.mqttAgentClientId)
            Divider()
            InfoRow(R.drawable.icon_printer_new, stringResource(R.string.printer_id), state.btPrinterInternalId)
        }
        // All three certificate fields must be non-empty. With MainUiState's empty defaults, or if
        // any one field is empty, the whole block is dropped.
        if (state.mqttClientCertThumbprint.isNotEmpty() && state.mqttClientCertIssuer.isNotEmpty() &&
            state.mqttClientCertExpirationDate.isNotEmpty()
        ) {
            CategoryBlock(stringResource(R.string.mqtt_client_certificate)) {
                InfoRow(R.drawable.icon_document_star, stringResource(R.string.thumbprint), state.mqttClientCertThumbprint)
                Divider()
                InfoRow(R.drawable.icon_globe_cog, stringResource(R.string.issuer), state.mqttClientCertIssuer)
                Divider()
                InfoRow(R.drawable.icon_license_expire, stringResource(R.string.expiration), state.mqttClientCertExpirationDate)
            }
        }
        CategoryBlock(stringResource(R.string.mqtt_client_configuration)) {
            // mqttTls defaults to true in MainUiState, so a state built with only agentVersion
            // shows enabled.
            val tls = stringResource(if (state.mqttTls) R.string.enabled else R.string.disabled)
            InfoRow(R.drawable.icon_lock, stringResource(R.string.tls_connection), tls)
            Divider()
            InfoRow(
                R.drawable.icon_stopwatch, stringResource(R.string.keep_alive_interval),
                pluralStringResource(R.plurals.num_seconds, state.mqttClientKeepAliveSeconds, state.mqttClientKeepAliveSeconds)
            )
            Divider()
            // QoS is shown as its bare number; MainUiState's default is 1.
            InfoRow(R.drawable.icon_data_transfer, stringResource(R.string.qos_level), state.mqttClientQoS.toString())
            Divider()
            InfoRow(
                R.drawable.icon_time_sync, stringResource(R.string.reconnect_interval),
                pluralStringResource(
                    R.plurals.num_seconds, state.mqttClientReconnectIntervalSeconds, state.mqttClientReconnectIntervalSeconds
                )
            )
        }
        CategoryBlock(stringResource(R.string.logging_level)) {
            // The entry at logLevel's index among the values; an unknown level shows as it is, an
            // empty one as "unknown".
            val index = stringArrayResource(R.array.log_level_values).indexOf(state.logLevel)
            val logLevel = if (index != -1) {
                // Relies on log_level_entries having an entry at every index of log_level_values.
                // A values array longer than the entries array would index past its end.
                stringArrayResource(R.array.log_level_entries)[index]
            } else {
                state.logLevel.ifEmpty { stringResource(R.string.unknown) }
            }
            // The level text is the row's label, and the row has no value line.
            InfoRow(R.drawable.icon_logging, logLevel)
        }
    }
}
