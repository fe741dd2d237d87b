/*
 * Wraps resource strings, logging under one tag, toasts, and turning errors into user-facing text.
 * Every method goes through the application instance, so none works before the application object
 * exists.
 */
package util

import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes
import com.dorrolor.amigoinvisible22.AI22Application
import com.dorrolor.amigoinvisible22.R
import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * The app's string, message and log helper: resources are read through the application instance.
 */
object AppUtils {

    private const val TAG = "AI22"

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String =
        AI22Application.instance.getString(id, *args)

    @JvmStatic
    fun log(message: String) {
        // Every log line uses the same tag, so a logcat filter on it shows the whole app.
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logError(message: String?) {
        Log.e(TAG, message ?: "")
    }

    @JvmStatic
    fun logException(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    /**
     * The error's own message, or [fallback] when it has none. A server error gives the message
     * of its JSON body, or [fallback].
     */
    @JvmStatic
    fun errorText(e: Throwable, fallback: String): String =
        if (e is HttpException) {
            // Any failure along the way, whether no body, a body that is not JSON or a body with
            // no message field, ends in the fallback. For example, a body of {"message":"Group not
            // found"} gives Group not found.
            runCatching { JsonParser.parseString(e.response()?.errorBody()?.string()).asJsonObject.get("message").asString }
                .getOrNull() ?: fallback
        } else {
            // A message made only of spaces counts as no message and gives the fallback.
            e.localizedMessage?.takeIf { it.isNotBlank() } ?: fallback
        }

    /** The error's own message, or the generic error text. */
    @JvmStatic
    fun errorMessage(e: Throwable): String = errorText(e, getString(R.string.generic_error))

    @JvmStatic
    fun showToast(message: String?) {
        // A null message is shown as the generic error text, so the toast is never empty.
        Toast.makeText(AI22Application.instance, message ?: getString(R.string.generic_error), Toast.LENGTH_LONG).show()
    }
}
