/*
 * Posts a provider session's credentials as headers to /register, then maps OK to a decoded
 * RegisterAPIResponse and other statuses to result cases.
 */
package com.obvarex.api

import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.client.RegisterAPIResponse
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun registerRequest(
    client: APIClient,
    session: AuthProviderSession,
): APIResponseInternal<RegisterAPIResponse> {
    val res = client.http.post<HttpResponse>(client.baseURL + "/register") {
        // The provider type is sent as its enum ordinal, so reordering that enum's constants
        // changes the value sent.
        header(
            "auth-type",
            session.providerType.ordinal,
        )
        header("token", session.token)
        // The name header is left out entirely when userName is null.
        session.userName?.let { header("name", it) }
    }
    return when (res.status) {
        HttpStatusCode.OK -> APIResponseInternal.Success(
            res.call.receive<RegisterAPIResponse>(),
        )

        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(res)
    }
}
