package com.obvarex.effects

import com.obvarex.entity.effects.Follow

/**
 * Token for the Follow interface, which FollowProvider fills with a FollowImpl.
 */
class FollowTypeRef : org.kodein.type.TypeReference<Follow>()
