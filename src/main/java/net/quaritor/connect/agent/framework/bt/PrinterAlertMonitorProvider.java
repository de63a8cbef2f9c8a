/*
 * Factory that assembles a ZebraBluetoothPrinterManagerImpl from seven injected providers. get()
 * reads one value from each provider, casts it to the dependency type and hands all seven to
 * newPrinterManager, which calls the constructor directly. Each get() call builds a new manager,
 * which receives whatever the seven providers return on that call. create wraps the private
 * constructor and keeps the same argument order.
 */
package net.quaritor.connect.agent.framework.bt;

import android.content.Context;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;

import storage.PrinterConnection;

import app.restrictions.PrinterAlertStore;

import kotlinx.coroutines.CoroutineScope;

/**
 * Creates {@link ZebraBluetoothPrinterManagerImpl} instances.
 */
public final class PrinterAlertMonitorProvider implements Provider {
  private final Provider contextProvider;

  private final Provider settingsStorageProvider;

  private final Provider alertStoreProvider;

  private final Provider eventBusProvider;

  /**
   * Must yield a PrinterAlertHandler. The cast in get() is the only check, so a mismatch surfaces
   * there as ClassCastException.
   */
  private final Provider alertHandlerProvider;

  private final Provider scopeProvider;

  private final Provider dispatcherProviderProvider;

  /**
   * Parameter order must match the order used by create and newPrinterManager; all seven
   * are the same type, so a swap compiles silently.
   */
  private PrinterAlertMonitorProvider(Provider contextProvider,
      Provider settingsStorageProvider, Provider alertStoreProvider,
      Provider eventBusProvider, Provider alertHandlerProvider,
      Provider scopeProvider, Provider dispatcherProviderProvider) {
    this.contextProvider = contextProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.alertStoreProvider = alertStoreProvider;
    this.eventBusProvider = eventBusProvider;
    this.alertHandlerProvider = alertHandlerProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public ZebraBluetoothPrinterManagerImpl get() {
    // The providers are queried in parameter order, context first and dispatcher provider last, so
    // any provider with side effects on get() runs in that sequence.
    return newPrinterManager((Context) contextProvider.get(), (PrinterConnection) settingsStorageProvider.get(), (PrinterAlertStore) alertStoreProvider.get(), (BtEventBus) eventBusProvider.get(), (PrinterAlertHandler) alertHandlerProvider.get(), (CoroutineScope) scopeProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get());
  }

  public static PrinterAlertMonitorProvider create(
      Provider contextProvider,
      Provider settingsStorageProvider,
      Provider alertStoreProvider,
      Provider eventBusProvider,
      Provider alertHandlerProvider,
      Provider scopeProvider,
      Provider dispatcherProviderProvider) {
    return new PrinterAlertMonitorProvider(contextProvider, settingsStorageProvider, alertStoreProvider, eventBusProvider, alertHandlerProvider, scopeProvider, dispatcherProviderProvider);
  }

  public static ZebraBluetoothPrinterManagerImpl newPrinterManager(
      Context context,
      PrinterConnection settingsStorage,
      PrinterAlertStore alertStore,
      BtEventBus eventBus,
      PrinterAlertHandler alertHandler,
      CoroutineScope appScope,
      DispatcherProvider dispatcherProvider) {
    // Arguments go straight through in the same order as the parameter list; newPrinterManager
    // adds no checks of its own.
    return new ZebraBluetoothPrinterManagerImpl(context, settingsStorage, alertStore, eventBus, alertHandler, appScope, dispatcherProvider);
  }
}
