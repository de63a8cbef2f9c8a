package net.quaritor.connect.agent.framework.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import collections.MapConversions;

import jsonmodel.JsonFormatter;
import jsonmodel.JsonLiteralNode;
import jsonmodel.JsonNode;
import jsonmodel.JsonNodes;
import jsonmodel.JsonObjectNode;
import jsonmodel.JsonPrimitiveNode;

import org.jetbrains.annotations.NotNull;

import runtime.ValuePair;

import runtimehelpers.StdHelpers;

public final class JsonMapKt {

    @NotNull
    public static final Map<String, String> jsonObjectToStringMap(@NotNull JsonObjectNode jsonObject) {
        // Primitive values are stored as their raw content, for example a string without its
        // quotes; objects and arrays are kept as their JSON text.
        Map content = jsonObject.content;
        Collection pairs = new ArrayList(content.size());
        Iterator iterator = content.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            JsonNode elementAt = (JsonNode)entry.getValue();
            String text = elementAt instanceof JsonPrimitiveNode ? JsonNodes.asPrimitive(elementAt).getContent() : elementAt.toString();
            Object pair = new ValuePair(key, text);
            pairs.add(pair);
        }

        // Duplicate keys are not possible here, since the input is already a map.
        return MapConversions.toMap(pairs);
    }

    public static final <T> Object decodeJson(@NotNull String json) {
        try {
            // Always throws and so always returns a failure value; this version cannot be used as
            // a working decoder.
            throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
        } catch (Exception e) {
            return StdHelpers.createFailure(e);
        }
    }

    public static final <T> Object encodeJson(T data) {
        try {
            // Always returns a failure value, as with decodeJson.
            throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
        } catch (Exception e) {
            return StdHelpers.createFailure(e);
        }
    }

    @NotNull
    public static final Map<String, JsonNode>
    toJsonElements(@NotNull Map<String, String> values, @NotNull Set<String> keysToParseAsObjects) {
        ArrayList pairs = new ArrayList(values.size());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            JsonNode element;
            // A null value maps to a null node and not to a JSON null literal.
            if (value != null) {
                // Only the listed keys are parsed as JSON, and a malformed value for one of them
                // throws out of this method; every other value becomes a string literal.
                if (keysToParseAsObjects.contains(key)) {
                    element = JsonFormatter.DEFAULT.parseToNode(value);
                } else {
                    element = new JsonLiteralNode(value, true);
                }
            } else {
                element = null;
            }
            pairs.add(new ValuePair(key, element));
        }

        return MapConversions.toMap(pairs);
    }
}
