/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * AddDetails. onMessageReceived logs the message and schedules a MyJobService job when there is a
 * data payload. It then parses PropertyID and hands MsgType, Message and that ID to
 * sendNotification. sendNotification builds the tap intent and the notification, uses a custom
 * layout on Jelly Bean and later, creates the channel on Oreo and later, posts the notification
 * and sets two preference flags. The Message field links sendNotification and
 * getComplexNotificationView, so it must be assigned before the custom view is built.
 */
package com.jalvavio.manzely.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.AddDetails;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Of these fields, only Message is assigned in this class. sendNotification writes it and
     * getComplexNotificationView reads it.
     */
    public String Message, NotifDate, body, title, MsgType, titleAR;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // A job is scheduled only when the data map is non-empty. A notification-only message
            // skips this step but still reaches sendNotification below.
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // This runs for every message, whether or not it has a data payload.
        int propertyId = 0;
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for bad text, so a
            // missing key also lands in the catch. For example, "42" gives 42, while "abc" or no
            // key leaves 0.
            propertyId = Integer.valueOf(remoteMessage.getData().get("PropertyID"));
        } catch (NumberFormatException e) {
            // A missing or non-numeric PropertyID stays 0, which AddDetails does not look up.
        }
        // Each value is looked up by key, and an absent key yields null, so msg and msgtype may be
        // null here.
        sendNotification( remoteMessage.getData().get("MsgType"),
                remoteMessage.getData().get("Message"),
                propertyId,
                remoteMessage.getData().get("NotifDate"));
    }

    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // Every call builds a job with the same tag and only a service set, leaving all other job
        // options at the builder's defaults.
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }


    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }
    private void sendNotification(String msgtype, String msg, int propertyid, String notifDate) {
        Message=msg;
        // These extras are what AddDetails receives when the user taps the notification.
        Intent intent = new Intent(this, AddDetails.class);
        intent.putExtra("Title", "Manzley");
        intent.putExtra("Details", Message);
        intent.putExtra("MsgType", msgtype);
        intent.putExtra("PropertyID", propertyid);
        // If AddDetails is already in the task, the activities above it are cleared instead of
        // stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is reused for every message, so FLAG_UPDATE_CURRENT puts this message's
        // extras into a pending intent not yet sent; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel ID here matches the channel created below. On Android O and later, a
        // notification is shown only on a channel that exists.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "manzely")
                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setContentTitle("Manzley")
                .setContentText(Message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationCompat.Builder simpleNotificationBuilder;
        // Both branches hold the same builder object, because each setter returns the builder.
        // From API 16 on, the custom RemoteViews replaces the standard title and text layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            simpleNotificationBuilder = notificationBuilder
                    .setContent(getComplexNotificationView());
        } else {
            simpleNotificationBuilder = notificationBuilder
                    .setContentTitle("Manzley")
                    .setSmallIcon(R.mipmap.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                    .setContentTitle("Manzley")
                    .setContentText(Message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists leaves it in place, so doing this on
            // every message does no harm.
            notificationManager.createNotificationChannel(new NotificationChannel("manzely", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed ID 0 means each new notification replaces the one before it instead of adding
        // another.
        notificationManager.notify(0, /* ID of notification */ simpleNotificationBuilder.build());
        // These flags are written only after the notification is posted: Normal becomes false and
        // Noti becomes true.
        Settings.saveInPreference(this,"Normal","false");
        Settings.saveInPreference(this,"Noti","true");


    }

    /**
     * Inflates notification_custom_layout, puts the app icon in the left image and fills the title
     * and text views. The text comes from the Message field current at call time.
     */
    private RemoteViews getComplexNotificationView() {
        RemoteViews notificationView = new RemoteViews(
                getApplicationContext().getPackageName(),
                R.layout.notification_custom_layout
        );

        // Set the image into the custom notification layout
        notificationView.setImageViewResource(R.id.imagenotileft, R.mipmap.icon);

        // Set the texts into the custom notification layout
        notificationView.setTextViewText(R.id.title, "Manzely");
        notificationView.setTextViewText(R.id.text, Message);
        return notificationView;
    }
}
