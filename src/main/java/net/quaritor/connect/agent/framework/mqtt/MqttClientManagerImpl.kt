package net.quaritor.connect.agent.framework.mqtt

import android.util.Base64
import app.restrictions.PrinterAlertStore
import com.hivemq.client.mqtt.MqttClientState
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.lifecycle.MqttClientConnectedContext
import com.hivemq.client.mqtt.lifecycle.MqttClientDisconnectedContext
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import dispatchers.DispatcherProvider
import time.TimeUtils
import net.quaritor.connect.agent.core.bt.ZebraPrinterInfo
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent
import net.quaritor.connect.agent.core.eventbus.BtEventBus
import net.quaritor.connect.agent.core.mqtt.ConnectionState
import net.quaritor.connect.agent.core.mqtt.CommandHandler
import net.quaritor.connect.agent.core.mqtt.MqttClientConfiguration
import net.quaritor.connect.agent.core.mqtt.MqttCommand
import net.quaritor.connect.agent.core.mqtt.MqttCommandChannel
import net.quaritor.connect.agent.core.mqtt.CommandState as MqttCommandState
import net.quaritor.connect.agent.core.mqtt.MqttCommandType
import net.quaritor.connect.agent.core.mqtt.MqttConfigStore
import net.quaritor.connect.agent.core.mqtt.MqttConnection
import net.quaritor.connect.agent.core.mqtt.MqttDefaults
import net.quaritor.connect.agent.core.mqtt.MqttTopics
import net.quaritor.connect.agent.core.mqtt.ProcessingFlag
import net.quaritor.connect.agent.core.mqtt.RebootCommands
import net.quaritor.connect.agent.framework.bt.PrinterStatusText
import net.quaritor.connect.agent.framework.bt.ZebraPrinterAlertInfo
import net.quaritor.connect.agent.framework.mqtt.payloads.MqttPayloadUtils
import net.quaritor.connect.agent.framework.mqtt.payloads.MqttRequestPayload
import net.quaritor.connect.agent.framework.mqtt.payloads.ZebraBtAlertResponses
import net.quaritor.connect.agent.framework.mqtt.payloads.ZebraPrinterAlertPayload
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import payload.PayloadFactory
import storage.PrinterConnection
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import com.hivemq.client.mqtt.mqtt5.message.unsubscribe.unsuback.Mqtt5UnsubAck
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class MqttClientManagerImpl @Inject constructor(
    private val mqttPayloadFactory: PayloadFactory,
    private val commandsRepository: MqttCommandChannel,
    private val clientConnectionStatusListener: ProcessingFlag,
    private val clientConfigRepository: MqttConfigStore,
    private val settingsStorage: PrinterConnection,
    private val zebraPrinterAlertInfoStorage: PrinterAlertStore,
    private val commandProcessor: CommandHandler,
    private val eventBus: BtEventBus,
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : MqttConnection {
    @Volatile
    private var mqttClient: Mqtt5AsyncClient? = null

    @Volatile
    private var zebraDeviceId: String? = null

    private val connectionState: MutableStateFlow<ConnectionState> = MutableStateFlow(value = ConnectionState.UNKNOWN)

    // Sequential executor for processing mqtt commands
    private val sequentialDispatcher = dispatcherProvider.default.limitedParallelism(1, "agent-commands-executor")

    init {
        val printerInfo = settingsStorage.getZebraPrinterInfo()
        if (printerInfo != null && printerInfo.isPresencePublished) {
            settingsStorage.setZebraPrinterInfo(
                printerInfo.run { copy(macAddress, internalId, modelName, friendlyName, serialNumber, firmwareVersion, lastConnectionTimeMillis, isPrinterInfoWasChanged, false) }
            )
        }
        subscribeForBluetoothConnectionStatusUpdateEvents()
        subscribeForPairedBluetoothPrinterRemovedEvents()
        subscribeForMqttCommandChangedEvents()
    }

    override fun connect(config: MqttClientConfiguration) {
        if (mqttClient == null) {
            LOG.debug("Creating MQTT client with config {}", config)

            mqttClient = buildMqttClient(config)
            if (mqttClient == null) {
                LOG.error("Failed to build MQTT Client with given config")
                return
            }
        }

        if (isProcessing()) {
            LOG.warn("Trying to connect a client that's already connected or attempting to reconnect (current config: {})", mqttClient?.config)
            return
        }

        try {
            mqttClient
                ?.apply { connectionState.value = ConnectionState.CONNECTING }
                ?.connectWith()
                ?.keepAlive(config.keepAliveInSeconds ?: MqttDefaults.DEFAULT_KEEP_ALIVE_SECONDS)
                ?.cleanStart(false)
                ?.sessionExpiryInterval(config.sessionExpiryIntervalInSeconds ?: MqttDefaults.DEFAULT_EXPIRY_SECONDS)
                ?.send()
                ?.whenComplete { _, throwable ->
                    if (throwable == null) {
                        LOG.debug("Initial connection succeeded")
                    } else {
                        LOG.error("Initial connection failed", throwable)
                        connectionState.value = ConnectionState.FAILED_TO_CONNECT
                    }
                }
                ?: run {
                    LOG.error("Client is null")
                    connectionState.value = ConnectionState.FAILED_TO_CONNECT
                }
        } catch (e: Exception) {
            LOG.error("Exception when connecting MQTT client", e)
            connectionState.value = ConnectionState.FAILED_TO_CONNECT
        }
    }

    override fun disconnect() = requestDisconnect()

    override fun getStateFlow(): Flow<ConnectionState> = connectionState

    override fun isProcessing(): Boolean =
        mqttClient != null && mqttClient?.state?.isConnectedOrReconnect == true

    override fun isConnected(): Boolean =
        mqttClient != null && mqttClient?.state?.let { it == MqttClientState.CONNECTED } == true

    private fun buildMqttClient(config: MqttClientConfiguration): Mqtt5AsyncClient? {
        if (mqttClient != null) {
            LOG.error("MqttClient already exists. Disconnecting it and creating a new instance.")
            mqttClient?.disconnect()
        }

        val serverHost = config.serverHost
        val serverPort = config.serverPort
        if (serverHost == null) {
            LOG.error("Mqtt server host is null")
            return null
        }

        if (serverPort == null) {
            LOG.error("Mqtt server port is null")
            return null
        }

        LOG.debug("Building MQTT client")

        val clientBuilder = Mqtt5Client.builder()
            .identifier(config.clientIdentifier)
            .serverHost(serverHost)
            .serverPort(serverPort)

        if (config.isTls != false) {
            val clientCertificate = config.clientCert
            if (!clientCertificate.isNullOrEmpty()) {
                val clientKey = config.clientCertKey
                if (clientKey != null && clientKey.isNotEmpty()) {
                    val keyManagerFactory = buildKeyManagerFactory(clientCertificate, clientKey)
                    if (keyManagerFactory == null) {
                        LOG.error("Key manager factory is null. Falling back to default SSL config")
                        clientBuilder.sslWithDefaultConfig()
                    } else {
                        clientBuilder.sslConfig()
                            .keyManagerFactory(keyManagerFactory)
                            .applySslConfig()
                    }
                } else {
                    LOG.error("Mqtt client cert key is null or empty. Falling back to default SSL config")
                    clientBuilder.sslWithDefaultConfig()
                }
            } else {
                LOG.debug("Using TLS connection via sslWithDefaultConfig()")
                clientBuilder.sslWithDefaultConfig()
            }
        } else {
            LOG.debug("Using non-TLS connection")
        }

        val username = config.username
        val password = config.clientPassword
        if (!username.isNullOrEmpty() && password != null) {
            LOG.debug("Using username and password")
            clientBuilder.simpleAuth()
                .username(username)
                .password(String(password).toByteArray())
                .applySimpleAuth()
        } else {
            LOG.debug("Mqtt client user/password is null or empty")
        }

        clientBuilder.automaticReconnect()
            .initialDelay(1L, TimeUnit.SECONDS)
            .maxDelay(config.reconnectIntervalInSeconds ?: MqttDefaults.DEFAULT_RETRY_DELAY_SECONDS, TimeUnit.SECONDS)
            .applyAutomaticReconnect()

        clientBuilder.addConnectedListener { mqttClientConnectedContext -> onClientConnected(mqttClientConnectedContext) }
        clientBuilder.addDisconnectedListener { mqttClientDisconnectedContext -> onClientDisconnected(mqttClientDisconnectedContext) }

        // Last will: retained agent LWT on the agent status topic
        clientBuilder.willPublish()
            .topic(config.agentStatusTopic)
            .qos(resolveQos(config))
            .payload(mqttPayloadFactory.createAgentStatusPayload(config.clientIdentifier))
            .retain(true)
            .applyWillPublish()

        val client = clientBuilder.buildAsync()
        client.publishes(MqttGlobalPublishFilter.ALL) { publish -> onPublishReceived(publish) }
        return client
    }

    private fun buildKeyManagerFactory(
        certificate: String,
        key: CharArray
    ): KeyManagerFactory? =
        try {
            val cer: Certificate = ByteArrayInputStream(certificate.toByteArray()).use { byteInputStream ->
                CertificateFactory.getInstance("X.509")
                    .generateCertificate(byteInputStream)
            }

            val keyAsString = String(key)
            val keyWithMarkersOmitted = extractPrivateKey(keyAsString)
            val clientPrivateKey = Base64.decode(keyWithMarkersOmitted, Base64.DEFAULT)
            val clientKeystore = KeyStore.getInstance("PKCS12")
            clientKeystore.load(null, null)

            val keySpec = PKCS8EncodedKeySpec(clientPrivateKey)

            val privateKey = KeyFactory
                .getInstance("RSA")
                .generatePrivate(keySpec)
            clientKeystore.setKeyEntry("client key alias", privateKey, null, arrayOf(cer))

            KeyManagerFactory
                .getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(clientKeystore, null) }
        } catch (e: Exception) {
            LOG.error("Failed to get client cert private key", e)
            null
        }

    private fun resolveQos(config: MqttClientConfiguration): MqttQos {
        val qos = config.qos?.let { MqttQos.fromCode(it) }
        return qos ?: MqttQos.AT_LEAST_ONCE
    }

    private fun handleBluetoothConnectedStatusUpdateAsync(printerMacAddress: String) {
        appScope.launch(context = dispatcherProvider.default) {
            runCatching {
                val storedPrinterInfo = settingsStorage.getZebraPrinterInfo()
                val oldDeviceId = zebraDeviceId
                if (storedPrinterInfo == null) {
                    LOG.debug("No printer info in storage")
                    return@launch
                }

                val config = clientConfigRepository.getConfig()
                // Check whether presence has been published for this device already
                // If it has, there's no need to publish it again, and we can skip to sending alerts (if any)
                if (storedPrinterInfo.isPresencePublished && storedPrinterInfo.internalId == oldDeviceId) {
                    LOG.debug("Presence was already published for device {}, sending alerts", printerMacAddress)
                    sendZebraPrinterAlerts(storedPrinterInfo, zebraPrinterAlertInfoStorage.getAlertInfo(), config)
                    return@launch
                }

                LOG.debug(
                        "Received updated device info after Bluetooth connection status change (new ID {}, old ID {}, presence previously published: {})",
                        storedPrinterInfo.internalId, oldDeviceId ?: "(undefined)", storedPrinterInfo.isPresencePublished
                    )

                if (oldDeviceId != null && storedPrinterInfo.isPresencePublished) {
                    LOG.debug("Device ID changed, unsubscribing from old device topics and publishing LWT")
                    unsubscribeForZebraPrinterTopicsAndPublishLwt(oldDeviceId, config)
                }
                LOG.debug("Subscribing for new Bluetooth device topics and publishing presence")
                subscribeForZebraPrinterTopicsAndPublishPresence(storedPrinterInfo, config)
                sendZebraPrinterAlerts(storedPrinterInfo, zebraPrinterAlertInfoStorage.getAlertInfo(), config)
            }.onFailure { throwable ->
                when (throwable) {
                    is CancellationException -> {
                        LOG.error("Processing Bluetooth device connection update was cancelled", throwable)
                        throw throwable
                    }
                    else -> LOG.error("Failed to process Bluetooth device connection update", throwable)
                }
            }
        }
    }

    private fun handleMqttCommandChangedEventAsync(command: MqttCommand) {
        appScope.launch(context = dispatcherProvider.default) {
            val config = clientConfigRepository.getConfig()
            LOG.debug("Received updated command with state {}", command.state)

            when (command.state) {
                MqttCommandState.NEW -> {
                    LOG.debug("Received command was newly added, publishing initial response")
                    publishInitialCommandResponse(command, config)
                }

                MqttCommandState.REMOVED_FROM_QUEUE -> {
                    LOG.debug("Command was removed from the queue")
                    publishCommandErrorResult(command, COMMAND_REMOVED_MESSAGE, config)
                }

                MqttCommandState.PROCESSING -> LOG.debug("Received command is in progress")
                MqttCommandState.EXPIRED -> LOG.debug("Received command has expired, no need to publish result")
                else -> {
                    if (command.responsePayload.isNullOrBlank()) {
                        LOG.debug("Received command which has no result payload")
                    } else {
                        LOG.debug("Received command was completed, publishing overall result")
                        publishOperationResult(command, config)
                    }
                }
            }
        }
    }

    private fun onClientConnected(context: MqttClientConnectedContext) {
        appScope.launch(context = dispatcherProvider.default) {
            LOG.debug("Client was connected")
            val config = clientConfigRepository.getConfig()

            val agentSubscribeSuccessful = subscribeForAgentMessageTopics(config)
            if (!agentSubscribeSuccessful) {
                LOG.warn("Agent topic subscription failed")
                return@launch
            }

            // (Re)publish agent presence
            val storedPrinterInfo = settingsStorage.getZebraPrinterInfo()
            val storedPrinterId = storedPrinterInfo?.internalId
            val agentPresencePublishSuccessful = publishAgentPresence(config, storedPrinterId)
            if (!agentPresencePublishSuccessful) {
                LOG.warn("Agent presence publishing failed")
                return@launch
            }

            connectionState.value = ConnectionState.CONNECTED
            clientConnectionStatusListener.setEnabled(true)

            if (storedPrinterInfo == null) {
                return@launch
            }

            LOG.debug("Found stored Zebra printer info when client connected, subscribing for device topics")
            subscribeForZebraPrinterTopicsAndPublishPresence(storedPrinterInfo, config)
        }
    }

    private fun onClientDisconnected(context: MqttClientDisconnectedContext) {
        LOG.debug("Client was disconnected, with cause: {}", context.cause.message)
        connectionState.value = ConnectionState.DISCONNECTED
        clientConnectionStatusListener.setEnabled(false)
    }

    private fun enqueueCommand(command: MqttCommand) = commandsRepository.submit(command)

    private fun onPublishReceived(publish: Mqtt5Publish) {
        appScope.launch(context = dispatcherProvider.default) {
            processReceivedMqttMessage(ByteBuffer.wrap(publish.payloadAsBytes))
        }
    }

    private suspend fun performMqttOperationWithTimeout(
        timeout: Duration = DEFAULT_TIMEOUT,
        operation: suspend Mqtt5AsyncClient.() -> Boolean
    ): Boolean = withTimeoutOrNull(timeout) {
        val client = mqttClient
        if (client == null) {
            LOG.error("Unable to perform MQTT operation: Client is null")
            return@withTimeoutOrNull false
        }

        if (client.state != MqttClientState.CONNECTED) {
            LOG.error("Unable to perform MQTT operation: Client is disconnected")
            return@withTimeoutOrNull false
        }

        return@withTimeoutOrNull operation.invoke(client)
    } ?: run {
        LOG.error("Unable to perform MQTT operation: Operation timed out after {}", timeout)
        false
    }

    /**
     * Process the received request and publish the response.
     *
     * Commands are processed sequentially but that can be bypassed for [MqttCommandType]s contained
     * in [RebootCommands]
     */
    private fun processAgentRequest(
        payload: MqttRequestPayload,
        payloadText: String,
        commandType: MqttCommandType
    ) {
        // Determine the coroutine context to use based on the command type. If the command type
        // is in the bypass list, use the default dispatcher for immediate execution.
        // Otherwise, route the command through the sequential dispatcher to process commands one
        // at a time, in the order they are received.
        val coroutineContext = RebootCommands.getCommands()
            .takeIf { commandType in it }
            ?.let {
                LOG.debug("Agent command: {} will bypass sequential execution.", commandType)
                dispatcherProvider.default
            } ?: sequentialDispatcher

        appScope.launch(coroutineContext) {
            val config: MqttClientConfiguration = clientConfigRepository.getConfig()
            val topic: String = MqttTopics.Companion.responseTopic(payload.from, payload.to, config.tenantId)
            val response: String? = commandProcessor.buildPayload(payloadText, commandType)

            if (response == null) {
                LOG.error("Failed to process Connect Agent request with transaction ID {}", payload.transactionId)
                publishErrorResponse(payload, config, "Failed to process Connect Agent request")
            } else {
                publishMessage(topic, resolveQos(config), response.toByteArray(), false)
            }
        }
    }

    private suspend fun processReceivedMqttMessage(payload: ByteBuffer) {
        try {
            val payloadString = Charsets.UTF_8.decode(payload).toString()
            LOG.info("Publish message received ({} chars)", payloadString.length)

            val requestPayloadResult = runCatching {
                Json.decodeFromString(MqttRequestPayload.serializer(), payloadString)
            }
            if (requestPayloadResult.isFailure) {
                LOG.error("Failed to deserialize request payload", requestPayloadResult.exceptionOrNull())
                return
            }
            val requestPayload = requestPayloadResult.getOrThrow()
            LOG.debug("Received request message: {}", requestPayload)

            val agentClientId = settingsStorage.getMqttClientId()
            if (agentClientId == null) {
                LOG.error("Unable to process request: Agent client ID is missing from storage")
                publishErrorResponse(
                    requestPayload,
                    clientConfigRepository.getConfig(),
                    "Unable to process request: Agent client ID is missing from storage"
                )
                return
            }

            val commandTypeResult = runCatching { MqttCommandType.valueOf(requestPayload.messageId) }
            if (commandTypeResult.isFailure) {
                val message = "Failed to parse message ID " + requestPayload.messageId
                LOG.error(message, commandTypeResult.exceptionOrNull())
                publishErrorResponse(requestPayload, clientConfigRepository.getConfig(), message)
                return
            }
            val commandType = commandTypeResult.getOrThrow()

            val isAgent = requestPayload.to == agentClientId
            if (!isMessageIdValidFor(requestPayload.messageId, isAgent)) {
                val message = "Invalid message: Message ID ${requestPayload.messageId} does not apply to " +
                    if (isAgent) "the Connect Agent" else "Bluetooth devices"
                LOG.error(message, commandTypeResult.exceptionOrNull())
                publishErrorResponse(requestPayload, clientConfigRepository.getConfig(), message)
                return
            }

            if (isAgent) {
                // Agent messages go through the sequential executor so that they are processed in order
                processAgentRequest(requestPayload, payloadString, commandType)
                return
            }

            if (requestPayload.operationId == null) {
                LOG.error("Unable to process received message for device {}: Operation ID is missing", requestPayload.to)
                publishErrorResponse(
                    requestPayload,
                    clientConfigRepository.getConfig(),
                    "Unable to process received message: Operation ID is missing"
                )
                return
            }

            if (requestPayload.resource == null) {
                LOG.error("Unable to process received message for device {}: Resource is missing", requestPayload.to)
                publishErrorResponse(
                    requestPayload,
                    clientConfigRepository.getConfig(),
                    "Unable to process received message: Resource is missing"
                )
                return
            }

            val zebraPrinterInfo = settingsStorage.getZebraPrinterInfo()
            if (zebraPrinterInfo != null && requestPayload.to == zebraPrinterInfo.internalId) {
                enqueueCommand(MqttCommand.Companion.create(requestPayload.operationId, commandType, payloadString))
                return
            }

            LOG.error("Unable to process received message for device {}: Device target is invalid", requestPayload.to)
            publishErrorResponse(
                requestPayload,
                clientConfigRepository.getConfig(),
                "Unable to process received message: Device target is invalid"
            )
        } catch (e: CancellationException) {
            LOG.error("Handling received publish message was cancelled", e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when handling received publish message", e)
        }
    }

    private suspend fun publishAgentPresence(config: MqttClientConfiguration, storedPrinterId: String?): Boolean {
        LOG.debug("Publishing agent presence...")
        val topic = config.agentStatusTopic
        val payload = mqttPayloadFactory.createAgentLinkedPayload(config.clientIdentifier, storedPrinterId)
        return publishMessage(topic, resolveQos(config), payload, true)
    }

    private suspend fun publishCommandErrorResult(
        command: MqttCommand,
        message: String,
        config: MqttClientConfiguration
    ) {
        val requestPayload = runCatching {
            Json.decodeFromString(MqttRequestPayload.serializer(), command.requestPayload)
        }.getOrNull()
        if (requestPayload == null) {
            LOG.error("Failed to deserialize request payload for command {}", command)
            return
        }

        val errorResponse = MqttPayloadUtils.INSTANCE.buildResponse(
            requestPayload,
            MqttPayloadUtils.INSTANCE.wrapMessage(message),
            false,
            false
        )
        publishOperationResult(
            command.copy(command.operationId, command.messageId, command.requestPayload, command.state, command.timeAddedMillis, Json.encodeToString(MqttRequestPayload.serializer(), errorResponse)),
            config
        )
    }

    private suspend fun publishInitialCommandResponse(command: MqttCommand, config: MqttClientConfiguration) {
        try {
            val requestResult = runCatching {
                Json.decodeFromString(MqttRequestPayload.serializer(), command.requestPayload)
            }
            if (requestResult.isFailure) {
                LOG.error("Failed to deserialize request payload for command ${command.operationId}", requestResult.exceptionOrNull())
                return
            }
            val request = requestResult.getOrThrow()

            val responseMessageId = ZebraBtAlertResponses.INSTANCE.getResultMessage(request.messageId)
            if (responseMessageId == null) {
                LOG.error("Failed to determine initial response message ID for command {}", command.operationId)
                return
            }

            val topic = MqttTopics.Companion.responseTopic(request.from, request.to, config.tenantId)
            val payload = command.responsePayload?.toByteArray() ?: mqttPayloadFactory.createInlineResponsePayload(
                    request.to, request.from, request.transactionId,
                    responseMessageId, request.operationId, true
                )
            publishMessage(topic, resolveQos(config), payload, false)
        } catch (e: CancellationException) {
            LOG.error("Publishing initial response for command ${command.operationId} was cancelled", e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when publishing initial response for command ${command.operationId}", e)
        }
    }

    private suspend fun publishErrorResponse(
        requestPayload: MqttRequestPayload,
        config: MqttClientConfiguration,
        message: String
    ) {
        val responseMessageId = ZebraBtAlertResponses.INSTANCE.getErrorText(requestPayload.messageId)
        if (responseMessageId == null) {
            LOG.error(
                "Failed to determine initial response message ID for transaction with ID {}",
                requestPayload.transactionId
            )
            return
        }

        val topic: String = MqttTopics.Companion.responseTopic(requestPayload.from, requestPayload.to, config.tenantId)
        val payload: ByteArray? = mqttPayloadFactory.createInlineResponsePayload(
                requestPayload.to, requestPayload.from,
                requestPayload.transactionId, responseMessageId,
                requestPayload.operationId, false, message
            )
        publishMessage(topic, resolveQos(config), payload, false)
    }

    private suspend fun publishOperationResult(
        command: MqttCommand,
        config: MqttClientConfiguration
    ) {
        try {
            if (command.responsePayload == null) {
                LOG.error("Unable to publish operation result for command {}: Response payload is missing", command.operationId)
                return
            }

            val requestResult = runCatching {
                Json.decodeFromString(MqttRequestPayload.serializer(), command.requestPayload)
            }
            if (requestResult.isFailure) {
                LOG.error("Failed to deserialize request payload for command ${command.operationId}", requestResult.exceptionOrNull())
                return
            }
            val requestPayload = requestResult.getOrThrow()
            val topic = MqttTopics.Companion.alertsTopic(requestPayload.to, config.tenantId)
            val payload = command.responsePayload!!.toByteArray()
            publishMessage(topic, resolveQos(config), payload, false)
        } catch (e: CancellationException) {
            LOG.error("Publishing operation result for command ${command.operationId} was cancelled", e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when publishing operation result for command ${command.operationId}", e)
        }
    }

    private suspend fun publishZebraPrinterLwt(deviceId: String, config: MqttClientConfiguration): Boolean {
        LOG.debug("Publishing Zebra printer LWT message...")
        val topic = MqttTopics.Companion.statusTopic(deviceId, config.tenantId)
        val payload = mqttPayloadFactory.createDisconnectedPayload(deviceId)
        return publishMessage(topic, resolveQos(config), payload, true)
    }

    private suspend fun publishZebraPrinterPresence(
        zebraPrinterInfo: ZebraPrinterInfo,
        config: MqttClientConfiguration
    ): Boolean {
        LOG.debug("Publishing Zebra printer presence...")
        val topic = MqttTopics.Companion.statusTopic(zebraPrinterInfo.internalId, config.tenantId)
        val payload = mqttPayloadFactory.createDeviceStatusPayload(zebraPrinterInfo.internalId, zebraPrinterInfo.modelName, zebraPrinterInfo.firmwareVersion, config.clientIdentifier)
        return publishMessage(topic, resolveQos(config), payload, true)
    }

    private fun requestDisconnect() {
        appScope.launch {
            LOG.debug("Disconnecting MqttClient: {}", mqttClient)

            connectionState.value = ConnectionState.DISCONNECTING

            // Send LWT for stored Zebra printer presence
            val storedPrinterInfo = settingsStorage.getZebraPrinterInfo()
            if (storedPrinterInfo != null && storedPrinterInfo.isPresencePublished) {
                val config = clientConfigRepository.getConfig()
                val lwtPublishSuccessful = publishZebraPrinterLwt(storedPrinterInfo.internalId, config)
                if (lwtPublishSuccessful) {
                    settingsStorage.setZebraPrinterInfo(
                        storedPrinterInfo.run { copy(macAddress, internalId, modelName, friendlyName, serialNumber, firmwareVersion, lastConnectionTimeMillis, isPrinterInfoWasChanged, false) }
                    )
                } else {
                    LOG.warn("Unable to publish LWT message for device {}", storedPrinterInfo.internalId)
                }
            }

            mqttClient?.disconnect()
            mqttClient = null

            LOG.debug("MqttClient is disconnected")

            connectionState.value = ConnectionState.DISCONNECTED
        }
    }

    private suspend fun sendZebraPrinterAlert(
        alertMessageId: String,
        zebraDeviceId: String,
        topic: String,
        config: MqttClientConfiguration
    ) {
        val alertPayload = ZebraPrinterAlertPayload(
            alertMessageId,
            alertMessageId,
            "ERROR",
            TimeUtils.formatTimestamp(TimeUtils.currentTimeMillis())
        )
        val alertBodyResult = runCatching {
            Json.encodeToString(ZebraPrinterAlertPayload.serializer(), alertPayload)
        }
        val alertBody = alertBodyResult.getOrNull()

        if (alertBody == null) {
            LOG.error("Failed to serialize alert payload body for device with ID $zebraDeviceId, alert ID $alertMessageId", alertBodyResult.exceptionOrNull())
            return
        }

        val payload = mqttPayloadFactory.createAlertPayload(
            zebraDeviceId,
            "*",
            "ZebraBTAlert",
            alertBody
        )

        if (payload == null) {
            LOG.error("Failed to serialize full alert payload for device with ID {}, alert ID {}", zebraDeviceId, alertMessageId)
            return
        }

        LOG.debug("Sending alert with ID {} for device with ID {}", alertMessageId, zebraDeviceId)
        publishMessage(topic, resolveQos(config), payload, false)
    }

    private suspend fun sendZebraPrinterAlerts(
        zebraPrinterInfo: ZebraPrinterInfo,
        alertInfo: ZebraPrinterAlertInfo?,
        config: MqttClientConfiguration
    ) {
        if (alertInfo == null) {
            LOG.debug("No printer alerts to send")
            return
        }

        val topic: String = MqttTopics.Companion.alertsTopic(zebraPrinterInfo.internalId, config.tenantId)

        val alertMessageIds: MutableList<String> = ArrayList()
        if (alertInfo.isPaperOutChanged) alertMessageIds.add(PrinterStatusText.paperOutAlert(alertInfo.isPaperOut))
        if (alertInfo.isPausedChanged) alertMessageIds.add(PrinterStatusText.printerPausedAlert(alertInfo.isPaused))
        if (alertInfo.isHeadTooHotChanged) alertMessageIds.add(PrinterStatusText.headTooHotAlert(alertInfo.isHeadTooHot))
        if (alertInfo.isHeadColdChanged) alertMessageIds.add(PrinterStatusText.headColdAlert(alertInfo.isHeadCold))
        if (alertInfo.isHeadOpenChanged) alertMessageIds.add(PrinterStatusText.headOpenAlert(alertInfo.isHeadOpen))
        if (alertInfo.isRibbonOutChanged) alertMessageIds.add(PrinterStatusText.ribbonOutAlert(alertInfo.isRibbonOut))

        LOG.debug("Sending {} printer alerts for device with ID {}", alertMessageIds.size, zebraPrinterInfo.internalId)
        for (alertMessageId in alertMessageIds) {
            sendZebraPrinterAlert(alertMessageId, zebraPrinterInfo.internalId, topic, config)
        }
    }

    private suspend fun subscribeForAgentMessageTopics(config: MqttClientConfiguration): Boolean {
        LOG.debug("Subscribing for agent message topics...")
        return subscribeToTopic(config.agentRequestTopic, resolveQos(config))
    }

    private fun subscribeForBluetoothConnectionStatusUpdateEvents() {
        appScope.launch(context = dispatcherProvider.default) {
            eventBus.subscribe(BluetoothEvent.BluetoothPrinterConnectionStateChanged::class)
                .onEach { handleBluetoothConnectedStatusUpdateAsync(it.printerMacAddress) }
                .catch { throwable -> LOG.error("Bluetooth status error", throwable) }
                .collect()
        }
    }

    private fun subscribeForMqttCommandChangedEvents() {
        appScope.launch(context = dispatcherProvider.default) {
            commandsRepository.commandFlow
                .onEach { handleMqttCommandChangedEventAsync(it) }
                .catch { throwable -> LOG.error("MQTT command changed error", throwable) }
                .collect()
        }
    }

    private fun subscribeForPairedBluetoothPrinterRemovedEvents() {
        appScope.launch(context = dispatcherProvider.default) {
            eventBus.subscribe(BluetoothEvent.PairedBluetoothPrinterRemoved::class)
                .onEach { unsubscribeForZebraPrinterTopicsAndPublishLwtAsync(it.deviceId) }
                .catch { throwable -> LOG.error("Printer removed error", throwable) }
                .collect()
        }
    }

    private suspend fun subscribeForZebraPrinterTopics(zebraPrinterInfo: ZebraPrinterInfo, config: MqttClientConfiguration): Boolean {
        LOG.debug("Subscribing for Zebra printer message topics...")
        val topic = MqttTopics.Companion.requestTopic(zebraPrinterInfo.internalId, config.tenantId)
        return subscribeToTopic(topic, resolveQos(config))
    }

    /**
     * Handles topic subscription and publishing of presence.
     */
    private suspend fun subscribeForZebraPrinterTopicsAndPublishPresence(
        zebraPrinterInfo: ZebraPrinterInfo,
        config: MqttClientConfiguration
    ) {
        // Subscribe for Zebra printer topics
        val zebraTopicSubscribeSuccessful = subscribeForZebraPrinterTopics(zebraPrinterInfo, config)
        if (!zebraTopicSubscribeSuccessful) {
            LOG.warn("Zebra topic subscription failed for device {}", zebraPrinterInfo.internalId)
            return
        }

        // Publish Zebra presence
        val presencePublishSuccessful = publishZebraPrinterPresence(zebraPrinterInfo, config)
        if (!presencePublishSuccessful) {
            LOG.warn("Zebra presence publishing failed for device {}", zebraPrinterInfo.internalId)
            return
        }

        // Only mark printer info as changed if we have successfully published presence
        settingsStorage.setZebraPrinterInfo(
            zebraPrinterInfo.run { copy(macAddress, internalId, modelName, friendlyName, serialNumber, firmwareVersion, lastConnectionTimeMillis, isPrinterInfoWasChanged, true) }
        )
        // Store latest Zebra device ID to use for unsubscribing in the event of an ID change
        zebraDeviceId = zebraPrinterInfo.internalId
    }

    private fun unsubscribeForZebraPrinterTopicsAndPublishLwtAsync(deviceId: String) {
        appScope.launch(context = dispatcherProvider.default) {
            val config = clientConfigRepository.getConfig()
            LOG.debug("Unsubscribing from old device topics and publishing LWT")
            unsubscribeForZebraPrinterTopicsAndPublishLwt(deviceId, config)
        }
    }

    /**
     * Unsubscribe from old Zebra printer device topics and publish LWT message.
     */
    private suspend fun unsubscribeForZebraPrinterTopicsAndPublishLwt(oldDeviceId: String, config: MqttClientConfiguration) {
        // Unsubscribe from old Zebra printer topics
        val requestTopic = MqttTopics.Companion.requestTopic(oldDeviceId, config.tenantId)
        val topicUnsubscribingSuccessful = unsubscribeFromTopic(requestTopic)
        if (!topicUnsubscribingSuccessful) {
            LOG.warn("Zebra topic unsubscription failed for device {}", oldDeviceId)
            return
        }

        // Publish LWT for old Zebra printer presence
        val lwtPublishSuccessful = publishZebraPrinterLwt(oldDeviceId, config)
        if (!lwtPublishSuccessful) {
            LOG.warn("Zebra LWT publishing failed for device {}", oldDeviceId)
            return
        }

        zebraDeviceId = null
    }

    suspend fun publishMessage(
        topic: String,
        connectionQos: MqttQos,
        payload: ByteArray?,
        retain: Boolean
    ): Boolean = performMqttOperationWithTimeout {
        publishWith()
            .topic(topic)
            .qos(connectionQos)
            .payload(payload)
            .retain(retain)
            .send()
            .await()
        true
    }

    suspend fun subscribeToTopic(topic: String, connectionQos: MqttQos) = performMqttOperationWithTimeout {
        subscribeWith()
            .topicFilter(topic)
            .qos(connectionQos)
            .send()
            .await()
        true
    }

    suspend fun unsubscribeFromTopic(topic: String) = performMqttOperationWithTimeout {
        awaitUnsubscribe(topic)
    }

    // Sends an UNSUBSCRIBE for the topic and suspends until the broker answers it
    private suspend fun Mqtt5AsyncClient.awaitUnsubscribe(topic: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val future = unsubscribeWith().topicFilter(topic).send()
            // Cancelling the waiting coroutine also cancels the pending UNSUBSCRIBE future, so no
            // answer is delivered to a continuation that is gone.
            continuation.invokeOnCancellation { future.cancel(true) }
            val callback: (Mqtt5UnsubAck?, Throwable?) -> Unit = UnsubscribeCallback(topic, continuation)
            future.handle(callback)
        }

    private class UnsubscribeCallback(
        val topic: String,
        val continuation: CancellableContinuation<Boolean>
    ) : ((Mqtt5UnsubAck?, Throwable?) -> Unit) {
        /**
         * Every path resumes the continuation exactly once, so failure yields false instead of an
         * exception and the caller never hangs.
         */
        override fun invoke(ack: Mqtt5UnsubAck?, throwable: Throwable?) {
            // The acknowledgement is null when the send failed, so the reason codes log as null in
            // that case.
            LOG.debug("UNSUBACK reason codes: {}", ack?.reasonCodes)

            if (throwable == null) {
                LOG.debug("Successfully unsubscribed for message topic {}", topic)
                continuation.resume(true)
                return
            }

            LOG.warn("Failed to unsubscribe for message topic $topic", throwable)
            continuation.resume(false)
        }
    }

    private fun isMessageIdValidFor(messageId: String, fromAgent: Boolean) =
        if (fromAgent) ZebraBtAlertResponses.INSTANCE.isAsync(messageId) else ZebraBtAlertResponses.INSTANCE.isSync(messageId)

    companion object {
        private const val PEM_BEGIN_MARKER = "-----BEGIN"
        private const val PEM_KEY_MARKER = "PRIVATE KEY-----"
        private const val PEM_END_MARKER = "-----END"
        private const val COMMAND_REMOVED_MESSAGE = "Command was removed from the queue"
        val LOG: Logger = LoggerFactory.getLogger(MqttClientManagerImpl::class.java)
        val DEFAULT_TIMEOUT: Duration = 30.seconds

        // Returns the base64 body between the PEM private key header and footer
        private fun extractPrivateKey(pemKeyString: String): String {
            if (pemKeyString.indexOf(PEM_BEGIN_MARKER) == -1 || pemKeyString.indexOf(PEM_END_MARKER) == -1) {
                LOG.warn("Couldn't find private key header/footer in PEM string")
                return pemKeyString
            }

            val startIndex = pemKeyString.indexOf(PEM_KEY_MARKER) + PEM_KEY_MARKER.length
            val endIndex = pemKeyString.indexOf(PEM_END_MARKER)
            return pemKeyString.substring(startIndex, endIndex).trim()
        }
    }
}
