/*
 * Builds a photo data source from the database and DatabaseObservable that the injection binding
 * resolves, creating a new data source each time it is invoked.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.PhotoDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object PhotoDataSourceProvider : (NoArgBindingDI<*>) -> PhotoDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): PhotoDataSourceImpl {
        val db: AppDatabase = binding.instance()
        val observable: DatabaseObservable = binding.instance()

        return PhotoDataSourceImpl(db, observable)
    }
}
