/*
 * Hosts the app's main screen: a toolbar, a bottom navigation that swaps three fragments in one
 * container, and a progress overlay, all driven by the global store's state. Incoming intents go
 * to the push and deep-link handlers, which feed links into the store. render then reacts to each
 * state update: it toggles the progress overlay, starts login, shows a one-time warning dialog and
 * consumes any pending deep link. Event links open the event's albums, or first a web registration
 * page whose successful result is saved per event in the key-value store before the event is
 * shown. The fields deepLinkHandled, state and showingEvent carry this state between render, the
 * deep-link path and the web result callback.
 */
package com.galsavia.common.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.databinding.ActivityMainBinding
import com.galsavia.common.feature.DeepLinkUtil
import com.galsavia.common.feature.ObvarexFirebaseMessagingService
import com.galsavia.common.feature.auth.LoginManager
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.sdk.di
import com.galsavia.common.utils.DialogUtil
import com.obvarex.entity.AuthState
import com.obvarex.entity.DeepLink
import com.obvarex.entity.EventEntity
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.utils.AppJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.features.global.GlobalAction
import com.obvarex.features.global.GlobalState
import org.kodein.di.instance

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Makes sure render handles state.deepLink only once. It is reset once the store's link is
     * cleared, so a later link, from a new intent or a push in the foreground, is processed.
     */
    private var deepLinkHandled = false
    /**
     * Last state passed to render. showEvent reads events and constants from it, so showEvent
     * returns false before the first render.
     */
    private var state: GlobalState? = null
    private val viewModel by viewModels<ViewStoreViewModel<GlobalState, GlobalAction>>()

    /**
     * Event whose registration page is open. showRegister sets it before launching, and the result
     * callback clears it whatever the result.
     */
    var showingEvent: EventEntity? = null
    /**
     * Keeps the missing-events dialog to one showing per activity instance, even if the store
     * still reports the flag before EventMissingWarningShown takes effect.
     */
    private var eventsMissingWarningsShown = false

    /**
     * Each fragment is created once and reused, so switching tabs puts the same instance back into
     * the container.
     */
    private val homeFragment by lazy {
        ProfileFragment()
    }

    private val postsFragment by lazy {
        PostsFragment()
    }

    private val moreFragment by lazy {
        MoreFragment()
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val webLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val event = showingEvent
        if (result.resultCode == Activity.RESULT_OK && event != null) {
            // Only a 200 in the result extra counts as a registration. A missing extra defaults to
            // 0 and is ignored.
            if (result.data?.getIntExtra(WebHybridActivity.PARAM_HTTP_RES_CODE, 0) == 200) {
                val keyValueStore: KeyValueStore by di.instance()
                // This key format must match the one read in showEvent, or a registered event
                // would show the form again.
                val key = "com.galsavia.obvarex.registered.${event.id}"
                keyValueStore.putBoolean(key, true)
                // Runs showEvent again with the event's channel. The stored flag is now true, so
                // it skips registration and opens the albums.
                showEvent(event.channel)
            }
        }
        showingEvent = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only on a fresh start. After recreation, the fragment manager restores the container and
        // the intent has already been handled.
        if (savedInstanceState == null) {
            ObvarexFirebaseMessagingService.handlePush(intent)
            DeepLinkUtil.handleDeepLink(this, intent)
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace(R.id.fragment_container, homeFragment)
            }
        }

        configureUI()

        viewModel.setViewStoreProvider { ObvarexApp.store.globalViewStore }
        viewModel.observeState(this) { state, isFirstUpdate -> render(state, isFirstUpdate) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Resets the flag so that an earlier handled link cannot block the link carried by this
        // intent.
        deepLinkHandled = false
        DeepLinkUtil.handleDeepLink(this, intent!!)
        ObvarexFirebaseMessagingService.handlePush(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    fun render(state: GlobalState, isFirstUpdate: Boolean) {
        if (isFinishing) return

        binding.progress.progressBarWrapper.isVisible = state.loadingLogin != null
        this.state = state
        // Rebuilt on every state. onCreateOptionsMenu adds no items and only returns true.
        invalidateOptionsMenu()
        // Handle deep links
        if (state.deepLink == null) deepLinkHandled = false
        if (!deepLinkHandled && state.deepLink != null) {
            val deepLink = state.deepLink!!
            handleDeepLink(deepLink)
        }

        if (state.loginRequired != null) {
            // Cleared before login starts so that later renders do not start a second login. A
            // null session sends no auth update.
            viewModel.send(GlobalAction.ClearLoginRequired)
            LoginManager.loginAfterConfirmation(this) { session, _ ->
                session?.let { viewModel.send(GlobalAction.AuthUpdated(AuthState.ProviderOnlyLoggedIn(it), false)) }
            }
        }

        // Compared with true because the value is nullable, so null counts as false.
        if (state.shouldPresentEventsMissingWarning == true && !eventsMissingWarningsShown) {
            eventsMissingWarningsShown = true
            DialogUtil.showOk(
                this,
                getString(R.string.alert_why_missing_my_events_title),
                getString(R.string.alert_why_missing_my_events_message)
            )
            viewModel.send(GlobalAction.EventMissingWarningShown)
        }
    }

    private fun configureUI() {
        setSupportActionBar(binding.toolbar)

        // Returning true selects the tapped item. An unknown id returns false and leaves the
        // selection unchanged.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->

            binding.bottomNavigation.removeBadge(item.itemId)

            val fragment = when (item.itemId) {
                R.id.menu_home -> {
                    ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(event = AppJourneyEventType.HOME)))
                    title = getString(R.string.profile_title)
                    homeFragment
                }

                R.id.menu_feed -> {
                    // Finds the item by the enum's ordinal, so the order of MainActivityMenu must
                    // match the order of the menu items.
                    binding.bottomNavigation.menu.getItem(MainActivityMenu.NOTIFICATIONS.ordinal)
                        .setIcon(R.drawable.ic_notifications)
                    ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(event = AppJourneyEventType.NOTIFICATIONS)))
                    title = getString(R.string.screen_title_posts)
                    postsFragment
                }


                R.id.menu_more -> {
                    ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(event = AppJourneyEventType.SETTINGS)))
                    title = getString(R.string.screen_title_settings)
                    moreFragment
                }

                else -> null
            }
            fragment?.let {
                supportFragmentManager.commit {
                    replace(R.id.fragment_container, it)
                    setReorderingAllowed(true)
                    addToBackStack(null)
                }
                invalidateOptionsMenu()
                true
            } ?: false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) = true

    override fun onBackPressed() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards request-code based results to LoginManager. The web registration result goes
        // through webLauncher instead.
        LoginManager.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Foreground links only add one to the badge of their tab when that tab is not selected.
     * Background event links open the event, and background notification links switch to the feed.
     */
    private fun handleDeepLink(deepLink: DeepLink) {
        deepLinkHandled = true
        // Example: a background event link arrives while allEvents is null. showEvent returns
        // false, the flag is reset and the store's link is kept, so a later render retries it. If
        // events are loaded but none matches, the link is cleared.
        if (deepLink is DeepLink.Event) {
            if (deepLink.isAppInForeground) {
                if (binding.bottomNavigation.selectedItemId != R.id.menu_home) {
                    binding.bottomNavigation.getOrCreateBadge(R.id.menu_home)?.apply {
                        number += 1
                    }
                }
            } else if (!showEvent(deepLink.eventCode) && state?.allEvents == null) {
                // The events are not loaded yet: the link stays for the next render.
                deepLinkHandled = false
                return
            }
        } else if (deepLink is DeepLink.Notifications) {
            if (deepLink.isAppInForeground) {
                if (binding.bottomNavigation.selectedItemId != R.id.menu_feed) {
                    binding.bottomNavigation.getOrCreateBadge(R.id.menu_feed)?.apply {
                        number += 1
                    }
                }
            } else {
                // Setting the selection fires the navigation listener, which shows postsFragment
                // and removes the feed badge.
                binding.bottomNavigation.selectedItemId = R.id.menu_feed
            }
            // Called for every notifications link, including foreground links while the feed is
            // not shown.
            postsFragment.scrollToTop()
        }
        // Clears the store's link. The next render then sees null and resets deepLinkHandled.
        viewModel.send(GlobalAction.DeepLinkReceived(deepLink = null))
    }

    /**
     * Returns true once an event matches, whether it shows registration or albums. Returns false
     * if there is no state, the events are not loaded, or no event's hash or channel matches
     * case-insensitively.
     */
    private fun showEvent(channel: String): Boolean {
        val state = state ?: return false
        val allEvents = state.allEvents ?: return false

        // Match the given code against either the event hash or its channel
        val event = allEvents.firstOrNull { e->
            e.hashId.equals(channel, ignoreCase = true) || e.channel.equals(channel, ignoreCase = true)
        } ?: return false

        val keyValueStore: KeyValueStore by di.instance()
        val registeredKey = "com.galsavia.obvarex.registered.${event.id}"

        // A null isRegistrationRequired counts as not required, and a missing stored flag counts
        // as not registered.
        if (event.isRegistrationRequired == true && keyValueStore.getBoolean(registeredKey) != true) {
            showRegister(event)
            return true
        }

        viewModel.send(GlobalAction.ShowEvent(event = event))

        ProfileFragment.displayAlbumsListActivity(this, state.constants, event)

        return true
    }

    fun showRegister(event: EventEntity) {
        val intent = Intent(this, WebHybridActivity::class.java)
        intent.putExtra(WebHybridActivity.PARAM_TITLE, "Register")
        // The base address comes from a system property with a default, and the event id is added
        // as a query parameter.
        intent.putExtra(WebHybridActivity.PARAM_URL, System.getProperty("galsavia.registerUrl", "https://photos.example/register") + "?eventDocId=${event.id}")
        // With NO_HISTORY the web screen is not kept in the task once the user leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        // Set before launching so the result callback can find the event.
        showingEvent = event
        webLauncher.launch(intent)
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }
}
