/*
 * Resolves the app database and its change observable through the injection binding, then wraps
 * both in a new device data source each time it is invoked.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.DeviceDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object DeviceDataSourceProvider : (NoArgBindingDI<*>) -> DeviceDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): DeviceDataSourceImpl {
        val db: AppDatabase = binding.instance()
        val observable: DatabaseObservable = binding.instance()

        return DeviceDataSourceImpl(db, observable)
    }
}
