/*
 * Declares the getters and setters of the agent's stored settings. Each MQTT connection setting
 * exists twice, as an active value and a pending twin, and the client id is the one MQTT value
 * with no pending form. clearPendingMqttSettings drops the staged set. SettingsTest expects a
 * start to promote a stored pending set to the active MQTT config and then leave no pending set
 * behind.
 */
package storage;

import net.quaritor.connect.agent.core.bt.ZebraPrinterInfo;

/**
 * The agent's persistent settings: log settings, the active MQTT settings, the staged (pending)
 * MQTT settings, the MQTT client id, the Bluetooth printer reconnect interval, the known printer
 * and its last alert state, and the managed-config-applied flag. Implemented by
 * app.restrictions.AgentSettingsStore.
 */
public interface PrinterConnection {
    /**
     * SettingsTest expects managed config to be copied into these settings only while this flag is
     * false, and the flag to stay false while no restrictions exist.
     */
    boolean isManagedConfigApplied();
    void setManagedConfigApplied(boolean applied);
    boolean isMqttTlsConnection();
    void setMqttTlsConnection(boolean isMqttTlsConnection);
    String getLogLevel();
    void setLogLevel(String logLevel);
    /**
     * Numeric getters return a boxed Integer while their setters take int, so callers must cope
     * with a null read but can never store null.
     */
    Integer getLogMaxSizeMb();
    void setLogMaxSizeMb(int maxSizeMb);
    String getMqttClientId();
    void setMqttClientId(String clientId);
    String getMqttServerHost();
    void setMqttServerHost(String serverHost);
    Integer getMqttServerPort();
    void setMqttServerPort(int serverPort);
    Integer getMqttQos();
    void setMqttQos(int mqttQos);
    Integer getMqttSessionExpiryInterval();
    void setMqttSessionExpiryInterval(int mqttSessionExpiryInterval);
    String getMqttCaCert();
    void setMqttCaCert(String caCert);
    String getMqttTenantId();
    void setMqttTenantId(String tenantId);
    String getMqttClientLogin();
    void setMqttClientLogin(String clientLogin);
    /**
     * Secrets pass as char arrays rather than String, here and for the client certificate key and
     * both pending twins.
     */
    char[] getMqttClientPassword();
    void setMqttClientPassword(char[] mqttClientPassword);
    String getMqttClientCert();
    void setMqttClientCert(String mqttClientCert);
    char[] getMqttClientCertKey();
    void setMqttClientCertKey(char[] mqttClientCertKey);
    Integer getMqttKeepAlive();
    void setMqttKeepAlive(int keepAlive);
    Integer getMqttReconnectInterval();
    void setMqttReconnectInterval(int interval);
    boolean isPendingMqttTlsConnection();
    void setPendingMqttTlsConnection(boolean isMqttTlsConnection);
    String getPendingMqttServerHost();
    void setPendingMqttServerHost(String serverHost);
    Integer getPendingMqttServerPort();
    void setPendingMqttServerPort(int serverPort);
    Integer getPendingMqttQos();
    void setPendingMqttQos(int mqttQos);
    Integer getPendingMqttSessionExpiryInterval();
    void setPendingMqttSessionExpiryInterval(int mqttSessionExpiryInterval);
    String getPendingMqttCaCert();
    /**
     * This setter is named setPendingCaCert, without the Mqtt part its getter has.
     */
    void setPendingCaCert(String caCert);
    String getPendingMqttTenantId();
    void setPendingMqttTenantId(String tenantId);
    String getPendingMqttClientLogin();
    void setPendingMqttClientLogin(String clientLogin);
    char[] getPendingMqttClientPassword();
    void setPendingMqttClientPassword(char[] mqttClientPassword);
    String getPendingMqttClientCert();
    void setPendingMqttClientCert(String mqttClientCert);
    char[] getPendingMqttClientCertKey();
    void setPendingMqttClientCertKey(char[] mqttClientCertKey);
    Integer getPendingMqttKeepAlive();
    void setPendingMqttKeepAlive(int keepAlive);
    Integer getPendingMqttReconnectInterval();
    void setPendingMqttReconnectInterval(int interval);
    Integer getBtPrinterReconnectInterval();
    void setBtPrinterReconnectInterval(int interval);
    ZebraPrinterInfo getZebraPrinterInfo();
    void setZebraPrinterInfo(ZebraPrinterInfo printerInfo);
    void clearPendingMqttSettings();
    String getZebraAlertInfoJson();
    void setZebraAlertInfoJson(String alertInfoJson);
}
