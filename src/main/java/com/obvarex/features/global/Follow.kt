/*
 * Handles a FollowEvent action by asking the Follow effect to follow the channel for the current
 * whitelabel, then, on success, recording the followed event on the stored device. The returned
 * stream never emits a GlobalAction; its work is the side effects, and any result other than
 * EventFollowed is ignored.
 */
package com.obvarex.features.global

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.single.asObservable
import com.obvarex.core.E
import com.obvarex.entity.db.DeviceDataSource
import com.obvarex.entity.db.DeviceOperation
import com.obvarex.entity.effects.Follow
import com.obvarex.entity.effects.FollowEventResult
import org.kodein.di.DI
import org.kodein.di.instance

internal fun GlobalState.follow(
    di: DI,
    action: GlobalAction.FollowEvent,
): Observable<GlobalAction> {
    val follow: Follow by di.instance()
    val deviceDS: DeviceDataSource by di.instance()

    return follow.followEvent(action.channel, constants.whitelabelId, true)
        .asObservable()
        .flatMap {
            when (it) {
                is FollowEventResult.EventFollowed -> {
                    // With no device in state, the device update is skipped.
                    if (device != null) {
                        deviceDS.update(device!!, DeviceOperation.EventFollowed(it.event))
                            .asObservable()
                            .flatMap { E.none() }
                    } else {
                        E.none()
                    }
                }

                else -> {
                    E.none()
                }
            }
        }
}
