/*
 * Builds the main screen's UI state by merging live streams with values read from stored settings.
 * The init block starts five flow collectors in viewModelScope (MQTT connection state, agent
 * binding status, MQTT configuration changes, printer connection-state events and printer-removed
 * events), each folding its input into a copy of MainUiState through setState. It also launches
 * one coroutine that reads every field once for the initial snapshot. The snapshot and the
 * collectors run concurrently, so for a field they share, such as mqttServerConnected, whichever
 * calls setState last wins. The nested factory supplies the dependencies, and
 * postPermissionsGranted sends a flag onto the Bluetooth event bus.
 */
package net.quaritor.connect.agent

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.BluetoothPermissionsGranted
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.BluetoothPrinterConnectionStateChanged
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.PairedBluetoothPrinterRemoved
import net.quaritor.connect.agent.core.eventbus.BtEventBus
import net.quaritor.connect.agent.core.mqtt.ConnectionState
import net.quaritor.connect.agent.core.mqtt.MqttClientConfiguration
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore
import net.quaritor.connect.agent.core.mqtt.MqttConnection
import net.quaritor.connect.agent.framework.util.CertInfo
import net.quaritor.connect.agent.ui.BaseViewModel
import net.quaritor.connect.agent.util.AppUtils
import org.slf4j.LoggerFactory
import dispatchers.DispatcherProvider
import mcagent.McAgentBindingStatusProvider
import storage.PrinterConnection
import time.TimeUtils

/**
 * Only eventBus is kept as a property, because postPermissionsGranted needs it after construction;
 * every other dependency is used only inside init.
 */
