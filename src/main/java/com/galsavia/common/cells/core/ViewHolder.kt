/*
 * View holder that keeps the inflated binding and reports taps on its whole item view to the
 * listener as a position.
 */
package com.galsavia.common.cells.core

import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(val dataBinding: ViewDataBinding, var listener: CellListener?) : RecyclerView.ViewHolder(dataBinding.root), View.OnClickListener {

      init {
            itemView.setOnClickListener(this)
      }

      override fun onClick(view: View) {
            val position = adapterPosition
            // A negative position, RecyclerView's no-position value, gets no callback.
            if (position < 0) {
                  return
            }
            listener?.didSelectItem(view, position)
      }
}
