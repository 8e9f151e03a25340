/*
 * Keeps journey documents in the app database, each holding a list of event ordinals, and links
 * per-event child journeys to an app journey. createJourney saves a fresh journey through
 * upsertJourney. addEvent loads the app journey, then takes one of two paths. For an App type it
 * appends the event to that journey. For an Event type it finds or creates a child journey under
 * the app journey's eventJourneys map and appends the event there. Either path emits a JourneyReq
 * carrying the auth session. Any missing document or failed save turns the rest of the chain into
 * a null result without further writes.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.database.AppDatabase
import com.obvarex.database.DeviceInfo
import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.Entity
import com.obvarex.entity.JourneyEntity
import com.obvarex.entity.client.JourneyReq
import com.obvarex.entity.db.Database
import com.obvarex.entity.db.JourneyDataSource
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toDocumentPropertiesMap
import com.obvarex.entity.toJsonElement
import com.obvarex.entity.utils.DateUtil
import com.obvarex.entity.utils.JourneyType
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

class JourneyDataSourceImpl(
    val db: AppDatabase,
) : JourneyDataSource {

    /**
     * Emits the saved journey's id, or an empty string when the save or its decoding yields
     * nothing.
     */
    override fun createJourney(
        device: DeviceEntity,
        eventDocId: String?
    ): Single<String> =
        upsertJourney(device, eventDocId).map { appJourney ->
            appJourney?.id.orEmpty()
        }

    /**
     * Returns null instead of an error when the app journey, the child journey or any save is
     * missing.
     */
    override fun addEvent(
        appJourneyDocId: String,
        journeyType: JourneyType,
        device: DeviceEntity,
        auth: AuthServerSession?
    ): Single<JourneyReq?> {
        return when (journeyType) {
            is JourneyType.App -> {
                db.get<JourneyEntity>(appJourneyDocId)
                    .flatMap { appJourney ->
                        if (appJourney == null) {
                            // With no app journey there is nothing to update, so nothing is
                            // written.
                            return@flatMap singleOf(null)
                        }
                        // Replaces the whole events list with a copy that has the new ordinal at
                        // the end. For example, [0, 2] plus an event with ordinal 1 becomes [0, 2,
                        // 1], and repeated events are kept.
                        db.upsertKeys<JourneyEntity>(
                            docId = appJourney.id,
                            keys = listOf("events"),
                            values = listOf(appJourney.events.toMutableList().also {
                                it.add(journeyType.event.ordinal)
                            }),
                        ).map { updatedJourney ->
                            updatedJourney?.let {
                                JourneyReq(
                                    auth = auth,
                                    journey = updatedJourney,
                                )
                            }
                        }
                    }
            }
            is JourneyType.Event -> {
                db.get<JourneyEntity>(appJourneyDocId)
                    .flatMap { appJourney ->
                        if (appJourney == null) {
                            return@flatMap singleOf(null)
                        }
                        // eventJourneys maps an event doc id to a child journey id. A null map and
                        // a missing key both mean no child exists yet.
                        val eventJourneyId = appJourney.eventJourneys?.get(journeyType.eventDocId)
                        if (eventJourneyId == null) {
                            // The new child journey stores the event doc id in its event field.
                            upsertJourney(
                                device = device,
                                eventDocId = journeyType.eventDocId,
                            ).flatMap { eventJourney ->
                                if (eventJourney == null) {
                                    return@flatMap singleOf(null)
                                }
                                // Writes a copy of the existing map with the new link added, so
                                // links to other events are kept.
                                db.upsertKeys<JourneyEntity>(
                                    docId = appJourney.id,
                                    keys = listOf("eventJourneys"),
                                    values = listOf(appJourney.eventJourneys.orEmpty().toMutableMap().also {
                                        it[journeyType.eventDocId] =  eventJourney.id
                                    })
                                ).flatMap {
                                    // A failed link save emits null, so the event is not appended.
                                    // The child journey saved just before remains stored.
                                    if (it == null) {
                                        singleOf(null)
                                    } else {
                                        singleOf(eventJourney)
                                    }
                                }
                            }
                        } else {
                            // Reuses the already linked child journey instead of creating another
                            // one.
                            db.get<JourneyEntity>(eventJourneyId)
                        }
                    }.flatMap { eventJourney ->
                        if (eventJourney == null) {
                            // Reached from both branches above; null from either one skips the
                            // append.
                            return@flatMap singleOf(null)
                        }
                        db.upsertKeys<JourneyEntity>(
                            docId = eventJourney.id,
                            keys = listOf("events"),
                            values = listOf(eventJourney.events.toMutableList().also {
                                it.add(journeyType.event.ordinal)
                            }),
                        ).map { updatedJourney ->
                            updatedJourney?.let {
                                JourneyReq(
                                    auth = auth,
                                    journey = updatedJourney,
                                )
                            }
                        }
                    }
            }
        }
    }

    /**
     * Builds a journey with empty id and sequence and no events, then saves it as a property map.
     * The returned entity is decoded from what save returns, not from doc.
     */
    private fun upsertJourney(
        device: DeviceEntity,
        eventDocId: String?,
    ): Single<JourneyEntity?> {
        val doc = JourneyEntity(
            id = "",
            sequence  = "",
            createdAt = DateUtil.systemDateNow(),
            whitelabelId = device.whitelabelId,
            device = device.id,
            events = emptyList(),
            event = eventDocId,
            deviceSystem = DeviceInfo(db.context).systemName,
        )
        // The entity is serialized to a JsonObject first, because save takes a property map rather
        // than the entity.
        val docToSave = (jsonSerializer.encodeToJsonElement(doc) as JsonObject)
            .toDocumentPropertiesMap()
            .toMutableMap()
        // Sets the "type" property on the stored map after serialization.
        docToSave["type"] = "Journey"
        Log.i(Tag.DB, "upsert doc: $docToSave")
        // The map is built when upsertJourney is called. Only the save and its decoding are
        // deferred until subscription on the io scheduler.
        return singleFromFunction {
            db.save(docToSave)?.toJsonElement()?.let { jsonSerializer.decodeFromJsonElement<JourneyEntity>(it) }
        }.subscribeOn(ioScheduler)
    }
}

