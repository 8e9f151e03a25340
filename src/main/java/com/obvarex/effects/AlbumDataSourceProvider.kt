/*
 * Builds an AlbumDataSourceImpl for a Kodein binding from the AppDatabase and DatabaseObservable
 * that the same container holds.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.AlbumDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object AlbumDataSourceProvider : (NoArgBindingDI<Any>) -> AlbumDataSourceImpl {
    /**
     * Each call constructs a new instance, and both dependencies must already be bound or Kodein
     * resolution throws.
     */
    override fun invoke(di: NoArgBindingDI<Any>): AlbumDataSourceImpl =
        AlbumDataSourceImpl(
            db = di.directDI.instance<AppDatabase>(),
            dbObservable = di.directDI.instance<DatabaseObservable>()
        )
}
