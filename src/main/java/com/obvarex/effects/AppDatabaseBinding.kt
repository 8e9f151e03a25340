/*
 * Supplies an AppDatabase built only from settings captured at construction: name, sync URL, debug
 * flag and application context.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import org.kodein.di.bindings.NoArgBindingDI

internal class AppDatabaseBinding(
    private val dbName: String,
    private val syncURL: String,
    private val isDebug: Boolean,
    private val appContext: Any
) : (NoArgBindingDI<Any>) -> AppDatabase {
    /**
     * The container argument is not consulted, so this binding depends on no other registrations.
     */
    override fun invoke(di: NoArgBindingDI<Any>): AppDatabase = AppDatabase(
        name = dbName,
        syncURL = syncURL,
        isDebug = isDebug,
        context = appContext
    )
}
