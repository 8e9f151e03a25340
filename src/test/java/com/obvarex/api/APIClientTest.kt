package com.obvarex.api

import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.single.blockingGet
import com.couchbase.lite.CouchbaseLite
import com.obvarex.ServerStandIn
import com.obvarex.database.AppDatabase
import com.obvarex.database.QueryType
import com.obvarex.database.Sync
import com.obvarex.database.Where
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthProviderType
import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.SyncState
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.EventCodeToDocIdResult
import com.obvarex.entity.db.SyncType
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class APIClientTest {
    companion object {
        /**
         * Shared by every test in the class and closed once in stopServer.
         */
        private lateinit var server: ServerStandIn

        @BeforeClass @JvmStatic
        fun startServer() { server = ServerStandIn() }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    private lateinit var client: APIClient
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        // Must run before AppDatabase is built, because the database relies on the library being
        // initialised.
        CouchbaseLite.init(RuntimeEnvironment.getApplication())
        db = AppDatabase("api", server.syncUrl, false, RuntimeEnvironment.getApplication())
        client = APIClient(server.restUrl, false)
    }

    /**
     * Casts to Success, so any other response fails the test with a ClassCastException; the
     * session keeps the provider and takes userId and sessionId from the reply.
     */
    private fun register(providerUserId: String): AuthServerSession {
        val provider = AuthProviderSession(AuthProviderType.FACEBOOK, providerUserId, "token", "Dana", "dana@example.org")
        val registered = (client.loginOrRegister(provider).blockingGet() as APIResponse.Success).data!!
        return AuthServerSession(registered.userId, provider, registered.sessionId)
    }

    /**
     * Same cast rule as register; data may be null, hence the !! at callers.
     */
    private fun <T> success(response: APIResponse<T>): T = (response as APIResponse.Success).data

    /**
     * channels and docIds are each optional filters; blockingGet waits for the one-shot pull to
     * finish, and a null error means it succeeded.
     */
    private fun pull(session: AuthServerSession, channels: List<String>?, docIds: List<String>?) =
        Sync(db).oneShotPull(SyncType.OneshotPull(session.syncGatewaySessionId, channels, docIds)).blockingGet()

    @Test
    fun createdEventAndUploadedPhotoArriveByPull() {
        val session = register("2001")
        val eventId = success(client.createEvent(session, "Garden party", "pack-free-basic", null).blockingGet())!!
        assertNull(pull(session, null, listOf(eventId)).error)
        val event = db.getDocument(eventId)!!
        assertEquals("Event", event["type"])
        assertEquals("Garden party", event["name"])

        val albumId = success(client.createAlbum(session, eventId, "Ceremony").blockingGet())!!
        val image = byteArrayOf(1, 2, 3, 4, 5)
        success(client.uploadPhotos(session, eventId, albumId, "u-1", "2026-05-01T10:00:00Z", "one.jpg", 10, 20, image).blockingGet())
        // Photos travel on the event's channel plus "-data", e.g. channel "abc" gives "abc-data",
        // not on the event's own channel.
        assertNull(pull(session, listOf("${event["channel"]}-data"), null).error)
        val photo = db.getQuery(QueryType.Fetch(SelectKeys.photo, Where(type = listOf("Photo"), album = listOf(albumId)))).execute().single()
        // The image key is eventId/s3FileName, and the bytes served must equal the five bytes
        // uploaded.
        val key = "$eventId/${photo["s3FileName"]}"
        assertArrayEquals(image, URL("${server.base}/images/1/none/high/poster/?key=$key").readBytes())
    }

    @Test
    fun badSessionIsUnauthorizedAndUnknownCodeIsNotFound() {
        // Only the sync gateway session id is replaced, so the user stays valid while the session
        // does not.
        val session = register("2002").copy(syncGatewaySessionId = "no-such-session")
        assertTrue(client.createAlbum(session, "event-demo2026", "x").blockingGet() is APIResponse.Unauthorized)
        // An unknown code is still a Success, carrying NotFound as its data.
        assertEquals(EventCodeToDocIdResult.NotFound, success(client.eventCodeToDocId("nosuchcode").blockingGet()))
    }

    @Test
    fun continuousPullDeliversLaterServerChanges() {
        val session = register("2003")
        val eventId = success(client.createEvent(session, "Before", "pack-free-basic", null).blockingGet())!!
        // The user's events come over the "<userId>-events" channel.
        val channel = "${session.userId}-events"
        val sync = Sync(db)
        val states = java.util.concurrent.CopyOnWriteArrayList<SyncState>()
        // Subscribing before setting channels captures every state; the list is copy-on-write
        // because states arrive on another thread.
        val disposable = sync.monitorContinuousPull().subscribe { states.add(it.state) }
        sync.updateSharedContinuousChannels(session.syncGatewaySessionId, listOf(channel))
        awaitTrue { db.getDocument(eventId)?.get("name") == "Before" }
        success(client.editEventName(session, eventId, "After").blockingGet())
        awaitTrue { db.getDocument(eventId)?.get("name") == "After" }
        // The last state must settle on Done once the later change is applied.
        awaitTrue { states.lastOrNull() == SyncState.Done }
        disposable.dispose()
    }

    /**
     * Polls every 50 ms for up to 10 s, then checks once more, so a timeout fails as an assertion.
     */
    private fun awaitTrue(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(check())
    }
}
