/*
 * Supplies a new package data source backed by the database resolved from the injection binding.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.ds.PackageDataSourceImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object PackageDataSourceProvider : (NoArgBindingDI<*>) -> PackageDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): PackageDataSourceImpl {
        // Resolution goes through the DirectDIAware view of the binding; the cast throws
        // ClassCastException if the binding does not implement it.
        val db: AppDatabase = (binding as DirectDIAware).instance()

        return PackageDataSourceImpl(db)
    }
}
