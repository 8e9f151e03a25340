/*
 * Sends a GET to baseURL plus /purchase_list, identifying the caller through the session's userId
 * and Cookie headers, and maps the status: 200 decodes a list of purchases, 401 gives
 * Unauthorized, and any other status wraps the raw response in Other.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.PurchaseEntity

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

suspend fun APIClient.getPurchaseListFetch(
    session: AuthServerSession, whitelabelId: String?
) : APIResponseInternal<List<PurchaseEntity>> {
    val builder = HttpRequestBuilder().apply {
        url("http", "localhost", 0, "/")
        method = HttpMethod.Get
        body = EmptyContent
        url.takeFrom(baseURL + "/purchase_list")
        header("userId", session.userId)
        header("Cookie", session.cookie)
        header("consistent", true)
        // The whitelabelId header is added only when an id is given, so a null id leaves the
        // header out entirely.
        if (whitelabelId != null) {
            header("whitelabelId", whitelabelId)
        }
    }
    val response = HttpStatement(builder, http).execute()
    return when (response.status) {
        HttpStatusCode.OK -> APIResponseInternal.Success(response.receive<List<PurchaseEntity>>())
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}
