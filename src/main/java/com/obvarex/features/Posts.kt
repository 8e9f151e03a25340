/*
 * Handles the posts screen's actions: each branch reads or updates the shared StateHolder state
 * and returns an Observable of follow-up PostsAction values. Resume builds a live feed from the
 * posts data source and maps every emission to PostsUpdated, which writes the list into state.
 * When a session exists, the feed also merges in permission requests sent to the signed-in user.
 * UpdatePermission marks state as waiting and runs the admin permission call through
 * ClientAndDBSync. Its result is wrapped in APICallCompleted, whose branch clears the waiting flag
 * and sets an info, error or unauthorized flag.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.single.asObservable
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.db.PermissionDataSource
import com.obvarex.entity.db.PostsDataSource
import com.obvarex.entity.db.SyncType
import com.obvarex.entity.effects.ClientAndDBSync
import com.obvarex.entity.session
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * Dependencies are resolved with `by di.instance()` inside the branch that needs them, so a branch
 * that returns early never fetches them.
 */
val postsReducer: (StateHolder<PostsState>, PostsAction, DI) -> Observable<PostsAction> = { holder, action, di ->
    when (action) {
        PostsAction.Resume -> {
            val postsDS: PostsDataSource by di.instance()
            val posts = postsDS.livePosts()
            val session = holder.state.auth.session()
            // Without a session there is no user id to query requests for, so the feed carries
            // posts only.
            if (session != null) {
                val permissionDS: PermissionDataSource by di.instance()
                // combineLatest reruns the merge whenever either source emits, once both have
                // emitted at least once, so the list stays current with both sources.
                combineLatest(
                    posts, permissionDS
                        .livePermissionsRequestedToMe(session.userId)
                ) { posts, permissions ->
                    // Interleave posts and permission requests by creation date
                    var postsTs: MutableList<Any> = mutableListOf()
                    var i = 0
                    var j = 0
                    while (i < posts.size && j < permissions.size) {
                        val postCreatedAt = posts[i].createdAt
                        val pCreatedAt = permissions[j].createdDate
                        // A post without createdAt is taken at once, ahead of the current
                        // permission. A permission without a date is taken only when the post has
                        // one.
                        if (postCreatedAt == null) {
                            postsTs.add(posts[i])
                            i += 1
                        } else
                            if (pCreatedAt == null) {
                                postsTs.add(permissions[j])
                                j += 1
                            } else
                                if (postCreatedAt.compareTo(pCreatedAt) <= 0) {
                                    postsTs.add(permissions[j])
                                    j += 1
                                } else {
                                    postsTs.add(posts[i])
                                    i += 1
                                }

                    }
                    // Once one list runs out, the rest of the other is appended in its existing
                    // order.
                    while (i < posts.size) {
                        postsTs.add(posts[i])
                        i += 1
                    }
                    while (j < permissions.size) {
                        postsTs.add(permissions[j])
                        j += 1
                    }
                    postsTs
                }.map {
                    PostsAction.PostsUpdated(it)
                }
            } else {
                posts.map {
                    PostsAction.PostsUpdated(it)
                }
            }
        }
        is PostsAction.PostsUpdated -> {
            holder.state.posts = action.posts
            E.none()
        }
        is PostsAction.UpdatePermission -> {
            val session = holder.state.auth.session()
            if (session != null) {
                val client: Client by di.instance()
                val sync: ClientAndDBSync by di.instance()
                // This flag is set before the call and cleared only in the APICallCompleted
                // branch.
                holder.state.waitingForAPI = "updating permission"
                // The OneshotPull lists the permission's id and its event, with null as the second
                // argument.
                sync
                    .fireAndSyncOnSuccess(
                        SyncType.OneshotPull(
                            session.syncGatewaySessionId,
                            null,
                            listOf(action.permission.id, action.permission.event)
                        ),
                        {
                            client.updateAdminPermission(
                                session,
                                action.permission.event,
                                action.permission.id,
                                action.action
                            )
                        }
                    )
                    .asObservable()
                    .map {
                        PostsAction.APICallCompleted(it)
                    }
            } else {
                E.none()
            }
        }
        is PostsAction.APICallCompleted -> {
            holder.state.waitingForAPI = null
            // waitingForAPI is already cleared above, so each result kind only sets its own flag.
            when (action.result) {
                is APIResponse.Success -> {
                    holder.state.showInfo = "Success!"
                }
                is APIResponse.Error -> {
                    holder.state.showError = "Error occured, Please try again."
                }
                is APIResponse.Unauthorized -> {
                    holder.state.unauthorized = true
                }
            }
            E.none()
        }
    }
}
