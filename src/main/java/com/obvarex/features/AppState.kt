/*
 * Holds the app's whole mutable state as one flat set of fields and hands each screen a slice of
 * it through a computed property. Each slice getter builds a new state object from the shared
 * fields, and its setter copies back only the fields that screen may change. Fields that appear in
 * several slices are stored once, so a write through one slice is seen by the next read of every
 * other slice. Role, admin, offline and app-kind values are computed on each read and never
 * stored. To change state, a caller reads a slice, alters it and assigns it back; changes to the
 * returned object are not stored until it is assigned.
 */
package com.obvarex.features

import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.AsyncState
import com.obvarex.entity.AuthState
import com.obvarex.entity.BannerInfo
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.ContinuousSyncState
import com.obvarex.entity.DeepLink
import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PackageEntity
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.ProfileEntity
import com.obvarex.entity.PurchaseEntity
import com.obvarex.entity.UserEventRole
import com.obvarex.entity.VideoLinkEntity
import com.obvarex.entity.WatermarkEntity
import com.obvarex.entity.WhitelabelEntity
import com.obvarex.entity.db.AlbumPhotoCount
import com.obvarex.entity.db.EventPhotoCount
import com.obvarex.entity.userId
import com.obvarex.entity.utils.JourneyType
import com.obvarex.entity.utils.amICreator
import com.obvarex.entity.utils.isEditable
import com.obvarex.entity.utils.isObvarexApp
import com.obvarex.entity.utils.isUserAdmin
import com.obvarex.features.global.GlobalState

import java.util.ArrayList
import java.util.LinkedList
import java.util.Queue

/**
 * The generated equals, hashCode and copy cover only these constructor properties, not the
 * computed slices below. Defaults are evaluated per construction, so each instance gets its own
 * empty LinkedList for journeyToProcess. Only constants is a val; everything else is replaced by
 * slice setters.
 */
