/*
 * Builds the multipart form for one photo upload: text fields, the image bytes as a JPEG file part
 * named "file", and optional size fields.
 */
package com.obvarex.api

import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.append
import io.ktor.http.ContentType

internal class UploadFormBuilder(
    private val uniqueId: String,
    private val clickedAt: String,
    private val name: String,
    private val height: Int?,
    private val width: Int?,
    private val imageData: ByteArray
) : (FormBuilder) -> Unit by
{ form ->
    form.append("uniqueId", uniqueId)
    form.append("clickedAt", clickedAt)
    form.append("name", name)
    form.append(
        key = "file",
        filename = "file",
        contentType = ContentType.Image.JPEG,
        bodyBuilder = ImageDataWriter(imageData)
    )
    /**
     * Height and width are appended only when known; a null leaves that field out of the form.
     */
    height?.let {
        form.append("height", it)
    }
    width?.let {
        form.append("width", it)
    }
}
