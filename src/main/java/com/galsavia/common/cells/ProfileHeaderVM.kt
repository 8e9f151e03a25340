/*
 * Draws a profile header with a cover photo and a circular profile photo, both loaded by S3 key,
 * plus four optional link-button slots. Callers fill the button fields, and configure reads them
 * on each bind. A filled slot is shown with its image, and an empty slot is hidden but keeps its
 * space. A tap on any slot goes through handleSocialTap, which passes the zero-based slot index
 * and that slot's link to a ProfileHeaderVMListener.
 */
package com.galsavia.common.cells

import android.view.View
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmProfileHeaderBinding
import com.galsavia.common.feature.S3ImageView
import com.galsavia.common.utils.CropCircleTransformation

class ProfileHeaderVM(key: Any,
                      val coverPhotoS3Key: String,
                      val profilePhotoS3Key: String)
                      : Cell(R.layout.vm_profile_header, key) {

    /**
     * A null field leaves its slot invisible. A field changed after a bind shows up only when
     * configure runs again.
     */
    var button1 : ImageLinkButton? = null
    var button2 : ImageLinkButton? = null
    var button3 : ImageLinkButton? = null
    var button4 : ImageLinkButton? = null

    override fun configure(payloads: List<Any>) {
        val binding = (binding as? VmProfileHeaderBinding) ?: return

        binding.coverPhoto.setPlaceholder(R.drawable.ic_placeholder_photogridcell)
        binding.coverPhoto.loadImage(coverPhotoS3Key, S3ImageView.ImagePurpose.SIMPLE_COVER, null)

        binding.profilePhoto.setBitmapTransform(CropCircleTransformation(context))
        binding.profilePhoto.loadImage(profilePhotoS3Key, S3ImageView.ImagePurpose.THUMBNAIL, null)

        // Inside apply, this is the nullable button. INVISIBLE rather than GONE keeps the empty
        // slot's space, so the other buttons stay where they are.
        button1.apply {
            if (this != null) {
                binding.button1.visibility = View.VISIBLE
                binding.button1.setImageResource(imageResourceId)
            } else {
                binding.button1.visibility = View.INVISIBLE
            }
        }
        button2.apply {
            if (this != null) {
                binding.button2.visibility = View.VISIBLE
                binding.button2.setImageResource(imageResourceId)
            } else {
                binding.button2.visibility = View.INVISIBLE
            }
        }
        button3.apply {
            if (this != null) {
                binding.button3.visibility = View.VISIBLE
                binding.button3.setImageResource(imageResourceId)
            } else {
                binding.button3.visibility = View.INVISIBLE
            }
        }
        button4.apply {
            if (this != null) {
                binding.button4.visibility = View.VISIBLE
                binding.button4.setImageResource(imageResourceId)
            } else {
                binding.button4.visibility = View.INVISIBLE
            }
        }
    }

    override fun viewHolderAttached() {

    }

    /**
     * Slots map to indices 0 to 3, so a tap on the fourth slot sends index 3. A tap on an unset
     * slot still calls the listener, with a null link.
     */
    fun onClickButton1(view: View) {
        handleSocialTap(0, button1?.link)
    }

    fun onClickButton2(view: View) {
        handleSocialTap(1, button2?.link)
    }

    fun onClickButton3(view: View) {
        handleSocialTap(2, button3?.link)
    }

    fun onClickButton4(view: View) {
        handleSocialTap(3, button4?.link)
    }

    private fun handleSocialTap(buttonIndex: Int, link: String?) {
        val listener = listener as? ProfileHeaderVMListener
        listener?.profileHeaderSocialLinksTapped(buttonIndex, link)
    }
}
