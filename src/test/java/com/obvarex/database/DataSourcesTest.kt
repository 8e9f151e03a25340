/*
 * Tests the data source implementations over a real AppDatabase, with a DatabaseObservable as the
 * shared change feed. setUp saves a fresh set of documents before each test: three events under
 * two whitelabel ids, two albums under e1 saved out of date order, and three photos across them.
 * It also saves a post, a profile, and one free and one paid package. Live queries return
 * Observables, which awaitLatest subscribes to, polls until a check passes, and disposes. Later
 * tests save or delete documents while subscribed to check that emissions follow. Other tests
 * check that each subscriber keeps its own listener and that the shared listener goes away with
 * the last subscriber.
 */
package com.obvarex.database

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.single.blockingGet
import com.couchbase.lite.CouchbaseLite
import com.obvarex.database.ds.AlbumDataSourceImpl
import com.obvarex.database.ds.EventDataSourceImpl
import com.obvarex.database.ds.PackageDataSourceImpl
import com.obvarex.database.ds.PermissionDataSourceImpl
import com.obvarex.database.ds.PhotoDataSourceImpl
import com.obvarex.database.ds.PostsDataSourceImpl
import com.obvarex.database.ds.ProfileDataSourceImpl
import com.obvarex.entity.EventEntity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DataSourcesTest {
    private lateinit var db: AppDatabase
    private lateinit var observable: DatabaseObservable

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        CouchbaseLite.init(context)
        // Opens the same database name "test" for each test.
        db = AppDatabase("test", "ws://127.0.0.1:1/sync", false, context)
        observable = DatabaseObservable(db)
        // Documents as the server sends them: real numbers and booleans.
        event("e1", "wl", "2026-05-01T10:00:00Z")
        event("e2", "wl", "2026-06-01T10:00:00Z")
        event("other", "another-wl", "2026-06-02T10:00:00Z")
        // a2 is saved before a1 but has the later createdAt; the expected order a1, a2 therefore
        // follows createdAt, not insertion.
        album("a2", "e1", "2026-05-03T10:00:00Z")
        album("a1", "e1", "2026-05-02T10:00:00Z")
        // Two photos in a1 and one in a2, giving album counts 2 and 1 and an event total of 3.
        photo("p1", "e1", "a1", "0001.jpg")
        photo("p2", "e1", "a1", "0002.jpg")
        photo("p3", "e1", "a2", "0003.jpg")
        db.save(mapOf("id" to "post1", "type" to "Post", "text" to "Hello", "createdAt" to "2026-05-01T10:00:00Z"))
        profile("Studio")
        // Only pack1 has isFree true, so it alone should come back from fetchFreePacks.
        db.save(mapOf("id" to "pack1", "type" to "Package", "isFree" to true, "photos" to 100L, "validityInMonths" to 1L,
            "title" to "Free", "isOpen" to false, "createdAt" to "2026-01-01T00:00:00Z"))
        db.save(mapOf("id" to "pack2", "type" to "Package", "isFree" to false, "photos" to 900L, "validityInMonths" to 12L,
            "title" to "Paid", "isOpen" to true, "createdAt" to "2026-01-01T00:00:00Z"))
    }

    /**
     * Always writes id "prof", so calling it again with a new name updates the same profile.
     */
    private fun profile(businessName: String) = db.save(mapOf("id" to "prof", "type" to "Profile", "userId" to "u1",
        "businessName" to businessName, "profilePic" to "p.png", "coverPhoto" to "c.png", "phone" to "1", "email" to "s@example.org",
        "about" to "We shoot", "socialLinkTypes1" to listOf(0L), "socialLinks1" to listOf("https://example.org")))

    /**
     * maxPhotos is stored as a Double, while channel becomes "code-<id>".
     */
    private fun event(id: String, wl: String, createdAt: String) = db.save(mapOf("id" to id, "type" to "Event",
        "name" to "Event $id", "userId" to "u1", "channel" to "code-$id", "whitelabelId" to wl, "createdAt" to createdAt,
        "isOpen" to true, "maxPhotos" to 100.0, "owners" to listOf("u1")))

    private fun album(id: String, event: String, createdAt: String) =
        db.save(mapOf("id" to id, "type" to "Album", "name" to "Album $id", "event" to event, "createdAt" to createdAt))

    private fun photo(id: String, event: String, album: String, file: String) = db.save(mapOf("id" to id, "type" to "Photo",
        "event" to event, "album" to album, "s3FileName" to file, "createdAt" to "2026-05-04T10:00:00Z"))

    /** Collects what the live query emits and waits until the latest emission passes the check. */
    private fun <T> Observable<T>.awaitLatest(check: (T) -> Boolean): T {
        // Copy-on-write because emissions arrive on another thread while this thread reads the
        // list.
        val seen = CopyOnWriteArrayList<T>()
        val disposable = subscribe { seen.add(it) }
        val deadline = System.currentTimeMillis() + 10_000
        // Waits until at least one emission exists and the latest passes the check, for up to 10
        // s; if nothing was emitted by then, last() throws.
        while ((seen.isEmpty() || !check(seen.last())) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Disposed before returning, so each call leaves no subscription behind.
        disposable.dispose()
        return seen.last()
    }

    /**
     * Gets the e1 entity through the live events query, since the album and photo sources take an
     * EventEntity.
     */
    private fun eventE1(): EventEntity = EventDataSourceImpl(db, observable).liveEvents("wl").awaitLatest { it.isNotEmpty() }.first { it.id == "e1" }

    @Test
    fun liveQueriesReadServerDocuments() {
        val events = EventDataSourceImpl(db, observable).liveEvents("wl").awaitLatest { it.isNotEmpty() }
        // e2 comes first as the newer one; "other" is left out by its whitelabel id.
        assertEquals(listOf("e2", "e1"), events.map { it.id })
        assertEquals(true, events[1].isOpen)

        val e1 = eventE1()
        val albums = AlbumDataSourceImpl(db, observable).liveAlbums(e1).awaitLatest { it.isNotEmpty() }
        assertEquals(listOf("a1", "a2"), albums.map { it.id })

        val photos = PhotoDataSourceImpl(db, observable)
        assertEquals(setOf("p1", "p2"), photos.livePhotos(e1, "a1").awaitLatest { it.isNotEmpty() }.map { it.id }.toSet())
        val albumCounts = photos.livePhotoCounts(e1).awaitLatest { it.isNotEmpty() }.associate { it.album to it.photoCount }
        assertEquals(mapOf("a1" to 2, "a2" to 1), albumCounts)
        val eventCounts = photos.liveEventPhotoCounts().awaitLatest { it.isNotEmpty() }
        // All three photos share one event, so there is a single row; the expected file name is
        // p3's.
        assertEquals(3, eventCounts.single().photoCount)
        assertEquals("0003.jpg", eventCounts.single().s3FileName)
        // A one-shot count for the same event, matching the live total of 3.
        assertEquals(3, photos.fetchPhotoCount(e1).blockingGet())

        assertEquals("Hello", PostsDataSourceImpl(db, observable).livePosts().awaitLatest { it.isNotEmpty() }.single().text)
        // A check of true accepts the first emission.
        assertEquals("Studio", ProfileDataSourceImpl(db, observable).liveProfile("prof").awaitLatest { true }.businessName)
        assertEquals(listOf("pack1"), PackageDataSourceImpl(db).fetchFreePacks().blockingGet().map { it.id })
    }

    @Test
    fun liveQueryFollowsLaterSavesAndDeletes() {
        val e1 = eventE1()
        val albums = AlbumDataSourceImpl(db, observable).liveAlbums(e1)
        val seen = CopyOnWriteArrayList<List<String>>()
        // Kept subscribed across the later save and delete, so every emission is recorded.
        val disposable = albums.subscribe { list -> seen.add(list.map { it.id }) }
        fun awaitAlbums(expected: List<String>) {
            val deadline = System.currentTimeMillis() + 10_000
            while (seen.lastOrNull() != expected && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals(expected, seen.lastOrNull())
        }
        awaitAlbums(listOf("a1", "a2"))
        Thread.sleep(500) // the shared change listener is added on an io thread
        album("a3", "e1", "2026-05-05T10:00:00Z")
        // a3 has the newest createdAt, so it is appended last.
        awaitAlbums(listOf("a1", "a2", "a3"))
        // After the delete, the next emission must drop a1 and keep the order of the rest.
        db.delete("a1")
        awaitAlbums(listOf("a2", "a3"))
        disposable.dispose()
    }

    @Test
    fun theFeedListsOnlyThisUsersPermissionRequests() {
        // userId is the requester and askToUser the one asked.
        fun permission(id: String, from: String, to: String) = db.save(mapOf("id" to id, "type" to "Permission", "userId" to from,
            "askToUser" to to, "event" to "e1", "state" to "REQUESTED", "createdDate" to "2026-05-06T10:00:00Z"))
        permission("asked-of-me", "u2", "u1")
        permission("mine", "u1", "u3")
        permission("others", "u2", "u3")
        val requests = PermissionDataSourceImpl(db, observable).livePermissionsRequestedToMe("u1").awaitLatest { it.isNotEmpty() }
        // Both a request made of u1 and one made by u1 count, while one between two other users
        // does not.
        assertEquals(setOf("asked-of-me", "mine"), requests.map { it.id }.toSet())
    }

    @Test
    fun aLiveDocumentKeepsEachSubscribersListener() {
        val profile = ProfileDataSourceImpl(db, observable).liveProfile("prof")
        val first = CopyOnWriteArrayList<String>()
        val second = CopyOnWriteArrayList<String>()
        fun await(seen: List<String>, name: String) {
            val deadline = System.currentTimeMillis() + 10_000
            while (seen.lastOrNull() != name && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals(name, seen.lastOrNull())
        }
        val firstSubscription = profile.subscribe { first.add(it.businessName) }
        await(first, "Studio")
        val secondSubscription = profile.subscribe { second.add(it.businessName) }
        await(second, "Studio")
        // Disposing the first subscriber must not remove the second one's listener, which still
        // sees the rename below.
        firstSubscription.dispose()
        profile("Studio Two")
        await(second, "Studio Two")
        secondSubscription.dispose()
    }

    @Test
    fun theSharedChangeListenerIsRemovedWithItsLastSubscriber() {
        // Adds and removes the shared listener twice before the counted run.
        repeat(2) {
            val subscription = observable.observable.subscribe {}
            Thread.sleep(300) // the listener is added on an io thread
            subscription.dispose()
        }
        val changes = CopyOnWriteArrayList<Any>()
        val subscription = observable.observable.subscribe { changes.add(it) }
        Thread.sleep(300)
        // Clears the log so only messages caused by the save below are counted.
        ShadowLog.clear()
        album("a3", "e1", "2026-05-05T10:00:00Z")
        val deadline = System.currentTimeMillis() + 10_000
        while (changes.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Gives any extra listeners time to log as well.
        Thread.sleep(300)
        subscription.dispose()
        // Exactly one "DB Changed." line means the listeners from the two earlier subscriptions
        // were removed.
        assertEquals(1, ShadowLog.getLogsForTag("DB").count { it.msg == "DB Changed." })
    }
}