class MainViewModel(
  initialState: MainUiState,
  mcAgentBindingStatusProvider: McAgentBindingStatusProvider,
  mqttClientManager: MqttConnection,
  mqttClientConfigurationRepository: MqttConfigStore,
  settingsStorage: PrinterConnection,
  private val eventBus: BtEventBus,
  dispatcherProvider: DispatcherProvider
) : BaseViewModel<MainUiState>(initialState) {
  init {
    // Because catch comes after onEach, it also catches failures thrown inside setState. When it
    // catches one, the flow completes and no later state is applied. flowOn runs onEach on the io
    // dispatcher, and launchIn ties the collection to the view model's lifetime.
    mqttClientManager
      .stateFlow
      .onEach { mqttClientState ->
        setState {
          // Any state other than CONNECTED counts as not connected.
          copy(mqttServerConnected = mqttClientState == ConnectionState.CONNECTED)
        }
      }
      .catch { throwable ->
        LOGGER.error("Failed to process new MQTT client state", throwable)
      }
      .flowOn(dispatcherProvider.io)
      .launchIn(viewModelScope)

    mcAgentBindingStatusProvider
      .bindingStatusFlow
      .onEach { isBound ->
        setState { copy(mcAgentConnected = isBound) }
      }
      .catch { throwable ->
        LOGGER.error("Failed to process new MC Agent binding state", throwable)
      }
      .flowOn(dispatcherProvider.io)
      .launchIn(viewModelScope)

    // The emitted configuration is only logged, and every field below is re-read from
    // settingsStorage.
    mqttClientConfigurationRepository.configFlow
      .onEach { mqttClientConfiguration: MqttClientConfiguration ->
        LOGGER.debug("Got changes in MQTT Client config: {}", mqttClientConfiguration)
        // Both host and port must be present: host "broker" with port 8883 gives "broker:8883",
        // and a null for either gives "".
        val mqttServerHostPort = settingsStorage.mqttServerHost?.let { host -> settingsStorage.mqttServerPort?.let { "$host:$it" } }.orEmpty()
        // With no stored certificate, clientCertInfo is null and the thumbprint, issuer and expiry
        // fields below become empty strings.
        val clientCertInfo = settingsStorage.mqttClientCert?.let { CertInfo.parse(it) }
        // Unset numeric settings fall back to keep-alive 0, reconnect interval 1 and QoS 0; the
        // initial snapshot uses the same defaults.
        setState {
          copy(
            mqttServerHostPort = mqttServerHostPort,
            mqttAgentClientId = settingsStorage.mqttClientId.orEmpty(),
            mqttTenantId = settingsStorage.mqttTenantId.orEmpty(),
            mqttClientLogin = settingsStorage.mqttClientLogin.orEmpty(),
            mqttClientCertThumbprint = clientCertInfo?.thumbprintValue.orEmpty(),
            mqttClientCertIssuer = clientCertInfo?.issuer.orEmpty(),
            mqttClientCertExpirationDate = clientCertInfo?.expiry.orEmpty(),
            mqttTls = settingsStorage.isMqttTlsConnection,
            mqttClientKeepAliveSeconds = settingsStorage.mqttKeepAlive ?: 0,
            mqttClientReconnectIntervalSeconds = settingsStorage.mqttReconnectInterval ?: 1,
            mqttClientQoS = settingsStorage.mqttQos ?: 0
          )
        }
      }.catch { throwable ->
        LOGGER.error("Failed to process new MQTT Client configuration", throwable)
      }
      .flowOn(dispatcherProvider.io)
      .launchIn(viewModelScope)

    // The event's isConnected value is only logged; the printer fields are refreshed from the
    // stored printer info.
    eventBus.subscribe(BluetoothPrinterConnectionStateChanged::class)
      .onEach {
        LOGGER.debug("Got changes in BT printer connected: {}", it.isConnected)
        val bluetoothPrinterInfo = settingsStorage.zebraPrinterInfo
        // A missing time, or a value of 0 or less, yields "" rather than a formatted timestamp.
        val btPrinterLastConnectedDateTime = bluetoothPrinterInfo?.lastConnectionTimeMillis?.let {
          if (it > 0) TimeUtils.formatTime(it) else ""
        } ?: ""
        setState {
          copy(
            btPrinterFriendlyName = bluetoothPrinterInfo?.friendlyName.orEmpty(),
            btPrinterNameMac = bluetoothPrinterInfo?.macAddress.orEmpty(),
            btPrinterInternalId = bluetoothPrinterInfo?.internalId.orEmpty(),
            btPrinterLastConnectedDateTime = btPrinterLastConnectedDateTime
          )
        }
      }.catch { throwable ->
        LOGGER.error("Failed to process changes in BT printer status", throwable)
      }
      .flowOn(dispatcherProvider.io)
      .launchIn(viewModelScope)

    // Clears exactly the four printer fields the state-change handler fills.
    eventBus.subscribe(PairedBluetoothPrinterRemoved::class)
      .onEach {
        LOGGER.debug("Got an event that the known paired Bluetooth printer was removed")
        setState {
          copy(
            btPrinterFriendlyName = "",
            btPrinterNameMac = "",
            btPrinterInternalId = "",
            btPrinterLastConnectedDateTime = ""
          )
        }
      }.catch { throwable ->
        LOGGER.error("Failed to process event for paired Bluetooth printer being removed", throwable)
      }
      .flowOn(dispatcherProvider.io)
      .launchIn(viewModelScope)

    // Initial state
    viewModelScope.launch(dispatcherProvider.default) {
      // Repeats the derivations of the collectors above and adds values that only this snapshot
      // sets: agent version, log level and the current connection flags of the binding provider
      // and MQTT client.
      val mqttServerHostPort = settingsStorage.mqttServerHost?.let { host -> settingsStorage.mqttServerPort?.let { "$host:$it" } }.orEmpty()
      val bluetoothPrinterInfo = settingsStorage.zebraPrinterInfo
      val btPrinterLastConnectedDateTime = bluetoothPrinterInfo?.lastConnectionTimeMillis?.let {
        if (it > 0) TimeUtils.formatTime(it) else ""
      } ?: ""
      val clientCertInfo = settingsStorage.mqttClientCert?.let { CertInfo.parse(it) }
      setState {
        copy(
          mcAgentVersion = mcAgentBindingStatusProvider.getAgentVersion(),
          mcAgentConnected = mcAgentBindingStatusProvider.isConnected,
          mqttServerHostPort = mqttServerHostPort,
          mqttServerConnected = mqttClientManager.isConnected,
          btPrinterFriendlyName = settingsStorage.zebraPrinterInfo?.friendlyName.orEmpty(),
          btPrinterNameMac = settingsStorage.zebraPrinterInfo?.macAddress.orEmpty(),
          btPrinterInternalId = settingsStorage.zebraPrinterInfo?.internalId.orEmpty(),
          btPrinterLastConnectedDateTime = btPrinterLastConnectedDateTime,
          mqttTenantId = settingsStorage.mqttTenantId.orEmpty(),
          mqttAgentClientId = settingsStorage.mqttClientId.orEmpty(),
          mqttClientLogin = settingsStorage.mqttClientLogin.orEmpty(),
          mqttClientCertThumbprint = clientCertInfo?.thumbprintValue.orEmpty(),
          mqttClientCertIssuer = clientCertInfo?.issuer.orEmpty(),
          mqttClientCertExpirationDate = clientCertInfo?.expiry.orEmpty(),
          mqttTls = settingsStorage.isMqttTlsConnection,
          mqttClientKeepAliveSeconds = settingsStorage.mqttKeepAlive ?: 0,
          mqttClientReconnectIntervalSeconds = settingsStorage.mqttReconnectInterval ?: 1,
          mqttClientQoS = settingsStorage.mqttQos ?: 0,
          logLevel = settingsStorage.logLevel.orEmpty(),
        )
      }
    }
  }

  companion object {
    /**
     * A single logger is shared by all collectors; each logs its own failure message.
     */
    private val LOGGER = LoggerFactory.getLogger(MainViewModel::class.java)
  }

  /**
   * Builds MainViewModel from injected dependencies so that ViewModelProvider can create it with
   * constructor arguments.
   */
  class ViewModelFactory @Inject constructor(
    private val context: Context,
    private val mqttClientManager: MqttConnection,
    private val mqttClientConfigurationRepository: MqttConfigStore,
    private val mcAgentBindingStatusProvider: McAgentBindingStatusProvider,
    private val settingsStorage: PrinterConnection,
    private val eventBus: BtEventBus,
    private val dispatcherProvider: DispatcherProvider
  ) : ViewModelProvider.Factory {

    /**
     * Builds a fresh state on each create, filling only agentVersion from the app's version name
     * and leaving the other fields at MainUiState's defaults.
     */
    private fun createInitialState() =
      MainUiState(
        agentVersion = AppUtils.INSTANCE.getVersionName(context)
      )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // The isAssignableFrom check accepts MainViewModel and its supertypes, so a request for
      // ViewModel::class also returns a MainViewModel; any other class throws.
      if (!modelClass.isAssignableFrom(MainViewModel::class.java)) {
        throw IllegalArgumentException("Unknown ViewModel class")
      }
      // The cast to T is unchecked, which is why the suppression above is needed; the check above
      // limits T to types that MainViewModel satisfies.
      return MainViewModel(
        initialState = createInitialState(),
        mcAgentBindingStatusProvider = mcAgentBindingStatusProvider,
        mqttClientManager = mqttClientManager,
        mqttClientConfigurationRepository = mqttClientConfigurationRepository,
        settingsStorage = settingsStorage,
        eventBus = eventBus,
        dispatcherProvider = dispatcherProvider
      ) as T
    }
  }

  /**
   * Posts BluetoothPermissionsGranted carrying the flag.
   */
  fun postPermissionsGranted(granted: Boolean) {
    // Posting is one-way; this view model does not subscribe to BluetoothPermissionsGranted
    // itself.
    eventBus.post(BluetoothPermissionsGranted(granted))
  }
}
