package com.galsavia.common.screens

/**
 * The bottom navigation's items, in menu order.
 */
enum class MainActivityMenu { HOME, NOTIFICATIONS, MORE }
