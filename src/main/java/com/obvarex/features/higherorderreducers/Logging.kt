/*
 * Hook whose closure logs each action at info level under the ARCH tag.
 */
package com.obvarex.features.higherorderreducers

import com.obvarex.core.StateHolder
import com.obvarex.log.Log
import com.obvarex.log.Tag

internal val logging: (StateHolder<*>, Any?) -> () -> Unit = { _, action ->
    {
        Log.i(Tag.ARCH, "Action: $action")
    }
}
