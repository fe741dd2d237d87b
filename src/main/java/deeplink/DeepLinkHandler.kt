/*
 * Takes the group share id from the activity's intent and stores it as pending, for the group list
 * to pick up.
 */
package deeplink

import android.app.Activity
import app.premium.PremiumKeys
import com.dorrolor.amigoinvisible22.models.Group

/**
 * Reads which group a shared link or a tapped notification points at and leaves its share id in
 * PremiumKeys.pendingGroupShareId; the group list opens that group once its groups are loaded
 * (OpenGroupCoroutine).
 */
object DeepLinkHandler {

    fun handle(activity: Activity) {
        val intent = activity.intent
        // A notification carries the share id as an extra; a shared link (Group.shareUrl) ends
        // with it. Share ids are lower case, so a link typed in another case still matches.
        val shareId = intent.getStringExtra(Group.shareIdKey)
            ?: intent.data?.lastPathSegment?.lowercase()
        // A null or empty id leaves any pending id from an earlier intent as it was.
        if (!shareId.isNullOrEmpty()) {
            PremiumKeys.pendingGroupShareId = shareId
        }
    }
}
