/*
 * Pairs a link string with the image resource id drawn for it.
 */
package com.galsavia.common.cells

data class ImageLinkButton(
        val link: String,
        val imageResourceId: Int
)
