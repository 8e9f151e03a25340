package com.galsavia.common.cells

import android.text.Spannable
import android.text.SpannableString
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class FooterVM(key: Any, text: Spannable) : Cell(R.layout.vm_footer, key) {

    /**
     * A SpannableString is kept as it is; any other Spannable is copied with its spans.
     */
    val text: SpannableString = SpannableString.valueOf(text)

    /**
     * The key is the plain text, so footers with the same wording are the same item.
     */
    constructor(text: SpannableString) : this(text.toString(), text)
}
