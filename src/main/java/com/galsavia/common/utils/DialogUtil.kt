/*
 * Builds and shows AlertDialogs, and every method but fetchFavoritesEmail returns the dialog
 * already on screen. Text input goes from showInputDialog to showInputDialogWithInitialText, which
 * inflates the input layout, applies the options and passes non-empty text to okTapped.
 * fetchFavoritesEmail uses the same path with an email input type, two info lines, a 200-character
 * limit, validation and lowercasing.
 */
package com.galsavia.common.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.galsavia.common.R
import com.galsavia.common.databinding.AlertTextInputBinding
import com.obvarex.features.utils.isValidEmail

object DialogUtil {
    /**
     * With a null listener the OK button only closes the dialog.
     */
    fun showOk(context: Context, title: String?, message: String?): AlertDialog {
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setTitle(title)
            .setPositiveButton(R.string.dialog_button_ok, null)
            .show()
    }

    fun showActionableOk(
        context: Context,
        title: String,
        message: String,
        action: String,
        onAction: () -> Unit
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setTitle(title)
            .setPositiveButton(action) { _, _ -> onAction.invoke() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * A null context throws NullPointerException; the No button only closes the dialog.
     */
    fun showSure(context: Context?, title: String?, message: String?, listener: DialogInterface.OnClickListener?): AlertDialog {
        return AlertDialog.Builder(context!!)
            .setMessage(message)
            .setTitle(title)
            .setPositiveButton(R.string.dialog_button_yes, listener)
            .setNegativeButton(R.string.dialog_button_no, null)
            .show()
    }

    /**
     * The listener receives the index of the tapped entry in items.
     */
    fun pickItem(context: Context?, title: String?, items: Array<CharSequence>?, listener: DialogInterface.OnClickListener?): AlertDialog {
        return AlertDialog.Builder(context!!)
            .setTitle(title)
            .setItems(items, listener)
            .show()
    }

    /**
     * Leaves the text empty and keeps the layout's default input type, with no info text and no
     * extra filter.
     */
    fun showInputDialog(activity: Activity, title: String?, hint: String?, maxLength: Int, okTapped: (String) -> Unit) =
        showInputDialogWithInitialText(activity, title, hint, null, maxLength, okTapped = okTapped)

    fun showInputDialogWithInitialText(
        activity: Activity,
        title: String?,
        hint: String?,
        initialText: String?,
        maxLength: Int,
        inputType: Int? = null,
        infoText: Pair<String, String>? = null,
        inputFilter: InputFilter? = null,
        okTapped: (String) -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        val binding = AlertTextInputBinding.inflate(activity.layoutInflater)
        binding.textInputLayout.hint = hint

        binding.input.setText(initialText)
        // The layout's input type is replaced only when one is passed.
        inputType?.let {
            binding.input.inputType = it
        }
        // first fills the main info line and second fills the secondary one; null hides both
        // lines.
        if (infoText == null) {
            binding.infoTextWrapper.visibility = View.GONE
        } else {
            binding.infoTextWrapper.visibility = View.VISIBLE
            binding.infoTextView.text = infoText.first
            binding.secondaryInfoTextView.text = infoText.second
        }
        // Applies the length limit together with the optional caller filter.
        EditTextUtil.setEditTextMaxLengthAlongWithGivenFilter(binding.input, maxLength, inputFilter)

        builder.setView(binding.root)
        // The dialog is closed before the text is read.
        builder.setPositiveButton(android.R.string.ok) { dlg, _ ->
            dlg.dismiss()
            val value = binding.input.text.toString()
            // Empty input skips okTapped, so callers never get an empty string; text made only of
            // spaces still passes.
            if (value.isNotEmpty()) {
                okTapped(value)
            }
        }
        builder.setNegativeButton(android.R.string.cancel) { dlg, _ ->
            dlg.cancel()
        }

        return builder.show()
    }

    fun fetchFavoritesEmail(activity: Activity, currentEmail: String?, onSet: (String) -> Unit) {
        showInputDialogWithInitialText(
            activity,
            activity.getString(R.string.dialog_fav_email_title),
            activity.getString(R.string.placeholder_fav_email),
            currentEmail,
            maxLength = 200,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            infoText = Pair(
                activity.getString(R.string.dialog_fav_email_info),
                activity.getString(R.string.dialog_fav_email_secondary_info)
            )
        ) {
            if (isValidEmail(it)) {
                onSet.invoke(it.toLowerCase())
            } else {
                Toast.makeText(activity, activity.getString(R.string.invalid_email), Toast.LENGTH_LONG).show()
            }
        }
    }
}
