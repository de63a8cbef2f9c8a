package app.mqtt.inject;

import javax.inject.Singleton;

import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;
import net.quaritor.connect.agent.data.mqtt.SettingsMqttConfigStore;

import storage.PrinterConnection;

import utils.AgentAndroidUtils;

public final class MqttClientModule {
  /**
   * Single shared instance; the factory calls provideMqttConfigStore through it, and the class keeps no
   * state.
   */
  public static final MqttClientModule INSTANCE = new MqttClientModule();

  private MqttClientModule() {}

  @Singleton
  public final MqttConfigStore provideMqttConfigStore(PrinterConnection settingsStorage, AgentAndroidUtils agentAndroidUtils) {
      // Every call builds a new SettingsMqttConfigStore from the two given dependencies.
      return new SettingsMqttConfigStore(settingsStorage, agentAndroidUtils);
  }
}
