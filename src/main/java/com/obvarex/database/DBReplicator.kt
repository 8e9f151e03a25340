/*
 * Builds a Couchbase Lite replicator from an AppDatabase and a SyncType, then exposes start, stop
 * and listener registration over it. The constructor picks the pull mode, the channels or document
 * IDs, and an optional session authenticator from the SyncType. Each listener callback turns
 * replicator status or per-document errors into SyncState values. Listener tokens are stored under
 * random string keys, so callers remove them by that string.
 */
package com.obvarex.database

import com.couchbase.lite.AbstractReplicator
import com.couchbase.lite.AbstractReplicatorConfiguration
import com.couchbase.lite.CBLError
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Endpoint
import com.couchbase.lite.ListenerToken
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.SessionAuthenticator
import com.couchbase.lite.URLEndpoint
import com.obvarex.entity.SyncState
import com.obvarex.entity.SyncStateError
import com.obvarex.entity.db.SyncType
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import java.net.HttpURLConnection
import java.net.URI
import java.util.UUID

class DBReplicator(
    db: AppDatabase,
    private val syncType: SyncType,
) {
    /**
     * Holds tokens for both status listeners and document listeners, keyed by the UUID string
     * returned to the caller; removeChangeListener looks up either kind here.
     */
    private val changeListeners = mutableMapOf<String, ListenerToken>()
    private val replicator: Replicator

    init {
        val url = URI(db.syncURL)
        val endpoint: Endpoint = URLEndpoint(url)
        val replicatorConfiguration = ReplicatorConfiguration(db.database, endpoint)

        // Only the two pull variants configure the replicator and yield a session ID; any other
        // SyncType leaves the configuration at its defaults with no authenticator.
        val sessionId = when (syncType) {
            is SyncType.ContinuousPull -> {
                // Continuous pull demands a non-empty channel list and, unlike the one-shot case,
                // has no document-ID fallback.
                if (syncType.pullChannels.isEmpty()) throw RuntimeException("sync error: atleast one pullchannels required")
                replicatorConfiguration.run {
                    isContinuous = true
                    replicatorType = AbstractReplicatorConfiguration.ReplicatorType.PULL
                    channels = syncType.pullChannels
                }
                syncType.sessionId
            }

            is SyncType.OneshotPull -> {
                replicatorConfiguration.run {
                    isContinuous = false
                    replicatorType = AbstractReplicatorConfiguration.ReplicatorType.PULL
                    // Channels win when present; document IDs are used only when channels are null
                    // or empty, and construction throws if both are missing.
                    if (!syncType.pullChannels.isNullOrEmpty()) {
                        channels = syncType.pullChannels
                    } else {
                        if (syncType.docIds.isNullOrEmpty()) throw RuntimeException("sync error: atleast one pullchannel or docid is required")
                        documentIDs = syncType.docIds
                    }
                }
                syncType.sessionId
            }

            else -> null
        }
        // A null session ID, from a non-pull variant, means no authenticator is set.
        sessionId?.let {
            replicatorConfiguration.authenticator = SessionAuthenticator(it)
        }
        replicator = Replicator(replicatorConfiguration)
    }

    fun stop() = replicator.stop()
    fun start() = replicator.start()
    /**
     * Maps each status to a SyncState: OFFLINE gives an OFFLINE error, STOPPED gives Done or the
     * mapped error, CONNECTING and BUSY give Busy, and IDLE gives Done; any other level emits
     * nothing.
     */
    fun addChangeListener(stateUpdated: (SyncState) -> Unit): String =
        replicator.addChangeListener {
            it.status.run {
                when (activityLevel) {
                    AbstractReplicator.ActivityLevel.OFFLINE -> stateUpdated(
                        SyncState.Error(
                            SyncStateError.OFFLINE
                        )
                    )

                    AbstractReplicator.ActivityLevel.STOPPED -> {
                        when (error) {
                            null -> stateUpdated(SyncState.Done)
                            else -> stateUpdated(it.status.error!!.errorToSyncState())
                        }
                    }

                    AbstractReplicator.ActivityLevel.CONNECTING, AbstractReplicator.ActivityLevel.BUSY -> {
                        stateUpdated(SyncState.Busy)
                    }

                    // A continuous replicator rests at IDLE rather than STOPPED once it has caught
                    // up, so IDLE also counts as Done.
                    AbstractReplicator.ActivityLevel.IDLE -> {
                        stateUpdated(SyncState.Done)
                    }

                    else -> {}
                }
            }
        }.run {
            UUID.randomUUID().toString().also {
                changeListeners[it] = this
            }
        }

    /**
     * An unknown or already removed token is ignored.
     */
    fun removeChangeListener(token: String) {
        changeListeners.remove(token)?.run {
            replicator.removeChangeListener(this)
        } ?: return
    }

    fun addDocumentReplicationListener(statusUpdated: (Map<String, SyncState>) -> Unit): String {
        return replicator.addDocumentReplicationListener {
            Log.i(
                Tag.Replication,
                "addDocumentReplicationListener called ${it.documents.map { "\n${it.id} -> ${it.error}" }}"
            )
            // Entries are added with put, so if one batch lists the same document ID twice, the
            // later entry's state wins.
            statusUpdated(
                buildMap {
                    it.documents.forEach { doc ->
                        when (val err = doc.error) {
                            null -> put(doc.id, SyncState.Done)
                            else -> put(doc.id, err.errorToSyncState())
                        }
                    }
                }
            )
        }.run {
            UUID.randomUUID().toString().also {
                changeListeners[it] = this
            }
        }
    }

    /**
     * Auth failures, whether they come as HTTP status 401 or 403 or as Couchbase Lite's own auth
     * codes, become UNAUTHORIZED and log a warning; every other code becomes UNKNOWN and logs an
     * error. For example, code 403 yields Error(UNAUTHORIZED).
     */
    private fun CouchbaseLiteException.errorToSyncState(): SyncState = when (code) {
        HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN, CBLError.Code.HTTP_AUTH_REQUIRED, CBLError.Code.HTTP_FORBIDDEN -> {
            RLog.w(
                Tag.Replication,
                "replication failed channels:${replicator.config.channels} docIds:${replicator.config.documentIDs} errorcode:$code",
            )
            SyncState.Error(SyncStateError.UNAUTHORIZED)
        }

        else -> {
            RLog.e(
                Tag.Replication,
                "replication failed channels:${replicator.config.channels} docIds:${replicator.config.documentIDs} errorcode:$code",
            )
            SyncState.Error(SyncStateError.UNKNOWN)
        }
    }
}
