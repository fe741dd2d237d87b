/*
 * Stores the device identity that the API calls and the tests use as this device.
 */
package startup

import android.app.Application
import android.provider.Settings
import app.premium.PremiumKeys

object Startup {

    /**
     * Runs at process start: the device is known to the server by its Android id.
     */
    fun initialize(application: Application) {
        // A missing Android id becomes the empty string, so PremiumKeys.deviceId is never null.
        PremiumKeys.deviceId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
