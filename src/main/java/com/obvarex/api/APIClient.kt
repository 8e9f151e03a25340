/*
 * Implements the Client interface as an HTTP client for a JSON backend at baseURL, turning each
 * call into a Reaktive Single that resolves on the io scheduler. Every endpoint method builds a
 * Ktor request and hands it to fetch. Fetch runs the request in a coroutine, decodes the body only
 * on a 2xx status and sorts the outcome into Success, Unauthorized or Other. Each method then maps
 * that internal result onto the public APIResponse, sometimes swapping the decoded body for a
 * fixed value. JSON calls go through http, multipart uploads go through httpMultiPart, and
 * authenticated calls copy session.cookie into a Cookie header.
 */
package com.obvarex.api

import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.single
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.Device
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.PurchaseEntity
import com.obvarex.entity.WatermarkEntity
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.AssignEventHashIdResult
import com.obvarex.entity.client.Client
import com.obvarex.entity.client.EventCodeToDocIdResult
import com.obvarex.entity.client.GetWatermarkResult
import com.obvarex.entity.client.JourneyReq
import com.obvarex.entity.client.RegisterAPIResponse
import com.obvarex.entity.client.SearchFacesResult
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.accept
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.encodeURLQueryComponent
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlin.coroutines.CoroutineContext

/**
 * Every endpoint URL is built as baseURL plus a slash plus the endpoint name, so a baseURL that
 * already ends in a slash yields a double slash before the name. isDebug only affects the logging
 * level of the two clients.
 */
