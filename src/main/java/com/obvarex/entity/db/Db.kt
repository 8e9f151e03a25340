/*
 * Maps stored documents to and from serializable Entity types with jsonSerializer. Reads fetch a
 * document by id, turn it into a JSON element and decode it as T. Writes encode T to a property
 * map, add a type field, save it and decode the saved result back. Except for getOrNull, results
 * come as a Reaktive Single subscribed on ioScheduler, and absence is reported as null.
 */
package com.obvarex.entity.db

import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.entity.Entity
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toDocumentPropertiesMap
import com.obvarex.entity.toJsonElement
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

/**
 * Runs on the caller's thread; a missing document, a document with no JSON, or any exception gives
 * null, and exceptions are logged.
 */
public inline fun <reified T> Database.getOrNull(docId: String): T? {
    var result: T? = null
    try {
        Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}")
        val doc = getDocument(docId)
        Log.i(Tag.DB, "getDocument docId: $docId doc: $doc")
        val json = doc?.toJsonElement()
        if (json != null) {
            result = jsonSerializer.decodeFromJsonElement(jsonSerializer.serializersModule.serializer<T?>(), json)
        }
    } catch (ex: Exception) {
        RLog.e(Tag.DB, "Failed to serialize docId: $docId error: ${ex.message}")
    }
    return result
}

/**
 * Follows the same rules as getOrNull, but waits until subscription and runs on ioScheduler;
 * exceptions are caught, so the Single emits null rather than an error.
 */
public inline fun <reified T: Entity> Database.get(docId: String): Single<T?> {
    return singleFromFunction {
        var result: T? = null
        try {
            Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}")
            val doc = getDocument(docId)
            Log.i(Tag.DB, "getDocument docId: $docId doc: $doc")
            val json = doc?.toJsonElement()
            if (json != null) {
                result = jsonSerializer.decodeFromJsonElement(jsonSerializer.serializersModule.serializer<T?>(), json)
            }
        } catch (ex: Exception) {
            RLog.e(Tag.DB, "Failed to serialize docId: $docId error: ${ex.message}")
        }
        result
    }.subscribeOn(ioScheduler)
}



/**
 * Keys and values pair by index, so values needs at least as many entries as keys; empty keys or a
 * missing document give null without saving.
 */
public inline fun <reified T: Entity> Database.upsertKeys(docId: String, keys: List<String>, values: List<Any?>): Single<T?> {
    if (keys.isEmpty()) {
        return singleOf(null)
    }
    Log.i(Tag.DB, "upsertKeys docId: $docId keys: $keys values: $values")
    // This lookup and the map edits run on the caller's thread at call time; only the save and
    // decode wait for subscription.
    val doc = getDocument(docId)
    // Example: keys [a, b] with values [1, null] sets a to 1 and removes b before the whole map is
    // saved.
    doc?.let { kdoc->
        val data = kdoc.toMutableMap()
        // A null value removes the key from the document
        keys.forEachIndexed { index, key ->
            values[index]?.let {
                data.set(key, it)
            } ?:run {
                data.remove(key)
            }
        }
        return singleFromFunction {
            // Save and decode exceptions are not caught here, so they reach the subscriber as
            // errors.
            val entityDoc = save(data)
            var result: T? = null
            entityDoc?.let {
                val json = it.toJsonElement()
                if (json != null) {
                    result = jsonSerializer.decodeFromJsonElement(jsonSerializer.serializersModule.serializer<T>(), json)
                }
            }
            result
        }.subscribeOn(ioScheduler)
    }
    return singleOf(null)
}

public inline fun <reified T: Entity> Database.create(type: String, doc: T): Single<T?> {
    // An empty id skips the existence check; if a document with the id is found, the result is
    // null and nothing is saved.
    if (doc.id.isNotEmpty() && getDocument(doc.id) != null) {
        // Entity might exist locally
        Log.w(Tag.DB, "docId: ${doc.id} already exists")
        return singleOf(null)
    }
    val json = jsonSerializer.encodeToJsonElement(jsonSerializer.serializersModule.serializer<T>(), doc)
    // Throws at call time if T does not encode to a JSON object.
    val jsonObject = json as JsonObject
    val properties = jsonObject.toDocumentPropertiesMap()
    val data = properties.toMutableMap()
    // Set after the entity's properties, so it replaces any type field the entity encodes.
    data["type"] = type

    Log.i(Tag.DB, "create doc: $data")
    return singleFromFunction {
        val entityDoc = save(data)
        var result: T? = null
        entityDoc?.let {
            val json = it.toJsonElement()
            if (json != null) {
                result = jsonSerializer.decodeFromJsonElement(jsonSerializer.serializersModule.serializer<T>(), json)
            }
        }
        result
    }.subscribeOn(ioScheduler)
}

public inline fun <reified T: Entity> Database.upsert(type: String, doc: T): Single<T?> {
    // Same steps as create, minus the existence check.
    val json = jsonSerializer.encodeToJsonElement(jsonSerializer.serializersModule.serializer<T>(), doc)
    val jsonObject = json as JsonObject
    val properties = jsonObject.toDocumentPropertiesMap()
    val data = properties.toMutableMap()
    data["type"] = type

    Log.i(Tag.DB, "upsert doc: $data")
    return singleFromFunction {
        val entityDoc = save(data)
        var result: T? = null
        entityDoc?.let {
            val json = it.toJsonElement()
            if (json != null) {
                result = jsonSerializer.decodeFromJsonElement(jsonSerializer.serializersModule.serializer<T>(), json)
            }
        }
        result
    }.subscribeOn(ioScheduler)
}
