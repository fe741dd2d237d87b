package util

import android.util.Log
import androidx.annotation.StringRes
import com.dorrolor.amigoinvisible22.AI22Application

/**
 * The app's string and log helper: resources are read through the application instance.
 */
object CursorUtil {

    private const val TAG = "AI22"

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String =
        AI22Application.instance.getString(id, *args)

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
