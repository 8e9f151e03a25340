/*
 * A contact row whose three tap handlers each call the matching ProfileContactVMListener method.
 * Every instance uses the same key, "contact", and binds nothing in configure or
 * viewHolderAttached.
 */
package com.galsavia.common.cells

import android.view.View
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class ProfileContactVM() : Cell(R.layout.vm_profile_contact, "contact") {

    override fun viewHolderAttached() {

    }

    override fun configure(payloads: List<Any>) {

    }

    /**
     * A tap does nothing when the listener is not a ProfileContactVMListener.
     */
    fun onTapButton1(view: View?) {
        (listener as? ProfileContactVMListener)?.button1Tapped()
    }

    fun onTapButton2(view: View?) {
        (listener as? ProfileContactVMListener)?.button2Tapped()
    }

    fun onTapButton3(view: View?) {
        (listener as? ProfileContactVMListener)?.button3Tapped()
    }

    interface ProfileContactVMListener {
        fun button1Tapped()
        fun button2Tapped()
        fun button3Tapped()
    }
}
