/*
 * Defines a serializable package record that extends Entity and is encoded under the name
 * "Package", with DateSerializer handling the nullable creation time and BoolSerializer handling
 * both flags.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Package")
data class PackageEntity(
    override val id: String,
    override val sequence: String,
    @Serializable(with = DateSerializer::class)
    val createdAt: LocalDateTime?,
    @Serializable(with = BoolSerializer::class)
    val isFree: Boolean,
    val photos: Int,
    val validityInMonths: Int,
    val title: String,
    @Serializable(with = BoolSerializer::class)
    val isOpen: Boolean
): Entity() {
    /**
     * Replaces the data class's generated all-field text with just the id, so string templates and
     * logs show only the id.
     */
    override fun toString(): String {
        return id
    }
}
