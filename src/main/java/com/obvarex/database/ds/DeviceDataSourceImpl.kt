/*
 * Stores and watches the device record in AppDatabase, converting between stored documents and
 * DeviceEntity through jsonSerializer JSON elements. upsert fetches documents typed "Device",
 * takes the first one or builds a new entity, overwrites its device and session fields from
 * DeviceInfo and the input, and saves it. upsertDeviceAndMonitor chains that save into a stream
 * driven by a document change listener on the saved id. update turns a DeviceOperation into
 * index-aligned key and value lists through getUpdatedKeyValuePair and the list helpers, then
 * patches the stored map. Database work inside the returned Singles and Observables is scheduled
 * on ioScheduler.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.maybe.asObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.mapNotNull
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.mapNotNull
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.DeviceInfo
import com.obvarex.database.QueryType
import com.obvarex.database.Where
import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toDocumentPropertiesMap
import com.obvarex.entity.toJsonElement
import com.obvarex.entity.db.DeviceCreateInput
import com.obvarex.entity.db.DeviceDataSource
import com.obvarex.entity.db.DeviceOperation
import com.obvarex.entity.db.DocumentChange
import com.obvarex.entity.db.QueryTag
import com.obvarex.entity.utils.DateUtil
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

class DeviceDataSourceImpl(private val db: AppDatabase, val dbObservable: DatabaseObservable) : DeviceDataSource {

    override fun upsertDeviceAndMonitor(input: DeviceCreateInput): Observable<DeviceEntity> {
        // mapNotNull turns the Single into a Maybe, so a save that decodes to null completes empty
        // and no listener is ever registered; otherwise flatMap subscribes to a per-document
        // stream keyed by the saved device id.
        return upsert(null, input).mapNotNull { it }.asObservable().flatMap { device: DeviceEntity ->
            val docId = device.id
            // Shared between the subscribe block and both dispose callbacks; it only holds a real
            // listener id after the observable body has run on subscription.
            var token = ""
            // Emits the current document and then every change of it
            observable<DeviceEntity?> { emitter ->
                token = db.addDocumentChangeListener(docId) { change: DocumentChange ->
                    Log.i(Tag.DBChangeListeners, "Change received for doc: $change")
                    // Each change triggers a fresh full read of the document instead of using the
                    // change payload; a null read is dropped by the following mapNotNull, and
                    // repeated equal entities are suppressed by distinctUntilChanged using
                    // DeviceEntity equality.
                    emitter.onNext(getDeviceDocument(docId))
                }
                // The listener is registered before this initial read, so a change that lands
                // between the two is still reported rather than lost.
                emitter.onNext(getDeviceDocument(docId))
                // Disposing the subscription removes the listener by its token, so no further
                // reads happen after disposal.
                emitter.setDisposable(Disposable {
                    Log.i(Tag.DBChangeListeners, "Cancelling doc change listener: $docId")
                    db.removeChangeListener(token)
                })
            }.mapNotNull { it }
                .subscribeOn(ioScheduler)
                .distinctUntilChanged()
                .doOnAfterSubscribe {
                    Log.i(Tag.DBChangeListeners, "Subscribed to doc: $docId")
                }
                .doOnAfterDispose {
                    Log.i(Tag.DBChangeListeners, "Disposed doc observable: $docId")
                    db.removeChangeListener(token)
                }
        }
    }

    /**
     * Reads the document and decodes it into a DeviceEntity; any exception during read or decoding
     * is logged and becomes null, which callers treat as no value.
     */
    private fun getDeviceDocument(docId: String): DeviceEntity? {
        return try {
            Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}")
            val document = db.getDocument(docId)
            Log.i(Tag.DB, "getDocument docId: $docId doc: $document")
            document?.toJsonElement()?.let { element ->
                jsonSerializer.decodeFromJsonElement<DeviceEntity?>(
                    jsonSerializer.serializersModule.serializer(),
                    element
                )
            }
        } catch (e: Exception) {
            RLog.e(Tag.DB, "Failed to serialize docId: $docId error: ${e.message}")
            null
        }
    }

    /**
     * Creation shares the upsert path, so calling it when a device document already exists updates
     * that document instead of adding a second one.
     */
    override fun create(input: DeviceCreateInput): Single<DeviceEntity?> = upsert(null, input)

    override fun upsert(
        entity: DeviceEntity?,
        input: DeviceCreateInput
    ): Single<DeviceEntity?> {
        // DeviceInfo and the query are built on the calling thread when upsert is called, while
        // the query only executes when the returned Single is subscribed.
        val deviceInfo = DeviceInfo(db.context)
        val query =
            db.getQuery(QueryType.Fetch(SelectKeys.device, Where(type = listOf("Device"))))

        val queryTag = QueryTag.DeviceByType
        // If any row fails to decode, the whole result becomes an empty list, which makes the next
        // step build a fresh device through getNewDevice.
        return singleFromFunction {
            try {
                val resultList = query.execute()
                resultList.map {
                    val jsonElement = it.toJsonElement()
                    jsonSerializer.decodeFromJsonElement<DeviceEntity>(
                        jsonSerializer.serializersModule.serializer(),
                        jsonElement
                    )
                }
            } catch (e: Exception) {
                RLog.e(
                    Tag.Query,
                    "${queryTag.value} Failed to serialize query result. error: ${e.message}"
                )
                listOf()
            }
        }.subscribeOn(ioScheduler)
            .map {
                // With several matching documents only the first is reused; with none, a new
                // entity is created with the input's whitelabelId.
                val maybeDevice = it.firstOrNull() ?: getNewDevice(
                    deviceInfo,
                    input.whitelabelId
                )
                maybeDevice.locale = deviceInfo.locale
                maybeDevice.model = deviceInfo.model
                maybeDevice.systemName = deviceInfo.systemName
                maybeDevice.version = deviceInfo.version
                maybeDevice.versionInt = deviceInfo.versionInt
                maybeDevice.appVersion = deviceInfo.appVersion
                maybeDevice.productVersion = deviceInfo.productVersion
                maybeDevice.productBuild = deviceInfo.productBuild
                maybeDevice.lastLaunchedAt = DateUtil.systemDateNow()
                // Without a session this writes null, clearing any stored user id, while the token
                // is only overwritten when the input carries one.
                maybeDevice.loggedInUserId = input.session?.userId
                maybeDevice.maxEventBuildSupported = input.maxEventBuildSupported
                input.deviceToken?.let { token: String ->
                    maybeDevice.token = token
                }
                maybeDevice
            }.flatMap { device ->
                val jsonObject = jsonSerializer.encodeToJsonElement(
                    jsonSerializer.serializersModule.serializer(),
                    device
                ) as JsonObject
                val dbMap = jsonObject.toDocumentPropertiesMap().toMutableMap()
                // Forcing the type field keeps the saved document matched by the Where(type =
                // "Device") fetch on the next upsert.
                dbMap["type"] = "Device"
                Log.i(Tag.DB, "upsert doc: $dbMap")
                singleFromFunction {
                    // The saved document is decoded back, so the Single emits null when save
                    // returns null.
                    db.save(
                        dbMap
                    )?.toJsonElement()?.let { element ->
                        jsonSerializer.decodeFromJsonElement<DeviceEntity>(
                            jsonSerializer.serializersModule.serializer(),
                            element
                        )
                    }
                }.subscribeOn(ioScheduler)
            }
    }

    /**
     * Emits whatever db.delete reports for the entity's id, evaluated on ioScheduler.
     */
    override fun delete(entity: DeviceEntity): Single<Boolean> =
        singleFromFunction { db.delete(entity.id) }.subscribeOn(ioScheduler)

    /**
     * Emits null without touching the database when the operation changes nothing, yields no keys,
     * or the document is missing.
     */
    override fun update(
        entity: DeviceEntity,
        operation: DeviceOperation
    ): Single<DeviceEntity?> {
        val pair =
            getUpdatedKeyValuePair(entity, operation) ?: return singleOf(null)
        val docId = entity.id
        val (keys, values) = pair
        return if (keys.isEmpty()) singleOf(null) else {
            Log.i(Tag.DB, "upsertKeys docId: $docId keys: $keys values: $values")
            // This read runs synchronously on the caller's thread, unlike the save below, which is
            // deferred to subscription.
            val doc = db.getDocument(docId)?.toMutableMap()
            if (doc != null) {
                // keys and values are index-aligned; a null value removes the key, e.g.
                // AuthUpdated with null auth yields value null for loggedInUserId, so that field
                // is dropped from the document.
                keys.forEachIndexed { i, k ->
                    if (values[i] != null) {
                        doc[k] = values[i]!!
                    } else {
                        doc.remove(k)
                    }
                }
                singleFromFunction {
                    val document = db.save(doc)
                    val jsonElement = document?.toJsonElement()
                    jsonElement?.let {
                        jsonSerializer.decodeFromJsonElement<DeviceEntity>(
                            jsonSerializer.serializersModule.serializer(),
                            it
                        )
                    }
                }.subscribeOn(ioScheduler)
            } else singleOf(null)
        }
    }

    /**
     * Builds a device with empty channels and followedEvents; a null whitelabelId is stored as an
     * empty string.
     */
    private fun getNewDevice(deviceInfo: DeviceInfo, whitelabelId: String?): DeviceEntity {
        return DeviceEntity(
            id = "",
            sequence = "",
            channels = listOf(),
            locale = deviceInfo.locale,
            model = deviceInfo.model,
            systemName = deviceInfo.systemName,
            version = deviceInfo.version,
            versionInt = deviceInfo.versionInt,
            appVersion = deviceInfo.appVersion,
            lastLaunchedAt = DateUtil.systemDateNow(),
            whitelabelId = whitelabelId ?: "",
            followedEvents = listOf()
        )
    }

    /**
     * Returns null for an unchanged token, an already followed event, or any EventUnFollowed;
     * other branches may return empty lists, which update also treats as no change.
     */
    private fun getUpdatedKeyValuePair(
        entity: DeviceEntity,
        action: DeviceOperation
    ): Pair<List<String>, List<Any?>>? {
        var keys = mutableListOf<String>()
        var values = mutableListOf<Any?>()
        when (action) {
            is DeviceOperation.UpdateToken -> {
                if (entity.token == action.token) return null
                keys.addAll(listOf("token"))
                values.addAll(listOf(action.token))
            }

            is DeviceOperation.AuthUpdated -> {
                val uChannel = action.auth?.userDocId
                // With channels ["a","u:1"] and no userDocId, the first "u:" entry is removed
                // giving ["a"]; with userDocId "x" the result is ["a","u:1","x"]. If neither
                // changes the list, only loggedInUserId is written.
                val newChannels = if (uChannel == null) {
                    val uChannelToRemove = entity.channels.find { it.startsWith("u:") }
                    uChannelToRemove?.let {
                        removeStringIfPresent(entity.channels, uChannelToRemove)
                    }
                } else addStringIfAbsent(entity.channels, uChannel)
                if (newChannels != null) {
                    keys.addAll(listOf("channels", "loggedInUserId"))
                    values.addAll(listOf(newChannels, action.auth?.userId))
                } else {
                    keys.addAll(listOf("loggedInUserId"))
                    values.addAll(listOf(action.auth?.userId))
                }
            }

            is DeviceOperation.Mute -> {
                // Mute moves the event channel from channels to mutedChannels; each list is
                // written only if it actually changed, so muting twice produces empty keys.
                val newChannels = removeStringIfPresent(entity.channels, action.event.channel)
                if (newChannels != null) {
                    keys.add("channels")
                    values.add(newChannels)
                }
                val newMutedChannels =
                    addStringIfAbsent(entity.mutedChannels, action.event.channel)
                if (newMutedChannels != null) {
                    keys.add("mutedChannels")
                    values.add(newMutedChannels)
                }
            }

            is DeviceOperation.UnMute -> {
                // UnMute reverses Mute for several events at once: channels ["a"], mutedChannels
                // ["b","c"], events on "b" give channels ["a","b"] and mutedChannels ["c"].
                val newChannels =
                    addStrings(entity.channels, action.events.map { it.channel })
                if (newChannels != null) {
                    keys.add("channels")
                    values.add(newChannels)
                }
                val newMutedChannels =
                    removeStrings(entity.mutedChannels, action.events.map { it.channel })
                if (newMutedChannels != null) {
                    keys.add("mutedChannels")
                    values.add(newMutedChannels)
                }

            }

            is DeviceOperation.EventFollowed -> {
                // Following an event already in followedEvents aborts the whole update with null.
                val newFollowedEvents = addStringIfAbsent(
                    entity.followedEvents,
                    action.event.channel
                ) ?: return null
                keys.addAll(listOf("followedEvents"))
                values.addAll(listOf(newFollowedEvents))
            }

            is DeviceOperation.EventUnFollowed -> return null
        }

        Log.i(Tag.DB, "update device $keys $values")
        return keys to values
    }

    // Returns null when the string is already present
    private fun addStringIfAbsent(list: List<String>?, string: String): MutableList<String>? {
        // A null list is treated as empty, so adding "x" to null returns ["x"].
        var strings = list ?: listOf()
        if (listOf(string).all { strings.contains(it) }) return null
        val mutableStrings = strings.toMutableList()
        mutableStrings.add(string)
        return mutableStrings
    }

    private fun removeStringIfPresent(list: List<String>?, string: String): MutableList<String>? {
        // Returns null when the list is null or lacks the string; otherwise only the first
        // occurrence is removed.
        if (list == null) return null
        if (!list.contains(string)) return null
        val mutableStrings = list.toMutableList()
        mutableStrings.remove(string)
        return mutableStrings
    }

    /**
     * Applies addStringIfAbsent per channel, so duplicates in the input are added once: current
     * ["a"] with ["a","b","b"] gives ["a","b"]; null is returned when nothing was added.
     */
    private fun addStrings(list: List<String>?, channels: List<String>): MutableList<String>? {
        val current = list ?: listOf()
        var modifiedChannels = current.toList()
        channels.forEach { channel ->
            addStringIfAbsent(modifiedChannels, channel)?.let { modifiedChannels = it }
        }
        return if (modifiedChannels == current) null else modifiedChannels.toMutableList()
    }

    private fun removeStrings(list: List<String>?, channels: List<String>): MutableList<String>? {
        // A null list yields null directly; otherwise each channel's first occurrence is removed,
        // and null is returned when the result equals the original.
        val current = list ?: return null
        var modifiedChannels = current.toList()
        channels.forEach { channel ->
            removeStringIfPresent(modifiedChannels, channel)?.let { modifiedChannels = it }
        }
        return if (modifiedChannels == current) null else modifiedChannels.toMutableList()
    }
}
