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
 * Each abstract method binds its parameter's type to its return type. Go by the signatures, not
 * the method names.
 */
public abstract class MqttBindingsModule {

  @Singleton
  public abstract ConnectionSettings bindSettings(ManagedConfigSettings managedConfigSettings);

  @Singleton
  public abstract MqttCommandChannel bindMqttSession(MqttCommandsRepositoryImpl queue);

  @Singleton
  public abstract CommandFilter bindMqttHandler(MqttCommandQueueOrchestratorImpl handler);

  @Singleton
  public abstract MqttCommandQueue bindMqttConfig(CommandProcessingResultListenerImpl queue);
}
