/*
 * Shows the app's settings menu as a RecyclerView list whose rows are rebuilt from SettingsState
 * on each state update. onViewCreated binds the layout, sets up the list and version label, gives
 * the view model a store provider scoped to the settings slice of the app store, and observes it
 * through render. Row taps come back through didSelectItem, which maps the adapter key to a
 * SettingsItem and opens screens, shares text, logs in or out, or shows the slideshow dialog.
 * Switch flips and slideshow picks are sent to the view model as SettingsActions. Journey, login
 * and logout events go to ObvarexApp.store.
 */
package com.galsavia.common.screens

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.galsavia.common.Constants
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.cells.MenuProfileVM
import com.galsavia.common.cells.MenuVM
import com.galsavia.common.cells.TitleDetailVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.MoreBinding
import com.galsavia.common.feature.HTMLFiles
import com.galsavia.common.feature.showSlideShowIntervalSelectionDialog
import com.galsavia.common.feature.auth.LoginManager
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.sdk.appStore
import com.obvarex.core.ViewStore
import com.obvarex.entity.AuthState
import com.obvarex.entity.isLoggedIn
import com.obvarex.features.AppAction
import com.galsavia.common.utils.DrawableUtil
import com.galsavia.common.utils.ShareUtil
import com.obvarex.entity.utils.AppJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.features.SettingsAction
import com.obvarex.features.SettingsItem
import com.obvarex.features.SettingsState
import com.obvarex.features.global.GlobalAction

class MoreFragment : Fragment(R.layout.more), CellListener, MenuVM.MenuVMListener {
  override fun onViewCreated(
      view: View, savedInstanceState: Bundle?) {

    super.onViewCreated(view, savedInstanceState)

    binding = MoreBinding.bind(view)
    // Must run before observeState, because render uses the lateinit adapter that configureUI
    // assigns.
    configureUI()
    // The provider is the top-level lambda at the end of the file.
    viewModel.setViewStoreProvider(viewStoreProvider)
    viewModel.observeState(this, ::render)
  }

  override fun onResume() {
    super.onResume()
    this.viewModel.onResume()
  }

  override fun onPause() {
    super.onPause()
    this.viewModel.onPause()
  }

  private lateinit var binding: MoreBinding
  private var menuProfileVM: MenuProfileVM? = null
  /**
   * Latest state from render; while it is null, tap handling and list building return early.
   */
  private var state: SettingsState? = null

  // Created once and reused so later renders update the same cells
  private val watermarkMenuVM by lazy {
    // A lazy value caches even a null result. The first access comes from getListingModels, which
    // render calls only after it stores a state and has checked for an activity, so both are
    // normally present here.
    state?.let { state ->
      activity?.let { activity ->
        MenuVM(
            SettingsItem.WATERMARK,
            getString(R.string.menu_watermark),
            DrawableUtil.getDrawableFromIcon(activity, R.drawable.ic_menu_watermark)!!,
            state.isWatermarkOn,
        )
      }
    }
  }

  /**
   * Reused like the watermark row; render refreshes its detail text on every update.
   */
  private val slideShowSettingsVM by lazy {
    state?.let {state ->
      activity?.let { activity ->
        TitleDetailVM(
            SettingsItem.SETTING_SLIDESHOW,
            getString(R.string.menu_setting_slideshow),
            state.slideShowIndexString,
            DrawableUtil.getDrawableFromIcon(activity, R.drawable.ic_menu_slideshow)!!,
        )
      }
    }
  }

  private val viewModel: ViewStoreViewModel<SettingsState, SettingsAction> by viewModels()

