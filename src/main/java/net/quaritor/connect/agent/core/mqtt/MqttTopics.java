package net.quaritor.connect.agent.core.mqtt;

/**
 * Topics are built as [prefix/]base/clientId; the response topic adds an origin segment before
 * clientId.
 */
public final class MqttTopics {
    private static final String ALERTS_TOPIC = "SOTICONNECT/agents/alerts/json";
    public static final Companion Companion = new Companion(null);
    private static final String REQUEST_TOPIC = "SOTICONNECT/agents/request/json";
    private static final String RESPONSE_TOPIC = "SOTICONNECT/agents/response/json";
    private static final String STATUS_TOPIC = "SOTICONNECT/agents/status/json";

    public static final class Companion {
        private Companion() {
        }

        public Companion(oa.f_2 marker) {
            this();
        }

        // Blank or missing prefixes yield no prefix at all
        private final String withTrailingSlash(String prefix) {
            if (prefix != null && !wa.k_2.t0(prefix)) {
                return q5.i.f(prefix, "/");
            }
            return "";
        }

        public final String alertsTopic(String clientId, String prefix) {
            return withTrailingSlash(prefix) + MqttTopics.ALERTS_TOPIC + "/" + clientId;
        }

        public final String requestTopic(String clientId, String prefix) {
            return withTrailingSlash(prefix) + MqttTopics.REQUEST_TOPIC + "/" + clientId;
        }

        /**
         * Example: origin "srv", clientId "CAA1", prefix "p" gives
         * "p/SOTICONNECT/agents/response/json/srv/CAA1".
         */
        public final String responseTopic(String origin, String clientId, String prefix) {
            return withTrailingSlash(prefix) + MqttTopics.RESPONSE_TOPIC + "/" + origin + "/" + clientId;
        }

        public final String statusTopic(String clientId, String prefix) {
            return withTrailingSlash(prefix) + MqttTopics.STATUS_TOPIC + "/" + clientId;
        }
    }
}
