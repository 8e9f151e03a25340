package com.galsavia.common

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.galsavia.common.screens.MainActivity
import com.galsavia.common.screens.SplashActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command: the server stand-in, then the launcher screen and the ones it opens
 * up to the home screen, each saved as target/screenshots/<n>-<screen>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            println("server stand-in: ${AppRun.server.base}")
        }
    }

    @Test
    fun start() {
        var screen: android.app.Activity = AppRun.start(SplashActivity::class.java)
        var n = 1
        while (true) {
            AppRun.screenshot(screen, "${n++}-${screen.javaClass.simpleName}")
            if (screen is MainActivity) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The user guide moves on with its Next button.
            screen.findViewById<Button>(R.id.btn_next)?.let { next -> repeat(3) { next.performClick() } }
            screen = AppRun.next(screen)
        }
        AppRun.waitFor("home screen filled", 30_000) {
            screen.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } == true
        }
        AppRun.screenshot(screen, "${n}-MainActivity")
    }
}