class APIClient constructor(
    val baseURL: String,
    internal val isDebug: Boolean
): Client {

    /**
     * Client for JSON calls. expectSuccess = false stops Ktor from throwing on non-2xx statuses,
     * so fetch sees a 401 or 500 as a normal response and can classify it by status instead of it
     * ending in the throw-to-null path.
     */
    val http = HttpClient(httpClientEngine) {
        expectSuccess = false
        install(JsonFeature) {
            // The same serializer decodes replies in fetch's receive<T>() and encodes any object
            // assigned to body, so both request and response types have to be serializable by
            // kotlinx.serialization.
            serializer = KotlinxSerializer()
        }
        install(Logging) {
            // In debug builds INFO logs request and response summary lines, not bodies; otherwise
            // nothing is logged.
            level = if (isDebug) LogLevel.INFO else LogLevel.NONE
        }
        // Each request from this client is sent with a JSON Content-Type, which lets the
        // JsonFeature serialize whatever is assigned to body, including the JsonObject instances
        // built in the endpoints.
        defaultRequest {
            contentType(ContentType.Application.Json)
        }
    }

    /**
     * Separate client for multipart forms. It sets no default Content-Type, so
     * submitFormWithBinaryData can set the multipart type with its boundary. It only declares
     * through Accept that a JSON reply is wanted.
     */
    internal val httpMultiPart = HttpClient(httpClientEngine) {
        expectSuccess = false
        install(JsonFeature) {
            serializer = KotlinxSerializer()
        }
        install(Logging) {
            level = if (isDebug) LogLevel.INFO else LogLevel.NONE
        }
        defaultRequest {
            accept(ContentType.Application.Json)
        }
    }

    /**
     * Wire shape of the face-search reply, decoded by fetch and then turned into
     * SearchFacesResult.Success by mapSearchFacesResult; its property names must match the JSON
     * keys the server sends.
     */
    @Serializable
    data class SearchFacesResultRes(
        val faceId: String,
        val photos: List<SearchFacesResultResPhotoRes>,
    )

    /**
     * One matched photo inside that reply; its three strings are copied one to one into
     * PhotoEntity.
     */
    @Serializable
    data class SearchFacesResultResPhotoRes(
        val id: String,
        val event: String,
        val s3FileName: String,
    )

    // Builds "?k1=v1&k2=v2" from the entries in iteration order.
    internal fun query(paramMap: Map<String, String>): String {
        /**
         * Only values are percent-encoded; keys are written as given. An empty map yields an empty
         * string, leaving the URL bare. For example, a map with eventCode set to a&b gives
         * ?eventCode=a%26b, so the ampersand cannot split the parameter in two.
         */
        return paramMap.entries.fold("") { acc, entry ->
            acc + (if (acc.isEmpty()) "?" else "&") + entry.key + "=" + entry.value.encodeURLQueryComponent(
                encodeFull = true
            )
        }
    }

    // Runs the suspending block on the given context, subscribed on the io scheduler. A block that
    // throws (no network, say) gives null.
    @Suppress("UNCHECKED_CAST")
    private fun <T> singleFromCoroutineUnsafe(
        mainContext: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): Single<T?> =
        SingleFromCoroutineUnsafeSingle(mainContext, block).map { it as T? }.subscribeOn(ioScheduler)

    // Performs the request and decodes the body as T only for successful responses.
    private inline fun <reified T> fetch(noinline api: suspend CoroutineScope.() -> HttpResponse): Single<APIResponseInternal<T>> =
        singleFromCoroutineUnsafe(mainContext = Dispatchers.IO) {
            // Anything thrown here escapes the block and becomes a null result downstream. That
            // covers a network failure and also a 2xx body that cannot be decoded as T.
            val response = api()
            // Only a 2xx body is read and decoded. For any other status data stays null and the
            // body is left unread, so the status alone decides the outcome below.
            response to (if (response.status.isSuccess()) response.receive<T>() else null)
        }
            .map { result ->
                val (response, data) = result ?: return@map APIResponseInternal.Other<T>(null)
                // A null pair means the request or its decoding threw, and it becomes Other with
                // no response attached. Otherwise a 401 becomes Unauthorized, a decoded body
                // becomes Success, and anything else, say a 404 or 500, becomes Other carrying the
                // response so callers can inspect its status.
                when {
                    response.status == HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized<T>()
                    // The reified is-check also rejects the null left in data by a non-2xx status,
                    // so Success always holds a decoded value.
                    data is T -> APIResponseInternal.Success(data)
                    else -> APIResponseInternal.Other<T>(response)
                }
            }

    /**
     * Sends the provider session as the JSON body, with no cookie. Like every endpoint below, it
     * maps the internal result onto APIResponse. Success keeps the decoded data and Unauthorized
     * stays Unauthorized. Other, whether from a thrown call or a non-401 error status, collapses
     * into a bare Error that drops the response.
     */
    override fun loginOrRegister(session: AuthProviderSession): Single<APIResponse<RegisterAPIResponse>> =
        fetch<RegisterAPIResponse> {
            http.post("$baseURL/loginOrRegister") {
                body = session
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Uploads a selfie as multipart form data together with the event id and returns the faces
     * matched against it.
     */
    override fun searchFacesByFaceImage(
        eventDocId: String,
        image: ByteArray
    ): Single<APIResponse<SearchFacesResult>> {
        val data = formData {
            append("eventDocId", eventDocId)
            // The image part is labelled JPEG with a fixed file name; the label is not derived
            // from the bytes passed in.
            append("image", image, Headers.build {
                append(HttpHeaders.ContentType, "image/jpeg")
                append(HttpHeaders.ContentDisposition, "filename=image.jpg")
            })
        }
        // Goes through httpMultiPart so the multipart Content-Type is not replaced by the JSON
        // default that http adds.
        return fetch<SearchFacesResultRes> {
            httpMultiPart.submitFormWithBinaryData(url = "$baseURL/searchFacesByFaceImage", formData = data)
        }
            .map{ result ->
                when (result) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = mapSearchFacesResult(result.data))
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other -> {
                        // On this endpoint a 500 is read as the selfie holding no detectable face.
                        // It is turned into a successful NoFaceInInputImage result, so callers get
                        // an answer rather than an error. A thrown call has a null response and
                        // therefore a null status, so it falls to the Error branch.
                        if (result.response?.status == HttpStatusCode.InternalServerError) {
                            RLog.e(
                                tag = Tag.Selfie,
                                msg = "face search api. selfie not detected."
                            )
                            APIResponse.Success(data = SearchFacesResult.NoFaceInInputImage)
                        } else {
                            // Every other failure is logged with the response object, which prints
                            // as null when the call threw, and is reported as Error. A 401 takes
                            // the Unauthorized branch above and is not logged.
                            RLog.e(
                                tag = Tag.Selfie,
                                msg = "face search api failed " + result.response
                            )
                            APIResponse.Error()
                        }
                    }
                }
            }
    }

    /**
     * Same search, but driven by a face id instead of an image. The face id and event id are sent
     * as encoded query parameters on a GET through the JSON client. Unlike the image search, a 500
     * here is a plain Error.
     */
    override fun searchFacesByFaceId(
        eventDocId: String,
        faceId: String
    ): Single<APIResponse<SearchFacesResult>> =
        fetch<SearchFacesResultRes> {
            // Parameters come out in map order, so this builds ?eventDocId=…&faceId=… with each
            // value percent-encoded.
            http.get("$baseURL/searchFacesByFaceId" + query(mapOf("eventDocId" to eventDocId, "faceId" to faceId)))
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = mapSearchFacesResult(res.data))
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Keeps faceId and the photos in server order, copying each photo's id, event and s3FileName
     * into a PhotoEntity.
     */
    private fun mapSearchFacesResult(res: SearchFacesResultRes) =
        SearchFacesResult.Success(faceId = res.faceId, photos = res.photos.map {
            PhotoEntity(
                id = it.id,
                event = it.event,
                s3FileName = it.s3FileName,
            )
        })

    /**
     * Sends the event code unauthenticated as a query parameter; the decoded
     * EventCodeToDocIdResult is passed through unchanged.
     */
    override fun eventCodeToDocId(eventCode: String): Single<APIResponse<EventCodeToDocIdResult>> =
        fetch<EventCodeToDocIdResult> {
            http.get("$baseURL/eventCodeToDocId" + query(mapOf("eventCode" to eventCode)))
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Authenticated POST. The JSON body carries the event and hash ids, session.cookie goes in the
     * Cookie header, and the decoded result is passed through.
     */
    override fun assignEventHashId(
        session: AuthServerSession,
        eventDocId: String,
        hashId: String
    ): Single<APIResponse<AssignEventHashIdResult>> =
        fetch<AssignEventHashIdResult> {
            http.post("$baseURL/assignEventHashId") {
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    put("hashId", hashId)
                }
                // The header and body can be set in either order inside the builder, as both apply
                // to the same request; the endpoints below mix both orders.
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Creates an event and returns the reply body, decoded with fetch<String>, as the data.
     */
    override fun createEvent(
        session: AuthServerSession,
        name: String,
        packageId: String?,
        purchaseId: String?
    ): Single<APIResponse<String>> =
        fetch<String> {
            http.post("$baseURL/createEvent") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    put("name", name)
                    // A null packageId or purchaseId is written as a JSON null rather than left
                    // out, so all three keys are always present in the body.
                    put("packageId", packageId)
                    put("purchaseId", purchaseId)
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * The body is decoded as a String only to satisfy fetch; its content is dropped and a
     * successful call reports true. Every Boolean-returning endpoint below follows this pattern
     * except openCloseEvent, so for them the value is never false. Failure shows only as
     * Unauthorized or Error.
     */
    override fun editEventName(
        session: AuthServerSession,
        eventDocId: String,
        newName: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/editEventName") {
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    put("newName", newName)
                }
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Success carries action == "open" instead of the body, so the Boolean echoes the requested
     * state rather than pass or fail. A successful "open" gives true, while any other action
     * string, compared case-sensitively, gives false. Failure is signalled only by Unauthorized or
     * Error.
     */
    override fun openCloseEvent(
        session: AuthServerSession,
        eventDocId: String,
        action: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/openCloseEvent") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    put("action", action)
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = action == "open")
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Only the photo document id is sent in the body, with no event id; success reports true.
     */
    override fun setEventCover(
        session: AuthServerSession,
        photoDocId: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/setEventCover") {
                body = buildJsonObject {
                    put("photoDocId", photoDocId)
                }
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Authenticated POST carrying only eventDocId; success reports true.
     */
    override fun archiveEvent(
        session: AuthServerSession,
        eventDocId: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/archiveEvent") {
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                }
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Returns the reply body text as the data, unlike the Boolean endpoints that drop it.
     */
    override fun requestAdminPermission(
        session: AuthServerSession,
        eventDocId: String
    ): Single<APIResponse<String>> =
        fetch<String> {
            http.post("$baseURL/requestAdminPermission") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * The three strings go in the JSON body together with the session cookie. action is sent as
     * given, with no check on its value here, and success reports true whatever it was.
     */
    override fun updateAdminPermission(
        session: AuthServerSession,
        eventDocId: String,
        permissionDocId: String,
        action: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/updateAdminPermission") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    put("action", action)
                    put("permissionDocId", permissionDocId)
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Like createEvent, this passes the reply String back to the caller as the result.
     */
    override fun createAlbum(
        session: AuthServerSession,
        eventDocId: String,
        albumName: String
    ): Single<APIResponse<String>> =
        fetch<String> {
            http.post("$baseURL/createAlbum") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    put("albumName", albumName)
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * The body sends the album id and the new name, with no event id.
     */
    override fun editAlbumName(
        session: AuthServerSession,
        albumDocId: String,
        newName: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/editAlbumName") {
                body = buildJsonObject {
                    put("albumDocId", albumDocId)
                    put("newName", newName)
                }
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Same body shape as setEventCover, a single photoDocId, sent to a different endpoint; success
     * reports true.
     */
    override fun setAlbumCover(
        session: AuthServerSession,
        photoDocId: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/setAlbumCover") {
                body = buildJsonObject {
                    put("photoDocId", photoDocId)
                }
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Sends both the event and album ids with the session cookie; success reports true.
     */
    override fun deleteAlbum(
        session: AuthServerSession,
        eventDocId: String,
        albumDocId: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/deleteAlbum") {
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    put("albumDocId", albumDocId)
                }
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Single-photo counterpart of deletePhotos, sending one id as a plain string rather than an
     * array.
     */
    override fun deletePhoto(
        session: AuthServerSession,
        photoDocId: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/deletePhoto") {
                body = buildJsonObject {
                    put("photoDocId", photoDocId)
                }
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    override fun deletePhotos(
        session: AuthServerSession,
        photoDocIds: List<String>
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/deletePhotos") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    // The ids are written as a JSON string array in list order. An empty list
                    // still sends the request with an empty array.
                    putJsonArray("photoDocIds") { photoDocIds.forEach { add(it) } }
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Moves the listed photos into the target album. The album id and the photo id array share one
     * JSON body, and success reports true.
     */
    override fun movePhotos(
        session: AuthServerSession,
        toAlbumDocId: String,
        photoDocIds: List<String>
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/movePhotos") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    put("toAlbumDocId", toAlbumDocId)
                    putJsonArray("photoDocIds") { photoDocIds.forEach { add(it) } }
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Sends the candidate ids and decodes the reply as a JSON array of strings. That array is
     * passed back as is, with no comparison against the ids sent.
     */
    override fun filterDuplicates(
        session: AuthServerSession,
        eventDocId: String,
        photoDocIds: List<String>
    ): Single<APIResponse<List<String>>> =
        fetch<List<String>> {
            http.post("$baseURL/filterDuplicates") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    putJsonArray("photoDocIds") { photoDocIds.forEach { add(it) } }
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Uploads one image with its metadata as multipart form data through httpMultiPart, with the
     * session cookie; success reports true.
     */
    override fun uploadPhotos(
        session: AuthServerSession,
        eventDocId: String,
        albumDocId: String,
        uniqueId: String,
        clickedAt: String,
        name: String,
        height: Int?,
        width: Int?,
        imageData: ByteArray
    ): Single<APIResponse<Boolean>> {
        val data = formData {
            append("uniqueId", uniqueId)
            append("clickedAt", clickedAt)
            append("name", name)
            // height and width are optional form fields: a null value leaves the field out
            // entirely instead of sending an empty or zero entry.
            height?.let { append("height", it) }
            width?.let { append("width", it) }
            append("image", imageData, Headers.build {
                append(HttpHeaders.ContentType, "image/jpeg")
                append(HttpHeaders.ContentDisposition, "filename=image.jpg")
            })
        }
        // eventDocId and albumDocId travel in the URL query rather than the form, so query
        // percent-encodes them while the form fields go as plain parts.
        return fetch<String> {
            httpMultiPart.submitFormWithBinaryData(
                url = "$baseURL/uploadPhotos" + query(mapOf("eventDocId" to eventDocId, "albumDocId" to albumDocId)),
                formData = data
            ) {
                // The cookie is added in the builder block, which applies on top of the form body
                // and URL set above.
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }
    }

    /**
     * Sent without a session cookie; the user is identified only by the email in the body. A null
     * eventChannel or albumDocId is written as a JSON null, and isFavorite goes as a JSON boolean.
     */
    override fun updateFavorites(
        email: String,
        eventChannel: String?,
        albumDocId: String?,
        isFavorite: Boolean,
        photoDocIds: List<String>
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/updateFavorites") {
                body = buildJsonObject {
                    put("email", email)
                    put("eventChannel", eventChannel)
                    put("albumDocId", albumDocId)
                    put("isFavorite", isFavorite)
                    putJsonArray("photoDocIds") { photoDocIds.forEach { add(it) } }
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Unauthenticated POST with the email and a JSON array of photo ids; an empty list sends an
     * empty array.
     */
    override fun migrateFavorites(
        email: String,
        photoDocIds: List<String>
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/migrateFavorites") {
                body = buildJsonObject {
                    put("email", email)
                    putJsonArray("photoDocIds") { photoDocIds.forEach { add(it) } }
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Email and eventDocId are sent as encoded query parameters. The reply is decoded straight
     * into a map from string keys to PhotoEntity lists and passed through without further mapping.
     */
    override fun getFavorites(
        email: String,
        eventDocId: String
    ): Single<APIResponse<Map<String, List<PhotoEntity>>>> =
        fetch<Map<String, List<PhotoEntity>>> {
            http.get("$baseURL/getFavorites" + query(mapOf("email" to email, "eventDocId" to eventDocId)))
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Both optional fields are always present in the body, as JSON null when absent; no cookie is
     * sent.
     */
    override fun shareFavorites(
        email: String,
        eventDocId: String,
        profileDocId: String?,
        photographerEmail: String?
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/shareFavorites") {
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    put("email", email)
                    put("profileDocId", profileDocId)
                    put("photographerEmail", photographerEmail)
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Authenticated POST naming an event and album; success reports true.
     */
    override fun createPushNewPhotos(
        session: AuthServerSession,
        eventDocId: String,
        albumDocId: String
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/createPushNewPhotos") {
                header(HttpHeaders.Cookie, session.cookie)
                body = buildJsonObject {
                    put("eventDocId", eventDocId)
                    put("albumDocId", albumDocId)
                }
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    override fun getPurchaseList(
        session: AuthServerSession,
        whitelabelId: String?
    ): Single<APIResponse<List<PurchaseEntity>>> =
        fetch<List<PurchaseEntity>> {
            // A null whitelabelId becomes an empty map, which query turns into an empty string, so
            // the GET goes to the bare endpoint. A value of w1 instead gives ?whitelabelId=w1.
            http.get("$baseURL/getPurchaseList" + query(whitelabelId?.let { mapOf("whitelabelId" to it) } ?: emptyMap())) {
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Authenticated GET with no parameters; the decoded GetWatermarkResult is passed through.
     */
    override fun getWatermark(session: AuthServerSession): Single<APIResponse<GetWatermarkResult>> =
        fetch<GetWatermarkResult> {
            http.get("$baseURL/getWatermark") {
                header(HttpHeaders.Cookie, session.cookie)
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = res.data)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    override fun setWatermark(
        session: AuthServerSession,
        watermark: WatermarkEntity
    ): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/setWatermark") {
                header(HttpHeaders.Cookie, session.cookie)
                // The WatermarkEntity itself is serialized by the JsonFeature as the body, so its
                // serialized form defines what is sent.
                body = watermark
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    /**
     * Sends the Device object as the JSON body with no cookie; success reports true.
     */
    override fun upsertDevice(device: Device): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/upsertDevice") {
                body = device
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }

    override fun upsertJourneys(journeys: List<JourneyReq>): Single<APIResponse<Boolean>> =
        fetch<String> {
            http.post("$baseURL/upsertJourneys") {
                // The whole list is serialized as one JSON array, so a single reply covers every
                // journey in it; an empty list still sends an empty array.
                body = journeys
            }
        }
            .map { res ->
                when (res) {
                    is APIResponseInternal.Success ->
                        APIResponse.Success(data = true)
                    is APIResponseInternal.Unauthorized ->
                        APIResponse.Unauthorized()
                    is APIResponseInternal.Other ->
                        APIResponse.Error()
                }
            }
}
