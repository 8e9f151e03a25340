package com.obvarex.core

import java.util.UUID

/**
 * JVM side of the expected uuid(): a random UUID in its standard text form.
 */
actual fun uuid(): String = UUID.randomUUID().toString()
