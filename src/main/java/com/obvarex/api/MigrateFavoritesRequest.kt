/*
 * Posts photo document ids to the legacy-favorites migration endpoint, with the email as a header,
 * and maps the status to a result.
 */
package com.obvarex.api

import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun migrateFavoritesRequest(
    client: APIClient,
    email: String,
    photoDocIds: List<String>,
): APIResponseInternal<String> {
    return client.http.post<HttpResponse>(client.baseURL + "/migrate_legacy_favorites") {
        header(
            "email",
            email,
        )
        // How this list is encoded depends on how client.http is set up.
        body = photoDocIds
    }
        .let { resp ->
            when (resp.status) {
                // The body is read as a plain string, and only on OK.
                HttpStatusCode.OK -> APIResponseInternal.Success(
                    resp.call.receive<String>(),
                )

                HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
                else -> APIResponseInternal.Other(resp)
            }
        }
}
