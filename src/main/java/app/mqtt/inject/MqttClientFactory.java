/*
 * A Dagger factory for the MQTT config store. create stores two raw providers. get() asks both
 * providers for values on every call, casts them to PrinterConnection and AgentAndroidUtils, and
 * passes them to provideConfigStore. provideConfigStore delegates to the module's shared INSTANCE
 * and rejects a null result.
 */
package app.mqtt.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.quaritor.connect.agent.core.mqtt.MqttConfigStore;

import storage.PrinterConnection;

import utils.AgentAndroidUtils;

public final class MqttClientFactory implements Factory<MqttConfigStore> {
  private final Provider settingsProvider;

  private final Provider utilsProvider;

  private MqttClientFactory(Provider settingsProvider,
      Provider utilsProvider) {
    this.settingsProvider = settingsProvider;
    this.utilsProvider = utilsProvider;
  }

  public static MqttClientFactory create(Provider settingsProvider,
      Provider utilsProvider) {
    return new MqttClientFactory(settingsProvider, utilsProvider);
  }

  public static MqttConfigStore provideConfigStore(PrinterConnection settingsStorage,
      AgentAndroidUtils agentAndroidUtils) {
    MqttConfigStore instance = MqttClientModule.INSTANCE.provideMqttConfigStore(settingsStorage, agentAndroidUtils);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public MqttConfigStore get() {
    // Nothing is cached here; each call resolves both providers again. A provider that yields
    // another type fails with ClassCastException.
    return provideConfigStore((PrinterConnection) settingsProvider.get(), (AgentAndroidUtils) utilsProvider.get());
  }
}
