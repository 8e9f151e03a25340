/*
 * Runs the screen where a watermark is configured: its position, whether it is text or a gallery
 * image, and whether it is drawn big. Each user input arrives through a cell listener callback and
 * is sent to the view model as a SetWatermarkAction. Every state the view model emits comes back
 * through render, which rebuilds the whole cell list in loadData and updates the save menu item.
 * onResume sends the three decoded sample bitmaps and then any gallery pick that arrived while the
 * view store was invalid. The radio and edit-text cells are created lazily once and reused, and
 * isEditTextAdded records whether the title and subtitle cells are currently in the list.
 */
package com.galsavia.common.screens

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.cells.EditTextVM
import com.galsavia.common.cells.FooterVM
import com.galsavia.common.cells.HeaderVM
import com.galsavia.common.cells.HorizontalScrollVM
import com.galsavia.common.cells.ImageCell
import com.galsavia.common.cells.RadioTextVM
import com.galsavia.common.cells.SwitchVM
import com.galsavia.common.cells.WatermarkPositionVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellEntity
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.ActivitySetWatermarkBinding
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.utils.GalleryImage
import com.galsavia.common.utils.GetGalleryImages
import com.obvarex.entity.utils.AppJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.entity.utils.WatermarkPosition
import com.obvarex.entity.utils.WatermarkSize
import com.obvarex.features.SetWatermarkAction
import com.obvarex.features.SetWatermarkState
import com.obvarex.features.global.GlobalAction
import com.obvarex.features.pngImage

