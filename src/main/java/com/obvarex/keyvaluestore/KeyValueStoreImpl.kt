/*
 * Keeps preferences and the two login sessions in one private SharedPreferences file, serving both
 * store interfaces. Typed getters return null for absent keys. String sets are rewritten whole on
 * each change. Sessions are stored as JSON strings under fixed keys, so saving, reading and
 * clearing them all go through putString, getString and removeKey.
 */
package com.obvarex.keyvaluestore

import android.content.Context
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.EncryptedKeyValueStore
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.jsonSerializer

/**
 * The app's preferences and login sessions in SharedPreferences; sessions are kept as JSON.
 */
class KeyValueStoreImpl(appContext: Any) : KeyValueStore, EncryptedKeyValueStore {
    /**
     * The constructor argument must be an Android Context; any other object makes this cast throw.
     */
    private val prefs = (appContext as Context).getSharedPreferences("com.obvarex.keyvaluestore", Context.MODE_PRIVATE)

    /**
     * Checking contains first lets an absent key read as null, so callers can tell a never-set key
     * from a stored false or 0.
     */
    override fun getBoolean(key: String): Boolean? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null
    override fun getInt(key: String): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null
    override fun getString(key: String): String? = prefs.getString(key, null)
    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after a
     * put sees the new value.
     */
    override fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    override fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    override fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    override fun removeKey(key: String) = prefs.edit().remove(key).apply()
    override fun doesKeyExist(key: String): Boolean = prefs.contains(key)

    private fun stringSet(key: String): Set<String> = prefs.getStringSet(key, null).orEmpty()

    /**
     * The stored set is replaced by a new one, e.g. stored {a, b} plus {b, c} gives {a, b, c}; an
     * absent key counts as empty.
     */
    override fun addStringsInSet(key: String, values: Set<String>) =
        prefs.edit().putStringSet(key, stringSet(key) + values).apply()

    override fun removeStringsFromSet(key: String, values: Set<String>) =
        prefs.edit().putStringSet(key, stringSet(key) - values).apply()

    override fun doesStringExistInSet(key: String, value: String): Boolean = value in stringSet(key)

    override val authSession: AuthServerSession?
        get() = getString(AUTH_SESSION)?.let { jsonSerializer.decodeFromString(AuthServerSession.serializer(), it) }

    override val authProviderSession: AuthProviderSession?
        get() = getString(AUTH_PROVIDER_SESSION)?.let { jsonSerializer.decodeFromString(AuthProviderSession.serializer(), it) }

    override fun save(session: AuthServerSession) =
        putString(AUTH_SESSION, jsonSerializer.encodeToString(AuthServerSession.serializer(), session))

    override fun save(session: AuthProviderSession) =
        putString(AUTH_PROVIDER_SESSION, jsonSerializer.encodeToString(AuthProviderSession.serializer(), session))

    override fun clearAuthSession() = removeKey(AUTH_SESSION)
    override fun clearAuthProviderSession() = removeKey(AUTH_PROVIDER_SESSION)

    private companion object {
        const val AUTH_SESSION = "com.obvarex.authSession"
        const val AUTH_PROVIDER_SESSION = "com.obvarex.authProviderSession"
    }
}
