/*
 * Declares the local storage and sync contracts. Database reads and writes raw documents as
 * property maps. Sync and SharedContinuousSync pull from the gateway, and each data source exposes
 * Single reads and Observable live queries per entity. In the reducers shown, a document is pulled
 * first, then read with getDocument on ioScheduler and decoded through JSON into an entity.
 */
package com.obvarex.entity.db

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.single.Single
import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PackageEntity
import com.obvarex.entity.PermissionEntity
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.PostEntity
import com.obvarex.entity.ProfileEntity
import com.obvarex.entity.VideoLinkEntity
import com.obvarex.entity.client.JourneyReq
import com.obvarex.entity.utils.JourneyType

/**
 * The local document store: documents are maps of their properties.
 */
interface Database {
    /**
     * Null when the document is absent; callers turn it into a JSON element and decode it,
     * treating null as a failed load.
     */
    fun getDocument(docId: String): Map<String, Any>?
    fun save(doc: Map<String, Any?>): Map<String, Any>?
    fun delete(docId: String): Boolean
    fun doesLegacyDBExist(): Boolean
}

/**
 * Names the app's queries in logs.
 */
enum class QueryTag(val value: String) {
    /**
     * Each value repeats its constant's name, so log text stays the same if a constant is renamed.
     */
    AlbumsByEvent("AlbumsByEvent"),
    AllEvents("AllEvents"),
    DeviceByType("DeviceByType"),
    EventByCode("EventByCode"),
    PermissionsByType("PermissionsByType"),
    PhotoCountByEvent("PhotoCountByEvent"),
    PhotosByEventNAlbum("PhotosByEventNAlbum"),
    PhotosByIds("PhotosByIds"),
    PostsByType("PostsByType"),
    VideoLinksByEvent("VideoLinksByEvent"),
    FreePacks("FreePacks")
}

/**
 * One-shot pulls from the sync gateway; subscribers see every pull's state.
 */
interface Sync : Observable<SyncTypeState> {
    /**
     * Callers build the pull from a gateway session id, a nullable second argument and a list of
     * document ids. A result whose error is null counts as success.
     */
    fun oneShotPull(pull: SyncType.OneshotPull): Single<SyncTypeState.OneShot>
}

/**
 * The one continuous pull the whole app shares.
 */
interface SharedContinuousSync {
    fun monitorContinuousPull(): Observable<SyncTypeState.Continuous>
    /**
     * The list passed here is the full channel set, not a change. EventHome computes it from its
     * held channels, adding or removing only its event's data channel, so passing a partial list
     * would drop other screens' channels.
     */
    fun updateSharedContinuousChannels(sessionId: String?, channels: List<String>)
}

interface AlbumDataSource {
    fun liveAlbums(event: EventEntity): Observable<List<AlbumEntity>>
}

interface DeviceDataSource {
    /**
     * Returns a live stream, unlike create and upsert, which give one nullable result.
     */
    fun upsertDeviceAndMonitor(input: DeviceCreateInput): Observable<DeviceEntity>
    fun create(input: DeviceCreateInput): Single<DeviceEntity?>
    fun upsert(entity: DeviceEntity?, input: DeviceCreateInput): Single<DeviceEntity?>
    fun delete(entity: DeviceEntity): Single<Boolean>
    fun update(entity: DeviceEntity, operation: DeviceOperation): Single<DeviceEntity?>
}

interface EventDataSource {
    fun followEvent(eventId: String): Single<EventEntity?>
    fun liveEvents(wId: String): Observable<List<EventEntity>>
    fun eventByCode(eventCode: String): Single<EventEntity?>
}

interface JourneyDataSource {
    fun createJourney(device: DeviceEntity, eventDocId: String?): Single<String>
    fun addEvent(appJourneyDocId: String, journeyType: JourneyType, device: DeviceEntity, auth: AuthServerSession?): Single<JourneyReq?>
}

interface PermissionDataSource {
    fun getPermissionRequest(eventId: String, userId: String): Single<PermissionEntity?>
    fun livePermissionsRequestedToMe(userId: String): Observable<List<PermissionEntity>>
}

interface PhotoDataSource {
    fun fetchPhotos(event: EventEntity, docIds: Set<String>): Observable<List<PhotoEntity>>
    fun fetchPhotoCount(event: EventEntity): Single<Int>
    /**
     * EventHome matches these counts to albums by album id. It zeroes the count and clears the
     * cover of any album the list leaves out.
     */
    fun livePhotoCounts(event: EventEntity): Observable<List<AlbumPhotoCount>>
    fun liveEventPhotoCounts(): Observable<List<EventPhotoCount>>
    fun livePhotos(event: EventEntity, albumId: String): Observable<List<PhotoEntity>>
}

interface PostsDataSource {
    fun livePosts(): Observable<List<PostEntity>>
}

interface ProfileDataSource {
    fun liveProfile(profileId: String): Observable<ProfileEntity>
}

interface VideoLinkDataSource {
    fun liveVideoLinks(eventId: String): Observable<List<VideoLinkEntity>>
}

interface PackageDataSource {
    fun fetchFreePacks(): Single<List<PackageEntity>>
}

/**
 * Favorites kept by the app's earlier database, until they are migrated to the server.
 */
interface LegacyFavoritesDataSource {
    /**
     * The favorites come back as plain strings, the same type migrateFavorites accepts as
     * photoDocIds.
     */
    fun getAllFavorites(): Single<List<String>>
    fun migrationCompleted()
}
