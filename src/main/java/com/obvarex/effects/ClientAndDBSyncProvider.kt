/*
 * Wraps the container's bound Sync in a new ClientAndDBSyncImpl.
 */
package com.obvarex.effects

import com.obvarex.entity.db.Sync
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

/**
 * Resolves com.obvarex.entity.db.Sync, not com.obvarex.database.Sync.
 */
internal object ClientAndDBSyncProvider : (NoArgBindingDI<Any>) -> ClientAndDBSyncImpl {
    /**
     * Lookup is by the imported Sync type, so that exact type must be registered in the container.
     */
    override fun invoke(di: NoArgBindingDI<Any>): ClientAndDBSyncImpl =
        ClientAndDBSyncImpl(sync = di.directDI.instance<Sync>())
}
