/*
 * Process-wide keys: deviceId and pendingGroupShareId live in memory and reset on each launch,
 * while token is read from and written to Pref on every access.
 */
package app.premium

import prefs.Pref

object PremiumKeys {

    /** This device's id, set by Startup.initialize; the server knows the device by it. */
    var deviceId: String = ""

    /** The session token from the device login, kept in the "preferences" store. */
    var token: String
        get() = Pref.getString("token")
        set(value) = Pref.putString("token", value)

    /** The share id of a group opened from a link or a notification, until the group list opens it. */
    var pendingGroupShareId: String? = null
}
