package com.galsavia.common.feature

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.galsavia.common.R

/**
 * The defaults give the no-argument constructor that the framework recreates a fragment with.
 */
class SlideShowIntervalSelectionDialog(
        private val listener: ((position: Int) -> Unit)? = null,
        private val index: Int = 0,
        private val intervalTexts: Array<String> = emptyArray()) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated after a configuration change or process restore, it has lost its listener and
        // list, so it closes.
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        // Starts at the preselected index, so Save without tapping an item reports it unchanged.
        var selectedItemIndex = index

        // Set the dialog title
        builder.setTitle(getString(R.string.set_slideshow_dialog_title))
                // Set the single-choice interval list
                .setSingleChoiceItems(intervalTexts, index) { _, which ->
                    selectedItemIndex = which
                }

        // The listener is called only on Save; Cancel and dismissing report nothing.
        builder.setPositiveButton("Save") { _, _ ->
            listener?.invoke(selectedItemIndex)
        }

        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }

        // Create the AlertDialog instance
        return builder.create()
    }
}

/**
 * Shows the single-choice interval list with index preselected; onSelect gets the saved index.
 */
fun showSlideShowIntervalSelectionDialog(
        activity: FragmentActivity,
        index: Int,
        intervalTexts: Array<String>,
        onSelect: (position: Int) -> Unit) {
    SlideShowIntervalSelectionDialog(onSelect, index, intervalTexts)
            .show(activity.supportFragmentManager, SlideShowIntervalSelectionDialog::class.java.simpleName)
}
