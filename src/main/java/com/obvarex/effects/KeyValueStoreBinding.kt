/*
 * Creates a KeyValueStoreImpl from an application context captured at construction, without
 * resolving anything from the container.
 */
package com.obvarex.effects

import com.obvarex.keyvaluestore.KeyValueStoreImpl
import org.kodein.di.bindings.NoArgBindingDI

internal class KeyValueStoreBinding(private val appContext: Any) :
    (NoArgBindingDI<Any>) -> KeyValueStoreImpl {
    /**
     * The container argument is not consulted, and each call builds a new store.
     */
    override fun invoke(di: NoArgBindingDI<Any>): KeyValueStoreImpl = KeyValueStoreImpl(
        appContext = appContext
    )
}
