/*
 * Reads and writes strings in one private SharedPreferences file; the getter looks the file up on
 * every access.
 */
package prefs

import android.content.Context
import com.dorrolor.amigoinvisible22.AI22Application

/**
 * The app's key-value store: the SharedPreferences file "preferences". A missing key reads as "".
 */
object Pref {

    private val store
        get() = AI22Application.instance.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * The null check after the default covers a stored null, so callers never get null back.
     */
    fun getString(key: String): String = store.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        // apply() makes the new value readable at once and writes it to disk in the background.
        store.edit().putString(key, value).apply()
    }
}