class SetWatermarkActivity : BaseActivity(), CellListener, WatermarkPositionVM.WatermarkPositionVMListener,
    SwitchVM.SwitchVMListener, EditTextVM.EditTextVMListener {

    /**
     * The id is the same for every instance, so only key tells two image cells apart; as a data
     * class, equality compares both key and id.
     */
    data class WatermarkImageCellEntity(val key: Any, override val id: String = "WatermarkImageCellEntity") :
        CellEntity

    /**
     * loadData builds the key from whether the size is BIG, so the switch's entity differs between
     * the on and off states.
     */
    data class WatermarkSizeSwitchCellEntity(val key: Any, override val id: String = "WatermarkSizeSwitchCellEntity") :
        CellEntity

    /**
     * Decoded once in onCreate and sent again with every Resume action.
     */
    private lateinit var origSampleImage1: Bitmap
    private lateinit var origSampleImage2: Bitmap
    private lateinit var origSampleImage3: Bitmap

    /**
     * Last rendered state, null until the first render; the lazy edit-text cells and
     * onCreateOptionsMenu read it.
     */
    private var state: SetWatermarkState? = null

    private val viewModel: ViewStoreViewModel<SetWatermarkState, SetWatermarkAction> by viewModels()

    private lateinit var binding: ActivitySetWatermarkBinding
    private var menu: Menu? = null

    private lateinit var adapter: Adapter

    // picked image kept until the view store is valid again; sent on resume
    private var fileToSetAsWatermark: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.screen_title_set_watermark)
        binding = ActivitySetWatermarkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // One options object is shared by all three decodes, so each returned bitmap is mutable.
        val options = BitmapFactory.Options().apply {
            inMutable = true
        }

        origSampleImage1 = BitmapFactory.decodeResource(resources, R.drawable.watermark_sample1, options)
        origSampleImage2 = BitmapFactory.decodeResource(resources, R.drawable.watermark_sample2, options)
        origSampleImage3 = BitmapFactory.decodeResource(resources, R.drawable.watermark_sample3, options)

        adapter = Adapter(emptyList(), this)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel.setViewStoreProvider(SetWatermarkViewStoreProvider)
        // Every emitted state goes to render; render ignores its isFirstUpdate flag.
        viewModel.observeState(this, this::render)

        // Sent on each onCreate, so recreating the activity registers the journey again.
        ObvarexApp.store.send(
            GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.SET_WATERMARK))
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Sent after viewModel.onResume so the view model is active before the sample images reach
        // it.
        viewModel.send(SetWatermarkAction.Resume(listOf(origSampleImage1, origSampleImage2, origSampleImage3)))
        // A pick stashed by pickImage is delivered here and then cleared, so a later resume does
        // not send it again.
        fileToSetAsWatermark?.let {
            viewModel.send(SetWatermarkAction.WatermarkFileUpdated(it, this))
        }
        fileToSetAsWatermark = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun finish() {
        // Finish is sent before super.finish, and the exit transition is set after it.
        viewModel.send(SetWatermarkAction.Finish)
        super.finish()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    private fun render(state: SetWatermarkState, isFirstUpdate: Boolean) {
        // States that arrive while the activity is finishing are dropped.
        if (isFinishing) return
        this.state = state

        // The progress overlay shows whenever loading is non-null, whatever its value.
        binding.progress.progressBarWrapper.visibility = if (state.loading != null) View.VISIBLE else View.GONE
        loadData(state)
        // menu is null until onCreateOptionsMenu runs, which then sets the save item itself.
        menu?.findItem(R.id.action_save)?.isEnabled = state.shouldEnableSave
    }

    private fun loadData(state: SetWatermarkState) {
        // With no unsaved watermark, the position cell falls back to BOTTOM_RIGHT.
        val position = state.unsavedWatermark?.position ?: WatermarkPosition.BOTTOM_RIGHT

        var data = mutableListOf<Cell>().apply {
            add(HeaderVM(RecyclerViewItem.HEADER1, getString(R.string.watermark_header_position)))
            add(WatermarkPositionVM(position, position))

            add(HeaderVM(RecyclerViewItem.HEADER2, getString(R.string.watermark_header_images)))
            // Each key combines the index with the new drawable's string form, so every render
            // gives the image cells fresh keys.
            val images =
                (state.currentImages as List<Bitmap>).mapIndexed { n, image ->
                    val imageForDrawable = BitmapDrawable(resources, image)

                    ImageCell(WatermarkImageCellEntity("scroll$n$imageForDrawable"), imageForDrawable)
                }
            add(HorizontalScrollVM(images, false))

            add(HeaderVM(RecyclerViewItem.HEADER3, ""))

            val image = state.unsavedWatermark?.let {
                it.pngImage()
            }

            val updatedTitle = state.unsavedWatermark?.title?.isNotEmpty() ?: false

            // The text radio is switched on here only when there is no image and the title is
            // non-empty.
            if (image == null && updatedTitle) {
                mAddTextVM.selected = true
            }

            add(mAddTextVM)

            // Both branches add the same two cells. The net rule is that the cells appear once
            // they have been added or when the title is non-empty. For example, a first render
            // with title "A" and the flag false adds them and sets the flag, and every later
            // render keeps them.
            if (!isEditTextAdded && updatedTitle) {
                add(titleEditTextVM)
                add(subTitleEditTextVM)
                isEditTextAdded = true
            } else if (isEditTextAdded) {
                add(titleEditTextVM)
                add(subTitleEditTextVM)
                isEditTextAdded = true
            }

            // These lines only ever set selected to true; clearing it is left to
            // textTypeWatermarkToBeConfigured and imageTypeWatermarkToBeConfigured.
            if (image != null) {
                mAddImageVM.selected = true
            }
            add(mAddImageVM)

            add(HeaderVM(RecyclerViewItem.HEADER4, ""))

            // A null watermark compares unequal to BIG, so the switch starts off.
            val switch = WatermarkSizeSwitchCellEntity(state.unsavedWatermark?.size == WatermarkSize.BIG)
            val isSwitchOn = state.unsavedWatermark?.size == WatermarkSize.BIG
            val text = getString(R.string.watermark_isBigger_text)
            add(SwitchVM(switch, text, isSwitchOn))

            val spannable: Spannable = SpannableString(getString(R.string.watermark_help_footer))
            add(FooterVM(RecyclerViewItem.FOOTER, spannable))
        }

        adapter.updateData(data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home calls onBackPressed and then still falls through to super; save is consumed and
        // returns true.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_save -> {
                viewModel.send(SetWatermarkAction.SaveWatermark)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is kept so render can update the save item; if a state was rendered before the
        // menu existed, it is applied here.
        this.menu = menu
        menuInflater.inflate(R.menu.menu_save, menu)
        state?.let { menu.findItem(R.id.action_save)?.isEnabled = it.shouldEnableSave }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * On grant the gallery picker opens; on denial a toast is shown and nothing is sent.
     */
    private val runWithPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result: Boolean ->
            if (result) {
                pickImage.launch(false)
            } else {
                Toast.makeText(this, R.string.no_imageread_permission, Toast.LENGTH_LONG).show()
            }
        }

    private val pickImage =
        registerForActivityResult(GetGalleryImages(ObvarexApp.appContext.contentResolver)) { uris: List<GalleryImage> ->
            val image = uris.firstOrNull() ?: return@registerForActivityResult

            // While the view store is invalid, for example between onPause and onResume, the uri
            // is stashed for onResume instead of being sent.
            if (viewModel.isViewStoreValid) {
                viewModel.send(SetWatermarkAction.WatermarkFileUpdated(image.uri, this))
            } else {
                fileToSetAsWatermark = image.uri
            }
        }

    override fun didSelectItem(view: View, position: Int) {
        // Items whose key is not a RecyclerViewItem are ignored. Edits go to a copy of
        // latestDataSet, which then replaces the adapter data.
        val key = adapter.latestDataSet[position].key as? RecyclerViewItem ?: return
        val data = adapter.latestDataSet.toMutableList()
        when (key) {
            RecyclerViewItem.ADD_TEXT -> {
                textTypeWatermarkToBeConfigured()
                // The edit cells go directly after the text radio: with the radio at index 5, the
                // title goes to 6 and the subtitle to 7.
                val firstPosition = data.indexOf(mAddTextVM)
                if (!isEditTextAdded) {
                    data.add(firstPosition + 1, titleEditTextVM)
                    data.add(firstPosition + 2, subTitleEditTextVM)
                    isEditTextAdded = true
                    adapter.updateData(data)
                }
            }
            // The edit cells are removed before the permission request, so the list no longer
            // shows the text fields while the picker is open.
            RecyclerViewItem.ADD_LIBRARY_PHOTOS -> {
                if (isEditTextAdded) {
                    data.removeIf {
                        it == subTitleEditTextVM
                    }
                    data.removeIf {
                        it == titleEditTextVM
                    }
                    isEditTextAdded = false
                    adapter.updateData(data)
                }
                imageTypeWatermarkToBeConfigured()
            }
            else -> {
            }
        }
    }

    override fun positionChanged(position: WatermarkPosition) {
        viewModel.send(SetWatermarkAction.PositionUpdated(position))
    }

    /**
     * True while the title and subtitle cells are in the adapter list; loadData and didSelectItem
     * both read and set it.
     */
    private var isEditTextAdded = false
    /**
     * The initial text is taken from state on first access only; later states do not refill the
     * field.
     */
    private val titleEditTextVM by lazy {
        EditTextVM(
            RecyclerViewItem.ADD_TEXT_1,
            getString(R.string.watermark_input_title_hint),
            state?.unsavedWatermark?.title,
        ).apply {
            subItem = true
            editorInfo = EditorInfo.IME_ACTION_NEXT
        }
    }

    private val subTitleEditTextVM by lazy {
        EditTextVM(
            RecyclerViewItem.ADD_TEXT_2,
            getString(R.string.watermark_input_subtitle_hint),
            state?.unsavedWatermark?.subTitle
        ).apply {
            subItem = true
        }
    }

    /**
     * Created once, so their selected flags carry over from one render to the next.
     */
    private val mAddTextVM by lazy {
        RadioTextVM(RecyclerViewItem.ADD_TEXT, getString(R.string.watermark_input_text))
    }
    private val mAddImageVM by lazy {
        RadioTextVM(RecyclerViewItem.ADD_LIBRARY_PHOTOS, getString(R.string.watermark_input_photo_library))
    }

    private fun clearTextSettings() {
        // The fields are emptied and null is sent for both values, so the view and the state are
        // cleared together.
        titleEditTextVM.clear()
        subTitleEditTextVM.clear()
        viewModel.send(SetWatermarkAction.TitleUpdated(null))
        viewModel.send(SetWatermarkAction.SubTitleUpdated(null))
    }

    private fun imageTypeWatermarkToBeConfigured() {
        // Text is cleared only if a title or subtitle is non-empty. The picker itself opens later,
        // from the runWithPermission callback.
        if (state?.unsavedWatermark?.title?.isNotEmpty() == true || state?.unsavedWatermark?.subTitle?.isNotEmpty() == true) {
            clearTextSettings()
        }
        mAddTextVM.selected = false
        mAddImageVM.selected = true
        runWithPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun textTypeWatermarkToBeConfigured() {
        mAddTextVM.selected = true
        mAddImageVM.selected = false
        // A null uri tells the view model to drop any image watermark.
        viewModel.send(SetWatermarkAction.WatermarkFileUpdated(null, this)) // clear uri off file
    }

    private fun updateTextForWatermark() {
        // Does nothing while the text cells are not shown.
        if (!isEditTextAdded) return
        // Any exception while reading a field sends null for that field instead of its text.
        val title = try {
            titleEditTextVM.editText.text.toString()
        } catch (_: Exception) {
            null
        }
        val subTitle = try {
            subTitleEditTextVM.editText.text.toString()
        } catch (_: Exception) {
            null
        }

        viewModel.send(SetWatermarkAction.TitleUpdated(title))
        viewModel.send(SetWatermarkAction.SubTitleUpdated(subTitle))
    }

    /**
     * Each change sends both title and subtitle, not just the edited field.
     */
    override fun editTextChanged(position: Int, editText: EditText) {
        updateTextForWatermark()
    }

    override fun editTextEditingStarted(position: Int, editText: EditText) {

    }

    /**
     * Syncs the text, then returns false.
     */
    override fun keyboardEnterTapped(position: Int, editText: EditText): Boolean {
        updateTextForWatermark()
        return false
    }

    override fun switchValueChanged(position: Int, isOn: Boolean) {
        // The switch being on means BIG; off means NORMAL.
        val size = if (isOn) WatermarkSize.BIG else WatermarkSize.NORMAL
        viewModel.send(SetWatermarkAction.SizeUpdated(size))
    }

    /**
     * Keys that didSelectItem uses to identify the tapped cell.
     */
    private enum class RecyclerViewItem {
        HEADER1, HEADER2, IMAGES, HEADER3, ADD_TEXT, ADD_TEXT_1, ADD_TEXT_2, ADD_LIBRARY_PHOTOS, HEADER4, SIZE, FOOTER
    }
}
