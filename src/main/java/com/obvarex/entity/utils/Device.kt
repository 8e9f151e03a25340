/*
 * Checks whether a device has muted an event's channel; a null muted list counts as not muted.
 */
package com.obvarex.entity.utils

import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.EventEntity

fun DeviceEntity.isEventMuted(event: EventEntity): Boolean =
    mutedChannels?.contains(event.channel) == true
