package com.obvarex.features

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import com.couchbase.lite.CouchbaseLite
import com.obvarex.ServerStandIn
import com.obvarex.core.Store
import com.obvarex.effects.EffectsDI
import com.obvarex.entity.AsyncState
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthProviderType
import com.obvarex.entity.AuthState
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.FileToUpload
import com.obvarex.entity.PermissionEntity
import com.obvarex.entity.utils.PermissionState
import com.obvarex.features.global.GlobalAction
import com.obvarex.features.higherorderreducers.authSideEffects
import com.obvarex.features.higherorderreducers.favoritesSideEffects
import com.obvarex.features.higherorderreducers.migrateFavorites
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.UUID

/** The app store as sdk/Store.kt builds it, over the database and server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AppStoreTest {
    companion object {
        private lateinit var server: ServerStandIn

        @BeforeClass @JvmStatic
        fun startServer() { server = ServerStandIn() }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A random default name gives each store its own database; passing an earlier name reopens
     * that database.
     */
    private fun newStore(dbName: String = UUID.randomUUID().toString()): Store<AppState, AppAction> {
        // Runs before EffectsDI, which opens the database.
        CouchbaseLite.init(context)
        val constants = ConstantsState(isDebug = false, whitelabelId = "galsavia", profileId = "galsavia-profile", obvarexWhitelabelId = "obvarex")
        val di = EffectsDI(false, dbName, server.syncUrl, server.restUrl, context).di
        // authSideEffects wraps appReducer first, then favoritesSideEffects, with migrateFavorites
        // outermost.
        val reducer = migrateFavorites(favoritesSideEffects(authSideEffects(appReducer)))
        return Store.create(AppState(constants = constants, auth = AuthState.LoggedOut(false)), reducer, di).also {
            it.send(AppAction.Global(GlobalAction.AppLaunched))
            // Every test starts from this launched state.
            it.await("launched") { state -> state.whitelabel != null && state.device != null }
        }
    }

    /**
     * Polls every 50 ms for up to 20 s; on failure the message shows auth, loadingLogin and
     * showError to explain the stall.
     */
    private fun Store<AppState, AppAction>.await(what: String, check: (AppState) -> Boolean): AppState {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check(state) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue("$what; auth: ${state.auth} login: ${state.loadingLogin} error: ${state.showError}", check(state))
        return state
    }

    /**
     * A provider-only login is sent, and the store must finish it into LoggedIn; the returned
     * value is the server's userId.
     */
    private fun Store<AppState, AppAction>.logIn(providerUserId: String): String {
        val provider = AuthProviderSession(AuthProviderType.FACEBOOK, providerUserId, "token", "User $providerUserId", null)
        send(AppAction.Global(GlobalAction.AuthUpdated(AuthState.ProviderOnlyLoggedIn(provider), false)))
        return (await("logged in") { it.auth is AuthState.LoggedIn }.auth as AuthState.LoggedIn).session.userId
    }

    /**
     * Waits until the event is both Loaded and present in allEvents, so callers can open it at
     * once.
     */
    private fun Store<AppState, AppAction>.createEvent(name: String): EventEntity {
        send(AppAction.CreateEvent(CreateEventAction.CreateEvent(name, "pack-free-basic", null)))
        val event = (await("event created") { it.createdEvent is AsyncState.Loaded }.createdEvent as AsyncState.Loaded).state
        await("created event listed") { state -> state.allEvents.orEmpty().any { it.id == event.id } }
        return event
    }

    /**
     * The event is chosen first, then EventHome is started and resumed in that order.
     */
    private fun Store<AppState, AppAction>.openEvent(event: EventEntity) {
        send(AppAction.Global(GlobalAction.ShowEvent(event)))
        send(AppAction.EventHome(EventHomeAction.Start))
        send(AppAction.EventHome(EventHomeAction.Resume))
    }

    @Test
    fun launchWithAStoredSessionStaysLoggedIn() {
        val dbName = UUID.randomUUID().toString()
        // The first store logs in on dbName, and the second opens the same database without
        // logging in.
        val userId = newStore(dbName).logIn("3001")
        val relaunched = newStore(dbName)
        val auth = relaunched.await("restored login") { it.auth is AuthState.LoggedIn }.auth as AuthState.LoggedIn
        assertEquals(userId, auth.session.userId)
    }

    @Test
    fun followAnEventByItsCode() {
        val store = newStore()
        store.send(AppAction.Profile(ProfileAction.FollowEvent("demo2026")))
        // The request must be finished, not only the event listed; the unknown code must then end
        // with showError set.
        store.await("followed event listed") { state -> !state.followEventRequestInFlight && state.allEvents.orEmpty().any { it.id == "event-demo2026" } }
        store.send(AppAction.Profile(ProfileAction.FollowEvent("nosuchcode")))
        store.await("error shown") { it.showError != null && !it.followEventRequestInFlight }
    }

    @Test
    fun ownerCreatesAnEventThenAddsRenamesAndDeletesAnAlbum() {
        val store = newStore()
        store.logIn("3003")
        val event = store.createEvent("Harbour wedding")
        store.openEvent(event)
        store.send(AppAction.EventHome(EventHomeAction.AddAlbum("Ceremony")))
        val album = store.await("album added") { state -> state.albums.orEmpty().any { it.name == "Ceremony" } }
            .albums!!.single { it.name == "Ceremony" }
        store.send(AppAction.EventHome(EventHomeAction.RenameAlbum(album, "Dinner")))
        store.await("album renamed") { state -> state.albums.orEmpty().any { it.id == album.id && it.name == "Dinner" } }
        store.send(AppAction.EventHome(EventHomeAction.DeleteAlbum(album)))
        // No album with that id may remain after the delete.
        store.await("album deleted") { state -> state.albums.orEmpty().none { it.id == album.id } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as a device does
    fun uploadsTwoPhotosAndTogglesAFavorite() {
        val store = newStore()
        store.logIn("3004")
        val event = store.createEvent("Garden party")
        store.openEvent(event)
        store.send(AppAction.EventHome(EventHomeAction.AddAlbum("Guests")))
        val album = store.await("album added") { it.albums.orEmpty().isNotEmpty() }.albums!!.first()
        store.send(AppAction.EventHome(EventHomeAction.ShowAlbum(album)))
        store.send(AppAction.AlbumPhotos(AlbumPhotosAction.Resume))
        // Writes two 40 by 30 PNG files to the cache directory, with upload ids "<eventId>-1" and
        // "-2".
        val files = (1..2).map { n ->
            val file = File(context.cacheDir, "picked-$n.png")
            file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            FileToUpload(Uri.fromFile(file), "${event.id}-$n", "picked-$n.png", 1_700_000_000L, context)
        }
        store.send(AppAction.AlbumPhotos(AlbumPhotosAction.UploadImages(files)))
        // Also waits for no pending uploads, so the next batch starts from a settled state.
        val photos = store.await("two photos in the album") { it.albumPhotos.orEmpty().size == 2 && it.photosUploadsPending == 0 }.albumPhotos!!
        // The first file of the next batch is no picture: the batch ends with the upload error.
        val notAPicture = File(context.cacheDir, "notes.png").apply { writeText("notes") }
        val batch = listOf(FileToUpload(Uri.fromFile(notAPicture), "${event.id}-3", "notes.png", 1_700_000_000L, context),
            files.first().let { FileToUpload(it.file, "${event.id}-4", "picked-4.png", 1_700_000_000L, context) })
        store.send(AppAction.AlbumPhotos(AlbumPhotosAction.UploadImages(batch)))
        store.await("the batch's error") { it.showError == "Upload failed. Please try again." }

        // The email is set before toggling, and the favorite is then looked up under the album's
        // id.
        store.send(AppAction.AlbumPhotos(AlbumPhotosAction.SetEmailForFavorites("fan@example.org")))
        store.send(AppAction.AlbumPhotos(AlbumPhotosAction.ToggleFavorite("fan@example.org", true, listOf(photos.first()))))
        store.await("favorite fetched") { state -> state.favorites.orEmpty()[album.id].orEmpty().any { it.id == photos.first().id } }
    }

    @Test
    fun ownerApprovesAPermissionRequestFromTheFeed() {
        // Owner and guest use separate databases on the same server.
        val owner = newStore()
        owner.logIn("3005")
        val event = owner.createEvent("Open day")
        // The owner's feed is resumed before the guest sends anything.
        owner.send(AppAction.Posts(PostsAction.Resume))

        val guest = newStore()
        guest.logIn("3006")
        // The guest follows by the event's channel, used here as its code.
        guest.send(AppAction.Profile(ProfileAction.FollowEvent(event.channel)))
        guest.await("event followed") { state -> state.allEvents.orEmpty().any { it.id == event.id } }
        guest.openEvent(event)
        guest.send(AppAction.EventHome(EventHomeAction.RequestAdminPermission))
        guest.await("request sent") { it.permissionReqSent == true }

        val request = owner.await("request in the feed") { state -> state.posts.orEmpty().any { it is PermissionEntity } }
            .posts!!.filterIsInstance<PermissionEntity>().single()
        // The string "approve" must move the request to ACCEPTED.
        owner.send(AppAction.Posts(PostsAction.UpdatePermission(request, "approve")))
        owner.await("request approved") { state ->
            state.posts.orEmpty().any { it is PermissionEntity && it.state == PermissionState.ACCEPTED }
        }
    }

    @Test
    fun legacyFavoritesMoveToTheServerOnceAnEmailIsSet() {
        // Builds a legacy SQLite file at obvarex.cblite2/db.sqlite3 whose localdocs row
        // "favorites" lists one photo id.
        val legacy = File(context.filesDir, "obvarex.cblite2/db.sqlite3").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(legacy, null).use {
            it.execSQL("CREATE TABLE localdocs (docid TEXT, json BLOB)")
            it.execSQL("INSERT INTO localdocs VALUES (?, ?)", arrayOf<Any>("favorites", """{"favouritePhotos":["photo-demo2026-0001"]}""".toByteArray()))
        }
        val store = newStore()
        store.send(AppAction.AlbumPhotos(AlbumPhotosAction.SetEmailForFavorites("old.fan@example.org")))
        // The migration runs once an email is set, and it must both set the flag and delete the
        // legacy file.
        store.await("legacy database migrated and removed") { it.isFavoritesMigrated == true && !legacy.exists() }
        store.send(AppAction.Profile(ProfileAction.FollowEvent("demo2026")))
        val event = store.await("event listed") { state -> state.allEvents.orEmpty().any { it.id == "event-demo2026" } }
            .allEvents!!.first { it.id == "event-demo2026" }
        store.openEvent(event)
        // The migrated favorite appears once its event is opened.
        store.await("the migrated favorite") { state -> state.favorites.orEmpty().values.flatten().any { it.id == "photo-demo2026-0001" } }
    }

    @Test
    fun settingsSwitchesPersist() {
        val dbName = UUID.randomUUID().toString()
        val store = newStore(dbName)
        store.send(AppAction.Settings(SettingsAction.UpdateWatermarkOnOffSwitch(false)))
        store.send(AppAction.Settings(SettingsAction.UpdateSlideShowIndex(3)))
        store.await("settings applied") { !it.isWatermarkOn && it.slideShowIndex == 3 }
        // A new store on the same database must restore both settings.
        newStore(dbName).await("settings restored") { !it.isWatermarkOn && it.slideShowIndex == 3 }
    }
}
