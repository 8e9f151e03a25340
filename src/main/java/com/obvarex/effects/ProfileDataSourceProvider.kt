/*
 * Creates a profile data source on each invocation, feeding it the database and DatabaseObservable
 * that the injection binding resolves by their declared types.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.ProfileDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object ProfileDataSourceProvider : (NoArgBindingDI<*>) -> ProfileDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): ProfileDataSourceImpl {
        val db: AppDatabase = binding.instance()
        val observable: DatabaseObservable = binding.instance()

        return ProfileDataSourceImpl(db, observable)
    }
}
