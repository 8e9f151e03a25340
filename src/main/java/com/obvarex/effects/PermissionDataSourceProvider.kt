/*
 * Creates a permission data source for each invocation by pulling the shared database and
 * DatabaseObservable out of the injection binding.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.PermissionDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object PermissionDataSourceProvider : (NoArgBindingDI<*>) -> PermissionDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): PermissionDataSourceImpl {
        val db: AppDatabase = binding.instance()
        // The observable is resolved by type alone, so its lifetime follows however it was bound
        // in the container.
        val observable: DatabaseObservable = binding.instance()

        return PermissionDataSourceImpl(db, observable)
    }
}
