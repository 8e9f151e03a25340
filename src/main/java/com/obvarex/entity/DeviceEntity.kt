/*
 * Holds one device's registration and app details, with id and sequence overriding members of
 * Entity, and serializes under the name "Device", with both timestamps going through
 * DateSerializer. Only id, sequence, channels and whitelabelId are required.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized output carries the label "Device" rather than the class name.
 */
@Serializable
@SerialName("Device")
data class DeviceEntity(
    override val id: String,
    override val sequence: String,

    var token: String? = null,
    var channels: List<String>,
    var locale: String? = null,
    var maxEventBuildSupported: Int? = null,
    var model: String? = null,
    var systemName: String? = null,
    var version: String? = null,
    var versionInt: Int? = null,
    var appVersion: String? = null,
    var productVersion: String? = null,
    var productBuild: Int? = null,
    @Serializable(with = DateSerializer::class)
    var createdAt: LocalDateTime? = null,
    @Serializable(with = DateSerializer::class)
    var lastLaunchedAt: LocalDateTime? = null,
    var whitelabelId: String,
    var followedEvents: List<String>? = null,
    var loggedInUserId: String? = null,
    var mutedChannels: List<String>? = null
) : Entity() {

    /**
     * Returns only the id, so string interpolation or logging of a device shows none of its other
     * fields, such as the token.
     */
    override fun toString(): String {
        return id
    }
}
