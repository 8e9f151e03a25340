/*
 * Builds the "follownow" cell: a text field plus a button whose enabled state is derived from the
 * typed text. The TextWatcher added by configure copies text into mText and refreshes
 * BR.buttonEnabled. The editor action and button tap both hide the keyboard and report the cell's
 * position to a FollowNowVMListener. Keyboard hiding happens only when the cell's context is an
 * Activity.
 */
package com.galsavia.common.cells

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.databinding.Bindable
import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmFollowNowBinding
import com.galsavia.common.utils.KeyboardUtil

class FollowNowVM : Cell(R.layout.vm_follow_now, "follownow") {
    @Bindable
    private var mProcessing = false

    @Bindable
    private var mButtonEnabled = false

    @Bindable
    private var mText: String? = null

    /**
     * Assigned by configure and passed to keyboardEnterTapped.
     */
    private lateinit var mEditText: EditText

    var text: String?
        get() = mText
        set(mText) {
            this.mText = mText
            this.notifyPropertyChanged(BR.text)
        }

    /**
     * Derived on each read: null or "" gives false, and "a" gives true.
     */
    val isButtonEnabled: Boolean
        get() = !mText.isNullOrEmpty()


    var isProcessing: Boolean
        get() = mProcessing
        set(processing) {
            // Notifies only on an actual change, so setting true twice notifies once.
            if (mProcessing != processing) {
                mProcessing = processing
                this.notifyPropertyChanged(BR.processing)
            }
        }

    public override fun configure(payloads: List<Any>) {
        val binding = binding as? VmFollowNowBinding ?: return
        mEditText = binding.editText
        // One watcher per view: the one added by the previous configure is removed first.
        (binding.editText.tag as? TextWatcher)?.let { binding.editText.removeTextChangedListener(it) }
        binding.editText.tag = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Writes mText directly and notifies BR.buttonEnabled, not the BR.text that the
                // setter uses.
                mText = s.toString()
                notifyPropertyChanged(BR.buttonEnabled)
            }
        }.also { binding.editText.addTextChangedListener(it) }

        // The keyboard is hidden first, even when no listener handles the action.
        binding.editText.setOnEditorActionListener { _, _, _ ->
            hideKeyboard()

            if (listener is FollowNowVMListener) {
                // With a position, the action is reported as handled whatever keyboardEnterTapped
                // returns. Without a position, false is returned.
                position?.let {
                    (listener as? FollowNowVMListener)?.keyboardEnterTapped(it, mEditText)
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }

    public override fun viewHolderAttached() {}

    interface FollowNowVMListener {
        fun buttonTapped(position: Int)

        fun keyboardEnterTapped(position: Int, editText: EditText): Boolean
    }


    fun onClickButton(view: View?) {
        // A null position skips both the callback and keyboard hiding. Negative positions are not
        // filtered here.
        position?.let {position ->
            (listener as? FollowNowVMListener)?.buttonTapped(position)
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        val context = context
        if (context is Activity) {
            KeyboardUtil.hideKeyboard(context)
        }
    }
}
