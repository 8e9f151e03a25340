/*
 * RecyclerView adapter that shows a list of Cell objects and applies new lists as DiffUtil diffs.
 * Small lists are diffed on the caller's thread. Large ones go through the updates subject, are
 * diffed on the computation scheduler and reach onUpdate on the main thread. latestDataSet holds
 * the last list requested and data holds the list currently shown, so a late background diff can
 * be recognised and dropped.
 */
package com.galsavia.common.cells.core

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.badoo.reaktive.disposable.scope.DisposableScope
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.computationScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.subject.publish.PublishSubject
import com.galsavia.common.BR

class Adapter(data: List<Cell>, private val listener: CellListener?) : RecyclerView.Adapter<ViewHolder>(), DisposableScope by DisposableScope() {
      /**
       * Diff requests for large lists; the map step runs on the thread that calls onNext, which
       * updateData puts on the computation scheduler.
       */
      private val updates = PublishSubject<List<Cell>>()
      private var data = data
      var latestDataSet = data
            private set

      private var mLayoutInflater: LayoutInflater? = null

      init {
            updates
                  .map { newData ->
                        val diff = DiffUtil.calculateDiff(CellDiffUtil(this.data, newData))
                        newData to diff
                  }
                  .observeOn(mainScheduler)
                  .subscribe(onNext = this::onUpdate)
                  .scope()
      }


      /**
       * Examples: 100 old and 300 new cells are diffed here at once; 600 old and 10 new go to the
       * background; an empty current list is always diffed at once, whatever the new size.
       */
      fun updateData(data: List<Cell>) {
            latestDataSet = data
            // Large lists are diffed on a background thread
            if (this.data.isEmpty() || (data.size < 500 && this.data.size < 500)) {
                  val diff = DiffUtil.calculateDiff(CellDiffUtil(this.data, data))
                  // data is swapped before dispatching, so the adapter's counts match the new list
                  // when RecyclerView reacts to the notifications.
                  this.data = data
                  diff.dispatchUpdatesTo(this)
            } else {
                  observableFromFunction {
                        updates.onNext(data)
                  }.subscribeOn(computationScheduler).subscribe().scope()
            }
      }

      private fun onUpdate(newData: Pair<List<Cell>, DiffUtil.DiffResult>) {
            // A newer list was requested meanwhile: this diff is stale, and the newer one applies.
            if (newData.first !== latestDataSet) return
            this.data = newData.first
            newData.second.dispatchUpdatesTo(this)
      }

      fun keyAt(position: Int): Any? = data.getOrNull(position)?.key

      override fun getItemViewType(position: Int): Int {
            // The layout id doubles as the view type, so onCreateViewHolder receives it and
            // inflates it directly.
            return data[position].layoutId
      }

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The inflater is created once, from the first parent's context, and reused after
            // that.
            if (mLayoutInflater == null) {
                  mLayoutInflater = LayoutInflater.from(parent.context)
            }
            return try {
                  val binding = DataBindingUtil.inflate<ViewDataBinding>(mLayoutInflater!!, viewType, parent, false)
                  ViewHolder(binding, this.listener)
            } catch (e: Exception) {
                  throw RuntimeException("SpeedKit Error: onCreateViewHolder :$e")
            }
      }

      override fun onBindViewHolder(bindingViewHolder: ViewHolder, position: Int) {
            val cell = data[position]
            cell.updateViewHolder(bindingViewHolder)

            val binding = bindingViewHolder.dataBinding
            binding.setVariable(BR.cell, cell)
            binding.executePendingBindings()

            // configure runs after executePendingBindings, so the cell works on views that already
            // show its bound values.
            cell.configure()
      }

      override fun onBindViewHolder(bindingViewHolder: ViewHolder, position: Int, list: MutableList<Any>) {
            val cell = data[position]
            cell.updateViewHolder(bindingViewHolder)

            val binding = bindingViewHolder.dataBinding
            binding.setVariable(BR.cell, cell)
            binding.executePendingBindings()

            cell.configure(list)
      }

      override fun getItemCount(): Int = data.size

      override fun onViewAttachedToWindow(holder: ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // bindingAdapterPosition can be -1 when the holder is no longer tied to a position;
            // getOrNull then skips the callback.
            data.getOrNull(holder.bindingAdapterPosition)?.viewHolderAttached()
      }

      override fun onViewDetachedFromWindow(holder: ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            data.getOrNull(holder.bindingAdapterPosition)?.viewHolderDettached()
      }
}
