/*
 * Provides two string helpers: one styles the first occurrence of a substring inside a
 * SpannableString, and the other percent-encodes a string while leaving the listed punctuation
 * unescaped.
 */
package com.galsavia.common.utils

import android.net.Uri
import android.text.SpannableString
import android.text.style.CharacterStyle

object StringUtil {
    fun applySubStringStyle(string: String, subString: String, style: CharacterStyle?): SpannableString {
        val spannableString = SpannableString(string)
        // Only the first match is styled, and when there is no match the text is returned
        // unstyled; for example, "a-b-a" with "a" styles only index 0 to 1.
        val startIndex = string.indexOf(subString)
        if (startIndex == -1) {
            return spannableString
        }
        spannableString.setSpan(
            style,
            startIndex,
            startIndex + subString.length,
            0
        )
        return spannableString
    }

    fun encodeURIComponent(s: String?): String {
        return Uri.encode(s, "-_.!~*'()")
    }
}
