package net.quaritor.connect.agent.framework.bt;

import logging.Logger2;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;

import za.u_2;

/**
 * Creates {@link ZebraBluetoothConnectionManagerImpl} instances.
 */
public final class PrinterAlertHandlerProvider implements m8.c_2 {
  private final m8.c_2 eventBusProvider;

  private final m8.c_2 uiProvider;

  private final m8.c_2 statusProvider;

  /**
   * Holds only the providers; nothing is resolved until get() is called.
   */
  private PrinterAlertHandlerProvider(m8.c_2 eventBusProvider,
      m8.c_2 uiProvider, m8.c_2 statusProvider) {
    this.eventBusProvider = eventBusProvider;
    this.uiProvider = uiProvider;
    this.statusProvider = statusProvider;
  }

  @Override
  public ZebraBluetoothConnectionManagerImpl get() {
    // Each call resolves all three providers again and builds a new instance, so nothing is cached
    // here. The casts fail at run time if a provider yields another type.
    return createPrinterAlertProcessor((BtEventBus) eventBusProvider.get(), (u_2) uiProvider.get(), (Logger2) statusProvider.get());
  }

  public static PrinterAlertHandlerProvider create(
      m8.c_2 eventBusProvider,
      m8.c_2 uiProvider,
      m8.c_2 statusProvider) {
    return new PrinterAlertHandlerProvider(eventBusProvider, uiProvider, statusProvider);
  }

  /**
   * Static factory that the provider delegates to, so callers can build an instance without going
   * through providers.
   */
  public static ZebraBluetoothConnectionManagerImpl createPrinterAlertProcessor(
      BtEventBus eventBus,
      u_2 lifecycleCoroutineScope,
      Logger2 logger) {
    return new ZebraBluetoothConnectionManagerImpl(eventBus, lifecycleCoroutineScope, logger);
  }
}
