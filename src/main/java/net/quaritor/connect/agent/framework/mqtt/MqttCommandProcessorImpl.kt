/*
 * Turns queued MQTT command requests into result commands, either by driving a Bluetooth printer
 * through BtPrinterApi or, through buildPayload, by answering agent-level requests directly.
 * handle decodes the JSON request, runs the device pipeline in processZebraDeviceCommand (resource
 * check, MAC lookup, stored-identity check, then one handler per command type) and enqueues the
 * outcome on MqttCommandQueue. Each device handler returns a copy of the incoming command marked
 * SUCCESS or FAILURE that carries a serialized response built by MqttPayloadUtils. Handler
 * exceptions become FAILURE results, except coroutine cancellation, which is logged and rethrown.
 * buildPayload is synchronous and returns the serialized response string, or null when it cannot
 * produce one. The certificate commands check every required field before any upload and then
 * write files in a fixed order.
 */
package net.quaritor.connect.agent.framework.mqtt

import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.quaritor.connect.agent.core.bt.BtPrinterApi
import net.quaritor.connect.agent.core.mqtt.CommandHandler
import net.quaritor.connect.agent.core.mqtt.CommandState
import net.quaritor.connect.agent.core.mqtt.MqttCommand
import net.quaritor.connect.agent.core.mqtt.MqttCommandQueue
import net.quaritor.connect.agent.core.mqtt.MqttCommandType
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTAgentChangeMqttSettings
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTAgentGetDeviceState
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTAgentGetLogs
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTAgentReboot
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTChangeMqttSettings1
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTChangeMqttSettings2
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTChangeSettings
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTDownloadFile
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTExecuteZPLFile
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTGetDeviceState
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTPrintTestPage
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTReboot
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTUpdateWifiClientCertificates
import net.quaritor.connect.agent.core.mqtt.MqttCommandType.ZebraBTUpdateWifiRootCertificate
import net.quaritor.connect.agent.core.settings.SettingsStore
import net.quaritor.connect.agent.framework.mqtt.payloads.MqttPayloadUtils
import net.quaritor.connect.agent.framework.mqtt.payloads.MqttRequestPayload
import net.quaritor.connect.agent.framework.util.jsonObjectToStringMap
import net.quaritor.connect.agent.framework.util.parseCatching
import net.quaritor.connect.agent.framework.util.toJsonElements
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import storage.PrinterConnection
import utils.AgentAndroidUtils

/**
 * Processes MQTT commands for Zebra Bluetooth devices and for the Connect Agent itself.
 */
