/*
 * Converts loosely typed Lists and Maps into kotlinx JSON elements, and converts JSON elements
 * back into plain values. Both directions recurse through nested maps and lists, drop null entries
 * and skip map entries whose key is not a String. The return trip loses types: JSON primitives
 * come back as their content strings, so numbers and booleans do not regain their original types.
 */
package com.obvarex.entity

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Values of unknown types become JSON strings through toString. Nulls are dropped, so [1, null, 2]
 * yields [1, 2] and later indices shift.
 */
fun List<*>.toJsonElement(): JsonElement {
    val list = ArrayList<JsonElement>()

    for (value in this) {
        // JsonObject is a Map and JsonArray is a List, so they match those branches first and are
        // rebuilt recursively into equal elements.
        when (value) {
            null -> {
                continue
            }

            is Map<*, *> -> list.add(value.toJsonElement())
            is List<*> -> list.add(value.toJsonElement())
            is JsonElement -> list.add(value)
            is String -> list.add(JsonPrimitive(value))
            is Number -> list.add(JsonPrimitive(value))
            is Boolean -> list.add(JsonPrimitive(value))
            else -> list.add(JsonPrimitive(value.toString()))
        }
    }

    return JsonArray(list)
}

fun Map<*, *>.toJsonElement(): JsonElement {
    val map = LinkedHashMap<String, JsonElement>()

    for ((keyValue, value) in this) {
        val key = (keyValue as? String) ?: continue

        when (value) {
            null -> {
                continue
            }

            is Map<*, *> -> map[key] = value.toJsonElement()
            is List<*> -> map[key] = value.toJsonElement()
            is String -> map[key] = JsonPrimitive(value)
            is Number -> map[key] = JsonPrimitive(value)
            is Boolean -> map[key] = JsonPrimitive(value)
            is JsonElement -> map[key] = value
            else -> map[key] = JsonPrimitive(value.toString())
        }
    }

    return JsonObject(map)
}

fun List<*>.toDocumentPropertiesList(): List<Any?> {
    val list = ArrayList<Any?>()

    for (value in this) {
        when (value) {
            null -> {
                continue
            }

            is JsonElement -> {
                // JsonNull is checked before JsonPrimitive because JsonNull is itself a primitive
                // and would otherwise be kept as the string null. Primitives yield their content,
                // so JsonPrimitive(3) becomes "3".
                when (value) {
                    is JsonObject -> list.add(value.toMap().toDocumentPropertiesMap())
                    is JsonArray -> list.add(value.toList().toDocumentPropertiesList())
                    is JsonNull -> continue
                    is JsonPrimitive -> list.add(value.content)
                    else -> list.add(value.toString())
                }
            }

            else -> list.add(value)
        }
    }

    return list
}

fun Map<*, *>.toDocumentPropertiesMap(): Map<String, Any?> {
    // The LinkedHashMap keeps the source map's iteration order, and entries with non-String keys
    // are skipped.
    val map = LinkedHashMap<String, Any?>()

    for ((keyValue, value) in this) {
        val key = (keyValue as? String) ?: continue

        when (value) {
            null -> {
                continue
            }

            is JsonElement -> {
                when (value) {
                    is JsonObject -> map[key] = value.toMap().toDocumentPropertiesMap()
                    is JsonArray -> map[key] = value.toList().toDocumentPropertiesList()
                    is JsonNull -> continue
                    is JsonPrimitive -> map[key] = value.content
                    else -> map[key] = value.toString()
                }
            }

            else -> map[key] = value
        }
    }

    return map
}