  private fun configureUI() {
    val activity = this.activity ?: return

    binding.menuRecyclerview.apply {
      this.setHasFixedSize(true)
      this.layoutManager = LinearLayoutManager(activity)
      // Kept in a field so render and didSelectItem can reach it; it stays empty until the first
      // render.
      this@MoreFragment.adapter = Adapter(emptyList(), this@MoreFragment)
      this.adapter = this@MoreFragment.adapter
    }

    try {
      // The label reads the app_version string followed by name and code, e.g. versionName "1.2"
      // and versionCode 7 give "1.2 (7)" after the prefix. Any exception leaves the layout's text
      // unchanged.
      val packageInfo = ObvarexApp.appContext.packageManager.getPackageInfo(activity.packageName, 0)
      binding.versionTextView.text = this.getString(R.string.app_version)  + packageInfo.versionName +
          " (" + packageInfo.versionCode + ")"
    } catch (_: Exception) { }
  }

  internal fun render(state: SettingsState, fresh: Boolean) {
    val activity = activity
    // Updates that arrive while the host activity finishes are dropped; with no activity attached,
    // render continues.
    if (activity != null && activity.isFinishing) return
    this.state = state

    // The list is rebuilt in full each time. Only the profile cell is new on every render; the
    // watermark and slideshow cells are the cached instances, so the next two lines push the
    // current values into them.
    this.adapter.updateData(this.getListingModels(state.items))

    this.watermarkMenuVM?.setSwitchStatus(state.isWatermarkOn)
    this.slideShowSettingsVM?.detail = state.slideShowIndexString
  }

  private fun actOnSettingsItemTap(item: SettingsItem) {
    val state = state ?: return
    // Taps are ignored when the host is not an AppCompatActivity, which the share and dialog
    // helpers need.
    val appCompatActivity = this.activity as? AppCompatActivity ?: return
    when (item) {
      // The profile row shows who is logged in; tapping it logs out, or logs in when logged out.
      SettingsItem.PROFILE -> if (state.authState.isLoggedIn) {
        LoginManager.logout()
        ObvarexApp.store.send(GlobalAction.Logout(false))
      } else {
        // Only a non-null session is reported to the store; the callback's second argument is
        // unused.
        LoginManager.login(this) { session, _ ->
          session?.let { ObvarexApp.store.send(GlobalAction.AuthUpdated(AuthState.ProviderOnlyLoggedIn(it), false)) }
        }
      }
      SettingsItem.WATERMARK -> {
        this.showActivity(
            SetWatermarkActivity::class.java
        )
      }
      SettingsItem.TELL_FRIEND -> {
        // The journey event is sent before the share sheet opens; FAQ, TNC and PRIVACY follow the
        // same pattern.
        ObvarexApp.store.send(
            action = GlobalAction.RegisterJourney(
                JourneyType.App(AppJourneyEventType.INVITE_FRIENDS)
            )
        )
        val title = getString(R.string.share_app_to_friend_title)
        // The app name, Android store URL and iOS store URL fill the message template's
        // placeholders in that order.
        val message = String.format(
            getString(R.string.share_app_to_friend_message),
            getString(R.string.app_name),
            getString(R.string.android_app_store_url),
            getString(R.string.ios_app_store_url))
        ShareUtil.shareText(appCompatActivity, title, message)
      }
      SettingsItem.FAQ -> {
        ObvarexApp.store.send(
            action = GlobalAction.RegisterJourney(
                JourneyType.App(AppJourneyEventType.FAQ)
            )
        )
        val title = getString(R.string.menu_faq)
        // The !! throws if HTMLFiles returns no URL for this type.
        this.showHTMLActivity(title, HTMLFiles.getFileURL(HTMLFiles.FileType.FAQ)!!)
      }
      SettingsItem.TNC -> {
        ObvarexApp.store.send(
            action = GlobalAction.RegisterJourney(
                JourneyType.App(AppJourneyEventType.TNC)
            )
        )
        val title = getString(R.string.menu_tnc)
        this.showHTMLActivity(title, HTMLFiles.getFileURL(HTMLFiles.FileType.TNC)!!)
      }
      SettingsItem.PRIVACY -> {
        ObvarexApp.store.send(
            action = GlobalAction.RegisterJourney(
                JourneyType.App(AppJourneyEventType.PRIVACY)
            )
        )
        val title = getString(R.string.menu_privacy)
        this.showHTMLActivity(title, HTMLFiles.getFileURL(HTMLFiles.FileType.PRIVACY)!!)
      }
      SettingsItem.SETTING_SLIDESHOW -> {
        // The callback sends the chosen index to the view model; the new state then returns
        // through render and updates the slideshow row's detail.
        showSlideShowIntervalSelectionDialog(
            appCompatActivity,
            state.slideShowIndex,
            state.slideShowIntervalTexts
        ) { index ->
          this.viewModel.send(SettingsAction.UpdateSlideShowIndex(index))
        }
      }
      else -> {}
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Forwards results so LoginManager can complete a login started from the profile row.
    LoginManager.handleActivityResult(requestCode, resultCode, data)
  }

  private fun showHTMLActivity(title: String, fileURL: String) {
    val activity = this.activity ?: return
    val intent = Intent(activity, WebActivity::class.java)
    intent.putExtra(Constants.PARAM_HTML_TITLE, title)
    intent.putExtra(Constants.PARAM_HTML_FILE_URL, fileURL)
    startActivity(intent)
    // Applies the slide transition right after the activity starts; showActivity does the same.
    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
  }

  private fun showActivity(activityClass: Class<*>) {
    val activity = this.activity ?: return
    startActivity(Intent(activity, activityClass))
    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out)
  }

