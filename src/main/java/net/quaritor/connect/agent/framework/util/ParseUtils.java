package net.quaritor.connect.agent.framework.util;

import jsonformat.JsonCodec;

import runtimehelpers.StdHelpers;

public final class ParseUtils {
    /**
     * Parses a JSON string safely.
     *
     * <p>Attempts to decode the provided `content` string with the given JSON format. If the parsing is
     * successful, it returns the parsed object. If an exception occurs during parsing, it captures the
     * exception and returns a failure result.</p>
     *
     * @param content The JSON string to be parsed.
     * @return The parsed data if successful, or a failure result containing the exception if an error
     *         occurred during parsing.
     */
    public static final Object decodeSafely(JsonCodec json, String content) {
        try {
            return JsonCodec.decode(json, content);
        } catch (Exception e) {
            return StdHelpers.createFailure(e);
        }
    }
}
