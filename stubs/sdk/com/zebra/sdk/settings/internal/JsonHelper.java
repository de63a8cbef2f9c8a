// A stand-in for the Zebra Link-OS SDK: builds the JSON get/set requests a Link-OS printer
// answers on its status channel ("{}" followed by an object of keys) and parses its replies
// (one object of values). See stubs/README.md.
package com.zebra.sdk.settings.internal;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    private JsonHelper() {}

    public static byte[] buildQuery(List<String> keys) throws JSONException {
        JSONObject query = new JSONObject();
        for (String key : keys) {
            query.put(key, JSONObject.NULL);
        }
        return ("{}" + query).getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] buildSetCommand(Map<String, String> settings) throws JSONException {
        JSONObject command = new JSONObject();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            command.put(entry.getKey(), entry.getValue());
        }
        return ("{}" + command).getBytes(StandardCharsets.UTF_8);
    }

    public static Map<String, String> parseGetResponse(byte[] response) throws JSONException {
        JSONObject reply = new JSONObject(new String(response, StandardCharsets.UTF_8).trim());
        Map<String, String> values = new LinkedHashMap<>();
        Iterator<String> keys = reply.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, reply.isNull(key) ? null : String.valueOf(reply.get(key)));
        }
        return values;
    }
}
