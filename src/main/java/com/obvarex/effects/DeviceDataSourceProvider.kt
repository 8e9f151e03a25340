package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.DeviceDataSourceImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object DeviceDataSourceProvider : (NoArgBindingDI<*>) -> DeviceDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): DeviceDataSourceImpl {
        // A binding that is not DirectDIAware throws ClassCastException here, when the binding
        // resolves.
        val db: AppDatabase = (binding as DirectDIAware).instance()
        // Both dependencies come from the same binding context.
        val observable: DatabaseObservable = binding.instance()

        return DeviceDataSourceImpl(db, observable)
    }
}