// Loads and decodes a document on the io scheduler; emits null if it is missing or cannot be decoded.
private inline fun <reified T : Entity> Database.get(docId: String): Single<T?> =
    singleFromFunction {
        var result: T? = null
        // Failures from reading or decoding are only logged. The Single still succeeds and emits
        // null.
        try {
            Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}")
            val document = getDocument(docId)
            Log.i(Tag.DB, "getDocument docId: $docId doc: $document")
            document?.toJsonElement()?.let {
                result = jsonSerializer.decodeFromJsonElement<T?>(it)
            }
        } catch (e: Exception) {
            RLog.e(Tag.DB, "Failed to serialize docId: $docId error: ${e.message}")
        }
        result
    }.subscribeOn(ioScheduler)

// Sets each key to its value (removing keys whose value is null) and saves the document.
private inline fun <reified T : Entity> Database.upsertKeys(
    docId: String,
    keys: List<String>,
    values: List<Any?>,
): Single<T?> {
    // With no keys there is nothing to change, so the database is not touched.
    if (keys.isEmpty()) {
        return singleOf(null)
    }
    Log.i(Tag.DB, "upsertKeys docId: $docId keys: $keys values: $values")
    // The document is read when upsertKeys is called, not inside the returned Single. A missing
    // document emits null.
    val doc = getDocument(docId)?.toMutableMap() ?: return singleOf(null)
    keys.forEachIndexed { index, key ->
        val value = values[index]
        if (value != null) {
            doc[key] = value
        } else {
            doc.remove(key)
        }
    }
    return singleFromFunction {
        // Emits the saved document decoded as T, or null when save returns nothing.
        save(doc)?.toJsonElement()?.let { jsonSerializer.decodeFromJsonElement<T>(it) }
    }.subscribeOn(ioScheduler)
}
