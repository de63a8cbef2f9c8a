/*
 * Maps four agent interfaces onto concrete classes. Connection settings come from the
 * managed-configuration settings. The command channel, command filter and command queue come from
 * the repository, orchestrator and result-listener implementations. Each of the four bindings is
 * marked @Singleton, so one instance per scope serves every consumer of that interface.
 */
package app.mqtt.inject;

import javax.inject.Singleton;

import agent.managedconfig.ManagedConfigSettings;

import net.quaritor.connect.agent.core.mqtt.CommandFilter;
import net.quaritor.connect.agent.core.mqtt.CommandProcessingResultListenerImpl;
import net.quaritor.connect.agent.core.mqtt.MqttCommandChannel;
import net.quaritor.connect.agent.core.mqtt.MqttCommandQueue;
import net.quaritor.connect.agent.core.settings.ConnectionSettings;
import net.quaritor.connect.agent.data.mqtt.MqttCommandQueueOrchestratorImpl;
import net.quaritor.connect.agent.data.mqtt.MqttCommandsRepositoryImpl;

/**
 * Each abstract method binds its parameter's type to its return type.
 */
public abstract class MqttBindingsModule {

  @Singleton
  public abstract ConnectionSettings bindConnectionSettings(ManagedConfigSettings managedConfigSettings);

  @Singleton
  public abstract MqttCommandChannel bindCommandChannel(MqttCommandsRepositoryImpl repository);

  @Singleton
  public abstract CommandFilter bindCommandFilter(MqttCommandQueueOrchestratorImpl orchestrator);

  /**
   * The command queue is provided by the result-listener implementation, not by a separate queue
   * class.
   */
  @Singleton
  public abstract MqttCommandQueue bindCommandQueue(CommandProcessingResultListenerImpl listener);
}
