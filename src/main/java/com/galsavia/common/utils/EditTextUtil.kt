package com.galsavia.common.utils

import android.text.InputFilter
import android.widget.EditText

object EditTextUtil {
    /**
     * Replaces the EditText's filters with a max-length filter plus the given filter, if any.
     */
    fun setEditTextMaxLengthAlongWithGivenFilter(editText: EditText, maxLength: Int, filter: InputFilter?) {
        editText.filters = listOfNotNull(InputFilter.LengthFilter(maxLength), filter).toTypedArray()
    }
}
