/*
 * Fills a multipart form for the selfie search: first the event doc id as a text field, then the
 * image as a file part whose bytes ImageBytesWriter writes.
 */
package com.obvarex.api

import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.append
import io.ktor.http.ContentType

internal class SearchFacesByFaceImageForm(
    private val eventDocId: String,
    private val image: ByteArray
) : (FormBuilder) -> Unit {
    override fun invoke(formBuilder: FormBuilder) {
        formBuilder.append("event-doc-id", eventDocId)
        // The part is always labelled JPEG, whatever format the bytes hold.
        formBuilder.append(
            key = "file",
            filename = "file",
            contentType = ContentType.Image.JPEG,
            bodyBuilder = ImageBytesWriter(image)
        )
    }
}
