/*
 * Holds one snapshot of app-wide state: the auth flags, profile, device, events, banners, deep
 * link and the queue of journeys still to process. copy() is shallow, so copies share the same
 * journeyToProcess queue and lists.
 */
package com.obvarex.features.global

import com.obvarex.entity.AuthState
import com.obvarex.entity.BannerInfo
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.ContinuousSyncState
import com.obvarex.entity.DeepLink
import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.EventEntity
import com.obvarex.entity.ProfileEntity
import com.obvarex.entity.WhitelabelEntity
import com.obvarex.entity.db.EventPhotoCount
import com.obvarex.entity.utils.JourneyType
import java.util.Queue

/**
 * equals and hashCode come from every constructor property, including the mutable queue, so two
 * states compare equal only while their queues hold equal contents.
 */
data class GlobalState(
    var unauthorized: Boolean,
    var showInfo: String?,
    var showError: String?,
    var loadingLogin: String?,
    var bannerInfo: BannerInfo?,
    var banner: Any?,
    val followEventRequestInFlight: Boolean,
    val constants: ConstantsState,
    var continuousSync: ContinuousSyncState,
    var device: DeviceEntity? = null,
    var whitelabel: WhitelabelEntity? = null,
    var profile: ProfileEntity? = null,
    var auth: AuthState,
    var allEvents: List<EventEntity>?,
    var isWatermarkOn: Boolean,
    var slideShowIndex: Int,
    var emailForFavorites: String?,
    val eventPhotoCounts: List<EventPhotoCount>,
    var appJourneyDocId: String?,
    val journeyToProcess: Queue<JourneyType>,
    var processingJourney: Boolean,
    var deviceToken: String?,
    var deepLink: DeepLink?,
    var loginRequired: String?,
    var isFavoritesMigrated: Boolean?,
    var visibleEvent: EventEntity?,
    var shouldPresentEventsMissingWarning: Boolean?,
) {
    /**
     * Always returns the fixed text, so printing or logging an instance shows no field values,
     * including deviceToken and auth.
     */
    override fun toString(): String {
        return "GlobalState"
    }
}
