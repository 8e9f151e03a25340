/*
 * Distinguishes a continuous pull from a one-shot pull.
 */
package com.obvarex.entity.db

sealed class SyncType {
    data class ContinuousPull(val sessionId : String? , val pullChannels: List<String>) : SyncType()
    /**
     * Unlike ContinuousPull, either target list here may be null.
     */
    data class OneshotPull(val sessionId: String?, val pullChannels : List<String>?, val docIds: List<String>?) : SyncType()
}
