/*
 * Declares the app's REST calls, each a Single of APIResponse, so every caller handles Success,
 * Error and Unauthorized the same way. Most calls that change events, albums, photos or settings
 * take an AuthServerSession. Favorites are keyed by an email instead, and device and journey
 * upserts take neither. In the reducers shown, write results go through ClientAndDBSync, so the
 * local database is pulled before the reducer reacts to the response.
 */
package com.obvarex.entity.client

import com.badoo.reaktive.single.Single
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.Device
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.PurchaseEntity
import com.obvarex.entity.WatermarkEntity

/**
 * The REST API. Calls that change the server's documents take the session; the changed
 * documents reach the app through sync.
 */
interface Client {
    /**
     * This is the only call that takes the login provider's session instead of the server session.
     */
    fun loginOrRegister(session: AuthProviderSession): Single<APIResponse<RegisterAPIResponse>>
    fun searchFacesByFaceImage(eventDocId: String, image: ByteArray): Single<APIResponse<SearchFacesResult>>
    fun searchFacesByFaceId(eventDocId: String, faceId: String): Single<APIResponse<SearchFacesResult>>
    fun eventCodeToDocId(eventCode: String): Single<APIResponse<EventCodeToDocIdResult>>
    fun assignEventHashId(session: AuthServerSession, eventDocId: String, hashId: String): Single<APIResponse<AssignEventHashIdResult>>
    /**
     * On Success the data is the new event's document id. CreateEventCompleted pulls that id and
     * decodes the event from the local database. A null packageId or purchaseId is passed through
     * as given.
     */
    fun createEvent(session: AuthServerSession, name: String, packageId: String?, purchaseId: String?): Single<APIResponse<String>>
    fun editEventName(session: AuthServerSession, eventDocId: String, newName: String): Single<APIResponse<Boolean>>
    fun openCloseEvent(session: AuthServerSession, eventDocId: String, action: String): Single<APIResponse<Boolean>>
    fun setEventCover(session: AuthServerSession, photoDocId: String): Single<APIResponse<Boolean>>
    fun archiveEvent(session: AuthServerSession, eventDocId: String): Single<APIResponse<Boolean>>
    fun requestAdminPermission(session: AuthServerSession, eventDocId: String): Single<APIResponse<String>>
    fun updateAdminPermission(session: AuthServerSession, eventDocId: String, permissionDocId: String, action: String): Single<APIResponse<Boolean>>
    /**
     * The returned document id feeds fireAndSyncDocIdOnSuccess; AddAlbum reports Success with null
     * data as Success(false).
     */
    fun createAlbum(session: AuthServerSession, eventDocId: String, albumName: String): Single<APIResponse<String>>
    fun editAlbumName(session: AuthServerSession, albumDocId: String, newName: String): Single<APIResponse<Boolean>>
    fun setAlbumCover(session: AuthServerSession, photoDocId: String): Single<APIResponse<Boolean>>
    /**
     * DeleteAlbum follows a successful call with a one-shot pull of just the album's document id.
     */
    fun deleteAlbum(session: AuthServerSession, eventDocId: String, albumDocId: String): Single<APIResponse<Boolean>>
    fun deletePhoto(session: AuthServerSession, photoDocId: String): Single<APIResponse<Boolean>>
    fun deletePhotos(session: AuthServerSession, photoDocIds: List<String>): Single<APIResponse<Boolean>>
    fun movePhotos(session: AuthServerSession, toAlbumDocId: String, photoDocIds: List<String>): Single<APIResponse<Boolean>>
    fun filterDuplicates(session: AuthServerSession, eventDocId: String, photoDocIds: List<String>): Single<APIResponse<List<String>>>
    /**
     * Besides the session, event id and album id, the parameters match PhotoToUpload's fields one
     * for one.
     */
    fun uploadPhotos(
        session: AuthServerSession,
        eventDocId: String,
        albumDocId: String,
        uniqueId: String,
        clickedAt: String,
        name: String,
        height: Int?,
        width: Int?,
        imageData: ByteArray
    ): Single<APIResponse<Boolean>>
    /**
     * Unlike the album and event calls, none of the four favorites calls takes a session; the
     * email identifies the favorites.
     */
    fun updateFavorites(email: String, eventChannel: String?, albumDocId: String?, isFavorite: Boolean, photoDocIds: List<String>): Single<APIResponse<Boolean>>
    fun migrateFavorites(email: String, photoDocIds: List<String>): Single<APIResponse<Boolean>>
    /**
     * FetchFavorites stores Success data as state.favorites. Error and Unauthorized results leave
     * the favorites already held.
     */
    fun getFavorites(email: String, eventDocId: String): Single<APIResponse<Map<String, List<PhotoEntity>>>>
    fun shareFavorites(email: String, eventDocId: String, profileDocId: String?, photographerEmail: String?): Single<APIResponse<Boolean>>
    fun createPushNewPhotos(session: AuthServerSession, eventDocId: String, albumDocId: String): Single<APIResponse<Boolean>>
    /**
     * CreateEvent passes its state's whitelabelId here, which may be null.
     */
    fun getPurchaseList(session: AuthServerSession, whitelabelId: String?): Single<APIResponse<List<PurchaseEntity>>>
    fun getWatermark(session: AuthServerSession): Single<APIResponse<GetWatermarkResult>>
    fun setWatermark(session: AuthServerSession, watermark: WatermarkEntity): Single<APIResponse<Boolean>>
    fun upsertDevice(device: Device): Single<APIResponse<Boolean>>
    fun upsertJourneys(journeys: List<JourneyReq>): Single<APIResponse<Boolean>>
}
