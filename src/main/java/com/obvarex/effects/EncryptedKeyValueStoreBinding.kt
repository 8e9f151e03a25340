/*
 * Creates a KeyValueStoreImpl from an application context captured at construction, without
 * resolving anything from the container.
 */
package com.obvarex.effects

import com.obvarex.keyvaluestore.KeyValueStoreImpl
import org.kodein.di.bindings.NoArgBindingDI

internal class EncryptedKeyValueStoreBinding(private val appContext: Any) :
    (NoArgBindingDI<Any>) -> KeyValueStoreImpl {
    /**
     * Builds the same store type, from the same single argument, as KeyValueStoreBinding.
     */
    override fun invoke(di: NoArgBindingDI<Any>): KeyValueStoreImpl = KeyValueStoreImpl(
        appContext = appContext
    )
}
