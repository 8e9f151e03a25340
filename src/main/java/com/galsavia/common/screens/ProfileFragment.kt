/*
 * Shows a profile screen as one RecyclerView list: a header with social link buttons, a
 * follow-by-code cell, the profile's event cells, an about section and a contact cell. Each
 * ProfileState from the ViewStoreViewModel goes through render, which sets the visibility of the
 * progress, offline, list and fab views and rebuilds the cells through loadData. User input goes
 * back out as ProfileAction messages to the view model, or as journey events to the app store. The
 * event overflow menu is a round trip: showMore records the event and its view and asks for action
 * items, render opens a context menu once they arrive, and onContextItemSelected sends the chosen
 * item, often after a confirmation or input dialog. The options-menu search filters events by code
 * or name and shows only the matches until it is cleared.
 */
package com.galsavia.common.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.SearchView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galsavia.common.Constants
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.cells.BoldHeaderVM
import com.galsavia.common.cells.EventVM
import com.galsavia.common.cells.FollowNowVM
import com.galsavia.common.cells.ImageLinkButton
import com.galsavia.common.cells.ProfileContactVM
import com.galsavia.common.cells.ProfileHeaderVM
import com.galsavia.common.cells.ProfileHeaderVMListener
import com.galsavia.common.cells.SocialButtonType
import com.galsavia.common.cells.TextDetailVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.cells.getSocialButtonType
import com.galsavia.common.databinding.ProfileBinding
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.sdk.constantsState
import com.galsavia.common.sdk.di
import com.galsavia.common.utils.ActivityUtil
import com.galsavia.common.utils.ColorUtil
import com.galsavia.common.utils.DialogUtil
import com.galsavia.common.utils.ShareUtil
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.ProfileEntity
import com.obvarex.entity.userId
import com.obvarex.entity.utils.AppJourneyEventType
import com.obvarex.entity.utils.EventJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.entity.utils.amIAllowedToView
import com.obvarex.entity.utils.eventCode
import com.obvarex.entity.utils.isEventViewable
import com.obvarex.entity.utils.isObvarexApp
import com.obvarex.entity.utils.shareableEventCode
import com.obvarex.features.EventActionItem
import com.obvarex.features.ProfileAction
import com.obvarex.features.ProfileState
import com.obvarex.features.global.GlobalAction
import com.obvarex.log.Log
import com.obvarex.log.Tag

import java.util.Locale

import org.kodein.di.instance

/**
 * Fragment that acts as the listener for every cell type it shows, so the cell callbacks below all
 * land here and are resolved against the fragment's current state and adapter data.
 */
