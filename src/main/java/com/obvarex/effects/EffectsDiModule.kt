package com.obvarex.effects

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Implements the DI.MainBuilder lambda type, so an instance can be passed wherever a DI
 * configuration block is expected.
 */
private class EffectsDiModule(
    private val apiURL: String,
    private val isDebug: Boolean,
    private val appContext: Any,
    private val dbName: String,
    private val syncURL: String,
) : (DI.MainBuilder) -> Unit {
    override fun invoke(builder: DI.MainBuilder) = with(builder) {
        bind<EffectsKtorClient>() with singleton(sync = false) { EffectsKtorClient(apiURL, isDebug) }
        bind<EffectsDbFactory>() with singleton(sync = false) { EffectsDbFactory(appContext) };
        bind<EffectsDriver>() with singleton(sync = false) { EffectsDbFactory(appContext).createDriver() }
        bind<LocalUseCase>() with singleton(sync = false) {
            LocalUseCase(
                dbName = dbName,
                syncURL = syncURL,
                isDebug = isDebug,
                appContext = appContext
            )
        }
        // Guarded creation: concurrent first lookups still yield one shared InsertEffect. The sync
        // = false bindings above skip this locking.
        bind<InsertEffect>() with singleton(sync = true) { instance<LocalUseCase>().insertEffect() }
        // Provider: each lookup calls getAllEffects() again, all on the one shared LocalUseCase.
        bind<GetAllEffects>() with provider { instance<LocalUseCase>().getAllEffects() }
        bind<InsertSound>() with singleton(sync = true) { instance<LocalUseCase>().insertSound() }
        bind<GetSound>() with provider { instance<LocalUseCase>().getSound() }

        // Provider: every RemoteDownload or GetDownloadList lookup builds a fresh RemoteUseCase.
        bind<RemoteUseCase>() with provider {
            // The bound type is inferred from RemoteUseCase's constructor parameter, so that
            // binding must exist.
            RemoteUseCase(instance())
        }

        bind<RemoteDownload>() with provider {
            instance<RemoteUseCase>().download()
        }

        bind<GetDownloadList>() with provider {
            instance<RemoteUseCase>().getDownloadList()
        }

        bind<SyncDownload>() with provider {
            instance<LocalUseCase>().download()
        }

        bind<GetDownloadSyncList>() with provider {
            instance<LocalUseCase>().getDownloadSyncList()
        }

        bind<Upload>() with provider {
            instance<LocalUseCase>().upload()
        }

        bind<GetUploadList>() with provider {
            instance<LocalUseCase>().getUploadList()
        }

        bind<Delete>() with provider {
            instance<LocalUseCase>().delete()
        }

        bind<GetDeleteList>() with provider {
            instance<LocalUseCase>().getDeleteList()
        }

        bind<Update>() with provider {
            instance<LocalUseCase>().update()
        }

        bind<GetUpdateList>() with provider {
            instance<LocalUseCase>().getUpdateList()
        }

        bind<GetState>() with provider {
            instance<LocalUseCase>().getState()
        }

    }

}
