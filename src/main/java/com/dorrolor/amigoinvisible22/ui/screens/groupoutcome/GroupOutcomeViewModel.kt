/*
 * Builds the state for the group outcome screen from navigation arguments. The group arrives as
 * URL-encoded JSON, which is decoded and parsed with Gson, and the outcome name is read as given.
 * A companion function, callable without a model instance, asks the Play in-app review API for a
 * review flow and starts it over the given activity.
 */
package com.dorrolor.amigoinvisible22.ui.screens.groupoutcome

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class GroupOutcomeViewModel( savedStateHandle: SavedStateHandle) : ViewModel() {

    val groupState = mutableStateOf(
            savedStateHandle.get<String>("group").let{
                // The argument "-" stands for no group; that null, like a JSON null from Gson, is
                // replaced by an empty GroupWithUsers, so groupState never holds null.
                if (it == "-") null else Gson().fromJson(
                URLDecoder.decode(it, StandardCharsets.UTF_8.toString()), GroupWithUsers::class.java
        )} ?: GroupWithUsers()
    )

    val outcomeNameState = mutableStateOf(
            savedStateHandle.get<String>("outcomeName")
    )


    companion object{

            fun requestInAppReview(activity: Activity) {
                    val manager = ReviewManagerFactory.create(
                            if (activity.applicationContext != null) activity.applicationContext else activity
                    )
                    val request = manager.requestReviewFlow()

                    request.addOnCompleteListener { task ->
                            if (task.isSuccessful) {

                                    val reviewInfo = task.result
                                    // Launching needs both the activity and the ReviewInfo the
                                    // request returned; a failed request is dropped without any
                                    // message.
                                    manager.launchReviewFlow(activity, reviewInfo)
                            }
                    }
            }
    }
}
