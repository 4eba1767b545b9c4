/*
 * Turns incoming Firebase pushes into a single on-screen notification and forwards refreshed push
 * tokens to the analytics interactor. onMessageReceived accepts only pushes carrying both the
 * click-action and accept-push keys. It fires the accept-push analytics request and picks the
 * title, body and image. sendNotification then builds the launch intent and channel, and may
 * download the image with Glide. showNotification posts the result. Background work runs on one
 * coroutine scope that onDestroy cancels, and icons and colour are resolved lazily once per
 * service instance.
 */
package com.db.apk.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.db.apk.R
import com.db.apk.core.logger.Logger
import com.db.apk.domain.interactors.IAnalyticsInteractor
import com.db.apk.domain.model.PushMessage
import com.db.apk.ui.MainActivity
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushNotificationService : Hilt_PushNotificationService() {

    /**
     * SupervisorJob keeps one failing analytics or token coroutine from cancelling the others
     * launched on this scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    @Inject
    lateinit var analyticsInteractor: IAnalyticsInteractor

    /**
     * Decoded only on first use; shown as the large icon whenever no pushed image was downloaded.
     */
    private val largeIcon: Bitmap by lazy { BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher) }
    private val smallIcon: Int by lazy { R.drawable.ic_logo }
    private val color: Int by lazy { ContextCompat.getColor(this, R.color.primary) }

    /**
     * Fire-and-forget on the IO scope; if the accept-push value is absent the coroutine ends
     * without a request.
     */
    private fun checkAnalyticUrl(data: Map<String, String>) {
        scope.launch(Dispatchers.IO) {
            val analyticUrl = data[PushMessage.ACCEPT_PUSH.key] ?: return@launch
            analyticsInteractor.sendAnalyticRequest(analyticUrl)
        }
    }

    private fun sendNotification(
        clickAction: String?,
        body: String?,
        title: String?,
        imageUrl: Uri? = null
    ) {

        Logger.log(this@PushNotificationService, "PushNotificationService sendNotification DATA:$clickAction body:$body title:$title")
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are cleared so the tap
        // lands on that instance.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Carries the push's click action to the launched activity; it may be null.
        intent.putExtra(PushMessage.CLICK_ACTION.key, clickAction)

        val channelId = getString(R.string.default_notification_channel_id)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelName: CharSequence = getString(R.string.app_name)
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)

        // Runs on every push, and creating a channel whose id already exists doesn't reset the
        // importance the user may have changed.
        notificationManager.createNotificationChannel(channel)

        // Both a null Uri and an empty one skip the download. For example, a data image value of
        // "" parses to a Uri whose string is empty, so the plain notification is posted at once.
        if (imageUrl?.toString().isNullOrEmpty()) {
            showNotification(channelId, title, body, intent, notificationManager)
            return
        }

        // Glide delivers these callbacks on the main thread, and the notification is posted from
        // there.
        Glide.with(applicationContext)
            .asBitmap()
            .load(imageUrl?.toString())
            .timeout(TIME_OUT_LOAD_IMAGE_MS)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    showNotification(channelId, title, body, intent, notificationManager, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A failed or timed-out load, after 5000 ms, still posts the notification, just
                // without the picture.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    showNotification(channelId, title, body, intent, notificationManager)
                }
            })
    }

    internal fun showNotification(
        channelId: String,
        title: String?,
        body: String?,
        intent: Intent,
        notificationManager: NotificationManager,
        imageBitmap: Bitmap? = null
    ) {
        // FLAG_ONE_SHOT lets the tap intent fire only once, FLAG_IMMUTABLE stops receivers
        // from changing it, and FLAG_UPDATE_CURRENT gives a pending one this push's extras.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_ONE_SHOT or
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // When expanded, the large icon is hidden via a null bigLargeIcon. Without a downloaded
        // image, bigPicture receives null.
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(smallIcon)
            .setLargeIcon(imageBitmap ?: largeIcon)
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(imageBitmap)
                    .bigLargeIcon(null as Bitmap?)
                    .setBigContentTitle(title)

            )
            .setColor(color)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)

        notificationBuilder.setSound(defaultSoundUri)

        notificationBuilder.setContentIntent(pendingIntent)
        // The id is fixed, so each new push replaces the previous notification instead of stacking
        // beside it.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any analytics or token coroutines still running when the service is torn down.
        job.cancel()
    }

    override fun onMessageReceived(
        remoteMessage: RemoteMessage
    ) {
        super.onMessageReceived(remoteMessage)
        Logger.log(this, "onMessageReceived= $remoteMessage")

        Logger.log(this, message = "onMessageReceived", data = remoteMessage.data)

        // Pushes missing either key are ignored completely: no notification and no analytics
        // request.
        if (remoteMessage.data.containsKey(PushMessage.CLICK_ACTION.key) &&
            remoteMessage.data.containsKey(PushMessage.ACCEPT_PUSH.key)
        ) {

            checkAnalyticUrl(remoteMessage.data)

            val clickAction = remoteMessage.data[PushMessage.CLICK_ACTION.key]
            // Notification-payload fields win over data fields. If notification title is "A" and
            // data title is "B", "A" is shown; the data value is used only when the payload's
            // field is null.
            val body =
                (remoteMessage.notification?.body) ?: remoteMessage.data[PushMessage.BODY.key]
            val title =
                (remoteMessage.notification?.title) ?: remoteMessage.data[PushMessage.TITLE.key]
            val imageUrl: Uri? = (
                remoteMessage.notification?.imageUrl
                    ?: remoteMessage.data[PushMessage.IMAGE_URL.key]?.let { Uri.parse(it) }
                )
            sendNotification(clickAction, body, title, imageUrl)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log(this, "PushService onNewToken = $token")
        // The token is forwarded off the main thread on the service scope.
        scope.launch(Dispatchers.IO) { analyticsInteractor.emitNewFirebaseToken(token) }
    }

    companion object {
        private const val NOTIFICATION_ID = 1711
        private const val REQUEST_CODE = 0
        /**
         * Passed to Glide's timeout; once it elapses, onLoadFailed posts the text-only
         * notification.
         */
        private const val TIME_OUT_LOAD_IMAGE_MS = 5000 // Milli seconds
    }
}
