/*
 * Builds the SDK's Kodein container from the app's configuration: debug flag, database name, sync
 * socket URL, REST URL and the app context, passed as Any. Each binding names a creator object.
 * Singleton bindings are created on first lookup and then shared, while provider bindings build a
 * new instance on every lookup. So the data sources, Follow and ClientAndDBSync are never cached
 * by the container.
 */
package com.obvarex.effects

import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.entity.EncryptedKeyValueStore
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.client.Client
import com.obvarex.entity.db.AlbumDataSource
import com.obvarex.entity.db.Database
import com.obvarex.entity.db.DeviceDataSource
import com.obvarex.entity.db.EventDataSource
import com.obvarex.entity.db.JourneyDataSource
import com.obvarex.entity.db.LegacyFavoritesDataSource
import com.obvarex.entity.db.PackageDataSource
import com.obvarex.entity.db.PermissionDataSource
import com.obvarex.entity.db.PhotoDataSource
import com.obvarex.entity.db.PostsDataSource
import com.obvarex.entity.db.ProfileDataSource
import com.obvarex.entity.db.SharedContinuousSync
import com.obvarex.entity.db.Sync
import com.obvarex.entity.db.VideoLinkDataSource
import com.obvarex.entity.effects.ClientAndDBSync
import com.obvarex.entity.effects.Follow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * The SDK's effects: the one database, its change stream and the shared continuous sync are
 * singletons; every one-shot Sync is new, since starting a Sync stops the replicator it runs.
 */
class EffectsDI(
    debug: Boolean,
    dbName: String,
    webSocketURLString: String,
    restApiURLString: String,
    androidAppContext: Any
) {
    /**
     * Kodein resolves bindings lazily at lookup, so a creator may depend on a binding declared
     * after it.
     */
    val di = DI {
        bind<AppDatabase>() with singleton(creator = AppDatabaseBinding(dbName, webSocketURLString, debug, androidAppContext))
        // Database resolves to the same AppDatabase singleton, so both types reach one database
        // instance.
        bind<Database>() with singleton { instance<AppDatabase>() }
        bind<DatabaseObservable>() with singleton(creator = DatabaseObservableBinding)
        bind<Sync>() with provider(SyncProvider)
        bind<SharedContinuousSync>() with singleton(creator = SyncSingleton)
        // The client gets the REST URL and debug flag; the sync socket URL goes only to the
        // database.
        bind<Client>() with singleton(creator = ApiClientProvider(restApiURLString, debug))
        // The plain and encrypted key-value stores are separate singletons, each built from the
        // same app context.
        bind<KeyValueStore>() with singleton(creator = KeyValueStoreBinding(androidAppContext))
        bind<EncryptedKeyValueStore>() with singleton(creator = EncryptedKeyValueStoreBinding(androidAppContext))
        bind<Follow>() with provider(FollowProvider)
        bind<ClientAndDBSync>() with provider(ClientAndDBSyncProvider)
        // Data sources are providers, so each lookup builds a new instance.
        bind<AlbumDataSource>() with provider(AlbumDataSourceProvider)
        bind<DeviceDataSource>() with provider(DeviceDataSourceProvider)
        bind<EventDataSource>() with provider(EventDataSourceProvider)
        bind<JourneyDataSource>() with provider(JourneyDataSourceProvider)
        bind<LegacyFavoritesDataSource>() with provider(LegacyFavoritesDataSourceProvider)
        bind<PackageDataSource>() with provider(PackageDataSourceProvider)
        bind<PermissionDataSource>() with provider(PermissionDataSourceProvider)
        bind<PhotoDataSource>() with provider(PhotoDataSourceProvider)
        bind<PostsDataSource>() with provider(PostsDataSourceProvider)
        bind<ProfileDataSource>() with provider(ProfileDataSourceProvider)
        bind<VideoLinkDataSource>() with provider(VideoLinkDataSourceProvider)
    }
}
