/*
 * Converts between JSON and string maps with the default Json instance.
 */
package net.quaritor.connect.agent.framework.util

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Primitives give their content without quotes, so "x" becomes x. Objects and arrays keep their
 * JSON text.
 */
fun jsonObjectToStringMap(jsonObject: JsonObject): Map<String, String> =
    jsonObject.entries.associate { (key, element) ->
        key to if (element is JsonPrimitive) element.content else element.toString()
    }

/**
 * Parse and type errors come back as a failure Result and are not thrown.
 */
inline fun <reified T> decodeJson(json: String): Result<T> = runCatching {
    Json.decodeFromString<T>(json)
}

inline fun <reified T> encodeJson(data: T): Result<String> = runCatching {
    Json.encodeToString(data)
}

/**
 * Values of the listed keys are parsed as JSON and throw on malformed text. Every other value
 * becomes a string primitive.
 */
fun Map<String, String>.toJsonElements(keysToParseAsObjects: Set<String>): Map<String, JsonElement> =
    entries.associate { (key, value) ->
        key to if (keysToParseAsObjects.contains(key)) Json.parseToJsonElement(value) else JsonPrimitive(value)
    }
