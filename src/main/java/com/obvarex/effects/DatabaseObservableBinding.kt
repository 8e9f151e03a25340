/*
 * Produces a DatabaseObservable over the container's AppDatabase, which the album and event data
 * source providers then resolve.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object DatabaseObservableBinding : (NoArgBindingDI<Any>) -> DatabaseObservable {
    /**
     * Constructs a new observable on every call.
     */
    override fun invoke(di: NoArgBindingDI<Any>): DatabaseObservable =
        DatabaseObservable(
            db = di.directDI.instance<AppDatabase>()
        )
}
