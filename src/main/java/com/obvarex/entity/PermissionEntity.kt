/*
 * Holds one serializable permission record with its user, state, type and creation date; the
 * state, type and date go through the serializers named on each field, while the other fields use
 * default handling.
 */
package com.obvarex.entity

import com.obvarex.entity.utils.PermissionState
import com.obvarex.entity.utils.PermissionType
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName tag makes this class serialize as "Permission" rather than by its qualified class
 * name.
 */
@Serializable
@SerialName("Permission")
data class PermissionEntity(
    override val id: String,
    override val sequence: String,
    val userId: String,
    val userName: String? = null,
    @Serializable(with = PermissionStateSerializer::class)
    val state: PermissionState? = null,
    @Serializable(with = PermissionTypeSerializer::class)
    val permissionType: PermissionType? = null,
    val askToUser: String,
    val event: String,
    @Serializable(with = DateSerializer::class)
    val createdDate: LocalDateTime? = null
) : Entity() {
    /**
     * Returns only the id, so string templates and logs show no user, state or event fields.
     */
    override fun toString(): String = id
}
