package net.quaritor.connect.agent.bt;

import android.content.Context;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;
import za.u_2;

/**
 * Provider-based factory: each get() builds a new BluetoothDeviceManagerImpl from the current
 * values of its four providers.
 */
public final class BtServiceFactory implements m8.c_2 {
  private final m8.c_2 contextProvider;

  private final m8.c_2 eventBusProvider;

  private final m8.c_2 settingsProvider;

  private final m8.c_2 schedulerProvider;

  private BtServiceFactory(m8.c_2 contextProvider,
      m8.c_2 eventBusProvider, m8.c_2 settingsProvider,
      m8.c_2 schedulerProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.settingsProvider = settingsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BluetoothDeviceManagerImpl get() {
    // The casts assume the providers yield exactly these types; a mismatched binding fails here
    // with ClassCastException, not at construction.
    return newManager((Context) contextProvider.get(), (BtEventBus) eventBusProvider.get(),
        (u_2) settingsProvider.get(), (fc.b_2) schedulerProvider.get());
  }

  public static BtServiceFactory create(m8.c_2 contextProvider,
      m8.c_2 eventBusProvider, m8.c_2 settingsProvider,
      m8.c_2 schedulerProvider) {
    return new BtServiceFactory(contextProvider, eventBusProvider, settingsProvider, schedulerProvider);
  }

  /**
   * Builds a manager from already resolved values, bypassing the providers.
   */
  public static BluetoothDeviceManagerImpl newManager(Context context, BtEventBus eventBus,
      u_2 appScope, fc.b_2 logger) {
    return new BluetoothDeviceManagerImpl(context, eventBus, appScope, logger);
  }
}
