package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.PermissionDataSourceImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object PermissionDataSourceProvider : (NoArgBindingDI<*>) -> PermissionDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): PermissionDataSourceImpl {
        // Cast once; the smart cast carries over to the observable lookup on the next line.
        val db: AppDatabase = (binding as DirectDIAware).instance()
        val observable: DatabaseObservable = binding.instance()

        return PermissionDataSourceImpl(db, observable)
    }
}
