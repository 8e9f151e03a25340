/*
 * Every check here returns true unconditionally, so any caller branching on these release names
 * always takes the "has" path.
 */
package com.galsavia.common.utils

object OSUtils {
    fun hasFroyo(): Boolean {
        return true
    }

    fun hasGingerbread(): Boolean {
        return true
    }

    fun hasHoneycomb(): Boolean {
        return true
    }

    fun hasHoneycombMR1(): Boolean {
        return true
    }

    fun hasJellyBean(): Boolean {
        return true
    }

    fun hasKitKat(): Boolean {
        return true
    }
}
