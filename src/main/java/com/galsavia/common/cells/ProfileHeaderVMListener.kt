package com.galsavia.common.cells

interface ProfileHeaderVMListener {
    /**
     * buttonIndex is zero-based; link is null when the slot has no button.
     */
    fun profileHeaderSocialLinksTapped(buttonIndex: Int, link: String?)
}
