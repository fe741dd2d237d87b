/*
 * Receives Firebase Cloud Messaging callbacks for the app. For a message with a data payload, it
 * first tells in-app listeners through a local broadcast which share changed. It then posts a
 * system notification whose tap opens DeepLinkActivity with the same share id. New registration
 * tokens go to the injected TokenRepository, so onCreate must inject before onNewToken can read
 * that lateinit field.
 */
package com.dorrolor.amigoinvisible22.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.ServiceComponentImpl
import com.dorrolor.amigoinvisible22.AI22Application
import com.dorrolor.amigoinvisible22.DeepLinkActivity
import com.dorrolor.amigoinvisible22.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import data.TokenRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("unused")
@AndroidEntryPoint
class AI22FirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Injection runs before super.onCreate, so tokenRepository is set before the base service
     * delivers any token or message; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreate() {
        // What Hilt's generated base class does: the app's service component injects the fields
        (ServiceComponentManager(this).generatedComponent() as ServiceComponentImpl).inject(this)
        super.onCreate()
    }

    /**
     * A message whose data map is empty, even one with a notification part, produces neither a
     * broadcast nor a notification here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {

            // Let in-app receivers know which share was updated
            LocalBroadcastManager
                .getInstance(AI22Application.instance)
                .sendBroadcast(
                    Intent("NOTIFICATION_RECEIVED").apply {
                        // If the data lacks "share_id", the extra is put as null.
                        putExtra("shareId", remoteMessage.data["share_id"])
                    }
                )

            // Create notification
            val intent = Intent(this, DeepLinkActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra("shareId", remoteMessage.data["share_id"])
            }

            // From Android 12 (S) every PendingIntent must state its mutability, so FLAG_MUTABLE
            // is added only there.
            val pendingFlags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

            // The parent stack makes Back from DeepLinkActivity go to its declared parent. Request
            // code 99 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its shareId
            // on each message.
            val pendingIntent: PendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(99, pendingFlags)

            val channelId = getString(R.string.default_notification_channel_id)
            val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(remoteMessage.notification?.title)
                .setContentText(remoteMessage.notification?.body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

            // Inside this block, this is the built Notification, which is what notify posts at the
            // end.
            with(notificationBuilder.build()) {
                sound = notificationSound
                audioStreamType = AudioManager.USE_DEFAULT_STREAM_TYPE
                audioAttributes = AudioAttributes.Builder().apply {
                    setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    setUsage(AudioAttributes.USAGE_NOTIFICATION)
                }.build()

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists leaves its importance unchanged,
                    // so doing it on every message does not reset it.
                    // The system refuses a channel without a name (IllegalArgumentException).
                    val channel = NotificationChannel(channelId, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(channel)
                }
                // The fixed id 99 makes each new message replace the previous notification instead
                // of adding another.
                notificationManager.notify(99, this)
            }
        }
    }

    @Inject
    lateinit var tokenRepository: TokenRepository

    override fun onNewToken(token: String){
        // onNewToken returns at once; registerToken runs later on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            tokenRepository.registerToken(token)
        }
    }

}
