/*
 * Holds the MQTT client settings and derives the agent's username, client identifier and status
 * and request topics from agentClientId and tenantId through MqttTopics. The derived values are
 * computed on each read, so they always reflect the current pair of ids. Two fields are CharArray,
 * so the data class's generated equality and hashing are replaced by hand-written versions.
 * toString shows only whether a secret is set.
 */
package net.quaritor.connect.agent.core.mqtt

/**
 * MQTT client configuration.
 *
 * Passwords and keys are stored as [CharArray]; [toString] redacts them.
 * [equals] and [hashCode] compare the arrays by content.
 */
data class MqttClientConfiguration(
    val agentClientId: String,
    val serverHost: String?,
    val serverPort: Int?,
    val qos: Int?,
    val isTls: Boolean?,
    val keepAliveInSeconds: Int?,
    val reconnectIntervalInSeconds: Long?,
    val sessionExpiryIntervalInSeconds: Long?,
    val tenantId: String?,
    val clientLogin: String?,
    val clientPassword: CharArray?,
    val clientCert: String?,
    val clientCertKey: CharArray?
) {
    /**
     * Computed on every access, so a copy with a different tenantId yields a different username
     * without any stored state.
     */
    val username: String
        get() = MqttTopics.Companion.username(agentClientId, tenantId)

    val clientIdentifier: String
        get() = MqttTopics.Companion.clientIdentifier(agentClientId, tenantId)

    val agentStatusTopic: String
        get() = MqttTopics.Companion.statusTopic(agentClientId, tenantId)

    val agentRequestTopic: String
        get() = MqttTopics.Companion.requestTopic(agentClientId, tenantId)

    /**
     * Checks every constructor field. The two CharArray fields need explicit handling because
     * array != compares identity, which would make two configurations built from the same password
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MqttClientConfiguration

        if (serverPort != other.serverPort) return false
        if (qos != other.qos) return false
        if (isTls != other.isTls) return false
        if (keepAliveInSeconds != other.keepAliveInSeconds) return false
        if (reconnectIntervalInSeconds != other.reconnectIntervalInSeconds) return false
        if (sessionExpiryIntervalInSeconds != other.sessionExpiryIntervalInSeconds) return false
        if (agentClientId != other.agentClientId) return false
        if (serverHost != other.serverHost) return false
        if (tenantId != other.tenantId) return false
        if (clientLogin != other.clientLogin) return false
        // A null array matches only another null. An empty array is non-null, so it does not match
        // null.
        if (clientPassword != null) {
            if (other.clientPassword == null) return false
            if (!clientPassword.contentEquals(other.clientPassword)) return false
        } else if (other.clientPassword != null) return false
        if (clientCert != other.clientCert) return false
        if (clientCertKey != null) {
            if (other.clientCertKey == null) return false
            if (!clientCertKey.contentEquals(other.clientCertKey)) return false
        } else if (other.clientCertKey != null) return false

        return true
    }

    /**
     * Mirrors equals field for field, so equal configurations hash alike. A null field contributes
     * 0 and each array contributes its contentHashCode. For example, serverPort 1883 and qos null
     * give 31 * 1883 + 0 = 58373 after the second step.
     */
    override fun hashCode(): Int {
        var result = serverPort ?: 0
        result = 31 * result + (qos ?: 0)
        result = 31 * result + (isTls?.hashCode() ?: 0)
        result = 31 * result + (keepAliveInSeconds ?: 0)
        result = 31 * result + (reconnectIntervalInSeconds?.hashCode() ?: 0)
        result = 31 * result + (sessionExpiryIntervalInSeconds?.hashCode() ?: 0)
        result = 31 * result + agentClientId.hashCode()
        result = 31 * result + (serverHost?.hashCode() ?: 0)
        result = 31 * result + (tenantId?.hashCode() ?: 0)
        result = 31 * result + (clientLogin?.hashCode() ?: 0)
        result = 31 * result + (clientPassword?.contentHashCode() ?: 0)
        result = 31 * result + (clientCert?.hashCode() ?: 0)
        result = 31 * result + (clientCertKey?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Both null and an empty array report "(absent)", so the output cannot tell a missing
        // password from an empty one.
        val hasPassword = clientPassword?.isNotEmpty() == true
        val passwordStatus = if (hasPassword) "(REDACTED)" else "(absent)"
        val hasKey = clientCertKey?.isNotEmpty() == true
        val certKeyStatus = if (hasKey) "(REDACTED)" else "(absent)"
        // Fields are printed in a different order from the constructor, and clientCert is printed
        // as is.
        return "MqttClientConfiguration(" +
            "agentClientId='$agentClientId', " +
            "serverHost=$serverHost, " +
            "serverPort=$serverPort, " +
            "qos=$qos, " +
            "sessionExpiryIntervalInSeconds=$sessionExpiryIntervalInSeconds, " +
            "isTls=$isTls, " +
            "keepAliveInSeconds=$keepAliveInSeconds, " +
            "tenantId=$tenantId, " +
            "clientLogin=$clientLogin, " +
            "reconnectIntervalInSeconds=$reconnectIntervalInSeconds, " +
            "clientPassword=$passwordStatus, " +
            "clientCert=$clientCert," +
            "clientCertKey=$certKeyStatus" +
            ")"
    }
}
