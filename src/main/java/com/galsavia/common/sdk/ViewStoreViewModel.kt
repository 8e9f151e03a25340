package com.galsavia.common.sdk

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.badoo.reaktive.disposable.scope.DisposableScope
import com.badoo.reaktive.observable.doOnAfterDispose
import com.obvarex.core.ViewStore
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag

/**
 * This is a ViewModel that supports the Architecture Components Viewmodel that needs a ReaktiveDispose type life cycle within it
 */


class ViewStoreViewModel<State : Any, Action> : ViewModel() {

    /**
     * A new scope is made on each onResume and disposed on onPause.
     */
    private var startStopScope: DisposableScope? = null

    private var viewStore: ViewStore<State, Action>? = null
    /**
     * lateinit: onResume throws if it runs before setViewStoreProvider, because viewStore is still
     * null and the provider gets read.
     */
    private lateinit var viewStoreProvider: () -> ViewStore<State, Action>

    // Set to true when a new view store is created, set to false after the first render
    private var isFirstUpdate: Boolean = true

    private val state: MutableLiveData<State> by lazy { MutableLiveData<State>() }

    val isViewStoreValid get() = viewStore != null

    /**
     * With no view store, a logged no-op is returned, so actions sent between onPause and the next
     * onResume are dropped.
     */
    val send: (Action) -> Unit
        get() = viewStore?.send ?: run {
            RLog.e(Tag.UI, "send called when viewstore was null")
            val noOp: (Action) -> Unit = {}
            noOp
        }

    fun setViewStoreProvider(viewStoreProvider: () -> ViewStore<State, Action>) {
        this.viewStoreProvider = viewStoreProvider
        viewStore = viewStoreProvider()

        isFirstUpdate = true
    }

    fun onResume() {
        // Recreate the view store if it was disposed
        if (viewStore == null) {
            viewStore = viewStoreProvider()
            isFirstUpdate = true
        }
        startStopScope = DisposableScope().apply {
            // When onPause disposes the scope, the view store is disposed and nulled, so the next
            // onResume rebuilds it from the provider and marks a first update.
            viewStore!!.doOnAfterDispose {
                Log.i(Tag.ALLOCATIONS, "ViewStoreViewModel disposed.")
                viewStore?.dispose()
                viewStore = null
            }.subscribeScoped {
                state.value = it
                Log.i(Tag.ViewState, it.toString())
            }
        }
    }

    fun onPause() {
        startStopScope?.dispose()
    }

    fun observeState(owner: LifecycleOwner, render: (state: State, isFirstRender: Boolean) -> Unit) {
        state.observe(
            owner,
            Observer { state ->
                when (state) {
                    // If state is not null it is time to render a ViewState
                    null -> Unit
                    else -> {
                        // isFirstRender is true only for the first state delivered after a view
                        // store is created.
                        render(state, isFirstUpdate)
                        isFirstUpdate = false
                    }
                }
            }
        )
    }
}
