package net.quaritor.connect.agent.core.eventbus;

import za.u_2;

/**
 * Each get() builds a new EventBusImpl, so sharing one bus relies on scoping outside this factory.
 */
public final class BtEventBusFactory implements m8.c_2 {
  private final m8.c_2 busProvider;

  private final m8.c_2 settingsProvider;

  private BtEventBusFactory(m8.c_2 busProvider,
      m8.c_2 settingsProvider) {
    this.busProvider = busProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public EventBusImpl get() {
    // The casts assume the bindings provide a scope and a logger, in that order, despite the field
    // names.
    return newEventBus((u_2) busProvider.get(), (fc.b_2) settingsProvider.get());
  }

  public static BtEventBusFactory create(m8.c_2 busProvider,
      m8.c_2 settingsProvider) {
    return new BtEventBusFactory(busProvider, settingsProvider);
  }

  /**
   * Builds the bus directly from resolved values, skipping the providers.
   */
  public static EventBusImpl newEventBus(u_2 appScope, fc.b_2 logger) {
    return new EventBusImpl(appScope, logger);
  }
}
