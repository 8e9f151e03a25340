/*
 * Journey tracking types: app journeys carry only their event type, and event journeys also carry
 * the event document id.
 */
package com.obvarex.entity.utils

sealed class JourneyType {
    data class App(val event: AppJourneyEventType) : JourneyType()
    data class Event(val event: EventJourneyEventType, val eventDocId: String) : JourneyType()
}
