/*
 * Builds a text-input cell that keeps its text in mText and reports edits and the keyboard action
 * key to an EditTextVMListener. Each configure captures the EditText and attaches a new
 * TextWatcher (kept in the view's tag) and an editor action listener. Both report the cell's
 * position. mEditingStartedInformed makes editTextEditingStarted fire once per editing run, and
 * any editor action re-arms it.
 */
package com.galsavia.common.cells

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.Bindable
import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmEdittextBinding

class EditTextVM(
    key: Any,
    placeholder: String,
    initialText: String?
) : Cell(R.layout.vm_edittext, key) {
    /**
     * Set only by configure, so reading it before the first configure throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText
        private set

    /**
     * The JvmName makes the getter isSubItem rather than getSubItem.
     */
    @get:JvmName("isSubItem")
    var subItem = false

    @Bindable
    private var mText: String? = initialText
    val hint: String = placeholder

    var text: String?
        get() = mText
        set(value) {
            mText = value
            notifyPropertyChanged(BR.text)
        }

    var editorInfo: Int = EditorInfo.IME_ACTION_DONE

    var maxLength = 35

    /**
     * False until the first reported edit after configure or the last editor action.
     */
    private var mEditingStartedInformed = false

    public override fun configure(payloads: List<Any>) {
        val binding = binding as? VmEdittextBinding ?: return
        this.editText = binding.editText

        // One watcher per view: the one added by the previous configure, for this cell or the cell
        // the view showed before, is removed first.
        (binding.editText.tag as? TextWatcher)?.let { binding.editText.removeTextChangedListener(it) }
        binding.editText.tag = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Writes mText directly rather than through text, so typing does not notify BR.text
                // for text the view already shows.
                mText = s.toString()
                // With no position, mText still updates but no listener is called.
                position?.let {
                    ((listener) as? EditTextVM.EditTextVMListener)?.editTextChanged(it, editText)

                    if (!mEditingStartedInformed) {
                        (listener as? EditTextVM.EditTextVMListener)?.editTextEditingStarted(it, editText)
                        mEditingStartedInformed = true
                    }
                }

            }
        }.also { binding.editText.addTextChangedListener(it) }

        binding.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Reset even when no listener handles the action, so the next keystroke reports
                // editing started again.
                mEditingStartedInformed = false
                position?.let {
                    (listener)?.let { listener ->
                        if (listener is EditTextVMListener) {
                            // The listener's result decides whether the editor action counts as
                            // consumed.
                            return listener.keyboardEnterTapped(it, editText)
                        }
                    }
                }

                // Returned when there is no position or no EditTextVMListener, leaving the action
                // to default handling.
                return false
            }
        })
    }

    public override fun viewHolderAttached() {}

    interface EditTextVMListener {
        fun editTextChanged(position: Int, editText: EditText)

        fun editTextEditingStarted(position: Int, editText: EditText)

        fun keyboardEnterTapped(position: Int, editText: EditText): Boolean
    }

    fun clear() {
        // Goes through the text setter, so BR.text is notified, unlike typing.
        text = ""
    }


}
