/*
 * Map keys read by applyConfig: the log level in BaseLogger and the size limits in
 * RotatingFileLogger.
 */
package net.quaritor.mobicontrol.logging;

public final class ConfigKeys {

    public static final String MAX_SIZE_KEY = "max-size";
    public static final String MIN_SIZE_KEY = "min-size";
    public static final String LOG_LEVEL_KEY = "log-level";
    public static final String APP_MODE_KEY = "app-mode";

    private ConfigKeys() {}
}
