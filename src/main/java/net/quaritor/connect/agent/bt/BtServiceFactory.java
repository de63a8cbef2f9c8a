/*
 * Builds a new BluetoothDeviceManagerImpl on every get(), taking a Context, event bus, coroutine
 * scope and dispatcher provider from four injected providers. Instances come only from create,
 * since the constructor is private. newManager is the static path for callers that already hold
 * the four dependencies.
 */
package net.quaritor.connect.agent.bt;

import android.content.Context;

import dagger.internal.Provider;

import dispatchers.DispatcherProvider;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import kotlinx.coroutines.CoroutineScope;

public final class BtServiceFactory implements Provider {
  private final Provider contextProvider;

  private final Provider eventBusProvider;

  private final Provider appScopeProvider;

  private final Provider dispatcherProviderProvider;

  private BtServiceFactory(Provider contextProvider,
      Provider eventBusProvider, Provider appScopeProvider,
      Provider dispatcherProviderProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.appScopeProvider = appScopeProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public BluetoothDeviceManagerImpl get() {
    // All four providers are resolved again on each call and their raw results are cast, so a
    // binding of the wrong type fails here with ClassCastException.
    return newManager((Context) contextProvider.get(), (BtEventBus) eventBusProvider.get(),
        (CoroutineScope) appScopeProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get());
  }

  public static BtServiceFactory create(Provider contextProvider,
      Provider eventBusProvider, Provider appScopeProvider,
      Provider dispatcherProviderProvider) {
    return new BtServiceFactory(contextProvider, eventBusProvider, appScopeProvider, dispatcherProviderProvider);
  }

  public static BluetoothDeviceManagerImpl newManager(Context context, BtEventBus eventBus,
      CoroutineScope appScope, DispatcherProvider dispatcherProvider) {
    return new BluetoothDeviceManagerImpl(context, eventBus, appScope, dispatcherProvider);
  }
}
