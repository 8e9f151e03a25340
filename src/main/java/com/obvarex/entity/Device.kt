/*
 * Holds a serializable copy of a device record, built from a DeviceEntity by copying each field
 * across, with both timestamps encoded through DateSerializer.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Most fields are nullable so a record lacking them still maps; only docId and whitelabelId must
 * be present.
 */
@Serializable
data class Device(
    val docId: String,
    @Serializable(with = DateSerializer::class)
    val createdAt: LocalDateTime?,
    @Serializable(with = DateSerializer::class)
    val lastLaunchedAt: LocalDateTime?,
    val whitelabelId: String,
    val token: String?,
    val channels: List<String>?,
    val followedEvents: List<String>?,
    val locale: String?,
    val maxEventBuildSupported: Int?,
    val model: String?,
    val systemName: String?,
    val version: String?,
    val versionInt: Int?,
    val appVersion: String?,
    val productVersion: String?,
    val productBuild: Int?,
    val loggedInUserId: String?,
) {

    companion object {

        /**
         * The entity's id becomes docId; every other value is copied unchanged.
         */
        fun map(deviceEntity: DeviceEntity) = with(deviceEntity) {
            // Arguments are positional, so reordering same-typed constructor parameters, such as
            // the many String? fields, would swap values without a compile error.
            Device(
                id,
                createdAt,
                lastLaunchedAt,
                whitelabelId,
                token,
                channels,
                followedEvents,
                locale,
                maxEventBuildSupported,
                model,
                systemName,
                version,
                versionInt,
                appVersion,
                productVersion,
                productBuild,
                loggedInUserId,
            )
        }

    }
}
