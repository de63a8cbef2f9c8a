/*
 * Contract for a boolean switch that can be read and set.
 */
package net.quaritor.connect.agent.core.mqtt;

public interface ProcessingFlag {
    boolean isEnabled();

    void setEnabled(boolean value);
}
