/*
 * Creates a database Sync bound to the container's AppDatabase.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.Sync
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object SyncProvider : (NoArgBindingDI<Any>) -> Sync {
    /**
     * Builds a new Sync on every invocation, so any sharing depends on how the binding is
     * registered.
     */
    override fun invoke(di: NoArgBindingDI<Any>): Sync =
        Sync(db = di.directDI.instance<AppDatabase>())
}
