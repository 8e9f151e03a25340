/*
 * Defines the actions the posts reducer handles, from resuming the screen and feed updates to a
 * permission change and its API result.
 */
package com.obvarex.features

import com.obvarex.entity.PermissionEntity
import com.obvarex.entity.client.APIResponse

sealed class PostsAction {
    object Resume : PostsAction()
    data class PostsUpdated(val posts: List<Any>) : PostsAction()
    data class UpdatePermission(val permission: PermissionEntity, val action: String) :
        PostsAction()

    data class APICallCompleted(val result: APIResponse<Boolean>) : PostsAction()
}
