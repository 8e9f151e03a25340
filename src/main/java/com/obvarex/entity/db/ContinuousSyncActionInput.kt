/*
 * Sealed hierarchy whose three variants each carry a set of channel names, so a when over them can
 * be checked exhaustively.
 */
package com.obvarex.entity.db

sealed class ContinuousSyncActionInput {
    data class Add(val channels: Set<String>): ContinuousSyncActionInput()
    data class Remove(val channels: Set<String>): ContinuousSyncActionInput()
    data class Overwrite(val channels: Set<String>): ContinuousSyncActionInput()
}
