package com.obvarex.effects

import com.obvarex.entity.db.VideoLinkDataSource

/**
 * Captures the full VideoLinkDataSource type for non-reified Kodein lookups.
 */
class VideoLinkDataSourceTypeRef : org.kodein.type.TypeReference<VideoLinkDataSource>()
