/*
 * Runs an intro pager of one or two slides, with the count taken from a resource integer, plus a
 * row of bullet dots and a Next button. The button steps through the slides. Past the last slide
 * it either calls LoginManager.login, when the mandatory-login flag is set, or goes straight home.
 * Going home records the shown-guide flag in KeyValueStore, starts MainActivity and finishes this
 * screen.
 */
package com.galsavia.common.screens

import com.obvarex.features.global.GlobalAction
import com.obvarex.entity.AuthState
import com.galsavia.common.feature.auth.LoginManager
import com.galsavia.common.ObvarexApp
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galsavia.common.R
import com.galsavia.common.sdk.di
import com.galsavia.common.utils.ColorUtil
import com.galsavia.common.utils.DrawableUtil
import com.galsavia.common.utils.PixelUtils
import com.galsavia.common.utils.ViewUtil
import com.obvarex.entity.KeyValueStore
import org.kodein.di.instance

class WelcomeActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var btnNext: Button
    private lateinit var dotsLayout: LinearLayout
    /**
     * Rebuilt by addBottomDots on every page change; it starts empty until layouts is known.
     */
    private var dots: Array<TextView?> = arrayOfNulls(0)
    private lateinit var layouts: IntArray
    private lateinit var myViewPagerAdapter: MyViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        viewPager = findViewById(R.id.view_pager)
        dotsLayout = findViewById(R.id.layoutDots)
        btnNext = findViewById(R.id.btn_next)

        // Here the flag only restyles the button; the click handler reads it again to choose
        // between login and going home.
        if (resources.getBoolean(R.bool.fb_login_mendatory)) {
            btnNext.setBackgroundColor(ColorUtil.getColor(this, com.facebook.R.color.com_facebook_blue))
            btnNext.text = getString(R.string.menu_login_with_facebook)
        }

        // A user_guide_pages value of 1 gives one slide, hides the dots and adds a 16dp bottom
        // margin to the button. Any other value, such as 0 or 3, gives both slides.
        layouts = when (resources.getInteger(R.integer.user_guide_pages)) {
            1 -> {
                dotsLayout.visibility = View.INVISIBLE
                ViewUtil.setMarginForView(btnNext, 0, 0, 0, PixelUtils.getPXFromDP(this, 16f))
                intArrayOf(R.layout.welcome_slide1)
            }

            else -> intArrayOf(R.layout.welcome_slide1, R.layout.welcome_slide2)
        }

        // Must run after layouts is set, because the dot count comes from its size.
        addBottomDots(0)
        myViewPagerAdapter = MyViewPagerAdapter()
        viewPager.adapter = myViewPagerAdapter
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener)

        btnNext.setOnClickListener {
            // For example, in a two-slide guide on page 0, current is 1, which is below 2, so the
            // pager advances. On page 1, current is 2, equal to the size, so the guide ends.
            val current = getItem(+1)
            if (current < layouts.size) {
                viewPager.currentItem = current
            } else if (resources.getBoolean(R.bool.fb_login_mendatory)) {
                // The Facebook button logs in first; home opens once a session is given.
                it.isEnabled = false
                // When session is non-null, the let block yields Unit, so also launches home. A
                // null session falls through to run, which re-enables the button so the user can
                // retry.
                LoginManager.login(this) { session, _ ->
                    session?.let { ObvarexApp.store.send(GlobalAction.AuthUpdated(AuthState.ProviderOnlyLoggedIn(it), false)) }
                        ?.also { launchHomeScreen() } ?: run { btnNext.isEnabled = true }
                }
            } else {
                // Disabled so a second tap cannot start MainActivity twice before finish takes
                // effect.
                it.isEnabled = false
                launchHomeScreen()
            }
        }
    }

    private fun launchHomeScreen() {
        val keyValueStore: KeyValueStore by di.instance()
        // The flag is written before MainActivity starts, under a key defined by SplashActivity.
        keyValueStore.putBoolean(SplashActivity.PREF_KEY_USER_GUIDE_SHOWN, true)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            addBottomDots(position)
            // On the last slide the button shows user_guide_2_next; on earlier slides it shows
            // next.
            if (position == layouts.size - 1) {
                btnNext.setText(R.string.user_guide_2_next)
            } else {
                btnNext.text = getString(R.string.next)
            }
        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
        override fun onPageScrollStateChanged(arg0: Int) {}
    }

    /**
     * Discards and recreates every dot view on each call. Only the dot at currentPage is darkened;
     * the rest stay gray_light.
     */
    private fun addBottomDots(currentPage: Int) {
        dots = arrayOfNulls(layouts.size)
        dotsLayout.removeAllViews()
        for (i in dots.indices) {
            dots[i] = TextView(this).also {
                it.text = Html.fromHtml("&#8226;")
                it.textSize = 35f
                it.setTextColor(ColorUtil.getColor(this, R.color.gray_light))
                dotsLayout.addView(it)
            }
        }
        // currentPage must be below layouts.size, or the index throws.
        if (dots.isNotEmpty()) {
            dots[currentPage]?.setTextColor(ColorUtil.getColor(this, R.color.gray_dark))
        }
    }

    /**
     * Returns an offset from the pager's current page; the only call here passes +1.
     */
    private fun getItem(i: Int): Int {
        return viewPager.currentItem + i
    }

    inner class MyViewPagerAdapter : PagerAdapter() {

        private lateinit var layoutInflater: LayoutInflater

        /**
         * Inflates the slide for position and adds it to the container. The returned view is the
         * key that isViewFromObject compares by identity and that destroyItem removes.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val service = getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            val layoutInflater = service as? LayoutInflater
            // If the system service is not a LayoutInflater, an empty View is returned without
            // being added to the container.
            if (layoutInflater == null) {
                val view = View(container.context)
                return view
            } else {
                this.layoutInflater = layoutInflater
                val view = layoutInflater.inflate(layouts[position], container, false)
                // With a single slide, its detail text gets a 68dp bottom margin.
                if (count == 1) {
                    val tvDetail = view.findViewById<TextView>(R.id.textview_detail)
                    ViewUtil.setMarginForView(tvDetail, 0, 0, 0, PixelUtils.getPXFromDP(container.context, 68f))
                }
                if (position == 1) {
                    val iv = view.findViewById<ImageView>(R.id.imageView)
                    // The second slide's image is looked up by drawable name at runtime, and
                    // getIdentifier gives 0 when no drawable has that name.
                    val resId = resources.getIdentifier("ic_userguide_page3", "drawable", packageName)
                    iv.setImageDrawable(DrawableUtil.getDrawableFromIcon(container.context, resId))
                }
                container.addView(view)
                return view
            }
        }

        override fun getCount(): Int {
            return layouts.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            container.removeView(view)
        }
    }

}
