package com.galsavia.common.feature

/**
 * Returns true for an empty list, since no element is false.
 */
internal object AllSucceeded : Function1<List<Boolean>, Boolean> {
    override fun invoke(allResults: List<Boolean>): Boolean {
        // If any Boolean in the list is false, return false
        for (b in allResults) {
            if (!b) return false
        }
        /* At this point we know all Boolean values == true,
            so we can safely return the overall results =true
         */
        return true
    }
}
