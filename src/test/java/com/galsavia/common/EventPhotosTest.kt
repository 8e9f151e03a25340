/*
 * Follows the demo2026 code from a logged-in home list, then opens the event through AppRun's tap
 * and next helpers. The owner tests add an album, upload two generated JPEGs through a faked
 * picker result, mark a favorite with an email, check a failing share and a share cut off by a
 * pause, and delete a photo. The guest test sees an album request turn into a permission request.
 * Store state, toasts and dialogs are read directly, and the screen captures need the NATIVE
 * graphics mode set on the class.
 */
package com.galsavia.common

import android.Manifest
import android.app.Activity
import android.app.Instrumentation
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galsavia.common.feature.S3ImageView
import com.galsavia.common.screens.AlbumPhotosActivity
import com.galsavia.common.screens.EventHomeActivity
import com.galsavia.common.screens.FavoritesHomeActivity
import com.galsavia.common.screens.PhotoDetailsActivity
import com.galsavia.common.sdk.appStore
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The event screens as a user goes through them; each screen is saved in target/screenshots. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventPhotosTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    /**
     * Returns only once the Ceremony album is shown, so callers can use the grid at once. These
     * tests use 1000 as the owner and 2001 as a guest.
     */
    private fun openFollowedEvent(userId: String, name: String): EventHomeActivity {
        val main = AppRun.startLoggedIn(userId, name)
        AppRun.follow(main, "demo2026")
        AppRun.waitFor("the followed event is listed") { AppRun.shows(main, "Demo Wedding 2026") }
        AppRun.tap(main, "Demo Wedding 2026")
        val eventHome = AppRun.next(main) as EventHomeActivity
        AppRun.waitFor("the event's album is shown") { AppRun.shows(eventHome, "Ceremony") }
        return eventHome
    }

    /**
     * Writes a 120 by 90 solid-color JPEG into the app cache and returns its file Uri, used as a
     * picked gallery image.
     */
    private fun picture(name: String, color: Int): Uri = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    })

    private fun grid(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Acts on whichever dialog was shown last, so it must come right after the step that opens
     * that dialog.
     */
    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()

    @Test
    fun theOwnerAddsAnAlbum() {
        val eventHome = openFollowedEvent("1000", "Demo Photographer")
        shadowOf(eventHome).clickMenuItem(R.id.action_add)
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.input)!!.setText("Reception")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        AppRun.waitFor("the new album is shown") { AppRun.shows(eventHome, "Reception") }
    }

    @Test
    fun theOwnerUploadsTwoPicturesMarksAFavoriteAndDeletesAPhoto() {
        val eventHome = openFollowedEvent("1000", "Demo Photographer")
        // The album row counts as ready only once its S3ImageView has an S3 key, because cell
        // images load asynchronously.
        AppRun.waitFor("the album's cover, My Photos and the video") {
            AppRun.shows(eventHome, "My Photos") && AppRun.shows(eventHome, "First dance") && (0 until grid(eventHome).childCount).map { grid(eventHome).getChildAt(it) }
                .any { "Ceremony" in AppRun.texts(it) && it.findViewById<S3ImageView>(R.id.imageView).s3Key != null }
        }
        AppRun.screenshot(eventHome, "event-home")
        AppRun.tap(eventHome, "Ceremony")
        val album = AppRun.next(eventHome) as AlbumPhotosActivity
        // The album already holds one photo before the upload.
        AppRun.waitFor("the album's photo") { grid(album).adapter!!.itemCount == 1 }

        // The permission is granted before the tap, so the tap starts the picker whose request is
        // read next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        album.findViewById<android.view.View>(R.id.fab).performClick()
        AppRun.idle()
        val picker = shadowOf(album).nextStartedActivityForResult
        val picked = Intent().apply {
            // newRawUri makes a ClipData with one item and addItem adds a second, so two pictures
            // take the grid from one photo to three.
            clipData = ClipData.newRawUri("", picture("garden.jpg", Color.GREEN)).apply { addItem(ClipData.Item(picture("cake.jpg", Color.MAGENTA))) }
        }
        shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        // shows is called here for its tall layout pass, which binds every grid row before the
        // count is read. With an empty string it holds whenever any text is shown.
        AppRun.waitFor("three photos in the grid") { AppRun.shows(album, "") && grid(album).adapter!!.itemCount == 3 }
        AppRun.waitFor("the grid's pictures") {
            AppRun.shows(album, "") && (0 until 3).all { grid(album).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<S3ImageView>(R.id.imageView).s3Key != null }
        }
        AppRun.screenshot(album, "album-photos")

        grid(album).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = AppRun.next(album) as PhotoDetailsActivity
        AppRun.waitFor("the photo pager") { grid(details).adapter!!.itemCount == 3 }
        shadowOf(details).clickMenuItem(R.id.action_mark_favorite)
        val email = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.input)!!
        // Masking keeps only the class bits. For example, an email-address variation of a text
        // field still compares equal to TYPE_CLASS_TEXT.
        assertEquals("a text field for the email", InputType.TYPE_CLASS_TEXT, email.inputType and InputType.TYPE_MASK_CLASS)
        email.setText("fan@example.org")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Favorites are held as lists in a map, so flattening counts them across all groups.
        AppRun.waitFor("the favorite is stored") { appStore.state.favorites.orEmpty().values.flatten().size == 1 }
        AppRun.screenshot(details, "photo-details")
        // The image host fails: the share ends with its error and takes the overlay away.
        System.setProperty("galsavia.imagesUrl", "${AppRun.server.base}/missing")
        shadowOf(details).clickMenuItem(R.id.action_share)
        // Both the share error toast and a hidden overlay, the progress bar's parent, are needed
        // for the wait to end.
        AppRun.waitFor("the share fails, the overlay goes") {
            ShadowToast.getTextOfLatestToast() == details.getString(R.string.share_error) && (details.findViewById<View>(R.id.progress_bar).parent as View).visibility == View.GONE
        }
        // Restores the image host so that the later steps can load images again.
        System.setProperty("galsavia.imagesUrl", "${AppRun.server.base}/images")
        details.finish()

        // The favorites screen opens from the event screen, which is still live beneath the album.
        shadowOf(eventHome).clickMenuItem(R.id.action_fav)
        val favorites = AppRun.next(eventHome) as FavoritesHomeActivity
        AppRun.waitFor("the favorite's album and email") { AppRun.shows(favorites, "Ceremony") && AppRun.shows(favorites, "fan@example.org") }
        AppRun.screenshot(favorites, "favorites-home")

        // A share still running when the grid is left takes its overlay with it.
        grid(album).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(album).clickMenuItem(R.id.action_share)
        // Right after the share starts, before the looper runs, the overlay is visible.
        val overlay = album.findViewById<View>(R.id.progress_bar).parent as View
        assertEquals(View.VISIBLE, overlay.visibility)
        // Instrumentation pauses the album screen directly while the share is still pending.
        Instrumentation().callActivityOnPause(album)
        assertEquals(View.GONE, overlay.visibility)
        Instrumentation().callActivityOnResume(album)
        shadowOf(album).clickMenuItem(android.R.id.home)

        grid(album).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        shadowOf(album).clickMenuItem(R.id.action_delete)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Confirming the delete of row 1 leaves two of the three photos.
        AppRun.waitFor("two photos left") { AppRun.shows(album, "") && grid(album).adapter!!.itemCount == 2 }
    }

    @Test
    fun aGuestRequestsAdminPermission() {
        val eventHome = openFollowedEvent("2001", "Wedding Guest")
        shadowOf(eventHome).clickMenuItem(R.id.action_add)
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.input)!!.setText("My pictures")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // The guest's album request answers with a second dialog, told apart from the name dialog
        // because it has no input field.
        AppRun.waitFor("asked to request permission") { ShadowDialog.getLatestDialog().isShowing && (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.input) == null }
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // The confirmation is found by reading every text under the dialog's window.
        AppRun.waitFor("told that it was sent") { ShadowDialog.getLatestDialog().let { it.isShowing && AppRun.texts(it.window!!.decorView).contains("Request sent") } }
    }
}
