/*
 * Writes the held image bytes, unchanged, into a Ktor byte packet builder.
 */
package com.obvarex.api

import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.writeFully

internal class ImageDataWriter(
    private val imageData: ByteArray
) : (BytePacketBuilder) -> Unit by
{
    it.writeFully(imageData)
}
