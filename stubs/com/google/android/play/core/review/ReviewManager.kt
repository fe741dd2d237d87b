// Stand-in for Google Play In-App Review (com.google.android.play:review), which needs the Play Store: the flow completes without showing anything.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager()
}

/** What a review flow request gives, to launch the flow with. */
class ReviewInfo internal constructor()

/**
 * requestReviewFlow never fails here; the real one can fail with a ReviewException.
 */
class ReviewManager internal constructor() {
    /** Completes at once with a [ReviewInfo]. */
    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    /** Completes at once; nothing is shown. */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> = Tasks.forResult(null)
}
