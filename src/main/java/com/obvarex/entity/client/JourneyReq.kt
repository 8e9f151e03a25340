/*
 * Builds a serializable journey request, either from explicit values or from a JourneyEntity
 * combined with an optional auth session.
 */
package com.obvarex.entity.client

import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.JourneyEntity
import com.obvarex.entity.utils.DateUtil
import com.obvarex.entity.utils.utcStringFromSystemDate
import kotlinx.serialization.Serializable

@Serializable
data class JourneyReq(
    val journeyType: Int,
    val docId: String,
    val createdAt: String,
    val whitelabelId: String,
    val device: String,
    val deviceSystem: String,
    val events: List<Int>,
    val event: String?,
    val eventJourneys: Map<String, String>?,
    val loggedInUserId: String?,
) {
    /**
     * journeyType stores this enum's ordinal, so APP is sent as 0 and EVENT as 1; reordering or
     * inserting constants changes the numbers sent.
     */
    enum class JourneyType {
        APP, EVENT
    }

    /**
     * When the entity has no createdAt, the current UTC time is used instead; a null auth leaves
     * loggedInUserId null.
     */
    constructor(auth: AuthServerSession?, journey: JourneyEntity) :
        this(
            journeyType = if (journey.isEventJourney()) JourneyType.EVENT.ordinal else JourneyType.APP.ordinal,
            docId = journey.id,
            createdAt = journey.createdAt?.utcStringFromSystemDate() ?: DateUtil.utcStringNow(),
            whitelabelId = journey.whitelabelId,
            device = journey.device,
            deviceSystem = journey.deviceSystem,
            events = journey.events,
            event = journey.event,
            eventJourneys = journey.eventJourneys,
            loggedInUserId = auth?.userId,
        )
}
