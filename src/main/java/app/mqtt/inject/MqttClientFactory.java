package app.mqtt.inject;

import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;

import storage.PrinterConnection;

import utils.AgentAndroidUtils;

/**
 * Builds a new store on every get(), reading both held sources each time.
 */
public final class MqttClientFactory implements m8.c_2 {
  private final m8.c_2 settingsProvider;

  private final m8.c_2 utilsProvider;

  private MqttClientFactory(m8.c_2 settingsProvider,
      m8.c_2 utilsProvider) {
    this.settingsProvider = settingsProvider;
    this.utilsProvider = utilsProvider;
  }

  public static MqttClientFactory create(m8.c_2 settingsProvider,
      m8.c_2 utilsProvider) {
    return new MqttClientFactory(settingsProvider, utilsProvider);
  }

  /**
   * Static so a store can be built without a factory instance; it always delegates to
   * MqttClientModule.INSTANCE.
   */
  public static MqttConfigStore provideClient(PrinterConnection settingsStorage,
      AgentAndroidUtils agentAndroidUtils) {
    MqttConfigStore instance = MqttClientModule.INSTANCE.provideMqttClient(settingsStorage, agentAndroidUtils);
    fa.b_2.N(instance);
    return instance;
  }

  @Override
  public MqttConfigStore get() {
    // If either held source returns an object of another type, the cast throws ClassCastException.
    return provideClient((PrinterConnection) settingsProvider.get(), (AgentAndroidUtils) utilsProvider.get());
  }
}
