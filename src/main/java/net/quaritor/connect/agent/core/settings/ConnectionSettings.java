package net.quaritor.connect.agent.core.settings;

/**
 * applyManagedConfig() copies the managed config into the stored settings once.
 */
public interface ConnectionSettings {
    String getLogLevel();

    Integer getLogMaxSizeMb();

    Integer getBtPrinterReconnectInterval();

    void applyManagedConfig();
}
