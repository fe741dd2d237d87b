/*
 * Sends the push token under this device's id; any failure is swallowed and logged.
 */
package data

import app.data.api.ApiService
import app.premium.PremiumKeys
import util.AppUtils
import javax.inject.Inject

/**
 * Registers this installation's push token with the server, which sends the device's group
 * notifications to it.
 */
class TokenRepository @Inject constructor(private val api: ApiService) {

    suspend fun registerToken(token: String) {
        try {
            // The device id is the one Startup.initialize stores at process start.
            api.registerFcmToken(PremiumKeys.deviceId, token)
        } catch (e: Exception) {
            // Called from the messaging service, which has no screen to report to: a failure is
            // only logged, and the server keeps the token it had.
            AppUtils.logException(e)
        }
    }
}
