/*
 * Chains a one-shot database pull after a successful API call, so local data catches up with what
 * the server just changed, while the caller still gets the call's own response.
 */
package com.obvarex.effects

import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleOf
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.db.Sync
import com.obvarex.entity.db.SyncType
import com.obvarex.entity.effects.ClientAndDBSync

class ClientAndDBSyncImpl(private val sync: Sync) : ClientAndDBSync {
    /**
     * A non-success response passes through with no pull. After a success, the response comes only
     * once the pull finishes, and a failing pull fails the Single.
     */
    override fun <T> fireAndSyncOnSuccess(pull: SyncType.OneshotPull, call: () -> Single<APIResponse<T>>): Single<APIResponse<T>> =
        call().flatMap { response ->
            if (response is APIResponse.Success) sync.oneShotPull(pull).map { response } else singleOf(response)
        }

    /**
     * The pull asks for just the document whose id the call returned, with the second argument
     * null; a success whose data is null skips the pull like a failure does.
     */
    override fun fireAndSyncDocIdOnSuccess(sessionId: String?, call: () -> Single<APIResponse<String?>>): Single<APIResponse<String?>> =
        call().flatMap { response ->
            val docId = (response as? APIResponse.Success)?.data
            if (docId != null) {
                sync.oneShotPull(SyncType.OneshotPull(sessionId, null, listOf(docId))).map { response }
            } else {
                singleOf(response)
            }
        }
}
