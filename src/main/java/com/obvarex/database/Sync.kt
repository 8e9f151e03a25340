/*
 * Runs one DBReplicator at a time and republishes its progress as SyncTypeState values through a
 * shared PublishSubject. start replaces any running replicator, wires listeners by sync type and
 * records the last state sent. Subscribers get that stream de-duplicated and debounced, and
 * disposing any subscription stops the replicator. Continuous monitoring and one-shot pulls are
 * filtered views of the same stream, and a one-shot pull subscribes before starting so its result
 * is not lost.
 */
package com.obvarex.database

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.scope.DisposableScope
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.firstOrDefault
import com.badoo.reaktive.observable.ofType
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.single
import com.badoo.reaktive.single.subscribe
import com.badoo.reaktive.subject.publish.PublishSubject
import com.obvarex.entity.SyncState
import com.obvarex.entity.SyncStateError
import com.obvarex.entity.db.SharedContinuousSync
import com.obvarex.entity.db.SyncType
import com.obvarex.entity.db.SyncTypeState
import com.obvarex.entity.db.Sync as DbSync
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag

class Sync(
    private val db: AppDatabase,
) : DbSync, SharedContinuousSync, SyncInterface, Disposable by DisposableScope() {
    /**
     * Hot stream with no replay: a subscriber does not get states emitted before it attached,
     * which is why currentState is kept.
     */
    private val subject: PublishSubject<SyncTypeState> = PublishSubject()

    private var replicator: DBReplicator? = null
    private var runningSyncType: SyncType? = null

    private var changeListenerToken: String? = null
    private var docReplicatorListenerToken: String? = null
    private var currentState: SyncTypeState? = null

    /**
     * Latest per-document status map from the one-shot document listener, keyed by document id; it
     * is read when the one-shot finishes.
     */
    var individualDocIdStatus: Map<String, SyncState>? = null

    fun start(syncType: SyncType) {
        // A continuous pull with no channels is logged and ignored, and any running replicator is
        // left untouched.
        if (syncType is SyncType.ContinuousPull) {
            if (syncType.pullChannels.isEmpty()) {
                RLog.e(Tag.Replication, "ContinuousPull requested without pull channells")
                return
            }
        }

        // If this type equals the running one by ==, no new replicator is built; the last known
        // state, if any, is sent again so a new subscriber gets it.
        if (runningSyncType == syncType) {
            currentState?.let {
                subject.onNext(it)
            }
            return
        }

        // Stops and forgets the old replicator and its listeners before the new one is built, so
        // only one replicator is live.
        clearReplicator()
        Log.i(Tag.Replication, "$this Start Replication: $syncType")
        val replicator = DBReplicator(db = db, syncType = syncType)
        this.replicator = replicator

        when (syncType) {
            is SyncType.ContinuousPull -> {
                // Every replicator change is forwarded as a Continuous state, Busy included.
                changeListenerToken = replicator.addChangeListener {
                    SyncTypeState.Continuous(it).let {
                        subject.onNext(it)
                        currentState = it
                    }
                }
            }

            is SyncType.OneshotPull -> {
                changeListenerToken = replicator.addChangeListener {
                    // Busy produces nothing here, so a one-shot subscriber sees only the final
                    // Done or Error.
                    when (it) {
                        is SyncState.Busy -> {}

                        is SyncState.Done -> {
                            Log.i(
                                Tag.Replication,
                                "Done with syncType $syncType"
                            )
                            // Splits the per-document map: keys marked Done become pass and the
                            // rest become failedStatus. For example, {a=Done, b=Busy} gives pass
                            // [a] and failedStatus {b=Busy}. With no map, both are null.
                            val donePulledIds = individualDocIdStatus?.filter { it.value == SyncState.Done }?.keys
                            val pendingDocs = individualDocIdStatus?.filterNot { it.value == SyncState.Done }
                            SyncTypeState.OneShot(
                                error = null,
                                pass = donePulledIds,
                                failedStatus = pendingDocs,
                            ).let {
                                state ->
                                subject.onNext(state)
                                currentState = state
                            }
                        }

                        is SyncState.Error -> {
                            SyncTypeState.OneShot(
                                error = it.error,
                            ).let {
                                subject.onNext(it)
                                currentState = it
                            }
                        }

                        else -> {}
                    }
                }

                // Each callback replaces the whole map, so Done uses only the latest snapshot.
                docReplicatorListenerToken = replicator.addDocumentReplicationListener {
                    individualDocIdStatus = it
                }
            }

            else -> {}
        }

        replicator.start()
        // Set after the replicator starts, so a later call with an equal type takes the early
        // return above.
        runningSyncType = syncType
    }

    private fun clearReplicator() {
        individualDocIdStatus = null
        //This doc is only used for one shot, so momentarily
        replicator?.let {
            Log.i(Tag.Replication, "Clear Replication: $runningSyncType")
            changeListenerToken?.let { it1 -> it.removeChangeListener(it1) }
            docReplicatorListenerToken?.let { it1 -> it.removeChangeListener(it1) }
            it.stop()
        }
        // Resetting runningSyncType makes a later start with the same type build a fresh
        // replicator; currentState is not cleared.
        replicator = null
        runningSyncType = null
    }

    /**
     * Each subscription gets its own chain. Repeats are dropped, and only a state left unchanged
     * for 400 ms on the IO scheduler is passed on. Disposing the subscription clears the shared
     * replicator.
     */
    override fun subscribe(observer: ObservableObserver<SyncTypeState>) {
        subject
            .distinctUntilChanged()
            .debounce(400L, ioScheduler)
            .doOnAfterDispose {
                clearReplicator()
            }
            .subscribe(observer)
    }

    /**
     * Filters this object's own debounced stream, so disposing it also stops the replicator.
     */
    override fun monitorContinuousPull(): Observable<SyncTypeState.Continuous> =
        ofType<SyncTypeState.Continuous>()

    override fun updateSharedContinuousChannels(sessionId: String?, channels: List<String>) {
        val pull = SyncType.ContinuousPull(
            sessionId = sessionId,
            pullChannels = channels,
        )
        // If an equal pull is already running, it is not restarted; its last state is emitted
        // again.
        start(pull)
    }

    override fun oneShotPull(pull: SyncType.OneshotPull): Single<SyncTypeState.OneShot> =
        oneShotPullOrPush(pull)

    private fun oneShotPullOrPush(oneShotSyncType: SyncType): Single<SyncTypeState.OneShot> {
        // Starts once the subject has taken the subscriber (it takes it only after onSubscribe),
        // so no state is missed, and takes the first debounced state. If the stream completes
        // without one, an UNKNOWN error is returned.
        return single { emitter ->
            emitter.setDisposable(ofType<SyncTypeState.OneShot>()
                .firstOrDefault(SyncTypeState.OneShot(SyncStateError.UNKNOWN))
                .subscribe(onSuccess = emitter::onSuccess, onError = emitter::onError))
            start(oneShotSyncType)
        }
    }

}
