/*
 * Checks an email address, trimmed of surrounding whitespace, against one pattern.
 */
package com.obvarex.features.utils

private val emailRegex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

fun isValidEmail(email: String): Boolean = emailRegex.matches(email.trim())
