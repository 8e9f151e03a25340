/*
 * Builds a journey data source from the database resolved through the injection binding; unlike
 * most providers here, it fetches no DatabaseObservable.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.ds.JourneyDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object JourneyDataSourceProvider : (NoArgBindingDI<*>) -> JourneyDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): JourneyDataSourceImpl {
        val db: AppDatabase = binding.instance()

        return JourneyDataSourceImpl(db)
    }
}
