/*
 * Serializable request body for event creation: a required name and optional package and purchase
 * ids.
 */
package com.obvarex.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvarex.api.APIClient.createEvent.CreateEventAPIReq")
internal data class CreateEventAPIReq(
    val name: String,
    val packageId: String?,
    val purchaseId: String?
)
