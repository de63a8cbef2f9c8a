package net.quaritor.connect.agent.core.settings;

/**
 * clear() removes every stored connection setting.
 */
public interface ConnectionSettings {
    String getHost();

    Integer getPort();

    Integer getTimeout();

    void clear();
}
