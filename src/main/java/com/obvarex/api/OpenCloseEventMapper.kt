/*
 * Turns an internal open/close-event response into a client-facing Boolean result, with a user
 * message on failure.
 */
package com.obvarex.api

import com.obvarex.entity.client.APIResponse

internal class OpenCloseEventMapper(
    private val action: String
): (APIResponseInternal<String>) -> APIResponse<Boolean> {
    /**
     * Any action other than "open", such as "reopen", puts the word close in the error message.
     */
    override fun invoke(response: APIResponseInternal<String>): APIResponse<Boolean> = when (response) {
        is APIResponseInternal.Success -> APIResponse.Success(true)
        is APIResponseInternal.Unauthorized -> APIResponse.Unauthorized()
        is APIResponseInternal.Other -> APIResponse.Error("Failed to ${if (action == "open") "open" else "close"} event. Please try again.")
    }
}
