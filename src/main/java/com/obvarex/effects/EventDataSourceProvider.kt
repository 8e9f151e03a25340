/*
 * Builds an EventDataSourceImpl for a Kodein binding from the AppDatabase and DatabaseObservable
 * registered in the same container.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.EventDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object EventDataSourceProvider : (NoArgBindingDI<Any>) -> EventDataSourceImpl {
    /**
     * Each call constructs a new instance, and both dependencies must be bound beforehand or
     * Kodein resolution throws.
     */
    override fun invoke(di: NoArgBindingDI<Any>): EventDataSourceImpl =
        EventDataSourceImpl(
            db = di.directDI.instance<AppDatabase>(),
            dbObservable = di.directDI.instance<DatabaseObservable>()
        )
}
