/*
 * Gates an MQTT command queue on the Bluetooth printer link and steers that queue by posting
 * QueueAction lists on the event bus. Building an instance starts two long-lived collectors in the
 * application scope on the IO dispatcher. Connection-state events become a clear action, plus a
 * start action when the printer is connected. Printer-removal events clear all not-started
 * commands. As a CommandFilter, canProcess holds back new commands while disconnected, and
 * onQueueEmpty closes the connection; the class keeps no queue state of its own.
 */
package net.quaritor.connect.agent.data.mqtt

import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.quaritor.connect.agent.core.bt.BtCloudClient
import net.quaritor.connect.agent.core.eventbus.BtEventBus
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.BluetoothPrinterConnectionStateChanged
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.MqttCommandQueueOrchestratorEvent
import net.quaritor.connect.agent.core.eventbus.BluetoothEvent.PairedBluetoothPrinterRemoved
import net.quaritor.connect.agent.core.mqtt.CommandFilter
import net.quaritor.connect.agent.core.mqtt.CommandState
import net.quaritor.connect.agent.core.mqtt.MqttCommand
import net.quaritor.connect.agent.core.mqtt.QueueAction
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import javax.inject.Inject

class MqttCommandQueueOrchestratorImpl @Inject constructor(
    private val bluetoothConnectionManager: BtCloudClient,
    private val eventBus: BtEventBus,
    private val appScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : CommandFilter {

    /**
     * Both subscriptions begin during construction and then run in appScope until that scope ends,
     * independent of any call on this object.
     */
    init {
        subscribeOnBluetoothConnectionStateChangeEvents()
        subscribeOnPairedBluetoothPrinterRemovedEvents()
    }

    /**
     * This only closes the link and posts no queue action.
     */
    override suspend fun onQueueEmpty() {
        logger.debug("No remaining commands available for execution, closing Bluetooth connection")
        bluetoothConnectionManager.closeConnection()
    }

    /**
     * Only commands in state NEW are gated; a command in any other CommandState passes whether or
     * not the link is up.
     */
    override fun canProcess(command: MqttCommand): Boolean {
        if (command.state == CommandState.NEW && bluetoothConnectionManager.isConnected() == false) {
            // A new command is not executed while the Bluetooth connection is not active
            logger.debug("Skipping command execution due to Bluetooth connection not being active, for command: {}", command)
            return false
        }
        return true
    }

    private fun publishActions(actions: List<QueueAction>) {
        // The whole list goes out as one MqttCommandQueueOrchestratorEvent, so a clear and a start
        // posted together reach subscribers as a single event in list order.
        eventBus.post(MqttCommandQueueOrchestratorEvent(actions))
    }

    private fun publishActionsOf(vararg actions: QueueAction) {
        publishActions(actions.toList())
    }

    private fun subscribeOnBluetoothConnectionStateChangeEvents() {
        // The inner runCatching keeps one failing event from ending the collection, while the
        // outer catch only logs an error raised by the flow itself, after which this collection
        // stops.
        appScope.launch(dispatcherProvider.io) {
            eventBus.subscribe(BluetoothPrinterConnectionStateChanged::class)
                .onEach { event ->
                    runCatching {
                        val isConnected = event.isConnected
                        val printerInfoWasChanged = event.isPrinterInfoWasChanged
                        logger.debug("Received event about Bluetooth printer connection state update")

                        // A changed printer clears all not-started commands, otherwise only the expired ones are cleared
                        publishActions(
                            buildList {
                                // For example, a connected event with changed printer info posts
                                // [ClearAllNotStartedCommands, StartProcessingCommands], while a
                                // disconnected event with unchanged info posts only
                                // [ClearAllExpiredNotStartedCommands].
                                if (printerInfoWasChanged) {
                                    add(QueueAction.ClearAllNotStartedCommands)
                                } else {
                                    add(QueueAction.ClearAllExpiredNotStartedCommands)
                                }

                                // The start action is added after the clear action, so the list
                                // always carries the clear first.
                                if (isConnected) {
                                    add(QueueAction.StartProcessingCommands)
                                }
                            },
                        )
                    }.onFailure { e -> logger.error("Failed to process Bluetooth connection state change", e) }
                }.catch { logger.error("Failed to process Bluetooth connection state change", it) }
                .collect()
        }
    }

    private fun subscribeOnPairedBluetoothPrinterRemovedEvents() {
        appScope.launch(dispatcherProvider.io) {
            // This handler has no runCatching, so an exception here reaches catch and ends this
            // subscription for good.
            eventBus.subscribe(PairedBluetoothPrinterRemoved::class)
                .onEach {
                    logger.debug("Received event about the paired Bluetooth printer info being removed")

                    publishActionsOf(QueueAction.ClearAllNotStartedCommands)
                }.catch { logger.error("Failed to process event about the paired Bluetooth printer info being removed", it) }
                .collect()
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(MqttCommandQueueOrchestratorImpl::class.java)
    }
}
