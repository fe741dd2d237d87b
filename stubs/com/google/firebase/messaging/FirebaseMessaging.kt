/*
 * Stand-in for Firebase Cloud Messaging, which needs Google's servers: this installation gets a
 * push token of its own, and messages reach the app's FirebaseMessagingService only when something
 * on this machine (a test) hands them to its onMessageReceived. A test may make one token request fail.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val installationToken = UUID.randomUUID().toString()
    private var failNextToken = false

    val token: Task<String>
        get() = if (failNextToken) {
            failNextToken = false
            Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
        } else {
            Tasks.forResult(installationToken)
        }

    /** Only a test's own call: the next token request fails, as it does on a device without Google's services. */
    fun failNextTokenForTest() {
        failNextToken = true
    }

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
