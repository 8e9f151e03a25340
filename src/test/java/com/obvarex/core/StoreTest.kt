/*
 * Tests the Store core with small counter and log states. A Reducer replaces holder.state and
 * returns an Observable of follow-up actions, which the store sends back in; E.none() means no
 * follow-up. pullback lifts the counter reducer onto App.counter, with the mapper wrapping and
 * unwrapping actions. combine runs that lifted reducer alongside noteReducer. scope gives a child
 * store over part of the state whose actions are wrapped into parent actions, and disposing a
 * store must stop effects still running.
 */
package com.obvarex.core

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.observableOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class StoreTest {

    /**
     * Fields are var, but the reducers replace whole states through copy.
     */
    data class Counter(var count: Int = 0)
    data class App(var counter: Counter = Counter(), var log: List<String> = emptyList())

    sealed class CounterAction {
        object Add : CounterAction()
        object AddTwiceLater : CounterAction()
    }

    sealed class AppAction {
        data class OfCounter(val action: CounterAction) : AppAction()
        data class Note(val text: String) : AppAction()
    }

    private val counterReducer: Reducer<Counter, Unit, CounterAction> = { holder, action, _ ->
        when (action) {
            CounterAction.Add -> { holder.state = holder.state.copy(count = holder.state.count + 1); E.none() }
            // Changes nothing itself; the two Adds it emits are fed back, so the count rises by 2.
            CounterAction.AddTwiceLater -> observableOf(CounterAction.Add, CounterAction.Add)
        }
    }

    private val mapper = object : ActionMapper<AppAction, CounterAction> {
        override fun wrap(action: CounterAction): AppAction = AppAction.OfCounter(action)
        // Returns null for Note, so the pulled-back counter reducer skips actions that are not its
        // own.
        override fun unwrap(action: AppAction): CounterAction? = (action as? AppAction.OfCounter)?.action
    }

    private val noteReducer: Reducer<App, Unit, AppAction> = { holder, action, _ ->
        if (action is AppAction.Note) holder.state = holder.state.copy(log = holder.state.log + action.text)
        E.none<AppAction>()
    }

    private fun appStore() = Store.create(
        initialState = App(),
        reducer = combine(pullback(counterReducer, App::counter, mapper) { env: Unit -> env }, noteReducer),
        environment = Unit
    )

    /**
     * Polls latest every 10 ms for up to 5 s, then asserts equality.
     */
    private fun <T> awaitState(store: Observable<T>, latest: () -> T, expected: T) {
        val deadline = System.currentTimeMillis() + 5000
        while (latest() != expected && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(expected, latest())
    }

    @Test
    fun sendReducesAndFeedsEffectActionsBack() {
        val store = Store.create(Counter(), counterReducer, Unit)
        store.send(CounterAction.Add)
        // Add has no effect to wait for, so the state is already updated when send returns.
        assertEquals(1, store.state.count)
        store.send(CounterAction.AddTwiceLater)
        // 1 plus the two fed-back Adds gives 3, reached asynchronously.
        awaitState(store, { store.state.count }, 3)
    }

    @Test
    fun scopedStoreRoutesLocalActionsThroughPullbackAndBack() {
        val store = appStore()
        // The first lambda reads the child's state and the second wraps its actions; starting from
        // 0, AddTwiceLater should end at 2 in both views.
        val counterStore = store.scope({ it.counter }, { local: CounterAction -> AppAction.OfCounter(local) })
        counterStore.send(CounterAction.AddTwiceLater)
        awaitState(counterStore, { counterStore.state.count }, 2)
        assertEquals(2, store.state.counter.count)
        store.send(AppAction.Note("seen"))
        awaitState(store, { store.state.log }, listOf("seen"))
        // A Note action leaves the counter untouched.
        assertEquals(2, store.state.counter.count)
    }

    @Test
    fun disposingAStoreStopsItsRunningEffects() {
        val running = AtomicBoolean(false)
        val stopped = AtomicBoolean(false)
        // The effect never completes, and its disposable records when it is torn down.
        val listen: Reducer<Unit, Unit, String> = { _, _, _ ->
            observable { emitter ->
                emitter.setDisposable(Disposable { stopped.set(true) })
                running.set(true)
            }
        }
        val store = Store.create(Unit, listen, Unit)
        store.send("listen")
        awaitState(store, { running.get() }, true)
        store.dispose()
        // Checked right after dispose, so the teardown must already have happened by the time
        // dispose returns.
        assertTrue(stopped.get())
    }
}
