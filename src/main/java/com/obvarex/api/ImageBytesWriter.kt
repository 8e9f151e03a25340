/*
 * Writes the whole held image byte array into a packet, used as a form part's body.
 */
package com.obvarex.api

import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.writeFully

internal class ImageBytesWriter(private val image: ByteArray) : (BytePacketBuilder) -> Unit {
    override fun invoke(packet: BytePacketBuilder) {
        packet.writeFully(image)
    }
}
