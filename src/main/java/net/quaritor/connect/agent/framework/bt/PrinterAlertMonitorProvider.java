package net.quaritor.connect.agent.framework.bt;

import android.content.Context;

import logging.Logger2;

import net.quaritor.connect.agent.core.eventbus.BtEventBus;

import printer.PrinterConnection;

import app.restrictions.PrinterAlertStore;

import za.u_2;

/**
 * Creates {@link ZebraBluetoothPrinterManagerImpl} instances.
 */
public final class PrinterAlertMonitorProvider implements m8.c_2 {
  private final m8.c_2 contextProvider;

  private final m8.c_2 printerProvider;

  private final m8.c_2 settingsProvider;

  private final m8.c_2 eventBusProvider;

  private final m8.c_2 alertHandlerProvider;

  private final m8.c_2 uiProvider;

  private final m8.c_2 statusProvider;

  /**
   * Parameter order must match the order used by create and createPrinterAlertMonitor; all seven
   * are the same type, so a swap compiles silently.
   */
  private PrinterAlertMonitorProvider(m8.c_2 contextProvider,
      m8.c_2 printerProvider, m8.c_2 settingsProvider,
      m8.c_2 eventBusProvider, m8.c_2 alertHandlerProvider,
      m8.c_2 uiProvider, m8.c_2 statusProvider) {
    this.contextProvider = contextProvider;
    this.printerProvider = printerProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.alertHandlerProvider = alertHandlerProvider;
    this.uiProvider = uiProvider;
    this.statusProvider = statusProvider;
  }

  @Override
  public ZebraBluetoothPrinterManagerImpl get() {
    // Each call resolves all seven providers again and builds a fresh manager. The casts throw at
    // run time if a provider returns an unexpected type.
    return createPrinterAlertMonitor((Context) contextProvider.get(), (PrinterConnection) printerProvider.get(), (PrinterAlertStore) settingsProvider.get(), (BtEventBus) eventBusProvider.get(), (PrinterAlertHandler) alertHandlerProvider.get(), (u_2) uiProvider.get(), (Logger2) statusProvider.get());
  }

  public static PrinterAlertMonitorProvider create(
      m8.c_2 contextProvider,
      m8.c_2 printerProvider,
      m8.c_2 settingsProvider,
      m8.c_2 eventBusProvider,
      m8.c_2 alertHandlerProvider,
      m8.c_2 uiProvider,
      m8.c_2 statusProvider) {
    return new PrinterAlertMonitorProvider(contextProvider, printerProvider, settingsProvider, eventBusProvider, alertHandlerProvider, uiProvider, statusProvider);
  }

  /**
   * The alert handler goes in as a PrinterAlertHandler, so any implementation of that interface
   * can be passed in its place.
   */
  public static ZebraBluetoothPrinterManagerImpl createPrinterAlertMonitor(
      Context context,
      PrinterConnection printer,
      PrinterAlertStore settings,
      BtEventBus eventBus,
      PrinterAlertHandler alertHandler,
      u_2 lifecycleCoroutineScope,
      Logger2 logger) {
    return new ZebraBluetoothPrinterManagerImpl(context, printer, settings, eventBus, alertHandler, lifecycleCoroutineScope, logger);
  }
}
