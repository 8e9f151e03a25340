package com.galsavia.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.galsavia.common.screens.AlbumPhotosActivity
import com.galsavia.common.screens.MainActivity
import com.galsavia.common.screens.MyPhotosActivity
import com.galsavia.common.sdk.appStore
import com.obvarex.features.AppAction
import com.obvarex.features.ProfileAction
import com.obvarex.features.global.GlobalAction
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyPhotosTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    @Test
    fun aSelfieSearchShowsTheFoundPhotosWithTheResetFooter() {
        val main = AppRun.start(MainActivity::class.java)
        appStore.send(AppAction.Profile(ProfileAction.FollowEvent("demo2026")))
        AppRun.waitFor("the event is listed") { AppRun.shows(main, "Demo Wedding 2026") }
        appStore.send(AppAction.Global(GlobalAction.ShowEvent(appStore.state.allEvents!!.first { it.channel == "demo2026" })))

        val myPhotos = AppRun.start(MyPhotosActivity::class.java, Intent().putExtra("reset", true))
        AppRun.waitFor("asked for a selfie") { AppRun.shows(myPhotos, "Take a selfie") }
        myPhotos.findViewById<Button>(R.id.button).performClick()
        val selfie = File(myPhotos.cacheDir, "selfie.png").apply {
            outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picker = shadowOf(myPhotos).nextStartedActivityForResult
        shadowOf(myPhotos).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(selfie)))
        val found = AppRun.next(myPhotos) as AlbumPhotosActivity
        AppRun.waitFor("the found photo and the reset footer") {
            AppRun.shows(found, "Not your photos?") && found.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 2
        }
        AppRun.screenshot(found, "my-photos")
    }
}
