/*
 * Generates a random UUID string via java.util.UUID.randomUUID.
 */
package com.obvarex.core

import java.util.UUID

fun uuid(): String = UUID.randomUUID().toString()
