/*
 * Creates a database Sync from the container's AppDatabase, with the same construction as
 * SyncProvider.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.Sync
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object SyncSingleton : (NoArgBindingDI<Any>) -> Sync {
    /**
     * Nothing here caches, so each invocation constructs a new Sync from the resolved database.
     */
    override fun invoke(di: NoArgBindingDI<Any>): Sync =
        Sync(db = di.directDI.instance<AppDatabase>())
}
