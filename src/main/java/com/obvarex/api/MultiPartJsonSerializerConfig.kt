/*
 * Gives this JSON feature the same kotlinx serializer and shared jsonSerializer settings as
 * HttpJsonSerializerConfig.
 */
package com.obvarex.api

import com.obvarex.entity.jsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer

internal object MultiPartJsonSerializerConfig: (JsonFeature.Config) -> Unit {
    override fun invoke(config: JsonFeature.Config) {
        config.serializer = KotlinxSerializer(jsonSerializer)
    }
}
