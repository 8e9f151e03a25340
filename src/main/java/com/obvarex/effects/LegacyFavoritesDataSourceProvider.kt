/*
 * Builds a LegacyFavoritesDataSourceImpl from the container's AppDatabase alone.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.ds.LegacyFavoritesDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object LegacyFavoritesDataSourceProvider :
    (NoArgBindingDI<Any>) -> LegacyFavoritesDataSourceImpl {
    /**
     * Unlike the album and event providers, no DatabaseObservable is resolved here, and each call
     * yields a new instance.
     */
    override fun invoke(di: NoArgBindingDI<Any>): LegacyFavoritesDataSourceImpl =
        LegacyFavoritesDataSourceImpl(
            db = di.directDI.instance<AppDatabase>()
        )
}
