/*
 * Sealed network failures: an error with an optional message, or Unauthorized.
 */
package com.obvarex.entity

sealed class NetworkError {
    data class Error(val error: String? = null) : NetworkError()
    object Unauthorized : NetworkError()
}