@OptIn(ExperimentalEncodingApi::class)
internal class MqttCommandProcessorImpl @Inject constructor(
    private val zebraBluetoothPrinterManager: BtPrinterApi,
    private val commandProcessingResultListener: MqttCommandQueue,
    private val agentConfigManager: SettingsStore,
    private val settingsStorage: PrinterConnection,
    private val agentAndroidUtils: AgentAndroidUtils

) : CommandHandler {

    /**
     * Process an individual device command and pass the result to the [MqttCommandQueue].
     */
    override suspend fun handle(command: MqttCommand) {
        val payloadSerialized = command.requestPayload

        // A request that cannot be decoded leaves nothing to echo into a response, so
        // buildFailureCommand gives a FAILURE copy with a null response payload, and the method
        // returns before any device logic runs.
        val requestPayload =
            try {
                Json.decodeFromString(MqttRequestPayload.serializer(), payloadSerialized)
            } catch (e: Exception) {
                // Only the command is logged here, not the exception, so the decoder's message
                // does not appear in this entry.
                LOG.error("Failed to deserialize payload for command {}", command)

                commandProcessingResultListener.enqueue(buildFailureCommand(command))

                return
            }

        // processZebraDeviceCommand already turns handler exceptions into failure results; this
        // try catches what escapes before dispatch, such as a resource that is not a JSON object
        // (jsonObject then throws) or a failing printer lookup.
        val resultCommand = try {
            processZebraDeviceCommand(requestPayload, command)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Failed to process command", e)
            // The exception message is appended to the fixed text, so a lookup that throws with
            // message "timeout" yields "Failed to process command: timeout".
            buildFailureResult(command, requestPayload, "Failed to process command: ${e.message}")
        }

        // Reached on success and on every handled failure; only cancellation leaves the method
        // without enqueuing a result.
        commandProcessingResultListener.enqueue(resultCommand)
    }

    /**
     * Answers agent-level command types and returns the encoded MqttRequestPayload response, or
     * null in three cases: the request cannot be decoded, even the error response cannot be built,
     * or the final encoding throws. Unlike handle, nothing is enqueued and no printer is
     * contacted; the caller receives the string directly.
     */
    override fun buildPayload(payloadSerialized: String, commandType: MqttCommandType): String? {
        LOG.debug("Processing Connect Agent command: {}", commandType)

        val requestPayload =
            try {
                Json.decodeFromString(MqttRequestPayload.serializer(), payloadSerialized)
            } catch (e: Exception) {
                LOG.error("Failed to deserialize payload for command {}", commandType)

                // Returning null here, rather than an error response, is needed because there is
                // no decoded request to build one from.
                return null
            }

        // Every branch yields an MqttRequestPayload built with the second buildResponse flag set
        // to true, which the device-command responses leave false; the first flag is true only on
        // the success branches.
        val responsePayload = try {
            when (commandType) {
                ZebraBTAgentGetDeviceState -> {
                    // The value serializer is nullable, so a null value is written as JSON null
                    // rather than dropped; a state of a to "1" and b to null encodes as
                    // {"a":"1","b":null}.
                    val deviceState = agentConfigManager.getDeviceState()
                    val resourceJson = Json.encodeToString(
                        MapSerializer(
                            keySerializer = String.serializer(),
                            valueSerializer = String.serializer().nullable
                        ),
                        deviceState
                    )
                    // The device state map is passed as JSON object text and flagged as a success.
                    MqttPayloadUtils.INSTANCE.buildResponse(
                        requestPayload,
                        resourceJson,
                        true,
                        true
                    )
                }
                ZebraBTAgentChangeMqttSettings -> {
                    // updateAgentMqttSettings handles its own exceptions and returns a finished
                    // payload, failure responses included.
                    updateAgentMqttSettings(requestPayload)
                }
                ZebraBTAgentReboot -> {
                    // COMMAND_TIMEOUT is 3 seconds, so restartAgent receives 3000 ms; the message
                    // below interpolates the Duration itself, which formats 3.seconds as 3s.
                    agentAndroidUtils.restartAgent(COMMAND_TIMEOUT.inWholeMilliseconds)
                    MqttPayloadUtils.INSTANCE.buildResponse(
                        requestPayload,
                        MqttPayloadUtils.INSTANCE.wrapMessage("Restarting Connect Agent in $COMMAND_TIMEOUT"),
                        true,
                        true
                    )
                }
                ZebraBTAgentGetLogs -> {
                    val logContent = agentAndroidUtils.readLogFile()
                    // Both a null and an empty log are reported as a failure response with flag
                    // false instead of sending an empty log.
                    if (logContent.isNullOrEmpty()) {
                        MqttPayloadUtils.INSTANCE.buildResponse(
                            requestPayload,
                            MqttPayloadUtils.INSTANCE.wrapMessage(AGENT_LOG_FAILED),
                            false,
                            true
                        )
                    } else {
                        // buildLogResponse receives the log text and the file name under which it
                        // is attached to the response.
                        MqttPayloadUtils.INSTANCE.buildLogResponse(
                            requestPayload,
                            logContent,
                            "connect_agent.log"
                        )
                    }
                }
                else -> {
                    // Any other type, device command types included, gets a not-supported response
                    // with success flag false instead of a null result.
                    MqttPayloadUtils.INSTANCE.buildResponse(
                        requestPayload,
                        MqttPayloadUtils.INSTANCE.wrapMessage("Command $commandType is not supported by the Connect Agent"),
                        false,
                        true
                    )
                }
            }
        } catch (e: Exception) {
            LOG.error("Exception when processing agent command $commandType", e)

            // The message is captured before the inner try, whose own catch reuses the name e for
            // a different exception.
            val exceptionMessage = e.message
            // Building the error response can itself throw, so it has its own try; only when that
            // also fails does the method give up with null.
            try {
                MqttPayloadUtils.INSTANCE.buildResponse(
                    requestPayload,
                    MqttPayloadUtils.INSTANCE.wrapMessage("Exception when processing agent command $commandType: $exceptionMessage"),
                    false,
                    true
                )
            } catch (e: Exception) {
                LOG.error("Inner exception when creating error response payload", e)

                return null
            }
        }

        // Encoding happens once here for every branch, including the error response produced by
        // the catch above.
        return try {
            Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)
        } catch (e: Exception) {
            LOG.error("Exception when serializing response payload for agent command $commandType", e)

            null
        }
    }

    /**
     * Runs the checks shared by every device command and then dispatches on command.messageId. The
     * order matters: a missing or empty resource object, a target with no known MAC address, and a
     * target that differs from the stored printer's internalId each end in a failure result before
     * any handler runs, so every handler receives a resolved MAC address and a flat string map of
     * the resource.
     */
    private suspend fun processZebraDeviceCommand(
        requestPayload: MqttRequestPayload,
        command: MqttCommand
    ): MqttCommand {
        LOG.debug(
            "Processing Zebra device command: {}",
            command.messageId
        )

        val resourcePayload = requestPayload.resource
        // A resource that is present but not a JSON object makes jsonObject throw; that is not
        // caught here and ends in handle's generic failure path.
        if (resourcePayload == null || resourcePayload.jsonObject.isEmpty()) {
            LOG.error("Failed to get Resource payload for command {}", command.messageId)

            return buildFailureResult(command, requestPayload, PAYLOAD_FAILED)
        }

        // The target identity from requestPayload.to is both the key for the MAC lookup and the
        // value compared with the stored printer's internalId.
        val identity = requestPayload.to
        val macAddress = zebraBluetoothPrinterManager.getPrinterMacAddress(identity)
        // Without a MAC address no printer call can be made, so the command fails with
        // MAC_ADDRESS_ERROR.
        if (macAddress == null) {
            LOG.error("Failed to identify MAC address for device with ID {}", identity)

            return buildFailureResult(
                command,
                requestPayload,
                MAC_ADDRESS_ERROR
            )
        }

        val knownPrinterInfo = settingsStorage.getZebraPrinterInfo()
        // A missing stored record fails too, so commands are refused until a printer is stored; a
        // request to A1 while the stored internalId is B2 fails with BLUETOOTH_IDENTITY_CHANGED
        // even when a MAC address was found for A1.
        if (knownPrinterInfo == null || knownPrinterInfo.internalId != identity) {
            LOG.error("Unable to execute command {}: Identity of known Bluetooth device has changed", command.messageId)

            return buildFailureResult(command, requestPayload, BLUETOOTH_IDENTITY_CHANGED)
        }

        // jsonObjectToStringMap flattens the resource into string keys and values; every handler
        // below receives this same map.
        val resourcePayloadMap = jsonObjectToStringMap(resourcePayload.jsonObject)

        // messageId is matched against the device command types; each branch only forwards the
        // same five arguments to its handler.
        return when (command.messageId) {
            ZebraBTGetDeviceState -> {
                processZebraDeviceGetRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            ZebraBTChangeSettings -> {
                processZebraDeviceSetRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            ZebraBTPrintTestPage -> {
                processZebraDevicePrintTestPageRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            ZebraBTReboot -> {
                processZebraDeviceRebootRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            ZebraBTDownloadFile -> {
                processZebraFileDownloadRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            ZebraBTExecuteZPLFile -> {
                processZebraExecuteScriptRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            // Two command types share one handler and so the same Settings and Certificates rules.
            ZebraBTChangeMqttSettings1, ZebraBTChangeMqttSettings2 -> {
                processZebraChangeMqttSettingsRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            ZebraBTUpdateWifiRootCertificate -> {
                processZebraChangeWifiRootCertificateRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            ZebraBTUpdateWifiClientCertificates -> {
                processZebraChangeWifiClientCertificatesRequest(
                    requestPayload = requestPayload,
                    command = command,
                    identity = identity,
                    macAddress = macAddress,
                    keyValuePairs = resourcePayloadMap
                )
            }
            else -> {
                // Agent-only types and any device type not listed above end here as a failure
                // result naming the type.
                LOG.error("Command {} is not supported by device with ID {}", command.messageId, identity)

                buildFailureResult(command, requestPayload, "Command ${command.messageId} is not supported by this device")
            }
        }
    }

    /**
     * Only the resource keys are used: they name the properties to read, and the values the
     * requester sent are ignored. The printer's answer is merged with the agent's MQTT client ID
     * under linked-agent-id before encoding.
     */
    private suspend fun processZebraDeviceGetRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val deviceSettings =
                zebraBluetoothPrinterManager.getPrinterProperties(macAddress, keyValuePairs.keys)
            // A null map from the printer is a failure; an empty map is not, and yields a response
            // that holds only linked-agent-id.
            if (deviceSettings == null) {
                LOG.error("Failed to retrieve properties from device with ID {}", identity)

                return buildFailureResult(command, requestPayload, GET_PROPERTIES_FAILED)
            }

            LOG.debug("Successfully retrieved {} properties from device with ID {}", deviceSettings.size, identity)

            // The map plus below keeps the right-hand value on duplicate keys, so if the printer
            // also reports linked-agent-id, the agent's client ID replaces it.
            val linkedAgent = mapOf(LINKED_AGENT_ID_KEY to settingsStorage.getMqttClientId())

            LOG.debug("Converting {} received properties and agent ID to JSON elements...", deviceSettings.size)

            // Combine settings with linked agent ID
            val allSettings = deviceSettings + linkedAgent

            // Values are turned into JsonElement by toJsonElements, which is given
            // FILE_DRIVE_LISTING_KEYS, the same set the set request passes.
            val resourceJson = Json.encodeToString(
                MapSerializer(
                    keySerializer = String.serializer(),
                    valueSerializer = JsonElement.serializer()
                ),
                allSettings.toJsonElements(FILE_DRIVE_LISTING_KEYS)
            )

            // The flags true and false mark a successful device response; the resource is the JSON
            // object text built above.
            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                resourceJson,
                true, false
            )

            // The response is stored serialized on the result command, so encoding errors here
            // also become a failure result through the catch below.
            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when performing get request on device with ID $identity", e)

            // The exception message follows the fixed prefix, giving for example "Exception when
            // performing get request: timeout".
            return buildFailureResult(command, requestPayload, "$GET_REQUEST_EXCEPTION: ${e.message}")
        }
    }

    /**
     * Sends the resource map unchanged as property writes, so the map's content decides what the
     * printer does. Only a null reply counts as failure, and the reply's contents are not
     * returned; success yields a fixed message.
     */
    private suspend fun processZebraDevicePrintTestPageRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val result = zebraBluetoothPrinterManager.sendPrinterProperties(macAddress, keyValuePairs)
            if (result == null) {
                LOG.error("Failed to send print test page command to device with ID {}", identity)

                return buildFailureResult(command, requestPayload, PRINT_TEST_PAGE_FAILED)
            }

            LOG.debug("Successfully sent print test page command to device with ID {}", identity)

            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                MqttPayloadUtils.INSTANCE.wrapMessage(PRINT_TEST_PAGE_SUCCESS),
                true, false
            )

            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when sending print test page command to device with ID $identity", e)

            return buildFailureResult(
                command,
                requestPayload,
                "$PRINT_TEST_PAGE_EXCEPTION: ${e.message}"
            )
        }
    }

    /**
     * Same flow as the test-page handler: the resource map is written as printer properties, a
     * null reply is a failure, and success returns a fixed message rather than the reply.
     */
    private suspend fun processZebraDeviceRebootRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val result = zebraBluetoothPrinterManager.sendPrinterProperties(macAddress, keyValuePairs)
            if (result == null) {
                LOG.error("Failed to send reboot command to device with ID {}", identity)

                return buildFailureResult(
                    command,
                    requestPayload,
                    REBOOT_FAILED
                )
            }

            LOG.debug("Successfully sent reboot command to device with ID {}", identity)

            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                MqttPayloadUtils.INSTANCE.wrapMessage(REBOOT_SUCCESS),
                true, false
            )

            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when sending reboot command to device with ID $identity", e)

            return buildFailureResult(command, requestPayload, "$REBOOT_EXCEPTION: ${e.message}")
        }
    }

    /**
     * Writes every resource key and value to the printer and returns the map the printer reports
     * back, encoded the same way as the get request but without linked-agent-id.
     */
    private suspend fun processZebraDeviceSetRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val deviceSettings = zebraBluetoothPrinterManager.sendPrinterProperties(macAddress, keyValuePairs)
            // Null means the write failed; a non-null map, even an empty one, is reported as
            // success.
            if (deviceSettings == null) {
                LOG.error("Failed to update properties on device with ID {}", identity)

                return buildFailureResult(command, requestPayload, SET_PROPERTIES_FAILED)
            }

            LOG.debug("Successfully updated {} properties on device with ID {}", deviceSettings.size, identity)

            LOG.debug("Converting {} received updated properties to JSON elements...", deviceSettings.size)

            val resourceJson = Json.encodeToString(
                MapSerializer(
                    keySerializer = String.serializer(),
                    valueSerializer = JsonElement.serializer()
                ),
                deviceSettings.toJsonElements(FILE_DRIVE_LISTING_KEYS)
            )

            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                resourceJson,
                true, false
            )

            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when performing set request on device with ID $identity", e)

            return buildFailureResult(command, requestPayload, "$SET_REQUEST_EXCEPTION: ${e.message}")
        }
    }

    /**
     * Expects the script as Base64 text under the File key, decodes it into a string and passes it
     * to sendPrinterScript rather than uploading it as a file.
     */
    private suspend fun processZebraExecuteScriptRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val file = keyValuePairs[SCRIPT_FILE_KEY]
            // A missing key and an empty value are treated alike.
            if (file.isNullOrEmpty()) {
                LOG.error(SCRIPT_CONTENTS_MISSING)

                return buildFailureResult(
                    command,
                    requestPayload,
                    SCRIPT_CONTENTS_MISSING
                )
            }

            // Invalid Base64 makes decode throw IllegalArgumentException, which the general catch
            // turns into a SCRIPT_EXECUTE_EXCEPTION failure carrying the decoder's message.
            val fileBytes = Base64.decode(file)

            // String(ByteArray) decodes with the platform default charset.
            val script = String(fileBytes)

            // sendPrinterScript reports only a Boolean, so there is no returned data to include;
            // false becomes a fixed failure message.
            val success = zebraBluetoothPrinterManager.sendPrinterScript(macAddress, script)
            if (!success) {
                LOG.error(SCRIPT_EXECUTE_FAILED)

                return buildFailureResult(
                    command,
                    requestPayload,
                    SCRIPT_EXECUTE_FAILED
                )
            }

            LOG.debug("Successfully sent and executed script on device with ID {}", identity)

            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                MqttPayloadUtils.INSTANCE.wrapMessage(SCRIPT_EXECUTE_SUCCESS),
                true, false
            )

            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when sending and executing script on device with ID $identity", e)

            return buildFailureResult(
                command,
                requestPayload,
                "$SCRIPT_EXECUTE_EXCEPTION: ${e.message}"
            )
        }
    }

    /**
     * Uploads a Base64 file from the resource to the printer under a drive-prefixed name and
     * answers with a message naming the file.
     */
    private suspend fun processZebraFileDownloadRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val file = keyValuePairs[FILE_KEY]
            val fileName = keyValuePairs[FILE_NAME_KEY]
            // drive falls back to E: only when the key is absent; a supplied empty string is kept
            // and rejected below.
            val drive = keyValuePairs.getOrDefault(DRIVE_KEY, "E:")

            // Checks run in the order contents, name, drive, so a request missing both contents
            // and name reports only the contents error.
            if (file.isNullOrEmpty()) {
                LOG.error(FILE_CONTENTS_MISSING)

                return buildFailureResult(command, requestPayload, FILE_CONTENTS_MISSING)
            }
            if (fileName.isNullOrEmpty()) {
                LOG.error(FILE_NAME_MISSING)

                return buildFailureResult(command, requestPayload, FILE_NAME_MISSING)
            }
            if (drive.isEmpty()) {
                LOG.error(DRIVE_NAME_MISSING)

                return buildFailureResult(command, requestPayload, DRIVE_NAME_MISSING)
            }

            // Decoding happens after all three checks, so a missing name is reported even when the
            // contents are not valid Base64.
            val fileBytes = Base64.decode(file)

            // Plain concatenation with no separator: drive E: and name label.txt give E:label.txt,
            // while a drive sent as E gives Elabel.txt.
            val fileNameWithDrive = drive + fileName

            val success =
                zebraBluetoothPrinterManager.uploadPrinterFile(
                    macAddress,
                    fileBytes,
                    fileNameWithDrive
                )
            // uploadPrinterFile returns a Boolean; false becomes FILE_SEND_FAILED, while a thrown
            // exception becomes FILE_SEND_EXCEPTION with its message.
            if (!success) {
                LOG.error("Failed to send file to device with ID {}", identity)

                return buildFailureResult(command, requestPayload, FILE_SEND_FAILED)
            }

            // fileBytes.size is the decoded length, roughly three quarters of the Base64 text
            // length.
            LOG.debug(
                "Successfully sent file of size {} bytes, destination file name {}, drive {} to device with ID {}",
                fileBytes.size,
                fileName,
                drive,
                identity
            )

            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                MqttPayloadUtils.INSTANCE.wrapMessage("Successfully sent file $fileName to device"),
                true, false
            )

            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when sending file to device with ID $identity", e)

            return buildFailureResult(command, requestPayload, "$FILE_SEND_EXCEPTION: ${e.message}")
        }
    }

    /**
     * Uploads one certificate or key file and folds any exception other than cancellation into
     * false, so the certificate helpers need only one Boolean check per file.
     */
    private suspend fun sendCertificateToZebraDevice(macAddress: String, file: ByteArray, fileName: String): Boolean {
        return try {
            zebraBluetoothPrinterManager.uploadPrinterFile(macAddress, file, fileName)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when sending certificate to device $macAddress", e)
            false
        }
    }

    /**
     * Stores the resource map as the agent's pending values and answers with what the store then
     * reports as pending. It does not suspend or touch the printer, and every outcome is a payload
     * with the second flag true.
     */
    private fun updateAgentMqttSettings(requestPayload: MqttRequestPayload): MqttRequestPayload {
        return try {
            val resourcePayload = requestPayload.resource
            // An absent or empty resource gets a failure payload; a resource that is not an object
            // throws in jsonObject and reaches the catch below.
            if (resourcePayload == null || resourcePayload.jsonObject.isEmpty()) {
                LOG.error(AGENT_SETTINGS_PAYLOAD_FAILED)

                return MqttPayloadUtils.INSTANCE.buildResponse(
                    requestPayload,
                    MqttPayloadUtils.INSTANCE.wrapMessage(AGENT_SETTINGS_PAYLOAD_FAILED),
                    false,
                    true
                )
            }

            LOG.debug("Processing update to agent's MQTT settings")
            val resourcePayloadMap = jsonObjectToStringMap(resourcePayload.jsonObject)
            // The values are handed to SettingsStore as pending; this method does not apply them
            // itself.
            agentConfigManager.setPendingValues(resourcePayloadMap)
            LOG.debug("Successfully updated agent's MQTT settings")

            // Reading back after writing checks that the store holds something; an empty read-back
            // is a failure even though setPendingValues did not throw.
            val pendingSettings = agentConfigManager.getPendingValues()
            if (pendingSettings.isEmpty()) {
                LOG.error(PENDING_AGENT_SETTINGS_FAILED)

                return MqttPayloadUtils.INSTANCE.buildResponse(
                    requestPayload,
                    MqttPayloadUtils.INSTANCE.wrapMessage(PENDING_AGENT_SETTINGS_FAILED),
                    false,
                    true
                )
            }
            LOG.debug("Successfully retrieved agent's pending MQTT settings after updating")

            // Pending values are non-null strings, so a plain String value serializer is used,
            // unlike the nullable one for the agent's device state.
            val resourceJson = Json.encodeToString(
                MapSerializer(
                    keySerializer = String.serializer(),
                    valueSerializer = String.serializer()
                ),
                pendingSettings
            )

            MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                resourceJson,
                true,
                true
            )
        } catch (e: Exception) {
            // The exception is logged with its stack trace, while only its message reaches the
            // response text.
            LOG.error(AGENT_SETTINGS_PROCESS_FAILED, e)

            MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                MqttPayloadUtils.INSTANCE.wrapMessage("$AGENT_SETTINGS_PROCESS_FAILED: ${e.message}"),
                false,
                true
            )
        }
    }

    /**
     * Parses the certificates JSON and requires six entries: root certificate, client certificate
     * and client key, each as non-blank Base64 plus a non-blank file name. All six are checked
     * before the first upload, so a malformed request writes nothing to the printer. Uploads then
     * run root, client certificate, client key and stop at the first failure, with no rollback of
     * files already written. Failures come back as Result.failure holding an IOException whose
     * message the caller forwards.
     */
    private suspend fun processZebraChangeMqttCertificates(
        macAddress: String,
        certificatesJson: String
    ): Result<Boolean> {
        return try {
            // A value that is not valid JSON or not an object throws here and is returned by the
            // final catch as Result.failure(e).
            val certificates = Json.parseToJsonElement(certificatesJson).jsonObject

            // Get MQTT root certificate
            val rootCert = certificates[ROOT_CERT_KEY]?.let {
                // let and getOrElse are inline, so a return inside these lambdas leaves this
                // method itself, not only the lambda. jsonPrimitive throws for an object or array
                // value, which also ends in the final catch.
                val rootCertData = it.jsonPrimitive.content
                if (rootCertData.isBlank()) {
                    return Result.failure(IOException("MQTT root certificate is blank"))
                }

                // parseCatching yields a Result holding the decoded bytes; getOrElse either
                // unwraps them or returns a failure naming the field.
                parseCatching(Base64, rootCertData).getOrElse {
                    return Result.failure(
                        IOException(
                            "MQTT root certificate is invalid base64 data"
                        )
                    )
                }
            }
                ?: return Result.failure(IOException("Failed to get MQTT root certificate from request"))

            // Get MQTT root certificate file name
            val rootCertName = certificates[ROOT_CERT_NAME_KEY]?.jsonPrimitive?.content
                ?: return Result.failure(IOException("Failed to get MQTT root certificate file name from request"))
            // The elvis return covers a missing key; this line covers a name that is present but
            // blank, such as a string of spaces.
            if (rootCertName.isBlank()) return Result.failure(IOException("MQTT root certificate file name is blank"))


            // Get MQTT client certificate
            val clientCert = certificates[CLIENT_CERT_KEY]?.let {
                // Same pattern as the root certificate: blank content and invalid Base64 give
                // separate messages, and a missing key is caught by the elvis below.
                val clientCertData = it.jsonPrimitive.content
                if (clientCertData.isBlank()) {
                    return Result.failure(IOException("MQTT client certificate is blank"))
                }

                parseCatching(Base64, clientCertData).getOrElse {
                    return Result.failure(
                        IOException(
                            "MQTT client certificate is invalid base64 data"
                        )
                    )
                }
            }
                ?: return Result.failure(IOException("Failed to get MQTT client certificate from request"))

            // Get MQTT client certificate file name
            val clientCertName = certificates[CLIENT_CERT_NAME_KEY]?.jsonPrimitive?.content
                ?: return Result.failure(IOException("Failed to get MQTT client certificate file name from request"))
            if (clientCertName.isBlank()) return Result.failure(IOException("MQTT client certificate file name is blank"))


            // Get MQTT client key
            val clientKey = certificates[CLIENT_KEY_KEY]?.let {
                // The client key is validated like the certificates, so it too must be non-blank
                // Base64.
                val clientKeyData = it.jsonPrimitive.content
                if (clientKeyData.isBlank()) {
                    return Result.failure(IOException("MQTT client key is blank"))
                }

                parseCatching(Base64, clientKeyData).getOrElse {
                    return Result.failure(IOException("MQTT client key is invalid base64 data"))
                }
            }
                ?: return Result.failure(IOException("Failed to get MQTT client key from request"))

            // Get MQTT client key file name
            val clientKeyName = certificates[CLIENT_KEY_NAME_KEY]?.jsonPrimitive?.content
                ?: return Result.failure(IOException("Failed to get MQTT client key file name from request"))
            // After this line all six values are known to be present and usable, so the uploads
            // can start.
            if (clientKeyName.isBlank()) return Result.failure(IOException("MQTT client key file name is blank"))


            // Write certificates to device
            val isRootCertSuccess = sendCertificateToZebraDevice(macAddress, rootCert, rootCertName)
            // Each upload's result is checked before the next starts, so a failed root upload
            // means neither client file is sent.
            if (!isRootCertSuccess) return Result.failure(IOException("Failed to send MQTT root certificate to device"))

            val isClientCertSuccess = sendCertificateToZebraDevice(macAddress, clientCert, clientCertName)
            if (!isClientCertSuccess) return Result.failure(IOException("Failed to send MQTT client certificate to device"))

            val isClientKeySuccess = sendCertificateToZebraDevice(macAddress, clientKey, clientKeyName)
            // If this third upload fails, the root and client certificates have already been
            // written to the printer.
            if (!isClientKeySuccess) return Result.failure(IOException("Failed to send MQTT client key to device"))


            // The Boolean carries nothing beyond success; callers inspect only exceptionOrNull.
            return Result.success(true)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when processing changing MQTT certificates for device $macAddress", e)

            Result.failure(e)
        }
    }

    /**
     * Optionally installs MQTT certificates, then writes the Settings object to the printer as
     * properties and returns what the printer reports. Certificates go first, so a certificate
     * failure leaves the printer's MQTT settings untouched.
     */
    private suspend fun processZebraChangeMqttSettingsRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val settingsJsonString = keyValuePairs[SETTINGS_KEY]
            // Settings is checked before the certificate step, so a request without it fails
            // before any certificate is uploaded.
            if (settingsJsonString.isNullOrEmpty()) {
                LOG.error(MQTT_SETTINGS_MISSING)

                return buildFailureResult(command, requestPayload, MQTT_SETTINGS_MISSING)
            }

            val certificatesJsonString = keyValuePairs[CERTIFICATES_KEY]
            // Certificates is optional here: an absent or blank value skips the upload, whereas
            // the Wi-Fi handlers require the key.
            if (!certificatesJsonString.isNullOrBlank()) {
                val processMqttCertificatesResult =
                    processZebraChangeMqttCertificates(macAddress, certificatesJsonString)
                processMqttCertificatesResult.exceptionOrNull()?.let { exception ->
                    LOG.error(exception.message ?: MQTT_CERTIFICATES_FAILED)

                    // A message from the helper, such as "MQTT client key is blank", becomes the
                    // response text; MQTT_CERTIFICATES_FAILED is used only when the exception has
                    // no message.
                    return buildFailureResult(command, requestPayload, exception.message ?: MQTT_CERTIFICATES_FAILED)
                }
            }

            // Settings arrives as a JSON string inside the flat resource map, so it is parsed
            // again here; text that is not a JSON object throws and becomes an
            // MQTT_SETTINGS_EXCEPTION failure.
            val settingsJson = Json.parseToJsonElement(settingsJsonString).jsonObject
            val settingsMap = jsonObjectToStringMap(settingsJson)

            // The flattened settings are sent in one property write, the same call the set request
            // uses.
            val resultSettings = zebraBluetoothPrinterManager.sendPrinterProperties(macAddress, settingsMap)
            if (resultSettings == null) {
                LOG.error(MQTT_SETTINGS_UPDATE_FAILED)

                return buildFailureResult(
                    command,
                    requestPayload,
                    MQTT_SETTINGS_UPDATE_FAILED
                )
            }

            // The printer's reply is encoded with a plain String map serializer, not through
            // toJsonElements as in the get and set requests.
            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                Json.encodeToString(
                    MapSerializer(
                        keySerializer = String.serializer(),
                        valueSerializer = String.serializer()
                    ),
                    resultSettings
                ),
                true, false
            )

            LOG.debug("Successfully updated {} MQTT settings on device with ID {}", resultSettings.size, identity)

            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when processing change MQTT settings request for device with ID $identity", e)

            return buildFailureResult(command, requestPayload, "$MQTT_SETTINGS_EXCEPTION: ${e.message}")
        }
    }

    /**
     * Follows the same check-then-upload pattern as the MQTT certificate helper with four entries:
     * client certificate and client key, each with a file name, uploaded certificate first.
     */
    private suspend fun processZebraChangeWifiClientCertificates(
        macAddress: String,
        certificatesJson: String
    ): Result<Boolean> {
        try {
            val certificates = Json.parseToJsonElement(certificatesJson).jsonObject

            // Get Wi-Fi client certificate
            val clientCert = certificates[CLIENT_CERT_KEY]?.let {
                // A blank certificate value is rejected before decoding, so it is reported as
                // blank rather than as invalid Base64.
                val clientCertData = it.jsonPrimitive.content
                if (clientCertData.isBlank()) {
                    return Result.failure(IOException("Wi-Fi client certificate is blank"))
                }

                parseCatching(Base64, clientCertData).getOrElse {
                    return Result.failure(
                        IOException(
                            "Wi-Fi client certificate is invalid base64 data"
                        )
                    )
                }
            }
                ?: return Result.failure(IOException("Failed to get Wi-Fi client certificate from request"))

            // Get Wi-Fi client certificate file name
            val clientCertName = certificates[CLIENT_CERT_NAME_KEY]?.jsonPrimitive?.content
                ?: return Result.failure(IOException("Failed to get Wi-Fi client certificate file name from request"))
            // A blank certificate file name is rejected before either upload starts.
            if (clientCertName.isBlank()) return Result.failure(IOException("Wi-Fi client certificate file name is blank"))

            // Get Wi-Fi client key
            val clientKey = certificates[CLIENT_KEY_KEY]?.let {
                val clientKeyData = it.jsonPrimitive.content
                if (clientKeyData.isBlank()) {
                    return Result.failure(IOException("Wi-Fi client key is blank"))
                }

                // As with the certificate, an inline getOrElse return leaves this method with a
                // failed Result.
                parseCatching(Base64, clientKeyData).getOrElse {
                    return Result.failure(IOException("Wi-Fi client key is invalid base64 data"))
                }
            }
                ?: return Result.failure(IOException("Failed to get Wi-Fi client key from request"))

            // Get Wi-Fi client key file name
            val clientKeyName = certificates[CLIENT_KEY_NAME_KEY]?.jsonPrimitive?.content
                ?: return Result.failure(IOException("Failed to get Wi-Fi client key file name from request"))
            // After this check both files and names are known to be usable, so the uploads can
            // start.
            if (clientKeyName.isBlank()) return Result.failure(IOException("Wi-Fi client key file name is blank"))


            // Write certificates to device
            val isClientCertSuccess = sendCertificateToZebraDevice(macAddress, clientCert, clientCertName)
            // A failed certificate upload stops here, so the key is never sent.
            if (!isClientCertSuccess) return Result.failure(IOException("Failed to send Wi-Fi client certificate to device"))

            val isClientKeySuccess = sendCertificateToZebraDevice(macAddress, clientKey, clientKeyName)
            // A failure here follows a successful certificate upload, which stays on the printer.
            if (!isClientKeySuccess) return Result.failure(IOException("Failed to send Wi-Fi client key to device"))


            return Result.success(true)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when processing changing Wi-Fi client certificates for device $macAddress", e)

            return Result.failure(e)
        }
    }

    /**
     * Requires the Certificates entry, runs the Wi-Fi client certificate helper and forwards any
     * failure message from it as the response text.
     */
    private suspend fun processZebraChangeWifiClientCertificatesRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val certificatesJsonString = keyValuePairs[CERTIFICATES_KEY]
            // Only absence is rejected here; an empty or non-JSON value reaches the helper, whose
            // parse exception comes back as a failed Result.
            if (certificatesJsonString == null) {
                LOG.error("$CERTIFICATES_MISSING for Wi-Fi client certificates request")

                return buildFailureResult(command, requestPayload, "$CERTIFICATES_MISSING for Wi-Fi client certificates request")
            }

            val processWifiClientCertificatesResult =
                processZebraChangeWifiClientCertificates(macAddress, certificatesJsonString)
            // exceptionOrNull is null only for Result.success, so only the success path continues
            // below.
            processWifiClientCertificatesResult.exceptionOrNull()?.let { exception ->
                LOG.error(exception.message ?: WIFI_CLIENT_CERTS_FAILED)

                return buildFailureResult(command, requestPayload, exception.message ?: WIFI_CLIENT_CERTS_FAILED)
            }

            LOG.debug("Successfully sent Wi-Fi client certificates to device with ID {}", identity)

            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                MqttPayloadUtils.INSTANCE.wrapMessage(WIFI_CLIENT_CERTS_SUCCESS),
                true, false
            )

            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Failed to send Wi-Fi client certificates to device with ID $identity", e)

            return buildFailureResult(
                command,
                requestPayload,
                "$WIFI_CLIENT_CERTS_FAILED: ${e.message}"
            )
        }
    }

    /**
     * Checks and uploads a single root certificate and its file name, reading root-cert and
     * root-cert-name, the same keys the MQTT helper reads.
     */
    private suspend fun processZebraChangeWifiRootCertificate(
        macAddress: String,
        certificatesJson: String
    ): Result<Boolean> {
        return try {
            val certificates = Json.parseToJsonElement(certificatesJson).jsonObject

            // Get Wi-Fi root certificate
            val rootCert = certificates[ROOT_CERT_KEY]?.let {
                val rootCertData = it.jsonPrimitive.content
                if (rootCertData.isBlank()) {
                    return Result.failure(IOException("Wi-Fi root certificate is blank"))
                }

                // Decoding failures become a failed Result naming the Wi-Fi root certificate, not
                // an exception.
                parseCatching(Base64, rootCertData).getOrElse {
                    return Result.failure(
                        IOException(
                            "Wi-Fi root certificate is invalid base64 data"
                        )
                    )
                }
            }
                ?: return Result.failure(IOException("Failed to get Wi-Fi root certificate from request"))

            // Get Wi-Fi root certificate file name
            val rootCertName = certificates[ROOT_CERT_NAME_KEY]?.jsonPrimitive?.content
                ?: return Result.failure(IOException("Failed to get Wi-Fi root certificate file name from request"))
            // Both the certificate and its name are checked before the single upload.
            if (rootCertName.isBlank()) return Result.failure(IOException("Wi-Fi root certificate file name is blank"))


            // Write certificate to device
            val isRootCertSuccess = sendCertificateToZebraDevice(macAddress, rootCert, rootCertName)
            if (!isRootCertSuccess) return Result.failure(IOException("Failed to send Wi-Fi root certificate to device"))


            return Result.success(true)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Exception when processing changing Wi-Fi root certificate for device $macAddress", e)

            return Result.failure(e)
        }
    }

    /**
     * Mirrors the Wi-Fi client request but with the single root certificate helper and its own
     * messages.
     */
    private suspend fun processZebraChangeWifiRootCertificateRequest(
        requestPayload: MqttRequestPayload,
        command: MqttCommand,
        identity: String,
        macAddress: String,
        keyValuePairs: Map<String, String>
    ): MqttCommand {
        try {
            val certificatesJsonString = keyValuePairs[CERTIFICATES_KEY]
            // As in the client request, an empty value is left to the helper's parser to reject.
            if (certificatesJsonString == null) {
                LOG.error("$CERTIFICATES_MISSING for Wi-Fi root certificate request")

                return buildFailureResult(command, requestPayload, "$CERTIFICATES_MISSING for Wi-Fi root certificate request")
            }

            val processWifiRootCertificateResult =
                processZebraChangeWifiRootCertificate(macAddress, certificatesJsonString)
            processWifiRootCertificateResult.exceptionOrNull()?.let { exception ->
                LOG.error(exception.message ?: WIFI_ROOT_CERT_FAILED)

                return buildFailureResult(command, requestPayload, exception.message ?: WIFI_ROOT_CERT_FAILED)
            }

            LOG.debug("Successfully sent Wi-Fi root certificate to device with ID {}", identity)

            val responsePayload = MqttPayloadUtils.INSTANCE.buildResponse(
                requestPayload,
                MqttPayloadUtils.INSTANCE.wrapMessage(WIFI_ROOT_CERT_SUCCESS),
                true, false
            )

            val responsePayloadSerialized = Json.encodeToString(MqttRequestPayload.serializer(), responsePayload)

            return buildSuccessResult(command, responsePayloadSerialized)
        } catch (e: CancellationException) {
            LOG.error(COMMAND_CANCELLED_MESSAGE, e)
            throw e
        } catch (e: Exception) {
            LOG.error("Failed to send Wi-Fi root certificate to device with ID $identity", e)

            return buildFailureResult(
                command,
                requestPayload,
                "$WIFI_ROOT_CERT_FAILED: ${e.message}"
            )
        }
    }

    /**
     * Turns an error message into a FAILURE copy of the command whose response echoes the request
     * with the message wrapped in and both flags false. If building or encoding that response
     * throws, the copy still carries FAILURE but with a null response payload, so a failure result
     * is returned in every case.
     */
    private fun buildFailureResult(
        command: MqttCommand,
        requestPayload: MqttRequestPayload,
        errorMessage: String
    ): MqttCommand {
        // Stays null when the try below fails, which is what the returned copy then carries.
        var responsePayload: String? = null

        try {
            // Modify the request payload to inject errors.
            val responsePayloadDeserialized =
                MqttPayloadUtils.INSTANCE.buildResponse(
                    requestPayload,
                    MqttPayloadUtils.INSTANCE.wrapMessage(errorMessage),
                    false, false
                )

            responsePayload = Json.encodeToString(MqttRequestPayload.serializer(), responsePayloadDeserialized)
        } catch (e: Exception) {
            LOG.error(
                "Failed to create failure command for request ${command.messageId}, will use null response payload",
                e
            )
        }

        // copy is called with positional arguments, so their order must match MqttCommand's
        // properties: operation ID, message ID, request payload, state, time added, response
        // payload; only the state and the response payload change.
        return command.copy(
            command.operationId, command.messageId, command.requestPayload, CommandState.FAILURE, command.timeAddedMillis,
            responsePayload
        )
    }

    /**
     * Used when the request payload cannot be decoded, so there is nothing to build a response
     * from; the result has state FAILURE and a null response payload.
     */
    private fun buildFailureCommand(
        command: MqttCommand
    ): MqttCommand =
        command.copy(
            command.operationId, command.messageId, command.requestPayload, CommandState.FAILURE, command.timeAddedMillis,
            null
        )

    /**
     * Marks the command SUCCESS with a response that is already serialized; no encoding happens
     * here.
     */
    private fun buildSuccessResult(
        command: MqttCommand,
        responsePayload: String
    ): MqttCommand =
        command.copy(
            command.operationId, command.messageId, command.requestPayload, CommandState.SUCCESS, command.timeAddedMillis,
            responsePayload
        )

    /**
     * The messages below are sent to requesters as response text, and the key names are matched
     * exactly against request fields, so renaming one changes what requests must contain.
     */
    companion object {
        const val BLUETOOTH_IDENTITY_CHANGED = "Unable to execute command: Identity of known Bluetooth device has changed"

        const val MAC_ADDRESS_ERROR = "Failed to identify MAC address for device"

        const val GET_PROPERTIES_FAILED = "Failed to retrieve properties from device"
        const val GET_REQUEST_EXCEPTION = "Exception when performing get request"

        const val SET_PROPERTIES_FAILED = "Failed to update properties on device"
        const val SET_REQUEST_EXCEPTION = "Exception when performing set request"

        const val PRINT_TEST_PAGE_FAILED = "Failed to send print test page command to device"
        const val PRINT_TEST_PAGE_EXCEPTION = "Exception when sending print test page command"
        const val PRINT_TEST_PAGE_SUCCESS = "Successfully sent print test page command to device"

        const val REBOOT_FAILED = "Failed to send reboot command to device"
        const val REBOOT_EXCEPTION = "Exception when sending reboot command"
        const val REBOOT_SUCCESS = "Successfully sent reboot command to device"

        const val FILE_CONTENTS_MISSING = "Unable to find file contents from request"
        const val FILE_NAME_MISSING = "Unable to find file name from request"
        const val DRIVE_NAME_MISSING = "Unable to find drive name from request"
        const val FILE_SEND_FAILED = "Failed to send file to device"
        const val FILE_SEND_EXCEPTION = "Exception when sending file to device"

        const val SCRIPT_CONTENTS_MISSING = "Unable to find script file contents from request"
        const val SCRIPT_EXECUTE_FAILED = "Failed to send and execute script on device"
        const val SCRIPT_EXECUTE_SUCCESS = "Successfully sent and executed script on device"
        const val SCRIPT_EXECUTE_EXCEPTION = "Exception when sending and executing script on device"

        const val MQTT_SETTINGS_MISSING = "Unable to find MQTT settings from payload"
        const val MQTT_CERTIFICATES_FAILED = "Failed to send MQTT certificates to device"
        const val MQTT_SETTINGS_UPDATE_FAILED = "Failed to update MQTT settings on device"
        const val MQTT_SETTINGS_EXCEPTION = "Exception when processing change MQTT settings request for device"

        const val CERTIFICATES_MISSING = "Unable to find certificates object in payload"

        const val WIFI_ROOT_CERT_FAILED = "Failed to send Wi-Fi root certificate to device"
        const val WIFI_CLIENT_CERTS_FAILED = "Failed to send Wi-Fi client certificates to device"
        const val WIFI_ROOT_CERT_SUCCESS = "Successfully sent Wi-Fi root certificate to device"
        const val WIFI_CLIENT_CERTS_SUCCESS = "Successfully sent Wi-Fi client certificates to device"

        const val AGENT_LOG_FAILED = "Failed to obtain Connect agent log file"

        // Added by the get request alongside the printer's properties, holding the agent's MQTT
        // client ID.
        const val LINKED_AGENT_ID_KEY = "linked-agent-id"
        // FILE_KEY and SCRIPT_FILE_KEY are both File, so file download and script execution read
        // their content from the same resource field.
        const val FILE_KEY = "File"
        const val FILE_NAME_KEY = "filename"
        const val DRIVE_KEY = "drive"
        const val SCRIPT_FILE_KEY = "File"
        // Names the nested JSON certificates object read by the MQTT settings request and by both
        // Wi-Fi certificate requests.
        const val CERTIFICATES_KEY = "Certificates"
        // Names the nested JSON settings object that the MQTT settings request parses a second
        // time.
        const val SETTINGS_KEY = "Settings"
        // Entry keys inside the certificates object; the MQTT and Wi-Fi helpers share them, so one
        // request shape serves all three.
        const val ROOT_CERT_KEY = "root-cert"
        const val ROOT_CERT_NAME_KEY = "root-cert-name"
        const val CLIENT_CERT_KEY = "client-cert"
        const val CLIENT_CERT_NAME_KEY = "client-cert-name"
        const val CLIENT_KEY_KEY = "client-key"
        const val CLIENT_KEY_NAME_KEY = "client-key-name"

        // Logged each time a cancellation is caught, just before it is rethrown.
        const val COMMAND_CANCELLED_MESSAGE = "Command was cancelled"

        const val AGENT_SETTINGS_PAYLOAD_FAILED = "Failed to get Resource payload for agent change MQTT settings request"
        const val AGENT_SETTINGS_PROCESS_FAILED = "Failed to process agent change MQTT settings request"
        const val PENDING_AGENT_SETTINGS_FAILED = "Failed to retrieve pending agent MQTT settings"

        const val PAYLOAD_FAILED = "Failed to get Resource payload"

        // Passed to toJsonElements by the get and set requests.
        private val FILE_DRIVE_LISTING_KEYS = setOf("file-drive_listing")

        private val LOG: Logger = LoggerFactory.getLogger(MqttCommandProcessorImpl::class.java)

        // Three seconds; buildPayload passes it to restartAgent as 3000 ms and names it in the
        // reboot message.
        private val COMMAND_TIMEOUT = 3.seconds

        // Read-only public access to COMMAND_TIMEOUT, which itself stays private.
        val commandTimeout: Duration
            get() = COMMAND_TIMEOUT
    }
}
