/*
 * Holds an immutable snapshot of agent status plus MQTT and printer settings in twenty final
 * fields, so a changed state is always a new object. The primary constructor rejects null strings.
 * The masked constructor fills the chosen arguments with fixed defaults and then delegates to it.
 * copy$default keeps the chosen fields from an existing instance and then calls copy, which builds
 * a fresh object through the same null checks. Values come back out through positional componentN
 * methods or named getters, equals and hashCode cover every field, and toBundle hands bundle
 * conversion to the BundleSerializable interface.
 */
package net.quaritor.connect.agent;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import net.quaritor.connect.agent.ui.BundleSerializable;
import util.Strings;

/**
 * Every field is final and no method here assigns one after construction, so any change means
 * building another instance through a constructor, copy or copy$default.
 */
public final class MainViewState implements BundleSerializable {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The String fields are never null once an instance exists, because both the primary
     * constructor and copy check each one. The empty string is what the masked constructor
     * supplies when a bit asks for the default.
     */
    private final String agentVersion;
    private final String mcAgentVersion;
    private final boolean mcAgentConnected;
    private final String mqttServerHostPort;
    private final boolean mqttServerConnected;

    /**
     * The printer details are stored as plain text with no parsing or validation, so the
     * last-connected date-time has whatever format the caller passed.
     */
    private final String btPrinterFriendlyName;
    private final String btPrinterNameMac;
    private final String btPrinterInternalId;
    private final String btPrinterLastConnectedDateTime;

    private final String mqttTenantId;
    private final String mqttAgentClientId;

    /**
     * The certificate details are kept as given, including the expiration date as a String, so
     * nothing here compares it against the current time.
     */
    private final String mqttClientLogin;
    private final String mqttClientCertThumbprint;
    private final String mqttClientCertIssuer;
    private final String mqttClientCertExpirationDate;

    /**
     * These primitives need no null check, and no range is enforced on the three ints, so negative
     * or zero values are stored as given.
     */
    private final boolean mqttTls;
    private final int mqttClientKeepAliveSeconds;
    /**
     * No check ties this to any range of levels; the masked constructor's default is 1, while the
     * two interval fields default to 0.
     */
    private final int mqttClientQoS;
    private final int mqttClientReconnectIntervalSeconds;

    /**
     * The level is a free String and is not matched against any set of known levels.
     */
    private final String logLevel;

