/*
 * Forwards each info, debug, warning and error line to android.util.Log, using the Tag constant's
 * name as the log tag.
 */
package com.obvarex.log

/**
 * Writes to android.util.Log under the tag's name.
 */
object Log {
    fun i(tag: Tag, msg: String) {
        android.util.Log.i(tag.name, msg)
    }

    fun d(tag: Tag, msg: String) {
        android.util.Log.d(tag.name, msg)
    }

    fun w(tag: Tag, msg: String) {
        android.util.Log.w(tag.name, msg)
    }

    fun e(tag: Tag, msg: String) {
        android.util.Log.e(tag.name, msg)
    }
}
