/*
 * Declares the storage contracts for plain preferences and for login sessions, plus the fixed keys
 * the preferences use. Readers branch on null for missing keys. The two Prefix entries are never
 * used as keys on their own; each is joined with an id to form one key per item.
 */
package com.obvarex.entity

/**
 * The app's preferences. Getters give null for a key never stored.
 */
interface KeyValueStore {
    fun getBoolean(key: String): Boolean?
    fun getInt(key: String): Int?
    fun getString(key: String): String?
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putString(key: String, value: String)
    fun removeKey(key: String)
    fun doesKeyExist(key: String): Boolean
    fun addStringsInSet(key: String, values: Set<String>)
    fun removeStringsFromSet(key: String, values: Set<String>)
    fun doesStringExistInSet(key: String, value: String): Boolean
}

/**
 * Where the login sessions are kept.
 */
interface EncryptedKeyValueStore {
    val authSession: AuthServerSession?
    val authProviderSession: AuthProviderSession?
    fun save(session: AuthServerSession)
    fun save(session: AuthProviderSession)
    fun clearAuthSession()
    fun clearAuthProviderSession()
}

enum class Prefs(val key: String) {
    FavoritesMigrated("favoritesMigrated"),
    WatermarkOn("watermarkOn"),
    SlideShowIntervalIndex("slideShowIntervalIndex"),
    EmailForFavorites("emailForFavorites"),
    MissingEventAlertShown("missingEventAlertShown"),
    /**
     * Appending an event id gives one key per event; for event "e1" the key is this value followed
     * by "e1", as LoadFaceData reads it.
     */
    FaceIdPrefix("faceId."),
    FaceLastSearchedPrefix("faceLastSearched.")
}
