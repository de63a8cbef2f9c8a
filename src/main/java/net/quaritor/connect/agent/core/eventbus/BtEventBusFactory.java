/*
 * Creates a new EventBusImpl on every get(), from a coroutine scope and a dispatcher provider
 * taken from two injected providers. Instances come only from create, since the constructor is
 * private. newEventBus builds a bus directly when the caller already holds both dependencies.
 */
package net.quaritor.connect.agent.core.eventbus;

import dispatchers.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BtEventBusFactory implements Provider {
  private final Provider scopeProvider;

  private final Provider dispatcherProviderProvider;

  private BtEventBusFactory(Provider scopeProvider,
      Provider dispatcherProviderProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  /**
   * Each call constructs a separate bus instance; nothing here caches or reuses one across calls.
   */
  @Override
  public EventBusImpl get() {
    // The casts assume the bindings provide a scope and a dispatcher provider, in that order.
    return newEventBus((CoroutineScope) scopeProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get());
  }

  public static BtEventBusFactory create(Provider scopeProvider,
      Provider dispatcherProviderProvider) {
    return new BtEventBusFactory(scopeProvider, dispatcherProviderProvider);
  }

  public static EventBusImpl newEventBus(CoroutineScope appScope, DispatcherProvider dispatcherProvider) {
    return new EventBusImpl(appScope, dispatcherProvider);
  }
}
