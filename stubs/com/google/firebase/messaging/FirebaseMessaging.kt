/*
 * Stand-in for Firebase Cloud Messaging, which needs Google's servers: this installation gets a
 * push token of its own, and messages reach the app's FirebaseMessagingService only when something
 * on this machine (a test) hands them to its onMessageReceived.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /**
     * Regenerated each time the process starts; a real token survives restarts until Firebase
     * rotates it.
     */
    private val installationToken = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Tasks.forResult(installationToken)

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
