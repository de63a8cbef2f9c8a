package net.quaritor.connect.agent

import net.quaritor.connect.agent.ui.BundleSerializable

/**
 * Immutable snapshot of the values shown on the main screen (the fields of MainViewState). The
 * defaults are "" for strings, false for the connection flags, 0 for the intervals, but mqttTls
 * defaults to true and mqttClientQoS to 1; agentVersion has none.
 */
data class MainUiState(
    val agentVersion: String,
    val mcAgentVersion: String = "",
    val mcAgentConnected: Boolean = false,
    val mqttServerHostPort: String = "",
    val mqttServerConnected: Boolean = false,
    val btPrinterFriendlyName: String = "",
    val btPrinterNameMac: String = "",
    val btPrinterInternalId: String = "",
    val btPrinterLastConnectedDateTime: String = "",
    val mqttTenantId: String = "",
    val mqttAgentClientId: String = "",
    val mqttClientLogin: String = "",
    val mqttClientCertThumbprint: String = "",
    val mqttClientCertIssuer: String = "",
    val mqttClientCertExpirationDate: String = "",
    val mqttTls: Boolean = true,
    val mqttClientKeepAliveSeconds: Int = 0,
    val mqttClientQoS: Int = 1,
    val mqttClientReconnectIntervalSeconds: Int = 0,
    val logLevel: String = "",
) : BundleSerializable
