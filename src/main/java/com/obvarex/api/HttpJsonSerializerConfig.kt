/*
 * Makes the JSON feature encode and decode bodies with kotlinx serialization, using the shared
 * jsonSerializer settings.
 */
package com.obvarex.api

import com.obvarex.entity.jsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer

internal object HttpJsonSerializerConfig: (JsonFeature.Config) -> Unit {
    override fun invoke(config: JsonFeature.Config) {
        config.serializer = KotlinxSerializer(jsonSerializer)
    }
}
