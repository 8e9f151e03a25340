/*
 * Opens the system share chooser for text or for images; each method builds a send intent and
 * wraps it in Intent.createChooser, so the user picks a target every time.
 */
package com.galsavia.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object ShareUtil {
    /**
     * The title is used both as the subject extra and as the chooser's heading.
     */
    fun shareText(activity: Activity, title: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, title))
    }

    /**
     * One image goes out as ACTION_SEND, several as ACTION_SEND_MULTIPLE; receivers get read
     * access to the (content) URIs.
     */
    fun shareImages(activity: Activity, uris: List<Uri>) {
        // An empty list takes the ACTION_SEND_MULTIPLE branch and carries no streams.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
