package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.VideoLinkDataSourceImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object VideoLinkDataSourceProvider : (NoArgBindingDI<*>) -> VideoLinkDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): VideoLinkDataSourceImpl {
        // Casting exposes Kodein's instance(); the declared type selects which binding is
        // resolved.
        val db: AppDatabase = (binding as DirectDIAware).instance()
        // binding is smart-cast here by the cast on the line above.
        val observable: DatabaseObservable = binding.instance()

        return VideoLinkDataSourceImpl(db, observable)
    }
}
