package net.quaritor.connect.agent.core.settings;

/**
 * clear() copies the managed config into the stored settings once.
 */
public interface ConnectionSettings {
    String getHost();

    Integer getPort();

    Integer getTimeout();

    void clear();
}