class ProfileFragment : Fragment(R.layout.profile), CellListener,
    EventVM.FollowingEventListRModelListener,
    FollowNowVM.FollowNowVMListener,
    ProfileContactVM.ProfileContactVMListener,
    ProfileHeaderVMListener,
    View.OnClickListener {

    /**
     * Assigned in onViewCreated; render and the click handlers rely on it having been bound first.
     */
    private lateinit var binding: ProfileBinding
    /**
     * Fragment-scoped store; its view store provider is installed in onCreate, before
     * onViewCreated starts observing state.
     */
    internal val viewModel: ViewStoreViewModel<ProfileState, ProfileAction> by viewModels()
    /**
     * A single instance is reused on every rebuild, so the code typed into the follow cell
     * survives list refreshes and render can toggle its processing flag.
     */
    private val followNowVM: FollowNowVM by lazy { FollowNowVM() }

    /**
     * Created in onViewCreated with an empty list; loadData replaces its contents on each render.
     */
    private lateinit var adapter: Adapter

    /**
     * Latest state passed to render; loadData, the event builders and every tap handler read
     * profile and events from here.
     */
    private var state: ProfileState? = null
    /**
     * Current search query, set only for non-empty text; non-null means a search is in progress,
     * and it is cleared when the search view closes or the options menu is rebuilt.
     */
    private var mSearchString: String? = null
    /**
     * True while the list holds only search results; clearSearchResults uses it to decide whether
     * the full layout needs rebuilding.
     */
    var mSearchModeOn = false
    /**
     * Action items for the pending context menu; their list index doubles as the menu item id.
     */
    private var mContextItems: List<EventActionItem>? = null
    /**
     * Anchor view of the tapped cell, used to open the context menu programmatically.
     */
    private var mContextView: View? = null
    private var mSearchMenu: MenuItem? = null
    /**
     * Event the context menu acts on, set by showMore and cleared once an item is handled.
     */
    private var mContextMenuEvent: EventEntity? = null

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires; a granted
     * CALL_PHONE permission goes straight to makeCall, and a denial shows a toast instead.
     */
    private val runWithPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) makeCall() else Toast.makeText(
            activity,
            R.string.no_call_permission,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before state is observed, because the view model needs a provider before it can
        // emit state.
        viewModel.setViewStoreProvider(onCreateViewStoreProvider())
    }

    override fun onResume() {
        super.onResume()
        // When a query is pending, rebuilding the options menu runs onCreateOptionsMenu, which
        // drops the query and restores the full list.
        if (mSearchString != null) {
            getActivity()?.invalidateOptionsMenu()
        }
        viewModel.onResume()
        // The view model is resumed first so that the Resume action reaches an active store.
        viewModel.send(ProfileAction.Resume)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the inflated layout from the Fragment constructor rather than inflating a new one.
        binding = ProfileBinding.bind(view)

        // A detached fragment skips all setup, including the state observer.
        val activity = activity ?: return
        binding.fab.setOnClickListener(this)
        adapter = Adapter(listOf(), this)
        // The list starts empty until the first state arrives, so scroll restoration waits until
        // the adapter has items.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // Every emitted state, including the first, is routed through render.
        viewModel.observeState(viewLifecycleOwner) { state, isFirstTime -> render(state, isFirstTime) }

        setHasOptionsMenu(true)

        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(activity, R.color.colorPrimary),
            ContextCompat.getColor(activity, R.color.colorAccent)
        )
        // Pull-to-refresh pauses and resumes the view model, re-sends Resume and resets the app
        // store. The spinner is hidden at once rather than when the new data arrives.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.onPause()
            viewModel.onResume()
            viewModel.send(ProfileAction.Resume)
            ObvarexApp.resetStore()
            binding.swipeRefresh.isRefreshing = false
        }
    }

    internal fun render(state: ProfileState, isFirstTime: Boolean) {

        // Rendering into a finishing activity is skipped, so dialogs and menus are not shown on a
        // closing screen.
        if (this.activity?.isFinishing == true) return
        this.state = state
        val activity = this.activity ?: return

        // The progress overlay stays up until profile and events are both loaded and no API wait
        // is pending. For example, with profile loaded, events null and waitingForAPI null, it is
        // still visible.
        binding.progress.progressBarWrapper.visibility =
            if (state.profile != null && state.events != null && state.waitingForAPI == null) GONE else VISIBLE
        // The offline error appears only when there is also no profile to show.
        binding.offlineError.visibility =
            if (state.isOffline && state.profile == null) VISIBLE else GONE
        binding.recyclerView.visibility =
            if (state.profile != null && state.events != null) VISIBLE else GONE
        // This depends on the list visibility set just above, so the fab appears only for admins
        // once the list is shown.
        binding.fab.visibility =
            if (state.isUserAdmin && binding.recyclerView.visibility == VISIBLE) VISIBLE else GONE

        state.let {

            // Without both profile and events the list is emptied; otherwise it is rebuilt using
            // the current query, if any.
            if (it.profile == null || it.events == null) {
                adapter.updateData(listOf())
            } else {
                loadData(mSearchString)
            }

            // Rebuilt on every state because the search item depends on the event count.
            activity.invalidateOptionsMenu()

            // A follow request that was in flight and has now finished clears the typed code; the
            // flag is then copied from state.
            if (followNowVM.isProcessing && !it.followEventRequestInFlight)
                followNowVM.text = null
            followNowVM.isProcessing = it.followEventRequestInFlight

            // The items open the context menu once, and DismissActionSheet is sent right away so
            // the next state does not open it again.
            if (!state.eventActionItems.isNullOrEmpty()) {
                Log.i(Tag.UI, "Profile: Opening context menu")
                mContextItems = state.eventActionItems
                openContextMenu()
                viewModel.send(ProfileAction.DismissActionSheet)
            }
            // The permission-request dialog is shown once, then the flag is cleared through the
            // view model.
            if (it.permissionReqSent == true) {
                DialogUtil.showOk(
                    activity,
                    getString(R.string.permission_req_sent_title),
                    getString(R.string.permission_req_sent_message)
                )
                viewModel.send(ProfileAction.ClearAdminPermissionRequest)
            }
        }
    }

    /**
     * A non-empty query builds only the matching event cells. A null or empty one builds the full
     * layout: header, follow cell, non-archived events, about header, contact cell and about text.
     */
    private fun loadData(searchText: String? = null) {
        Log.i(Tag.UI, "loadData")
        val state = state ?: return
        val profile = state.profile ?: return
        val activity = activity ?: return

        val items = mutableListOf<Cell>()

        // For example, "ab" switches to search mode, while both null and "" fall through to the
        // full layout.
        if (searchText != null && searchText.count() > 0) {
            mSearchModeOn = true
            items.addAll(eventsVM(searchText))
        } else {
            items.add(profileHeaderVM(profile))
            items.add(followNowVM)
            items.addAll(eventsVM())
            items.add(BoldHeaderVM(activity.resources.getString(R.string.profile_about_us)))
            items.add(ProfileContactVM())
            items.add(TextDetailVM(profile.about, profile.about))
            mSearchModeOn = false
            // Leaving search mode changes what the options menu needs, so it is rebuilt.
            activity.invalidateOptionsMenu()
        }
        adapter.updateData(items)
    }

    /**
     * Matches case-insensitively against either the event code or the name, so "SUM" matches an
     * event named "Summer Party". Unlike the full layout, archived events can appear here, and
     * events the user may not view are dropped.
     */
    private fun eventsVM(searchText: String): List<Cell> {
        val state = state ?: return listOf()
        val events = state.events ?: return listOf()
        val lowerCaseSearchTxt = searchText.lowercase(Locale.getDefault())
        val items = mutableListOf<Cell>()
        events.filter {
            it.eventCode().lowercase(Locale.getDefault()).contains(lowerCaseSearchTxt) ||
                    it.name.lowercase(Locale.getDefault())
                        .contains(lowerCaseSearchTxt)
        }.forEach {
            cellModelFromModel(it)?.let { it1 ->
                items.add(it1)
            }
        }
        return items
    }

    /**
     * Only events whose isArchived is not true are kept, so a null flag counts as not archived.
     */
    private fun eventsVM(): List<Cell> {
        val state = state ?: return listOf()
        val events = state.events ?: return listOf()

        val items = mutableListOf<Cell>()
        events.filter { it.isArchived != true }.forEach {
            cellModelFromModel(it)?.let { it1 ->
                items.add(it1)
            }
        }
        return items
    }

    /**
     * Social links and link types are paired by index and used only when both lists are non-empty
     * and the same length. Link i fills button i+1 for the first four, and any beyond four are
     * ignored.
     */
    private fun profileHeaderVM(profile: ProfileEntity): ProfileHeaderVM {
        val vm =
            ProfileHeaderVM(
                profile,
                profile.coverPhoto,
                profile.profilePic,
            )
        if (profile.socialLinks.isNotEmpty() && profile.socialLinks.size == profile.socialLinkTypes.size)
        {
            profile.socialLinks.forEachIndexed { i, link ->
                val linkType = profile.socialLinkTypes[i].getSocialButtonType()
                // A link type without a drawable leaves its button slot null, so that slot stays
                // empty while later links keep their own positions.
                val imageRes = linkType?.let { drawableForLinkType(it) }
                val itemModel = if (imageRes != null) {
                    ImageLinkButton(link, imageRes)
                } else null
                when (i) {
                    0 -> vm.button1 = itemModel
                    1 -> vm.button2 = itemModel
                    2 -> vm.button3 = itemModel
                    3 -> vm.button4 = itemModel
                    else -> {}
                }
            }
        }
        return vm
    }

    /**
     * Only the seven listed types have icons; any other type returns null and its header button is
     * left out.
     */
    private fun drawableForLinkType(linkType: SocialButtonType): Int? {
        return when (linkType) {
            SocialButtonType.FACEBOOK -> R.drawable.ic_facebook
            SocialButtonType.INSTAGRAM -> R.drawable.ic_instagram
            SocialButtonType.YOUTUBE -> R.drawable.ic_youtube
            SocialButtonType.VIMEO -> R.drawable.ic_vimeo
            SocialButtonType.TWITTER -> R.drawable.ic_twitter
            SocialButtonType.PINTREST -> R.drawable.ic_pinterest
            SocialButtonType.WHATSAPP -> R.drawable.ic_whatsapp
            else -> null
        }
    }

    /**
     * Returns null when amIAllowedToView rejects the event for this app flavour, whitelabel id and
     * user; callers skip null results, so hidden events simply leave no cell.
     */
    private fun cellModelFromModel(event: EventEntity): Cell? {
        Log.i(
            Tag.UI,
            "eventWid:" + event.whitelabelId + " isObvarexApp: " + constantsState.isObvarexApp() + " wId: " + constantsState.whitelabelId + " user: " + state?.authState?.userId()
        )
        if (!event.amIAllowedToView(
                constantsState.isObvarexApp(),
                constantsState.whitelabelId,
                state?.authState?.userId()
            )
        ) return null
        val vm = EventVM(event,
            eventName = event.name,
            s3Key = event.getCoverPhoto(),
            eventCode = event.shareableEventCode()
        )
        // The mute indicator on the cell follows the event's muted flag.
        vm.isShouldShowMute = event.isMuted
        return vm
    }

    /**
     * Registering just for the open call, then unregistering, keeps a long-press on the cell from
     * opening the menu by itself. Any exception is swallowed, which leaves the pending context
     * state in place.
     */
    private fun openContextMenu() {
        val activity = activity ?: return
        val view = mContextView ?: return
        try {
            registerForContextMenu(view)
            activity.openContextMenu(view)
            unregisterForContextMenu(view)
        } catch (e: Exception) {
            // Failures while opening the menu are ignored
        }
    }

    /**
     * Each item's list index is used as both id and order, which is how onContextItemSelected maps
     * a selection back to its EventActionItem.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu, v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val activity = activity ?: return
        val items = mContextItems ?: return
        items.forEachIndexed { index, item ->
            if (item.isDestructive) {
                val string = SpannableString(item.title)
                string.setSpan(
                    ForegroundColorSpan(
                        ColorUtil.getColor(
                            activity,
                            R.color.colorPrimaryDark
                        )
                    ), 0, string.length, 0
                )
                // The span covers the whole title, so destructive actions are drawn in the primary
                // dark colour.
                menu.add(0, index, index, string)
            } else {
                menu.add(Menu.NONE, index, index, item.title)
            }
        }
    }

    /**
     * Returns false when the event, activity, items or the index lookup is missing. Mute, Unmute
     * and Reopen are sent at once; the other items ask for confirmation or input first.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        super.onContextItemSelected(item)
        val event = mContextMenuEvent ?: return false
        val activity = activity ?: return false
        val contextItems = mContextItems ?: return false
        val contextItem = contextItems.getOrNull(item.itemId) ?: return false

        when (contextItem) {
            is EventActionItem.Mute, is EventActionItem.Unmute, is EventActionItem.Reopen -> {
                // These actions need no confirmation, so they are sent as soon as they are picked.
                viewModel.send(ProfileAction.PerformActionItem(event, contextItem))
            }
            is EventActionItem.Unfollow -> {
                DialogUtil.showSure(
                    activity,
                    activity.getString(R.string.unfollow_confirm_title),
                    activity.getString(R.string.unfollow_confirm_message),
                    { _, _ ->
                        ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.UNFOLLOW)))
                        // The unfollow journey is recorded only after the user confirms.
                        viewModel.send(ProfileAction.PerformActionItem(event, contextItem))
                    }
                )
            }
            is EventActionItem.Archive -> {
                DialogUtil.showSure(
                    activity,
                    activity.getString(R.string.archive_confirm_title),
                    activity.getString(R.string.archive_confirm_message),
                    { _, _ ->
                        viewModel.send(ProfileAction.PerformActionItem(event, contextItem))
                    }
                )
            }
            is EventActionItem.Close -> {
                DialogUtil.showSure(
                    activity,
                    activity.getString(R.string.close_confirm_title),
                    activity.getString(R.string.close_confirm_message),
                    { _, _ ->
                        viewModel.send(ProfileAction.PerformActionItem(event, contextItem))
                    })
            }
            is EventActionItem.AssignHash -> {
                // The input dialog starts with the event's current hash id and is limited by the
                // hash_id_max_chars resource. The filter keeps only letters, digits and the
                // characters & @ - _.
                DialogUtil.showInputDialogWithInitialText(
                    activity,
                    activity.getString(R.string.hashid_assign_alert_title),
                    activity.getString(R.string.hashid_assign_alert_message),
                    event.hashId,
                    activity.resources.getInteger(R.integer.hash_id_max_chars),
                    inputFilter = { source, start, end, _, _, _ ->
                        if (source is SpannableStringBuilder) {
                            // Editable input is changed in place, walking backwards so that each
                            // deletion does not shift the characters still to be checked; for
                            // example, "a b!" becomes "ab".
                            for (i in end - 1 downTo start) {
                                val currentChar = source[i]

                                if (!Character.isLetterOrDigit(currentChar) && "&@-_".indexOf("" + currentChar) == -1) {
                                    source.delete(i, i + 1)
                                }
                            }
                            source
                        } else {
                            // For other sources the allowed characters are copied into a new
                            // string that replaces the typed text.
                            val output = StringBuilder()
                            for (i in start until end) {
                                val currentChar = source[i]

                                if (Character.isLetterOrDigit(currentChar) || "&@-_".indexOf("" + currentChar) != -1) {
                                    output.append(currentChar)
                                }

                            }
                            output.toString()
                        }
                    },
                ) { text ->
                    contextItem.hashId = text
                    // The entered text is stored on the action item before it is sent, so the view
                    // model receives it with the action.
                    viewModel.send(ProfileAction.PerformActionItem(event, contextItem))
                }
            }
            is EventActionItem.EditName -> {
                // The rename dialog starts with the current name and is limited by the
                // event_name_max_chars resource.
                DialogUtil.showInputDialogWithInitialText(
                    activity,
                    activity.getString(R.string.dialog_edit_event_title),
                    activity.getString(R.string.placeholder_edit_event),
                    event.name,
                    activity.resources.getInteger(R.integer.event_name_max_chars)
                ) { text ->
                    contextItem.newName = text
                    viewModel.send(ProfileAction.PerformActionItem(event, contextItem))
                }
            }
        }

        // Cleared even while a dialog is still open; its callbacks already captured the event and
        // item they need.
        mContextMenuEvent = null
        mContextView = null
        mContextItems = null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                print("Search events")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Search is offered only with more than three events: with 3 the item is removed, with 4 it is
     * shown.
     */
    private fun isSearchMenuEnabled(): Boolean {
        return state?.events != null && state?.events!!.count() > 3
    }

    private fun clearSearchResults() {
        // Only a list that shows search results needs rebuilding.
        if (!mSearchModeOn) return
        loadData()
    }

    fun search(searchText: String) {
        loadData(searchText)
    }

    /**
     * Runs on each invalidateOptionsMenu. If a query is set at that point it is dropped and the
     * full list is restored before listeners are attached again.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = activity ?: return
        activity.menuInflater.inflate(R.menu.menu_events, menu)
        val item = menu.findItem(R.id.search) ?: return
        mSearchMenu = item
        if (isSearchMenuEnabled()) {
            val searchActionView = item.actionView
            // Without a SearchView action view the listeners are not installed.
            val searchView = if (searchActionView is SearchView) searchActionView else null
            if (searchView == null) return
            if (mSearchString != null) {
                clearSearchResults()
                mSearchString = null
            }
            // Returning false lets the SearchView carry out its normal close behaviour after the
            // list is restored.
            searchView.setOnCloseListener {
                mSearchString = null
                clearSearchResults()
                false
            }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Only non-empty text triggers a search; clearing the field does not bring
                    // back the full list by itself.
                    if (newText != null && newText.count() > 0) {
                        mSearchString = newText
                        search(newText)
                    }
                    return true
                }
            })
        } else {
            // With three or fewer events the search item is removed entirely.
            menu.removeItem(item.itemId)
        }
    }

    override fun didSelectItem(view: View, position: Int) {
        // The position is resolved against the adapter's latest data; cells whose key is not an
        // EventEntity, such as the header, are ignored.
        val event = adapter.latestDataSet.getOrNull(position)?.key as? EventEntity ?: return
        userTappedOnEvent(event)
    }

    override fun shareEvent(position: Int) {
        val event = adapter.latestDataSet.getOrNull(position)?.key as? EventEntity ?: return
        shareEvent(event)
    }

    /**
     * Only records the event and anchor view and requests the action items; the menu opens later,
     * when render receives them.
     */
    override fun showMore(view: View, position: Int) {
        val event = adapter.latestDataSet.getOrNull(position)?.key as? EventEntity ?: return
        mContextMenuEvent = event
        mContextView = view
        viewModel.send(ProfileAction.LoadActionSheet(event))
    }

    override fun keyboardEnterTapped(position: Int, editText: EditText): Boolean {
        followEvent()
        // Returning false leaves the keyboard's default enter handling in place.
        return false
    }

    override fun buttonTapped(position: Int) {
        followEvent()
    }

    private fun followEvent() {
        // A follow is sent only when the cell holds a non-empty code.
        if (followNowVM.text != null && followNowVM.text!!.count() > 0) {
            ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.FOLLOW)))
            viewModel.send(ProfileAction.FollowEvent((followNowVM.text)!!))
        }
    }

    override fun button1Tapped() {
        ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.PROFILE_CONTACT)))
        // The call is placed only from the permission callback, once CALL_PHONE is granted.
        runWithPermission.launch(Manifest.permission.CALL_PHONE)
    }

    private fun makeCall() {
        val state = state ?: return
        val profile = state.profile ?: return
        val activity = activity ?: return
        // ACTION_CALL dials the profile's phone number directly, which is why the CALL_PHONE
        // permission is requested first.
        val intent = Intent(Intent.ACTION_CALL)
        intent.setData(Uri.parse("tel:" + profile.phone))
        activity.startActivity(intent)
    }

    override fun button2Tapped() {
        ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.PROFILE_CONTACT)))
        val profile = state?.profile ?: return
        val activity = activity ?: return

        // The mailto URI and EXTRA_EMAIL both carry the profile email, and the chooser lets the
        // user pick a mail app.
        val intent = Intent(
            Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", profile.email, null
            )
        )
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(profile.email))
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_mail_hint)))
    }

    override fun button3Tapped() {
        ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.PROFILE_CONTACT)))
        val profile = state?.profile ?: return
        webLinkTapped(profile.website)
    }

    private fun webLinkTapped(link: String?) {
        val profile = state?.profile ?: return
        val activity = activity ?: return
        // Opens the link in the in-app WebActivity, titled with the business name.
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra(Constants.PARAM_HTML_TITLE, profile.businessName)
        intent.putExtra(Constants.PARAM_HTML_URL, link)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun profileHeaderSocialLinksTapped(buttonIndex: Int, link: String?) {
        ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.PROFILE_WEBLINK)))
        val profile = state?.profile ?: return
        // The button index is used directly as an index into socialLinkTypes, which matches how
        // profileHeaderVM assigned the buttons. Types that do not resolve return early.
        when (profile.socialLinkTypes[buttonIndex].getSocialButtonType() ?: return) {
            SocialButtonType.FACEBOOK,
            SocialButtonType.INSTAGRAM,
            SocialButtonType.YOUTUBE,
            SocialButtonType.VIMEO,
            SocialButtonType.TWITTER,
            SocialButtonType.PINTREST -> {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra(Constants.PARAM_HTML_TITLE, profile.businessName)
                intent.putExtra(Constants.PARAM_HTML_URL, link)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.right_in, R.anim.left_out)
            }
            SocialButtonType.WHATSAPP -> {
                // A WhatsApp link opens through ACTION_VIEW in whichever app handles it, and a
                // null link does nothing.
                if (link == null) return
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(link)
                startActivity(i)
            }
            else -> {}
        }
    }

    override fun onClick(view: View) {
        // The fab creates a new event; render shows it only to admins.
        if (view.id == R.id.fab) {
            startActivity(Intent(activity, CreateNewEventActivity::class.java))
        }
    }

    private fun userTappedOnEvent(event: EventEntity) {
        val constants = state?.constants ?: return
        // ShowEvent is sent before constants and registration are checked, so it goes out even
        // when navigation does not follow.
        viewModel.send(ProfileAction.ShowEvent(event))
        val keyValueStore: KeyValueStore by di.instance()
        // Registration-required events show the register flow until the per-event key
        // "com.galsavia.obvarex.registered.<id>" is true. ShowEvent has already been sent either
        // way.
        if (event.isRegistrationRequired == true && keyValueStore.getBoolean("com.galsavia.obvarex.registered." + event.id) != true) {
            (activity as? MainActivity)?.showRegister(event)
            return
        }
        // Constants are required here to check the event against the maximum supported event
        // build.
        displayAlbumsListActivity(activity, constants, event)
    }

    private fun shareEvent(event: EventEntity) {
        ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.Event(EventJourneyEventType.EVENT_SHARE, event.id)))
        val activity = activity ?: return
        val profile = state?.profile
        // A profile share template has its {{eventCode}} and {{eventName}} placeholders replaced;
        // without a template, the default message is filled with the name, app name, code and both
        // store URLs.
        val eventShareText = profile?.eventShareText?.replace("{{eventCode}}", event.shareableEventCode())?.replace( "{{eventName}}", event.name)
            ?: getString(R.string.share_event_message).format(
                event.name,
                getString(R.string.app_name),
                event.shareableEventCode(),
                getString(R.string.android_app_store_url),
                getString(R.string.ios_app_store_url)
            )
        ShareUtil.shareText(activity,
            String.format(activity.getString(R.string.share_event_title),
                event.shareableEventCode()
            ), eventShareText);
    }

    /**
     * Kept in the companion so that other screens can open an event's albums with the same checks.
     */
    companion object {

        /**
         * An event whose photographer was deleted shows a closed-event dialog. One that is not
         * viewable under maxEventBuildSupported offers a Play Store update. Only an event that
         * passes both checks opens EventHomeActivity, and a null activity does nothing.
         */
        fun displayAlbumsListActivity(
            activity: Activity?,
            constants: ConstantsState,
            event: EventEntity
        ) {
            if (activity == null) return
            if (event.isPhotographerDeleted == true) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.closed_event_try_open_title)
                    .setMessage(R.string.closed_event_try_open_message)
                    .setPositiveButton(R.string.dialog_button_ok) { dialog, _ -> dialog.dismiss() }.show()
                return
            }
            if (!event.isEventViewable(maxBuildSupported = constants.maxEventBuildSupported)) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.event_not_viewable_update_needed_title)
                    .setMessage(R.string.event_not_viewable_update_needed_message)
                    .setPositiveButton(R.string.event_not_viewable_update_needed_action) { _, _ ->
                        ActivityUtil.openPlaystore(activity)
                    }.show()
                return
            }
            val intent = Intent(activity, EventHomeActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }
    }
}
