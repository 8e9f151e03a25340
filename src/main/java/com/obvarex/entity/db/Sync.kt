/*
 * Computes the channel set that results from applying one add, remove or overwrite action to the
 * current channels.
 */
package com.obvarex.entity.db

fun ContinuousSyncActionInput.updatedChannels(currentChannels: Set<String>): List<String> {
    var newChannels = currentChannels.toMutableSet()
    // For example, from {a, b}, Add [b, c] gives [a, b, c], Remove [a] gives [b], and Overwrite
    // [c] gives [c], with duplicates merged.
    when(this){
        is ContinuousSyncActionInput.Add -> newChannels.addAll(channels)
        is ContinuousSyncActionInput.Overwrite -> newChannels = channels.toMutableSet()
        is ContinuousSyncActionInput.Remove -> newChannels.removeAll(channels)
    }
    return newChannels.toList()
}
