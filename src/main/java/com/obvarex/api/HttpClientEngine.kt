package com.obvarex.api

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp

/**
 * The engine both of APIClient's HTTP clients run on.
 */
val httpClientEngine: HttpClientEngine = OkHttp.create(OkHttpEngineConfig)
