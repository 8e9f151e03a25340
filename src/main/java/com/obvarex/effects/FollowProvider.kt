/*
 * Assembles a FollowImpl from a key-value store, an event data source and an API client, all
 * resolved from the container.
 */
package com.obvarex.effects

import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.client.Client
import com.obvarex.entity.db.EventDataSource
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object FollowProvider : (NoArgBindingDI<Any>) -> FollowImpl {
    /**
     * Lookups use the interface types, so KeyValueStore, EventDataSource and Client must each be
     * bound to an implementation.
     */
    override fun invoke(di: NoArgBindingDI<Any>): FollowImpl =
        FollowImpl(
            keyValueStore = di.directDI.instance<KeyValueStore>(),
            ds = di.directDI.instance<EventDataSource>(),
            api = di.directDI.instance<Client>()
        )
}