  override fun switchValueChanged(position: Int, isOn: Boolean) {
    // The position is ignored, so a switch change from any row is sent as the watermark toggle.
    this.viewModel.send(SettingsAction.UpdateWatermarkOnOffSwitch(isOn))
  }

  override fun didSelectItem(view: View, position: Int) {
    // Keys that are not a SettingsItem are ignored.
    val item = this.adapter.keyAt(position) as? SettingsItem ?: return
    this.actOnSettingsItemTap(item)
  }

  private lateinit var adapter: Adapter


  private fun getListingModels(items: List<SettingsItem>): List<Cell> {
    // Without a state or an activity the list is empty.
    this.state ?: return emptyList()
    val activity = activity ?: return emptyList()
    return items.mapNotNull { item ->
      when (item) {
        SettingsItem.PROFILE -> {
            // Rebuilt each render with the current user name and kept in menuProfileVM.
            MenuProfileVM(
                SettingsItem.PROFILE,
                state!!.loggedInUserName
            ).also {
              this.menuProfileVM =it
            }

        }
        SettingsItem.WATERMARK -> {
          watermarkMenuVM
        }
        SettingsItem.TELL_FRIEND -> {
          MenuVM(
            SettingsItem.TELL_FRIEND,
            getString(R.string.menu_tell_friend),
            DrawableUtil.getDrawableFromIcon(activity, R.drawable.ic_menu_tellfriend)!!,

          )
        }
        SettingsItem.FAQ -> {

            MenuVM(
                SettingsItem.FAQ,
                getString(R.string.menu_faq),
                DrawableUtil.getDrawableFromIcon(activity, R.drawable.ic_menu_faq)!!,
            )
          }
        SettingsItem.TNC -> {
            MenuVM(
                SettingsItem.TNC,
                getString(R.string.menu_tnc),
                DrawableUtil.getDrawableFromIcon(activity, R.drawable.ic_menu_tandc)!!,
            )
        }
        SettingsItem.PRIVACY -> {
          MenuVM(
              SettingsItem.PRIVACY,
              getString(R.string.menu_privacy),
              DrawableUtil.getDrawableFromIcon(activity, R.drawable.ic_menu_privacy)!!,
          )
        }
        // A null from either cached row is dropped by mapNotNull, so that row is left out.
        SettingsItem.SETTING_SLIDESHOW -> { slideShowSettingsVM }
      }
    }
  }
}

/**
 * Each call builds a new ViewStore over appStore's settingsState and wraps every SettingsAction in
 * AppAction.Settings before it reaches the app store.
 */
private val viewStoreProvider = { ViewStore(appStore.scope({ it.settingsState }, { action: SettingsAction -> AppAction.Settings(action) })) }
