/*
 * Handles incoming Firebase data messages that carry a URL-encoded JSON "reminder" and posts them
 * as high-priority alarm notifications. The reminder entry for the language saved in preferences
 * is chosen, falling back to "en", and its texts are stored in fields. Only messages whose
 * "is_from_fb" value is "true" go on to create the channel and build the notification. The
 * notification carries a full-screen intent to AODActivity with the same texts and the same int
 * id, so that screen can cancel it. When an image URL is present, Glide fetches it first, and the
 * notification is posted once the bitmap arrives or the load fails.
 */
package live.score.fifa.worldcup;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class FirebaseNotificationService extends FirebaseMessagingService {

    private NotificationManagerCompat notificationManager;
    /**
     * The same id is given to the builder and to the channel, which must match for the
     * notification to appear from API 26.
     */
    private final String channelId = "goal_blitz_alerts_fb";
    /**
     * Kept as fields; a message whose reminder fails to parse posts nothing.
     */
    private String title;

    private String description, buttonLabel;

    private String imageUrl;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Log.d("TAG@@@", "onMessageReceived: ");


        // A message with an empty data map, such as one carrying only a notification payload, is
        // ignored here.
        if (message.getData().size() > 0) {

            Map<String, String> newMessageData = message.getData();

            // The language code comes from the "current_language" preferences and defaults to "en"
            // when none was saved.
            String language = getApplicationContext().getSharedPreferences("current_language", MODE_PRIVATE)
                    .getString("language", "en");
            try {
                // "reminder" is URL-encoded JSON keyed by language code, each entry holding title,
                // description, image and buttonText. A missing language falls back to "en"; a
                // missing key throws, is logged, and the message is dropped.
                String languageSpecificMessage = URLDecoder.decode(newMessageData.get("reminder"), "UTF-8");
                JSONObject jsonObject = new JSONObject(languageSpecificMessage);

                if (jsonObject.has(language)) {
                    JSONObject languageContent = jsonObject.getJSONObject(language);

                    title = languageContent.getString("title");
                    description = languageContent.getString("description");
                    imageUrl = languageContent.getString("image");
                    buttonLabel = languageContent.getString("buttonText");
                } 
                else {
                    title = jsonObject.getJSONObject("en").getString("title");
                    description = jsonObject.getJSONObject("en").getString("description");
                    imageUrl = jsonObject.getJSONObject("en").getString("image");
                    buttonLabel = jsonObject.getJSONObject("en").getString("buttonText");
                }

            }
            catch (Exception e) {

                Log.d("FbNotificationService", "reminder exception: " + e.getLocalizedMessage());
                e.printStackTrace();
                return;

            }

            Log.d("TAG@@@", "onMessageReceived: " + title + " : " + imageUrl);
            
            // parseBoolean gives true only for "true" in any letter case, and false for null or
            // anything else, so such messages post nothing.
            boolean isFromFb = Boolean.parseBoolean(newMessageData.get("is_from_fb"));
            // Long.parseLong throws NumberFormatException for a missing or non-numeric value. The
            // parsed long is narrowed to int for the id, keeping only its low 32 bits, so
            // 5000000000 becomes 705032704.
            String notificationTimeTemp = message.getData().get("notificationTime");

            if (isFromFb) {
                // The manager is assigned before createNotificationChannel, which registers the
                // channel through it.
                notificationManager = NotificationManagerCompat.from(getApplicationContext());
                createNotificationChannel();
                showNotification(getApplicationContext(), imageUrl, Long.parseLong(notificationTimeTemp), title, description, buttonLabel);
            }

        }

    }


    private void showNotification(Context context, String image1, long notificationTime, String title, String description, String buttonTxt) {

        KeyguardManager kmg = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // For Opening Main Activity
        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 here; the full-screen intent below uses the notification id, so each
        // notification keeps its own content. FLAG_IMMUTABLE is required from API 31.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // For Opening Full Screen Activity
        Intent fullScreenIntent = new Intent(context, AODActivity.class);
        // These extra keys are the ones AODActivity reads. The id goes in as the same narrowed int
        // used for notify, so that screen's cancel matches this notification.
        fullScreenIntent.putExtra("is_from_fb", true);
        fullScreenIntent.putExtra("aod_title", title);
        fullScreenIntent.putExtra("aod_description", description);
        fullScreenIntent.putExtra("image", image1);
        fullScreenIntent.putExtra("notificationTime", (int) notificationTime);
        fullScreenIntent.putExtra("buttonText", buttonTxt);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for the same
        // notification id, so that id's newest message's content is shown.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, (int) notificationTime, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Log.d("TAG@@@", "createNotification: " + title + " : " + image1);

        // A full-screen intent with high priority and the alarm category lets the system open
        // AODActivity directly when the device is locked, or show a heads-up alert while it is in
        // use. Auto-cancel removes the notification once the content intent is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(description)
                .setContentIntent(contentIntent)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM);


        // With an empty image string the notification is posted at once. Otherwise it is posted
        // once the bitmap arrives, or without the picture if the image fails to load.
        if (image1.isEmpty()) {
            Notification notification = builder.build();
            notificationManager.notify((int) notificationTime, notification);
        }
        else {

            // Glide runs with the application context because a service has no view lifecycle. The
            // target keeps the builder and the id, and posts from its callback once loading ends.
            Glide.with(getApplicationContext()).asBitmap().load(image1).into(
                    new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            notificationManager.notify((int) notificationTime, builder.build());
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                            // BigPictureStyle shows the fetched bitmap when the notification is
                            // expanded; the failure path posts the same builder without it.
                            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
                            Notification notification = builder.build();
                            notificationManager.notify((int) notificationTime, notification);

                        }
                    }
            );

        }

    }


    @Override
    public void onNewToken(String token) {
    }

    /**
     * Channels exist only from API 26, so older releases skip this. Creating a channel that
     * already exists does not change its importance, so calling this on every message leaves the
     * first settings in place.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(channelId, "Goal Blitz Alerts FB", NotificationManager.IMPORTANCE_HIGH);

        // Public visibility shows the full title and text on the lock screen, not a redacted form.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }

}
