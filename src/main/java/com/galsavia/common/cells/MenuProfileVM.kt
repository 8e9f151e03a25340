/*
 * Menu cell that shows the user's name, or a Facebook login prompt when no name is given, and
 * loads the profile picture into a circular image. configure fetches the picture URL from
 * FBLoginManager each time it runs, and refreshProfilePic runs it again while mProfilePic is null.
 */
package com.galsavia.common.cells

import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.Glide
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmMenuProfileBinding
import com.galsavia.common.feature.auth.FBLoginManager
import com.galsavia.common.utils.CropCircleTransformation

class MenuProfileVM : Cell {

    var text: String?
    private var mProfilePic: BitmapDrawable? = null

    constructor(key: Any, name: String?) : super(R.layout.vm_menu_profile, key) {
        text = if (name != null) name else {
            mProfilePic = null
            "Login with Facebook"
        }
    }

    override fun configure(payloads: List<Any>) {
        // Returns without loading while the binding is not a VmMenuProfileBinding.
        val imageView = (binding as? VmMenuProfileBinding)?.imageView ?: return
        Glide.with(context).load(FBLoginManager.getProfilePicURL())
                .bitmapTransform(CropCircleTransformation(context)).into(imageView)
    }

    fun refreshProfilePic() {
        if(mProfilePic == null) {
            configure()
        }
    }

    override fun viewHolderAttached() {
    }
}
