/*
 * Maps a FileType to the URL to load. Terms and FAQ point at bundled asset files, and privacy uses
 * the galsavia.privacyUrl system property or a remote default. A null type gives null.
 */
package com.galsavia.common.feature

object HTMLFiles {
    private const val ASSET_PREFIX = "file:///android_asset/"
    private const val FILE_NAME_TNC = "ObvarexTnC.html"
    private val FILE_NAME_PRIVACY = System.getProperty("galsavia.privacyUrl", "https://app-site.example/privacypolicy.html")
    private const val FILE_NAME_FAQ = "ObvarexFAQ.html"

    enum class FileType {
        /** Terms & Conditions */
        TNC,

        /** Privacy Policy */
        PRIVACY,

        /** FAQs */
        FAQ
    }

    fun getFileURL(fileType: FileType?) = when (fileType) {
        FileType.TNC -> ASSET_PREFIX + FILE_NAME_TNC
        FileType.PRIVACY -> FILE_NAME_PRIVACY
        FileType.FAQ -> ASSET_PREFIX + FILE_NAME_FAQ
        null -> null
    }
}
