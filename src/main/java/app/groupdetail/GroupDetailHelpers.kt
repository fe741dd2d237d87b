/*
 * Gives the group detail code short names for view model statics, string lookup, sharing and
 * navigation, plus checks for installed apps. The State extensions unwrap the view model's group
 * state, so callers read detail and participations without writing .value. The two AppUtils
 * extensions run isInstalled against the application's package manager, and their answers decide
 * which messenger cards the send-result sheet shows.
 */
package app.groupdetail

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.util.encodeRouteArgument
import com.dorrolor.amigoinvisible22.AI22Application
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import util.AppUtils

// Helpers the group detail's actions and jobs call under these names.

/** The shown group's detail and participations, read straight from the view model's group state. */
val State<GroupWithUsers>.detail: Group get() = value.detail
/**
 * Both getters read State.value on every access and keep no copy of the group. A caller inside
 * composition is therefore recomposed when the state changes.
 */
val State<GroupWithUsers>.participations: List<User> get() = value.participations

/** The error dialog of the detail (OK only). */
fun GroupDetailViewModel.showError(errorMessage: String) = GroupDetailViewModel.showError(this, errorMessage)

fun GroupDetailViewModel.shareViaWhatsApp(participant: User, context: Context) =
    GroupDetailViewModel.shareViaWhatsApp(participant, context)

fun GroupDetailViewModel.shareViaTelegram(participant: User, context: Context) =
    GroupDetailViewModel.shareViaTelegram(participant, context)

/**
 * The varargs are spread into AppUtils.getString, so format arguments pass through unchanged.
 */
internal fun stringRes(@StringRes id: Int, vararg args: Any?): String = AppUtils.getString(id, *args)

/** Shares [text] through the system share sheet. */
internal fun shareText(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // ACTION_SEND with text/plain lets the chooser list every app that accepts plain text. The
    // chooser title is null.
    context.startActivity(Intent.createChooser(intent, null))
}

/** The group as a route argument. */
internal fun groupLink(group: GroupWithUsers): String = encodeRouteArgument(group)

internal fun navigate(navController: NavController, route: String) {
    navController.navigate(route)
}

/**
 * getPackageInfo throws NameNotFoundException for a package that is not installed, which becomes
 * false. Any other exception propagates to the caller.
 */
private fun isInstalled(packageName: String): Boolean = try {
    AI22Application.instance.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** Whether the result can be sent by WhatsApp / Telegram: the same apps the view model shares to. */
fun AppUtils.hasWhatsApp(): Boolean = isInstalled("com.whatsapp")

fun AppUtils.hasTelegram(): Boolean = isInstalled("org.telegram.messenger")
