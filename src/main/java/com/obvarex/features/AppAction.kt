/*
 * Wraps each feature's action type in one `AppAction` variant and supplies, per variant, an
 * `ActionMapper` that converts between that feature action and `AppAction`. Control runs through
 * `wrap`, which builds the matching data-class wrapper, and `unwrap`, which type-checks an
 * `AppAction` and pulls out the inner value. A mapper shares no state with the others and needs no
 * call order. Each companion function builds a fresh anonymous mapper on every call.
 */
package com.obvarex.features

import com.obvarex.core.ActionMapper
import com.obvarex.features.global.GlobalAction

/**
 * Each variant holds exactly one feature action. Being data classes, two wrappers compare equal
 * when their wrapped actions are equal, so `Global(a) == Global(a)` holds.
 */
sealed class AppAction {

    /**
     * `GlobalAction` comes from the `features.global` import, while the other wrapped types
     * resolve in this package.
     */
    data class Global(val value: GlobalAction) : AppAction()
    data class Profile(val value: ProfileAction) : AppAction()
    data class Settings(val value: SettingsAction) : AppAction()
    data class EventHome(val value: EventHomeAction) : AppAction()
    data class AlbumPhotos(val value: AlbumPhotosAction) : AppAction()
    data class CreateEvent(val value: CreateEventAction) : AppAction()
    data class FavoritesHome(val value: FavoritesHomeAction) : AppAction()
    data class SetWatermark(val value: SetWatermarkAction) : AppAction()
    data class Posts(val value: PostsAction) : AppAction()
    data class MyPhotos(val value: MyPhotosAction) : AppAction()

    companion object {

        /**
         * Because this is a function rather than a stored value, two calls return two distinct
         * mapper objects that behave the same.
         */
        fun globalMapper(): ActionMapper<AppAction, GlobalAction> =
            object : ActionMapper<AppAction, GlobalAction> {
                override fun wrap(action: GlobalAction): AppAction = Global(action)

                // Any variant other than `Global` gives null, so `unwrap(Settings(x))` returns
                // null. `unwrap(wrap(a))` returns `a` itself.
                override fun unwrap(action: AppAction): GlobalAction? =
                    if (action is Global) action.value else null
            }

        /**
         * Same shape as `globalMapper`, with `Settings` as the variant that `unwrap` accepts.
         */
        fun settingsMapper(): ActionMapper<AppAction, SettingsAction> =
            object : ActionMapper<AppAction, SettingsAction> {
                override fun wrap(action: SettingsAction): AppAction = Settings(action)

                // Returns null for every variant except `Settings`, including `Global`.
                override fun unwrap(action: AppAction): SettingsAction? =
                    if (action is Settings) action.value else null
            }

        fun profileMapper(): ActionMapper<AppAction, ProfileAction> =
            object : ActionMapper<AppAction, ProfileAction> {
                override fun wrap(action: ProfileAction): AppAction = Profile(action)

                override fun unwrap(action: AppAction): ProfileAction? =
                    if (action is Profile) action.value else null
            }

        /**
         * The `unwrap` check uses `EventHome`, the wrapper class, not the `EventHomeAction` type
         * it carries.
         */
        fun eventHomeMapper(): ActionMapper<AppAction, EventHomeAction> =
            object : ActionMapper<AppAction, EventHomeAction> {
                override fun wrap(action: EventHomeAction): AppAction = EventHome(action)

                override fun unwrap(action: AppAction): EventHomeAction? =
                    if (action is EventHome) action.value else null
            }

        fun albumPhotosMapper(): ActionMapper<AppAction, AlbumPhotosAction> =
            object : ActionMapper<AppAction, AlbumPhotosAction> {
                override fun wrap(action: AlbumPhotosAction): AppAction = AlbumPhotos(action)

                override fun unwrap(action: AppAction): AlbumPhotosAction? =
                    if (action is AlbumPhotos) action.value else null
            }

        fun createEventMapper(): ActionMapper<AppAction, CreateEventAction> =
            object : ActionMapper<AppAction, CreateEventAction> {
                override fun wrap(action: CreateEventAction): AppAction = CreateEvent(action)

                override fun unwrap(action: AppAction): CreateEventAction? =
                    if (action is CreateEvent) action.value else null
            }

        fun favoritesHomeMapper(): ActionMapper<AppAction, FavoritesHomeAction> =
            object : ActionMapper<AppAction, FavoritesHomeAction> {
                override fun wrap(action: FavoritesHomeAction): AppAction = FavoritesHome(action)

                override fun unwrap(action: AppAction): FavoritesHomeAction? =
                    if (action is FavoritesHome) action.value else null
            }

        /**
         * `wrap` always builds a new `SetWatermark` instance around the given action.
         */
        fun setWatermarkMapper(): ActionMapper<AppAction, SetWatermarkAction> =
            object : ActionMapper<AppAction, SetWatermarkAction> {
                override fun wrap(action: SetWatermarkAction): AppAction = SetWatermark(action)

                override fun unwrap(action: AppAction): SetWatermarkAction? =
                    if (action is SetWatermark) action.value else null
            }

        fun postsMapper(): ActionMapper<AppAction, PostsAction> =
            object : ActionMapper<AppAction, PostsAction> {
                override fun wrap(action: PostsAction): AppAction = Posts(action)

                override fun unwrap(action: AppAction): PostsAction? =
                    if (action is Posts) action.value else null
            }

        /**
         * The last mapper follows the same pattern: `wrap` builds `MyPhotos`, and `unwrap` accepts
         * only that variant.
         */
        fun myPhotosMapper(): ActionMapper<AppAction, MyPhotosAction> =
            object : ActionMapper<AppAction, MyPhotosAction> {
                override fun wrap(action: MyPhotosAction): AppAction = MyPhotos(action)

                // A `MyPhotos` input yields its `value`. Any of the other nine variants yields
                // null.
                override fun unwrap(action: AppAction): MyPhotosAction? =
                    if (action is MyPhotos) action.value else null
            }
    }
}
