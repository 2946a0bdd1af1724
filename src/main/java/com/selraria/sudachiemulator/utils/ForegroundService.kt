/*
 * Runs a foreground service with an ongoing notification that opens EmulationActivity when tapped.
 * onCreate builds the notification and calls startForeground. onStartCommand does the same again
 * for each non-null intent. An intent with action "stop" removes the notification, leaves the
 * foreground state and stops the service. onDestroy cancels the notification by the same fixed id.
 */
package com.selraria.sudachiemulator.utils

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.activities.EmulationActivity

class ForegroundService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        // We don't provide binding, so return null
        return null
    }

    override fun onCreate() {
        showRunningNotification()
    }

    override fun onDestroy() {
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A failure while removing the notification is only logged, and the stop request below
        // still runs. stopSelfResult stops only if startId is the most recent start.
        if (intent?.action == "stop") {
            try {
                NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
                stopForeground(STOP_FOREGROUND_REMOVE)
            } catch (e: Exception) {
                Log.error("Failed to stop foreground service")
            }
            stopSelfResult(startId)
            return START_NOT_STICKY
        }
        // The system redelivers a null intent when it restarts this sticky service, and onCreate
        // has already posted the notification by then.
        if (intent != null) {
            showRunningNotification()
        }
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY
    }

    fun showRunningNotification() {
        // The intent to launch the emulation activity when the notification is tapped
        val intent = Intent(this, EmulationActivity::class.java)
        // FLAG_UPDATE_CURRENT reuses the existing request-code-0 PendingIntent with current data.
        // FLAG_IMMUTABLE keeps the intent from being changed by whoever fires it.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
        val channel = getString(R.string.app_notification_channel_id)

        // Create a notification that does not dismiss on click
        var notification = NotificationCompat.Builder(this, channel)
        notification.setSmallIcon(R.drawable.sudachi)
        notification.setContentTitle(getString(R.string.app_name))
        notification.setContentText(getString(R.string.app_notification_running))
        notification.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // Ongoing notifications cannot be swiped away by the user.
        notification.setOngoing(true)
        notification.setVibrate(null)
        notification.setSound(null)

        // Create the notification
        notification.setContentIntent(pendingIntent)

        // Run the service in the foreground with the notification
        startForeground(NOTIFICATION_ID, notification.build())
    }
}
/**
 * Shared by startForeground and both cancel calls, so they all target the same notification.
 */
private const val NOTIFICATION_ID = 0x1000
