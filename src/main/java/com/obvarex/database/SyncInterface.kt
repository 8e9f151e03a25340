package com.obvarex.database

/**
 * Marks the database's sync implementation.
 */
interface SyncInterface
