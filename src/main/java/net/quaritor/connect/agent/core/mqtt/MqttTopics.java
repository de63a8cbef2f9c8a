/*
 * Builds the MQTT topic strings and broker credentials for one agent client id, optionally scoped
 * by a tenant prefix. Each topic is the prefix and a slash, then a fixed base path, then a slash
 * and the client id. The response topic adds an origin segment before the client id. For example,
 * requestTopic("CAA1", "t") yields "t/" + REQUEST_TOPIC + "/CAA1"; with a null or blank prefix the
 * "t/" part is dropped.
 */
package net.quaritor.connect.agent.core.mqtt;

public final class MqttTopics {
    private static final String ALERTS_TOPIC = "SOTICONNECT/agents/alerts/json";
    public static final Companion Companion = new Companion(null);
    private static final String REQUEST_TOPIC = "SOTICONNECT/agents/request/json";
    private static final String RESPONSE_TOPIC = "SOTICONNECT/agents/response/json";
    private static final String STATUS_TOPIC = "SOTICONNECT/agents/status/json";

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        // Blank or missing prefixes yield no prefix at all
        private static String withTrailingSlash(String prefix) {
            // A whitespace-only prefix counts as blank and gives no prefix. A non-blank prefix is
            // used untrimmed, so " t" gives " t/".
            if (prefix != null && !kotlin.text.StringsKt.isBlank(prefix)) {
                return prefix + "/";
            }
            return "";
        }

        public static String alertsTopic(String clientId, String prefix) {
            return withTrailingSlash(prefix) + MqttTopics.ALERTS_TOPIC + "/" + clientId;
        }

        public static String requestTopic(String clientId, String prefix) {
            return withTrailingSlash(prefix) + MqttTopics.REQUEST_TOPIC + "/" + clientId;
        }

        /**
         * The origin comes before the client id: responseTopic("o", "CAA1", null) gives
         * RESPONSE_TOPIC + "/o/CAA1".
         */
        public static String responseTopic(String origin, String clientId, String prefix) {
            return withTrailingSlash(prefix) + MqttTopics.RESPONSE_TOPIC + "/" + origin + "/" + clientId;
        }

        public static String statusTopic(String clientId, String prefix) {
            return withTrailingSlash(prefix) + MqttTopics.STATUS_TOPIC + "/" + clientId;
        }

        // The broker login, scoped by the tenant prefix like the topics: "p/CAA1"
        public static String username(String clientId, String prefix) {
            return withTrailingSlash(prefix) + clientId;
        }

        // The MQTT client identifier is the agent's client id, the id requests are addressed to
        public static String clientIdentifier(String clientId, String prefix) {
            return clientId;
        }
    }
}
