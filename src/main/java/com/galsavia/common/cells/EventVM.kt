/*
 * Builds an event list cell keyed by a copy of the given EventEntity. It holds the name, code and
 * cover key, and exposes a bindable mute flag. The cover loads when the view holder attaches and
 * again whenever setS3Key changes the key. Share and more taps go to a
 * FollowingEventListRModelListener, and only with a non-negative position.
 */
package com.galsavia.common.cells

import android.view.View
import androidx.databinding.Bindable
import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmEventBinding
import com.galsavia.common.feature.S3ImageView
import com.obvarex.entity.EventEntity

class EventVM(
    entity: EventEntity,
    eventName: String,
    s3Key: String?,
    val eventCode: String
) : Cell(R.layout.vm_event, entity.copy()) {

    val title: String = eventName
    private var mS3Key: String? = s3Key

    @Bindable
    private var mShouldShowMute: Boolean = false

    var isShouldShowMute: Boolean
        get() = mShouldShowMute
        set(value) {
            mShouldShowMute = value
            this.notifyPropertyChanged(BR.shouldShowMute)
        }

    /**
     * Reloads only on a real change. For example, "a" to "a" and null to null return early, while
     * "a" to "b", "a" to null and null to "a" store the key and reload.
     */
    fun setS3Key(s3Key: String?) {
        if (mS3Key != null && mS3Key == s3Key) {
            return
        }

        if (mS3Key == null && s3Key == null) {
            return
        }

        mS3Key = s3Key

        loadImage()
    }

    /**
     * Loads the current mS3Key each time the holder attaches, so a key set while unbound is still
     * shown.
     */
    public override fun viewHolderAttached() {
        loadImage()
    }

    private fun loadImage() {
        // Without a VmEventBinding, the new key is kept and loads on the next attach.
        val binding = binding as? VmEventBinding ?: return
        binding.eventImageView.setPlaceholder(R.drawable.placeholder_event_photo)
        binding.eventImageView.loadImage(mS3Key, S3ImageView.ImagePurpose.EVENT_COVER)
    }

    public override fun configure(payloads: List<Any>) {
        // Nothing to configure; the image is loaded when the view holder attaches.
    }

    /**
     * The view argument is unused, and only the position is sent.
     */
    fun onClickShare(view: View?) {
        val position = this.position?.takeIf { it >= 0 } ?: return
        (listener as? FollowingEventListRModelListener)?.shareEvent(position)
    }

    fun onClickMore(view: View) {
        val position = this.position?.takeIf { it >= 0 } ?: return
        (listener as? FollowingEventListRModelListener)?.showMore(view, position)
    }

    interface FollowingEventListRModelListener {
        fun shareEvent(position: Int)
        fun showMore(view: View, position: Int)
    }
}