    public MainViewState(final String agentVersion, final String mcAgentVersion, final boolean mcAgentConnected, final String mqttServerHostPort, final boolean mqttServerConnected,
                         final String btPrinterFriendlyName, final String btPrinterNameMac, final String btPrinterInternalId, final String btPrinterLastConnectedDateTime,
                         final String mqttTenantId, final String mqttAgentClientId, final String mqttClientLogin,
                         final String mqttClientCertThumbprint, final String mqttClientCertIssuer, final String mqttClientCertExpirationDate,
                         final boolean mqttTls, final int mqttClientKeepAliveSeconds, final int mqttClientQoS, final int mqttClientReconnectIntervalSeconds,
                         final String logLevel
                         ) {
        // Each check throws before any field is assigned, so a null in any of the fourteen String
        // parameters means no instance is created. When several are null, the first one in this
        // order is the one named in the failure.
        Intrinsics.checkNotNullParameter(agentVersion, "agentVersion");
        Intrinsics.checkNotNullParameter(mcAgentVersion, "mcAgentVersion");
        Intrinsics.checkNotNullParameter(mqttServerHostPort, "mqttServerHostPort");
        Intrinsics.checkNotNullParameter(btPrinterFriendlyName, "btPrinterFriendlyName");
        Intrinsics.checkNotNullParameter(btPrinterNameMac, "btPrinterNameMac");
        Intrinsics.checkNotNullParameter(btPrinterInternalId, "btPrinterInternalId");
        Intrinsics.checkNotNullParameter(btPrinterLastConnectedDateTime, "btPrinterLastConnectedDateTime");
        Intrinsics.checkNotNullParameter(mqttTenantId, "mqttTenantId");
        Intrinsics.checkNotNullParameter(mqttAgentClientId, "mqttAgentClientId");
        Intrinsics.checkNotNullParameter(mqttClientLogin, "mqttClientLogin");
        Intrinsics.checkNotNullParameter(mqttClientCertThumbprint, "mqttClientCertThumbprint");
        Intrinsics.checkNotNullParameter(mqttClientCertIssuer, "mqttClientCertIssuer");
        Intrinsics.checkNotNullParameter(mqttClientCertExpirationDate, "mqttClientCertExpirationDate");
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");

        // These are plain reference stores with no trimming or normalising, so an empty or blank
        // string stays exactly as passed.
        this.agentVersion = agentVersion;
        this.mcAgentVersion = mcAgentVersion;
        this.mcAgentConnected = mcAgentConnected;
        this.mqttServerHostPort = mqttServerHostPort;
        this.mqttServerConnected = mqttServerConnected;

        this.btPrinterFriendlyName = btPrinterFriendlyName;
        this.btPrinterNameMac = btPrinterNameMac;
        this.btPrinterInternalId = btPrinterInternalId;
        this.btPrinterLastConnectedDateTime = btPrinterLastConnectedDateTime;

        this.mqttTenantId = mqttTenantId;
        this.mqttAgentClientId = mqttAgentClientId;

        this.mqttClientLogin = mqttClientLogin;
        this.mqttClientCertThumbprint = mqttClientCertThumbprint;
        this.mqttClientCertIssuer = mqttClientCertIssuer;
        this.mqttClientCertExpirationDate = mqttClientCertExpirationDate;

        this.mqttTls = mqttTls;
        this.mqttClientKeepAliveSeconds = mqttClientKeepAliveSeconds;
        this.mqttClientQoS = mqttClientQoS;
        this.mqttClientReconnectIntervalSeconds = mqttClientReconnectIntervalSeconds;

        this.logLevel = logLevel;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public MainViewState(String agentVersion, String mcAgentVersion, boolean mcAgentConnected, String mqttServerHostPort, boolean mqttServerConnected,
                         String btPrinterFriendlyName, String btPrinterNameMac, String btPrinterInternalId, String btPrinterLastConnectedDateTime,
                         String mqttTenantId, String mqttAgentClientId, String mqttClientLogin, String mqttClientCertThumbprint, String mqttClientCertIssuer,
                         String mqttClientCertExpirationDate, boolean mqttTls, int mqttClientKeepAliveSeconds, int mqttClientQoS,
                         int mqttClientReconnectIntervalSeconds, String logLevel, int mask, DefaultConstructorMarker marker) {
        // Bit values double per parameter in order, from 2 for mcAgentVersion up to 524288 for
        // logLevel. agentVersion has no bit and always passes through, so it must itself be
        // non-null. The defaults are "" for strings, false for the two connection flags, true for
        // mqttTls, 0 for keep-alive and reconnect interval, and 1 for QoS. For example, mask 32770
        // (2 + 32768) gives mcAgentVersion "" and mqttTls true and keeps every other argument. A
        // null argument whose bit is set is harmless, since it is replaced before the null checks
        // run. The marker argument is never read.
        this(agentVersion, (mask & 2) != 0 ? "" : mcAgentVersion, (mask & 4) != 0 ? false : mcAgentConnected, (mask & 8) != 0 ? "" : mqttServerHostPort, (mask & 16) != 0 ? false : mqttServerConnected, (mask & 32) != 0 ? "" : btPrinterFriendlyName, (mask & 64) != 0 ? "" : btPrinterNameMac,
                (mask & 128) != 0 ? "" : btPrinterInternalId, (mask & 256) != 0 ? "" : btPrinterLastConnectedDateTime, (mask & 512) != 0 ? "" : mqttTenantId, (mask & 1024) != 0 ? "" : mqttAgentClientId, (mask & 2048) != 0 ? "" : mqttClientLogin, (mask & 4096) != 0 ? "" : mqttClientCertThumbprint,
                (mask & 8192) != 0 ? "" : mqttClientCertIssuer, (mask & 16384) != 0 ? "" : mqttClientCertExpirationDate, (mask & 32768) != 0 ? true : mqttTls, (mask & 65536) != 0 ? 0 : mqttClientKeepAliveSeconds, (mask & 131072) != 0 ? 1 : mqttClientQoS,
                (mask & 262144) != 0 ? 0 : mqttClientReconnectIntervalSeconds, (mask & 524288) != 0 ? "" : logLevel);
    }

    /**
     * Works the other way from the masked constructor: a set bit keeps the field from
     * mainViewState, and a clear bit takes the argument, with bit 1 covering agentVersion here.
     * For example, mask 524287 (every bit below 524288) keeps nineteen fields and takes only the
     * new logLevel, while mask 0 takes every argument. mainViewState must be non-null because copy
     * is called on it. The last parameter is ignored.
     */
    public static MainViewState copy$default(MainViewState mainViewState, String agentVersion, String mcAgentVersion, boolean mcAgentConnected, String mqttServerHostPort, boolean mqttServerConnected,
                                             String btPrinterFriendlyName, String btPrinterNameMac, String btPrinterInternalId, String btPrinterLastConnectedDateTime,
                                             String mqttTenantId, String mqttAgentClientId, String mqttClientLogin, String mqttClientCertThumbprint, String mqttClientCertIssuer,
                                             String mqttClientCertExpirationDate, boolean mqttTls, int mqttClientKeepAliveSeconds, int mqttClientQoS,
                                             int mqttClientReconnectIntervalSeconds, String logLevel, int mask, Object unused) {
        // The values chosen here still go through copy's null checks, so a clear bit paired with a
        // null String argument fails there.
        return mainViewState.copy(
                (mask & 1) != 0 ? mainViewState.agentVersion : agentVersion,
                (mask & 2) != 0 ? mainViewState.mcAgentVersion : mcAgentVersion,
                (mask & 4) != 0 ? mainViewState.mcAgentConnected : mcAgentConnected,
                (mask & 8) != 0 ? mainViewState.mqttServerHostPort : mqttServerHostPort,
                (mask & 16) != 0 ? mainViewState.mqttServerConnected : mqttServerConnected,
                (mask & 32) != 0 ? mainViewState.btPrinterFriendlyName : btPrinterFriendlyName,
                (mask & 64) != 0 ? mainViewState.btPrinterNameMac : btPrinterNameMac,
                (mask & 128) != 0 ? mainViewState.btPrinterInternalId : btPrinterInternalId,
                (mask & 256) != 0 ? mainViewState.btPrinterLastConnectedDateTime : btPrinterLastConnectedDateTime,
                (mask & 512) != 0 ? mainViewState.mqttTenantId : mqttTenantId,
                (mask & 1024) != 0 ? mainViewState.mqttAgentClientId : mqttAgentClientId,
                (mask & 2048) != 0 ? mainViewState.mqttClientLogin : mqttClientLogin,
                (mask & 4096) != 0 ? mainViewState.mqttClientCertThumbprint : mqttClientCertThumbprint,
                (mask & 8192) != 0 ? mainViewState.mqttClientCertIssuer : mqttClientCertIssuer,
                (mask & 16384) != 0 ? mainViewState.mqttClientCertExpirationDate : mqttClientCertExpirationDate,
                (mask & 32768) != 0 ? mainViewState.mqttTls : mqttTls,
                (mask & 65536) != 0 ? mainViewState.mqttClientKeepAliveSeconds : mqttClientKeepAliveSeconds,
                (mask & 131072) != 0 ? mainViewState.mqttClientQoS : mqttClientQoS,
                (mask & 262144) != 0 ? mainViewState.mqttClientReconnectIntervalSeconds : mqttClientReconnectIntervalSeconds,
                (mask & 524288) != 0 ? mainViewState.logLevel : logLevel);
    }

    /**
     * componentN returns fields by their position in the constructor parameter list, not by the
     * order these methods appear in. component1 is agentVersion, component10 is mqttTenantId and
     * component20 is logLevel. If parameters are added or reordered, this numbering has to move
     * with them.
     */
    public final String component1() {
        return this.agentVersion;
    }

    public final String component10() {
        return this.mqttTenantId;
    }

    public final String component11() {
        return this.mqttAgentClientId;
    }

    public final String component12() {
        return this.mqttClientLogin;
    }

    public final String component13() {
        return this.mqttClientCertThumbprint;
    }

    public final String component14() {
        return this.mqttClientCertIssuer;
    }

    public final String component15() {
        return this.mqttClientCertExpirationDate;
    }

    public final boolean component16() {
        return this.mqttTls;
    }

    public final int component17() {
        return this.mqttClientKeepAliveSeconds;
    }

    public final int component18() {
        return this.mqttClientQoS;
    }

    public final int component19() {
        return this.mqttClientReconnectIntervalSeconds;
    }

    public final String component2() {
        return this.mcAgentVersion;
    }

    public final String component20() {
        return this.logLevel;
    }

    public final boolean component3() {
        return this.mcAgentConnected;
    }

    public final String component4() {
        return this.mqttServerHostPort;
    }

    public final boolean component5() {
        return this.mqttServerConnected;
    }

    public final String component6() {
        return this.btPrinterFriendlyName;
    }

    public final String component7() {
        return this.btPrinterNameMac;
    }

    public final String component8() {
        return this.btPrinterInternalId;
    }

    public final String component9() {
        return this.btPrinterLastConnectedDateTime;
    }

    /**
     * Builds a new instance and leaves this one unchanged. No field of this object is read, so
     * every value comes from the arguments; copy$default is the path that keeps existing values.
     * The checks repeat the constructor's, so a null String fails here with the same parameter
     * name before the constructor runs.
     */
    public final MainViewState copy(String agentVersion, String mcAgentVersion, boolean mcAgentConnected, String mqttServerHostPort, boolean mqttServerConnected,
                                    String btPrinterFriendlyName, String btPrinterNameMac, String btPrinterInternalId, String btPrinterLastConnectedDateTime, String mqttTenantId,
                                    String mqttAgentClientId, String mqttClientLogin, String mqttClientCertThumbprint, String mqttClientCertIssuer,
                                    String mqttClientCertExpirationDate, boolean mqttTls, int mqttClientKeepAliveSeconds, int mqttClientQoS, int mqttClientReconnectIntervalSeconds,
                                    String logLevel
                                    ) {
        Intrinsics.checkNotNullParameter(agentVersion, "agentVersion");
        Intrinsics.checkNotNullParameter(mcAgentVersion, "mcAgentVersion");
        Intrinsics.checkNotNullParameter(mqttServerHostPort, "mqttServerHostPort");
        Intrinsics.checkNotNullParameter(btPrinterFriendlyName, "btPrinterFriendlyName");
        Intrinsics.checkNotNullParameter(btPrinterNameMac, "btPrinterNameMac");
        Intrinsics.checkNotNullParameter(btPrinterInternalId, "btPrinterInternalId");
        Intrinsics.checkNotNullParameter(btPrinterLastConnectedDateTime, "btPrinterLastConnectedDateTime");
        Intrinsics.checkNotNullParameter(mqttTenantId, "mqttTenantId");
        Intrinsics.checkNotNullParameter(mqttAgentClientId, "mqttAgentClientId");
        Intrinsics.checkNotNullParameter(mqttClientLogin, "mqttClientLogin");
        Intrinsics.checkNotNullParameter(mqttClientCertThumbprint, "mqttClientCertThumbprint");
        Intrinsics.checkNotNullParameter(mqttClientCertIssuer, "mqttClientCertIssuer");
        Intrinsics.checkNotNullParameter(mqttClientCertExpirationDate, "mqttClientCertExpirationDate");
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        return new MainViewState(agentVersion, mcAgentVersion, mcAgentConnected, mqttServerHostPort, mqttServerConnected,
                btPrinterFriendlyName, btPrinterNameMac, btPrinterInternalId, btPrinterLastConnectedDateTime,
                mqttTenantId, mqttAgentClientId, mqttClientLogin,
                mqttClientCertThumbprint, mqttClientCertIssuer, mqttClientCertExpirationDate,
                mqttTls, mqttClientKeepAliveSeconds, mqttClientQoS, mqttClientReconnectIntervalSeconds,
                logLevel
                );
    }

    /**
     * Identity returns true at once. null or any other type fails the instanceof test and gives
     * false. Fields are compared in declaration order and the first difference stops the check.
     * Intrinsics.areEqual compares Strings by content, while booleans and ints are compared with
     * !=.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainViewState)) {
            return false;
        }
        MainViewState mainViewState = (MainViewState) obj;
        if (!Intrinsics.areEqual(this.agentVersion, mainViewState.agentVersion) ||
                !Intrinsics.areEqual(this.mcAgentVersion, mainViewState.mcAgentVersion) ||
                this.mcAgentConnected != mainViewState.mcAgentConnected ||
                !Intrinsics.areEqual(this.mqttServerHostPort, mainViewState.mqttServerHostPort) ||
                this.mqttServerConnected != mainViewState.mqttServerConnected ||
                !Intrinsics.areEqual(this.btPrinterFriendlyName, mainViewState.btPrinterFriendlyName) ||
                !Intrinsics.areEqual(this.btPrinterNameMac, mainViewState.btPrinterNameMac) ||
                !Intrinsics.areEqual(this.btPrinterInternalId, mainViewState.btPrinterInternalId) ||
                !Intrinsics.areEqual(this.btPrinterLastConnectedDateTime, mainViewState.btPrinterLastConnectedDateTime) ||
                !Intrinsics.areEqual(this.mqttTenantId, mainViewState.mqttTenantId) ||
                !Intrinsics.areEqual(this.mqttAgentClientId, mainViewState.mqttAgentClientId) ||

                !Intrinsics.areEqual(this.mqttClientLogin, mainViewState.mqttClientLogin) ||
                !Intrinsics.areEqual(this.mqttClientCertThumbprint, mainViewState.mqttClientCertThumbprint) ||
                !Intrinsics.areEqual(this.mqttClientCertIssuer, mainViewState.mqttClientCertIssuer) ||
                !Intrinsics.areEqual(this.mqttClientCertExpirationDate, mainViewState.mqttClientCertExpirationDate) ||

                this.mqttTls != mainViewState.mqttTls ||
                this.mqttClientKeepAliveSeconds != mainViewState.mqttClientKeepAliveSeconds ||
                this.mqttClientQoS != mainViewState.mqttClientQoS ||
                this.mqttClientReconnectIntervalSeconds != mainViewState.mqttClientReconnectIntervalSeconds ||

                !Intrinsics.areEqual(this.logLevel, mainViewState.logLevel)
            ) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order. It starts from agentVersion's hash times 31 and
     * passes 31 along with each next field, from mcAgentVersion through mqttTls. Because every
     * field that equals compares also enters the hash, equal states give equal hashes, so a new
     * field has to be added to both methods. The String hashCode calls are direct, which relies on
     * the fields being non-null.
     */
    public int hashCode() {
        int hashCode = androidx.activity.b_2.g(androidx.activity.b_2.f(androidx.activity.b_2.f(androidx.activity.b_2.f(
                androidx.activity.b_2.f(androidx.activity.b_2.f(androidx.activity.b_2.f(androidx.activity.b_2.f(
                androidx.activity.b_2.f(androidx.activity.b_2.f(androidx.activity.b_2.f(androidx.activity.b_2.g(
                androidx.activity.b_2.f(androidx.activity.b_2.g(androidx.activity.b_2.f(this.agentVersion.hashCode() * 31,
                31, this.mcAgentVersion), 31, this.mcAgentConnected), 31, this.mqttServerHostPort), 31, this.mqttServerConnected),
                31, this.btPrinterFriendlyName), 31, this.btPrinterNameMac), 31, this.btPrinterInternalId),
                31, this.btPrinterLastConnectedDateTime), 31, this.mqttTenantId), 31, this.mqttAgentClientId),
                31, this.mqttClientLogin), 31, this.mqttClientCertThumbprint), 31, this.mqttClientCertIssuer),
                31, this.mqttClientCertExpirationDate), 31, this.mqttTls);
        // The three int fields are combined through Strings.combineHash in the order keep-alive,
        // QoS, reconnect interval, each call passing 31. logLevel's hash is then added to the
        // result rather than passed through a combine step.
        return this.logLevel.hashCode() + Strings.combineHash(this.mqttClientReconnectIntervalSeconds,
                Strings.combineHash(this.mqttClientQoS, Strings.combineHash(this.mqttClientKeepAliveSeconds, hashCode, 31), 31), 31);
    }

    /**
     * Every field is first copied into a local, and the labels and values passed below follow
     * declaration order from agentVersion to logLevel, ending with a closing parenthesis.
     */
    public String toString() {
        String agentVersion = this.agentVersion;
        String mcAgentVersion = this.mcAgentVersion;
        boolean mcAgentConnected = this.mcAgentConnected;
        String mqttServerHostPort = this.mqttServerHostPort;
        boolean mqttServerConnected = this.mqttServerConnected;
        String btPrinterFriendlyName = this.btPrinterFriendlyName;
        String btPrinterNameMac = this.btPrinterNameMac;
        String btPrinterInternalId = this.btPrinterInternalId;
        String btPrinterLastConnectedDateTime = this.btPrinterLastConnectedDateTime;
        String mqttTenantId = this.mqttTenantId;
        String mqttAgentClientId = this.mqttAgentClientId;
        String mqttClientLogin = this.mqttClientLogin;
        String mqttClientCertThumbprint = this.mqttClientCertThumbprint;
        String mqttClientCertIssuer = this.mqttClientCertIssuer;
        String mqttClientCertExpirationDate = this.mqttClientCertExpirationDate;
        boolean mqttTls = this.mqttTls;
        int mqttClientKeepAliveSeconds = this.mqttClientKeepAliveSeconds;
        int mqttClientQoS = this.mqttClientQoS;
        int mqttClientReconnectIntervalSeconds = this.mqttClientReconnectIntervalSeconds;
        String logLevel = this.logLevel;
        // Later calls all add to this same builder, so the order of the calls is the order of the
        // text.
        StringBuilder builder = androidx.activity.b_2.v("MainViewState(agentVersion=", agentVersion, ", mcAgentVersion=", mcAgentVersion, ", mcAgentConnected=");
        builder.append(mcAgentConnected);
        builder.append(", mqttServerHostPort=");
        builder.append(mqttServerHostPort);
        builder.append(", mqttServerConnected=");
        builder.append(mqttServerConnected);
        builder.append(", btPrinterFriendlyName=");
        builder.append(btPrinterFriendlyName);
        builder.append(", btPrinterNameMac=");
        androidx.activity.b_2.z(builder, btPrinterNameMac, ", btPrinterInternalId=", btPrinterInternalId, ", btPrinterLastConnectedDateTime=");
        androidx.activity.b_2.z(builder, btPrinterLastConnectedDateTime, ", mqttTenantId=", mqttTenantId, ", mqttAgentClientId=");
        androidx.activity.b_2.z(builder, mqttAgentClientId, ", mqttClientLogin=", mqttClientLogin, ", mqttClientCertThumbprint=");
        androidx.activity.b_2.z(builder, mqttClientCertThumbprint, ", mqttClientCertIssuer=", mqttClientCertIssuer, ", mqttClientCertExpirationDate=");
        // The booleans and ints here use StringBuilder's primitive append overloads, which print
        // true or false and decimal numbers.
        builder.append(mqttClientCertExpirationDate);
        builder.append(", mqttTls=");
        builder.append(mqttTls);
        builder.append(", mqttClientKeepAliveSeconds=");
        builder.append(mqttClientKeepAliveSeconds);
        builder.append(", mqttClientQoS=");
        builder.append(mqttClientQoS);
        builder.append(", mqttClientReconnectIntervalSeconds=");
        builder.append(mqttClientReconnectIntervalSeconds);
        builder.append(", logLevel=");
        builder.append(logLevel);
        builder.append(")");
        return builder.toString();
    }

    /**
     * The named getters return the same fields as componentN; for example,
     * getBtPrinterFriendlyName and component6 both return btPrinterFriendlyName.
     */
    public final String getBtPrinterFriendlyName() {
        return this.btPrinterFriendlyName;
    }

    public final String getBtPrinterInternalId() {
        return this.btPrinterInternalId;
    }

    public final String getBtPrinterLastConnectedDateTime() {
        return this.btPrinterLastConnectedDateTime;
    }

    public final String getBtPrinterNameMac() {
        return this.btPrinterNameMac;
    }

    public final String getLogLevel() {
        return this.logLevel;
    }

    public final boolean getMcAgentConnected() {
        return this.mcAgentConnected;
    }

    public final String getMcAgentVersion() {
        return this.mcAgentVersion;
    }

    public final String getMqttAgentClientId() {
        return this.mqttAgentClientId;
    }

    public final String getMqttClientCertExpirationDate() {
        return this.mqttClientCertExpirationDate;
    }

    public final String getMqttClientCertIssuer() {
        return this.mqttClientCertIssuer;
    }

    public final String getMqttClientCertThumbprint() {
        return this.mqttClientCertThumbprint;
    }

    /**
     * Returned exactly as stored, with no check that it is positive, so a masked default of 0
     * comes back as 0.
     */
    public final int getMqttClientKeepAliveSeconds() {
        return this.mqttClientKeepAliveSeconds;
    }

    public final String getMqttClientLogin() {
        return this.mqttClientLogin;
    }

    /**
     * No range check here either: the value is whatever was passed, or 1 when the masked
     * constructor supplied the default.
     */
    public final int getMqttClientQoS() {
        return this.mqttClientQoS;
    }

    public final int getMqttClientReconnectIntervalSeconds() {
        return this.mqttClientReconnectIntervalSeconds;
    }

    /**
     * This flag is taken only from construction, so it reflects the connection state at the moment
     * this snapshot was built.
     */
    public final boolean getMqttServerConnected() {
        return this.mqttServerConnected;
    }

    public final String getMqttServerHostPort() {
        return this.mqttServerHostPort;
    }

    public final String getMqttTenantId() {
        return this.mqttTenantId;
    }

    public final boolean getMqttTls() {
        return this.mqttTls;
    }

    /**
     * Defers to BundleSerializable's default toBundle for this instance. No field is written to a
     * Bundle in this class, so what ends up in the bundle depends entirely on that interface
     * method.
     */
    @Override // net.quaritor.connect.agent.ui.BundleSerializable
    public Bundle toBundle() {
        return BundleSerializable.super.toBundle();
    }

    /**
     * Returns the same value as component1. Like every String getter here it never returns null,
     * since construction rejects null.
     */
    public final String getAgentVersion() {
        return this.agentVersion;
    }
}
