package com.obvarex.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response body of the create event request.
 */
@Serializable
@SerialName("com.obvarex.api.APIClient.createEvent.CreateEventAPIResponse")
data class CreateEventAPIResponse(
    val id: String,
)