data class AppState(
    val constants: ConstantsState,
    var showInfo: String? = null,
    var showError: String? = null,
    var continuousSync: ContinuousSyncState = ContinuousSyncState(),
    var snackbarInfo: BannerInfo? = null,
    var snackbar: Any? = null,
    var auth: AuthState,
    var unauthorized: Boolean = false,
    var loginRequired: String? = null,
    var device: DeviceEntity? = null,
    var whitelabel: WhitelabelEntity? = null,
    var deviceToken: String? = null,
    var deepLink: DeepLink? = null,
    var shouldPresentEventsMissingWarning: Boolean? = null,
    var appJourneyDocId: String? = null,
    var journeyToProcess: Queue<JourneyType> = LinkedList(),
    var processingJourney: Boolean = false,
    var loadingLogin: String? = null,
    var isWatermarkOn: Boolean = true,
    var slideShowIndex: Int = 1,
    var emailForFavorites: String? = null,
    var loadingProfile: String? = null,
    var profile: ProfileEntity? = null,
    var allEvents: List<EventEntity>? = null,
    var followEventRequestInFlight: Boolean = false,
    var eventActionItems: List<EventActionItem>? = null,
    var eventPhotoCounts: List<EventPhotoCount> = emptyList(),
    var permissionReqSent: Boolean? = null,
    var loadingEventHome: String? = null,
    var visibleEvent: EventEntity? = null,
    var albums: List<AlbumEntity>? = null,
    var albumPhotoCounts: List<AlbumPhotoCount> = emptyList(),
    var videoLinks: List<VideoLinkEntity>? = null,
    var loadingPacksCreateEvent: String? = null,
    var createdEvent: AsyncState<EventEntity> = AsyncState.Empty(),
    var purchases: List<PurchaseEntity>? = null,
    var freePacks: List<PackageEntity>? = null,
    var photoGridContent: PhotoGridContent? = null,
    var loadingAlbumPhotos: String? = null,
    var visibleAlbum: AlbumEntity? = null,
    var albumPhotos: List<PhotoEntity>? = null,
    var fullscreenPosition: Int = 0,
    var favoriteLoading: Boolean = false,
    var favoriteAlbums: List<AlbumEntity> = emptyList(),
    var loadingFavorites: String? = null,
    var favorites: Map<String, List<PhotoEntity>>? = null,
    var isAnyPhotoUploaded: Boolean = false,
    var areAllDuplicatesDuringUpload: Boolean = false,
    var isDuplicateFoundDuringUpload: Boolean = false,
    var errorDuringUpload: Boolean = false,
    var totalPhotosToUpload: Int = 0,
    var photosUploadsPending: Int = 0,
    var loadingWatermark: String? = null,
    var origWatermark: WatermarkEntity? = null,
    var origWatermarkSampleImages: List<Any> = emptyList(),
    var currentWatermarkSampleImages: List<Any> = emptyList(),
    var unsavedWatermark: WatermarkEntity? = null,
    var pendingPreview: SetWatermarkAction.WatermarkUpdated? = null,
    var posts: List<Any>? = null,
    var postsLoading: String? = null,
    var isFaceSearchRequired: Boolean? = null,
    var existingFaceId: String? = null,
    var myPhotos: AsyncState<List<PhotoEntity>> = AsyncState.Empty(),
    var faceSearchError: Boolean? = null,
    var isFavoritesMigrated: Boolean? = null,
) {
    // Null when no event is visible; otherwise the current user's role in that event, computed on
    // each read from auth.userId(). The branch order matters: a user for whom both amICreator and
    // isEditable hold is reported as Owner. For example, a visible event where amICreator is false
    // but isEditable is true gives Admin, and one where both are false gives Viewer. Only
    // albumPhotosState reads it.
    private val userEventRole: UserEventRole?
        get() =
            visibleEvent?.let { event ->
                auth.userId().let { userId ->
                    when {
                        // Checked first so that ownership wins over edit rights.
                        event.amICreator(userId) ->
                            UserEventRole.Owner

                        event.isEditable(userId) ->
                            UserEventRole.Admin

                        else ->
                            UserEventRole.Viewer
                    }
                }
            }

    // False when whitelabel is null; otherwise the whitelabel decides, given whether constants
    // mark this as the obvarex app and the current auth. settingsState and profileState read it.
    private fun isUserAdmin() =
        whitelabel?.let { it.isUserAdmin(constants.isObvarexApp(), auth) } ?: false

    // App-wide slice. The getter passes constants and eventPhotoCounts, but the setter writes
    // neither: constants is a val, and eventPhotoCounts is written back only through profileState.
    var globalState: GlobalState
        get() = GlobalState(
            unauthorized = unauthorized,
            showInfo = showInfo,
            showError = showError,
            loadingLogin = loadingLogin,
            bannerInfo = snackbarInfo,
            banner = snackbar,
            followEventRequestInFlight = followEventRequestInFlight,
            constants = constants,
            continuousSync = continuousSync,
            device = device,
            whitelabel = whitelabel,
            profile = profile,
            auth = auth,
            allEvents = allEvents,
            isWatermarkOn = isWatermarkOn,
            slideShowIndex = slideShowIndex,
            emailForFavorites = emailForFavorites,
            eventPhotoCounts = eventPhotoCounts,
            appJourneyDocId = appJourneyDocId,
            journeyToProcess = journeyToProcess,
            processingJourney = processingJourney,
            deviceToken = deviceToken,
            deepLink = deepLink,
            loginRequired = loginRequired,
            isFavoritesMigrated = isFavoritesMigrated,
            visibleEvent = visibleEvent,
            shouldPresentEventsMissingWarning = shouldPresentEventsMissingWarning,
        )
        set(value) {
            unauthorized = value.unauthorized
            showInfo = value.showInfo
            showError = value.showError
            loadingLogin = value.loadingLogin
            // The global slice names the snackbar fields bannerInfo and banner; they map back onto
            // snackbarInfo and snackbar here.
            snackbarInfo = value.bannerInfo
            snackbar = value.banner
            followEventRequestInFlight = value.followEventRequestInFlight
            continuousSync = value.continuousSync
            // device is written only by this setter; profileState only reads it.
            device = value.device
            appJourneyDocId = value.appJourneyDocId
            // whitelabel is written only here, so a change here changes what isUserAdmin returns
            // for the settings and profile slices.
            whitelabel = value.whitelabel
            profile = value.profile
            // auth is written only by this setter; every other slice receives it read-only, so a
            // login or logout must pass through globalState to reach the screens.
            auth = value.auth
            allEvents = value.allEvents
            isWatermarkOn = value.isWatermarkOn
            slideShowIndex = value.slideShowIndex
            emailForFavorites = value.emailForFavorites
            // The queue object from the slice replaces the stored one.
            journeyToProcess = value.journeyToProcess
            processingJourney = value.processingJourney
            deviceToken = value.deviceToken
            deepLink = value.deepLink
            loginRequired = value.loginRequired
            isFavoritesMigrated = value.isFavoritesMigrated
            visibleEvent = value.visibleEvent
            shouldPresentEventsMissingWarning = value.shouldPresentEventsMissingWarning
        }

    // Only the two user preferences are writable from settings. isObvarexApp and isUserAdmin are
    // recomputed from constants, whitelabel and auth on each read.
    var settingsState: SettingsState
        get() = SettingsState(
            isObvarexApp = constants.isObvarexApp(),
            authState = auth,
            isUserAdmin = isUserAdmin(),
            isWatermarkOn = isWatermarkOn,
            slideShowIndex = slideShowIndex,
        )
        set(value) {
            isWatermarkOn = value.isWatermarkOn
            slideShowIndex = value.slideShowIndex
        }

    // isOffline and isUserAdmin are derived values, so they are read here but never written
    // back.
    var profileState: ProfileState
        get() = ProfileState(
            unauthorized = unauthorized,
            showInfo = showInfo,
            showError = showError,
            waitingForAPI = loadingProfile,
            isOffline = continuousSync.isOffline,
            isUserAdmin = isUserAdmin(),
            device = device,
            authState = auth,
            profile = profile,
            whitelabelId = constants.whitelabelId,
            events = allEvents,
            followEventRequestInFlight = followEventRequestInFlight,
            eventActionItems = eventActionItems,
            willShowEvent = visibleEvent,
            permissionReqSent = permissionReqSent,
            eventPhotoCounts = eventPhotoCounts,
            constants = constants,
            loginRequired = loginRequired,
        )
        set(value) {
            // The profile slice cannot change auth, device, whitelabel or continuousSync; it reads
            // them only.
            unauthorized = value.unauthorized
            showInfo = value.showInfo
            showError = value.showError
            // Each screen has its own loading field (loadingProfile here, loadingEventHome,
            // loadingAlbumPhotos and others below), so a loading marker set on one screen does not
            // appear in another.
            loadingProfile = value.waitingForAPI
            followEventRequestInFlight = value.followEventRequestInFlight
            eventActionItems = value.eventActionItems
            allEvents = value.events
            // The profile screen's willShowEvent becomes visibleEvent, which the event home, album
            // photos, favorites and my photos slices read as their event.
            visibleEvent = value.willShowEvent
            permissionReqSent = value.permissionReqSent
            // Only this setter writes eventPhotoCounts, although globalState also reads it.
            eventPhotoCounts = value.eventPhotoCounts
            loginRequired = value.loginRequired
        }

    // Event home slice. It reads the event from visibleEvent but cannot change it; it picks the
    // album to open through willShowAlbum, which becomes visibleAlbum.
    var eventHomeState: EventHomeState
        get() = EventHomeState(
            unauthorized = unauthorized,
            showInfo = showInfo,
            showError = showError,
            waitingForAPI = loadingEventHome,
            event = visibleEvent,
            willShowAlbum = visibleAlbum,
            auth = auth,
            continuousSync = continuousSync,
            albums = albums,
            albumPhotoCounts = albumPhotoCounts,
            videoLinks = videoLinks,
            favorites = favorites,
            emailForFavorites = emailForFavorites,
            photoGridContent = photoGridContent,
            isFaceSearchRequired = isFaceSearchRequired,
            existingFaceId = existingFaceId,
            myPhotos = myPhotos,
            loginRequired = loginRequired,
            permissionReqSent = permissionReqSent,
        )
        set(value) {
            unauthorized = value.unauthorized
            showInfo = value.showInfo
            showError = value.showError
            loadingEventHome = value.waitingForAPI
            continuousSync = value.continuousSync
            // visibleAlbum is shared with the favorites slice, so choosing an album here also sets
            // the album that favoritesHomeState reads.
            visibleAlbum = value.willShowAlbum
            albums = value.albums
            albumPhotoCounts = value.albumPhotoCounts
            videoLinks = value.videoLinks
            favorites = value.favorites
            emailForFavorites = value.emailForFavorites
            loginRequired = value.loginRequired
            permissionReqSent = value.permissionReqSent
            photoGridContent = value.photoGridContent
            isFaceSearchRequired = value.isFaceSearchRequired
            existingFaceId = value.existingFaceId
            // myPhotos is also written by myPhotosState and read by albumPhotosState; the last
            // writer wins.
            myPhotos = value.myPhotos
        }

    // Built with positional arguments, so the order must match the AlbumPhotosState constructor
    // exactly; several neighbours share a type (four Booleans, then two Ints), and a reorder there
    // would swap values without a compile error. The album count is 0 when albums is null,
    // otherwise its size (3 for a list of three).
    var albumPhotosState: AlbumPhotosState
        get() = AlbumPhotosState(
            unauthorized,
            showInfo,
            showError,
            loadingAlbumPhotos,
            visibleEvent,
            visibleAlbum,
            albums?.size ?: 0,
            auth,
            myPhotos,
            albumPhotos,
            userEventRole,
            favorites,
            emailForFavorites,
            photoGridContent,
            fullscreenPosition,
            slideShowIndex,
            isAnyPhotoUploaded,
            areAllDuplicatesDuringUpload,
            isDuplicateFoundDuringUpload,
            errorDuringUpload,
            totalPhotosToUpload,
            photosUploadsPending,
            constants,
            isWatermarkOn,
        )
        set(value) {
            // Event, album, album count, role, myPhotos, slideShowIndex and isWatermarkOn pass
            // into this slice read-only and are not written back.
            unauthorized = value.unauthorized
            showInfo = value.showInfo
            showError = value.showError
            loadingAlbumPhotos = value.waitingForAPI
            albumPhotos = value.albumPhotos
            favorites = value.favorites
            emailForFavorites = value.emailForFavorites
            photoGridContent = value.photoGridContent
            fullscreenPosition = value.fullscreenPosition
            // The six upload fields are written only by this slice and read only by it.
            isAnyPhotoUploaded = value.isAnyPhotoUploaded
            areAllDuplicatesDuringUpload = value.areAllDuplicatesDuringUpload
            isDuplicateFoundDuringUpload = value.isDuplicateFoundDuringUpload
            errorDuringUpload = value.errorDuringUpload
            totalPhotosToUpload = value.totalPhotosToUpload
            photosUploadsPending = value.photosUploadsPending
        }

    // A null allEvents is handed over as an empty ArrayList. Because the setter writes events
    // back, a read followed by an assignment turns a null allEvents into an empty list.
    var createEvent: CreateEventState
        get() = CreateEventState(
            unauthorized = unauthorized,
            showInfo = showInfo,
            showError = showError,
            loadingPacks = loadingPacksCreateEvent,
            createdEvent = createdEvent,
            authState = auth,
            events = allEvents ?: ArrayList(),
            purchases = purchases,
            freePacks = freePacks,
            whitelabelId = constants.whitelabelId,
            isObvarexApp = constants.isObvarexApp(),
        )
        set(value) {
            unauthorized = value.unauthorized
            showInfo = value.showInfo
            showError = value.showError
            loadingPacksCreateEvent = value.loadingPacks
            // createdEvent starts as AsyncState.Empty and is stored only through this slice.
            createdEvent = value.createdEvent
            allEvents = value.events
            purchases = value.purchases
            freePacks = value.freePacks
        }

    // Uses the Boolean favoriteLoading rather than a String loading field, and favoriteAlbums
    // rather than albums, so the event home album list is not touched here. It carries no
    // unauthorized flag.
    var favoritesHomeState: FavoritesHomeState
        get() = FavoritesHomeState(
            showInfo = showInfo,
            showError = showError,
            loading = favoriteLoading,
            event = visibleEvent,
            favorites = favorites,
            willShowAlbum = visibleAlbum,
            albums = favoriteAlbums,
            emailForFavorites = emailForFavorites,
            profile = profile,
        )
        set(value) {
            showInfo = value.showInfo
            showError = value.showError
            favoriteLoading = value.loading
            // Shares visibleAlbum and favorites with the event home and album photos slices.
            visibleAlbum = value.willShowAlbum
            favorites = value.favorites
            favoriteAlbums = value.albums
            emailForFavorites = value.emailForFavorites
        }

    // Watermark editor slice. origWatermark and its sample images sit beside unsavedWatermark and
    // the current sample images, so the stored and edited versions are held at the same time.
    var setWatermarkState: SetWatermarkState
        get() = SetWatermarkState(
            unauthorized = unauthorized,
            showInfo = showInfo,
            showError = showError,
            loading = loadingWatermark,
            auth = auth,
            origWatermark = origWatermark,
            origImages = origWatermarkSampleImages,
            currentImages = currentWatermarkSampleImages,
            unsavedWatermark = unsavedWatermark,
            pendingPreview = pendingPreview,
            constants = constants,
        )
        set(value) {
            unauthorized = value.unauthorized
            showInfo = value.showInfo
            showError = value.showError
            loadingWatermark = value.loading
            origWatermark = value.origWatermark
            origWatermarkSampleImages = value.origImages
            currentWatermarkSampleImages = value.currentImages
            unsavedWatermark = value.unsavedWatermark
            pendingPreview = value.pendingPreview
        }

    // Like createEvent, a null allEvents becomes an empty list here, but this setter does not
    // write events back, so allEvents stays null. profilePic is null when profile is null.
    var postsState: PostsState
        get() = PostsState(
            unauthorized = unauthorized,
            showInfo = showInfo,
            showError = showError,
            waitingForAPI = postsLoading,
            posts = posts,
            profilePic = profile?.profilePic,
            auth = auth,
            events = allEvents ?: ArrayList(),
        )
        set(value) {
            unauthorized = value.unauthorized
            showInfo = value.showInfo
            showError = value.showError
            // posts and postsLoading are written only by this slice.
            posts = value.posts
            postsLoading = value.waitingForAPI
        }

    // Face search slice. isSearchRequired and searchError map onto isFaceSearchRequired and
    // faceSearchError.
    var myPhotosState: MyPhotosState
        get() =
            MyPhotosState(
                showInfo = showInfo,
                showError = showError,
                event = visibleEvent,
                isSearchRequired = isFaceSearchRequired,
                existingFaceId = existingFaceId,
                myPhotos = myPhotos,
                photoGridContent = photoGridContent,
                constants = constants,
                searchError = faceSearchError,
            )
        set(value) {
            showInfo = value.showInfo
            showError = value.showError
            // isFaceSearchRequired and existingFaceId are also written by eventHomeState; the last
            // slice assigned wins.
            isFaceSearchRequired = value.isSearchRequired
            existingFaceId = value.existingFaceId
            myPhotos = value.myPhotos
            photoGridContent = value.photoGridContent
            faceSearchError = value.searchError
        }

    // Replaces the data class's generated toString, so printing or logging the state gives this
    // fixed text and none of the field values.
    override fun toString(): String = "AppState"
}
