package com.obvarex.entity

import com.obvarex.entity.utils.PermissionState
import com.obvarex.entity.utils.PermissionType
import com.obvarex.entity.utils.WatermarkPosition
import com.obvarex.entity.utils.WatermarkSize
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * Reads stored documents: they carry keys the entities don't declare (such as "type"), and their
 * numbers and booleans come back as strings (see toDocumentPropertiesMap).
 */
val jsonSerializer = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
}

/**
 * A system-local date stored as its UTC ISO-8601 instant.
 */
object DateSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDateTime) =
        encoder.encodeString(value.toInstant(TimeZone.currentSystemDefault()).toString())

    override fun deserialize(decoder: Decoder): LocalDateTime =
        Instant.parse(decoder.decodeString()).toLocalDateTime(TimeZone.currentSystemDefault())
}

/**
 * A boolean that may be stored as the text "true" or "false".
 */
object BoolSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BoolSerializer", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)

    override fun deserialize(decoder: Decoder): Boolean = decoder.decodeString().toBoolean()
}

/**
 * An enum stored as its constant's name, in any case.
 */
open class EnumNameSerializer<E : Enum<E>>(name: String, private val values: Array<E>) : KSerializer<E> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: E) = encoder.encodeString(value.name)

    override fun deserialize(decoder: Decoder): E = decoder.decodeString().let { text ->
        values.first { it.name.equals(text, ignoreCase = true) }
    }
}

object PermissionStateSerializer : EnumNameSerializer<PermissionState>("PermissionState", PermissionState.values())
object PermissionTypeSerializer : EnumNameSerializer<PermissionType>("PermissionType", PermissionType.values())
object WatermarkPositionSerializer : EnumNameSerializer<WatermarkPosition>("WatermarkPosition", WatermarkPosition.values())
object WatermarkSizeSerializer : EnumNameSerializer<WatermarkSize>("WatermarkSize", WatermarkSize.values())
