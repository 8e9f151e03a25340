package com.galsavia.common.cells

/**
 * Social link kinds in the order of the numbers a profile stores (socialLinkTypes1): 0 is
 * FACEBOOK, 1 INSTAGRAM and so on.
 */
enum class SocialButtonType {
    FACEBOOK, INSTAGRAM, YOUTUBE, VIMEO, TWITTER, PINTREST, WHATSAPP
}

/**
 * Null for a number with no type.
 */
fun Int.getSocialButtonType(): SocialButtonType? = SocialButtonType.entries.getOrNull(this)
