/*
 * Carries one MqttClientManagerImpl reference in a public final field fixed at construction.
 */
package net.quaritor.connect.agent.framework.mqtt;

public final class MqttHandlerHolder {
    public final MqttClientManagerImpl handler;

    public MqttHandlerHolder(MqttClientManagerImpl handler) {
        this.handler = handler;
    }
}
