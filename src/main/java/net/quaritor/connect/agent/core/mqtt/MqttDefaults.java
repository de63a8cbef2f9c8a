/*
 * Fallback values that SettingsMqttConfigStore fills in when a pending configuration leaves a
 * field unset; the expiry, retry and keep-alive values are in seconds.
 */
package net.quaritor.connect.agent.core.mqtt;

public final class MqttDefaults {
    public static final MqttDefaults INSTANCE = new MqttDefaults();

    public static final long DEFAULT_EXPIRY_SECONDS = 3600L;
    public static final long DEFAULT_RETRY_DELAY_SECONDS = 120L;
    public static final int DEFAULT_KEEP_ALIVE_SECONDS = 480;

    public static final int DEFAULT_QOS = 1;

    private MqttDefaults() { }
}
