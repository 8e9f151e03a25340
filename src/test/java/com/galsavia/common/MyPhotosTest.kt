/*
 * Covers the face-search path to a user's photos. The demo event is followed and shown through
 * store actions rather than screens, and a face id from a direct client search is stored. Opening
 * the my-photos screen then goes straight to the found photo. Its reset footer leads back to a
 * selfie prompt, and a generated PNG returned as the picker's result finds the photo again.
 */
package com.galsavia.common

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.badoo.reaktive.single.blockingGet
import com.galsavia.common.screens.AlbumPhotosActivity
import com.galsavia.common.screens.MainActivity
import com.galsavia.common.screens.MyPhotosActivity
import com.galsavia.common.sdk.appStore
import com.galsavia.common.sdk.di
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.Prefs
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.client.SearchFacesResult
import com.obvarex.features.AppAction
import com.obvarex.features.ProfileAction
import com.obvarex.features.global.GlobalAction
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyPhotosTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    private fun showDemoEvent() {
        val main = AppRun.start(MainActivity::class.java)
        // Sending the store action follows the code without a login or any typing.
        appStore.send(AppAction.Profile(ProfileAction.FollowEvent("demo2026")))
        AppRun.waitFor("the event is listed") { AppRun.shows(main, "Demo Wedding 2026") }
        // The event is picked by its channel; the lookup runs after the list shows it, when
        // allEvents is already set.
        appStore.send(AppAction.Global(GlobalAction.ShowEvent(appStore.state.allEvents!!.first { it.channel == "demo2026" })))
    }

    private fun selfie(activity: Activity): Uri = Uri.fromFile(File(activity.cacheDir, "selfie.png").apply {
        outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    private fun showsTheFoundPhoto(found: AlbumPhotosActivity) = AppRun.waitFor("the found photo and the reset footer") {
        // The album shows two items here: the found photo and the reset footer.
        AppRun.shows(found, "Not your photos?") && found.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 2
    }

    @Test
    fun aStoredFaceIsSearchedAgainAndTheResetFooterAsksForASelfie() {
        showDemoEvent()
        // A face id from an earlier search, and no search since the event's faces were indexed.
        val client: Client by di.instance()
        val keyValueStore: KeyValueStore by di.instance()
        // Any successful search with a one-byte image gives a face id. It stands for an earlier
        // search made before the event's faces were indexed.
        val earlier = client.searchFacesByFaceImage("event-demo2026", ByteArray(1)).blockingGet() as APIResponse.Success
        // The stored key is the face-id prefix's key followed by the event's id, event-demo2026.
        keyValueStore.putString(Prefs.FaceIdPrefix.key + "event-demo2026", (earlier.data as SearchFacesResult.Success).faceId)
        // With a face id stored, the my-photos screen starts the album screen without asking for a
        // selfie.
        val byFaceId = AppRun.next(AppRun.start(MyPhotosActivity::class.java)) as AlbumPhotosActivity
        showsTheFoundPhoto(byFaceId)

        AppRun.tap(byFaceId, "Not your photos?")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val myPhotos = AppRun.next(byFaceId) as MyPhotosActivity
        AppRun.waitFor("asked for a selfie") { AppRun.shows(myPhotos, "Take a selfie") }
        myPhotos.findViewById<Button>(R.id.button).performClick()
        val picker = shadowOf(myPhotos).nextStartedActivityForResult
        // The selfie file's Uri is returned as the picker result's data.
        shadowOf(myPhotos).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(selfie(myPhotos)))
        val found = AppRun.next(myPhotos) as AlbumPhotosActivity
        showsTheFoundPhoto(found)
        AppRun.screenshot(found, "my-photos")
    }
}
