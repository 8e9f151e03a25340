/*
 * Works as a factory function for the container, resolving the database and DatabaseObservable
 * through the binding and returning a new video link data source built from them.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.VideoLinkDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object VideoLinkDataSourceProvider : (NoArgBindingDI<*>) -> VideoLinkDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): VideoLinkDataSourceImpl {
        // The declared type selects which binding is resolved.
        val db: AppDatabase = binding.instance()
        // Both values come from the same binding, so the observable and database are whichever
        // instances the container holds for those types.
        val observable: DatabaseObservable = binding.instance()

        return VideoLinkDataSourceImpl(db, observable)
    }
}
