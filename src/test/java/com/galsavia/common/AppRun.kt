package com.galsavia.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.galsavia.common.screens.MainActivity
import com.galsavia.common.sdk.appStore
import com.obvarex.ServerStandIn
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthProviderType
import com.obvarex.entity.AuthState
import com.obvarex.features.AppAction
import com.obvarex.features.global.GlobalAction
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Runs the app in Robolectric the way a user would: the server stand-in started before the app,
 * screens started from the intents the app sends, the main looper run while waiting.
 */
object AppRun {
    val server by lazy { ServerStandIn() }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    /** Runs the main looper until check() holds. */
    fun waitFor(what: String, timeoutMillis: Long = 20_000, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idle()
            if (check()) return
            if (System.currentTimeMillis() > deadline) break
            Thread.sleep(50)
        }
        assertTrue(what, check())
    }

    fun <A : Activity> start(activityClass: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(activityClass, intent).setup().get()

    /** Starts the home screen with the Facebook user [userId] logged in, as the login's callback would. */
    fun startLoggedIn(userId: String, name: String): MainActivity {
        val main = start(MainActivity::class.java)
        val user = AuthProviderSession(AuthProviderType.FACEBOOK, userId, "token", name, null)
        appStore.send(AppAction.Global(GlobalAction.AuthUpdated(AuthState.ProviderOnlyLoggedIn(user), false)))
        waitFor("logged in") { appStore.state.auth is AuthState.LoggedIn }
        return main
    }

    /** Types [code] in the home list's follow cell and taps Follow. */
    fun follow(main: MainActivity, code: String) {
        waitFor("the follow cell") { main.findViewById<EditText>(R.id.editText) != null }
        main.findViewById<EditText>(R.id.editText).setText(code)
        main.findViewById<Button>(R.id.follow_button).performClick()
    }

    /** Starts the screen that [from] asked for, as Android would (other apps' intents, such as a picker's, are passed over). */
    fun next(from: Activity): Activity {
        lateinit var intent: Intent
        waitFor("${from.javaClass.simpleName} starts a screen") {
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }?.also { intent = it } != null
        }
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays the screen out on a tall window, so that lists show all their rows, and looks for [text]. */
    fun shows(activity: Activity, text: String): Boolean {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
        return texts(root).any { it.contains(text) }
    }

    /** Taps the row or button that shows [text], as a finger would. */
    fun tap(activity: Activity, text: String) {
        shows(activity, text)
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is android.widget.TextView && view.text.contains(text) -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(activity.window.decorView)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    /** Draws the screen into target/screenshots/<name>.png (needs GraphicsMode NATIVE). */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // A cross-fade starts at its first draw: draw again once it has run.
        repeat(2) {
            if (it == 1) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            root.draw(Canvas(bitmap))
        }
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
