/*
 * Wraps each REST call's payload in APIResponse and declares the serializable result shapes some
 * calls return. Each @SerialName gives the class discriminator value kotlinx.serialization uses
 * for a subclass on the wire. Renaming a Kotlin class leaves its JSON unchanged, but editing a
 * SerialName does.
 */
package com.obvarex.entity.client

import com.obvarex.entity.WatermarkEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A REST call's outcome: Unauthorized when the session was refused, Error for every other
 * failure.
 */
sealed class APIResponse<out T> {
    /**
     * The covariant T, together with Nothing in Error and Unauthorized, lets those two fit any
     * APIResponse<T> without a cast.
     */
    data class Success<out T>(val data: T) : APIResponse<T>()
    data class Error(val message: String? = null) : APIResponse<Nothing>()
    /**
     * This is a plain class, so two instances are never equal; callers match it with is.
     */
    class Unauthorized : APIResponse<Nothing>()
}

@Serializable
sealed class EventCodeToDocIdResult {
    @Serializable
    @SerialName("Success")
    data class Success(val docId: String) : EventCodeToDocIdResult()

    @Serializable
    @SerialName("NotFound")
    object NotFound : EventCodeToDocIdResult()
}

@Serializable
sealed class AssignEventHashIdResult {
    @Serializable
    @SerialName("Success")
    object Success : AssignEventHashIdResult()

    @Serializable
    @SerialName("AlreadyExists")
    object AlreadyExists : AssignEventHashIdResult()
}

@Serializable
sealed class GetWatermarkResult {
    @Serializable
    @SerialName("Set")
    data class Set(val watermarkEntity: WatermarkEntity) : GetWatermarkResult()

    @Serializable
    @SerialName("NotSet")
    object NotSet : GetWatermarkResult()
}
