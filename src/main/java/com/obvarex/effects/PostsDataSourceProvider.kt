/*
 * Resolves the database and DatabaseObservable from the injection binding and passes both into a
 * new posts data source whenever the container calls it.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.ds.PostsDataSourceImpl
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object PostsDataSourceProvider : (NoArgBindingDI<*>) -> PostsDataSourceImpl {
    override fun invoke(binding: NoArgBindingDI<*>): PostsDataSourceImpl {
        val db: AppDatabase = binding.instance()
        val observable: DatabaseObservable = binding.instance()

        return PostsDataSourceImpl(db, observable)
    }
}
