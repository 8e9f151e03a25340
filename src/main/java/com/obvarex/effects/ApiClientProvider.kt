/*
 * Builds an APIClient from the URL and debug flag fixed at construction, ignoring the binding
 * context it receives.
 */
package com.obvarex.effects

import com.obvarex.api.APIClient
import org.kodein.di.bindings.NoArgBindingDI

internal class ApiClientProvider(
    private val apiURL: String,
    private val isDebug: Boolean
) : (NoArgBindingDI<*>) -> APIClient {
    override fun invoke(binding: NoArgBindingDI<*>): APIClient {
        return APIClient(apiURL, isDebug)
    }
}
