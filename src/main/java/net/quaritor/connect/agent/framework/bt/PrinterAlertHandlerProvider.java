/*
 * Adapts three injected providers into a factory. get() pulls the event bus, the coroutine scope
 * and the dispatcher provider from them and passes them to newConnectionManager, which builds a
 * fresh ZebraBluetoothConnectionManagerImpl on every call. Outside code can only construct the
 * factory through create, because its constructor is private.
 */
package net.quaritor.connect.agent.framework.bt;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;

import kotlinx.coroutines.CoroutineScope;

/**
 * Creates {@link ZebraBluetoothConnectionManagerImpl} instances.
 */
public final class PrinterAlertHandlerProvider implements Provider {
  private final Provider eventBusProvider;

  private final Provider scopeProvider;

  private final Provider dispatcherProviderProvider;

  private PrinterAlertHandlerProvider(Provider eventBusProvider,
      Provider scopeProvider, Provider dispatcherProviderProvider) {
    this.eventBusProvider = eventBusProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public ZebraBluetoothConnectionManagerImpl get() {
    // The raw providers are cast here, so a provider that yields the wrong type fails with
    // ClassCastException only when get() runs, not when create is called.
    return newConnectionManager((BtEventBus) eventBusProvider.get(), (CoroutineScope) scopeProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get());
  }

  public static PrinterAlertHandlerProvider create(
      Provider eventBusProvider,
      Provider scopeProvider,
      Provider dispatcherProviderProvider) {
    return new PrinterAlertHandlerProvider(eventBusProvider, scopeProvider, dispatcherProviderProvider);
  }

  public static ZebraBluetoothConnectionManagerImpl newConnectionManager(
      BtEventBus eventBus,
      CoroutineScope appScope,
      DispatcherProvider dispatcherProvider) {
    return new ZebraBluetoothConnectionManagerImpl(eventBus, appScope, dispatcherProvider);
  }
}
