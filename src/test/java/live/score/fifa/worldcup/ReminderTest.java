/*
 * Runs FirebaseNotificationService, AODActivity and MainActivity under Robolectric. A reminder is
 * pushed through onMessageReceived, and the posted notification is read back from the shadow
 * NotificationManager. Its saved intents then start the lock-screen and main screens, as a tap or
 * the system would. Tests drive the lock screen by touch, clicks, back and lifecycle calls. Each
 * AODActivity runs a clockThread, so the last one built is kept in aod and interrupted after every
 * test.
 */
package live.score.fifa.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import appstate.AppState;

/** Push reminders, the lock-screen screen and its actions, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private final ShadowNotificationManager notifications = shadowOf(manager);
    private AODActivity aod;

    @After
    public void stopClock() {
        // Stops the last screen's clock so it can't keep running into later tests; a test that
        // builds several screens interrupts the earlier clocks itself.
        if (aod != null) aod.clockThread.interrupt();
    }

    private static String reminder(String image) throws Exception {
        // One JSON object per language code, each with title, description, image and buttonText,
        // URL-encoded as the service receives it. Both languages share the same image.
        return URLEncoder.encode("{\"en\":{\"title\":\"Kick-off\",\"description\":\"Match starts\",\"image\":\"" + image
                + "\",\"buttonText\":\"Watch\"},\"de\":{\"title\":\"Anstoß\",\"description\":\"Spiel beginnt\",\"image\":\""
                + image + "\",\"buttonText\":\"Ansehen\"}}", "UTF-8");
    }

    private static void receive(FirebaseNotificationService service, String reminder, String isFromFb, String id) {
        Bundle data = new Bundle();
        data.putString("reminder", reminder);
        // Leaving is_from_fb out entirely, rather than setting it to false, is the case
        // pushWithoutFlagPostsNothingAndBadReminderIsLogged checks.
        if (isFromFb != null) data.putString("is_from_fb", isFromFb);
        // notificationTime also becomes the posted notification's id: 42 is later read back with
        // getNotification(42).
        data.putString("notificationTime", id);
        service.onMessageReceived(new RemoteMessage(data));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idle plus 25 ms, about 5 s in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private String pngFile() throws Exception {
        File file = new File(app.getCacheDir(), "reminder.png");
        // The bitmap is 40×20, so the decoded drawable's width can be checked as 40.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static String text(AODActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pushPostsAlarmNotificationThatOpensTheLockScreen() throws Exception {
        FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
        receive(service, reminder(""), "true", "42");

        // The service creates its own alert channel at high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("goal_blitz_alerts_fb").getImportance());
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(42);
        assertEquals("Kick-off", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Match starts", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_logo, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(NotificationCompat.PRIORITY_HIGH, notification.priority);
        assertEquals(NotificationCompat.CATEGORY_ALARM, notification.category);
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The full-screen intent carries the reminder's fields to AODActivity.
        Intent fullScreen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(AODActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals("Watch", fullScreen.getStringExtra("buttonText"));
        aod = Robolectric.buildActivity(AODActivity.class, fullScreen).setup().get();
        assertEquals("Kick-off", text(aod, R.id.aodTitleText));
        assertEquals("Match starts", text(aod, R.id.aodDescriptionText));
        // The hour has one or two digits and the minutes two, with AM/PM in its own view.
        assertTrue(text(aod, R.id.textView).matches("\\d{1,2}:\\d{2}"));
        assertTrue(text(aod, R.id.textView1).matches("AM|PM"));
        assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date()), text(aod, R.id.dateText));
        assertNull("the notification that opened the screen is cancelled", notifications.getNotification(42));
        // an empty image hides the image, close and action button
        assertEquals(View.GONE, aod.findViewById(R.id.notiImg).getVisibility());
        assertEquals(View.GONE, aod.findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, aod.findViewById(R.id.uploadBtn).getVisibility());

        // the clock ticks each second
        ((TextView) aod.findViewById(R.id.textView1)).setText("");
        // Clearing the AM/PM view and waiting for it to refill shows the clock thread keeps
        // updating the screen.
        await(() -> !text(aod, R.id.textView1).isEmpty());

        // The content intent's saved Intent starts MainActivity, and its banner slot must exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertNotNull(main.findViewById(R.id.banner_container));
    }

    @Test
    public void pushPicksTheSavedLanguageOrEnglish() throws Exception {
        FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
        // commit rather than apply, so the language is written before the service reads it.
        app.getSharedPreferences("current_language", 0).edit().putString("language", "de").commit();
        receive(service, reminder(""), "true", "1");
        assertEquals("Anstoß", notifications.getNotification(1).extras.getString(Notification.EXTRA_TITLE));

        // fr has no entry in the reminder, so the English texts are used.
        app.getSharedPreferences("current_language", 0).edit().putString("language", "fr").commit();
        receive(service, reminder(""), "true", "2");
        assertEquals("Kick-off", notifications.getNotification(2).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushWithoutFlagPostsNothingAndBadReminderIsLogged() throws Exception {
        FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
        receive(service, "not json", "true", "4");
        // An unparseable reminder is logged under FbNotificationService and posts nothing.
        assertTrue(ShadowLog.getLogsForTag("FbNotificationService").get(0).msg.startsWith("reminder exception"));
        // A valid reminder without is_from_fb posts nothing either.
        receive(service, reminder(""), null, "5");
        receive(service, "not json", "true", "6");
        assertEquals("a bad reminder posts nothing, not the earlier message", 0, notifications.size());
    }

    @Test
    public void pushWithImagePostsBigPictureOnceLoadedAndTheScreenShowsIt() throws Exception {
        FirebaseNotificationService service = Robolectric.setupService(FirebaseNotificationService.class);
        // With an image path the notification waits for the image, so the test waits until id 7
        // appears.
        receive(service, reminder(pngFile()), "true", "7");
        await(() -> notifications.getNotification(7) != null);
        Notification notification = notifications.getNotification(7);
        // The BigPictureStyle template appears only when the image loaded.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));

        aod = Robolectric.buildActivity(AODActivity.class, shadowOf(notification.fullScreenIntent).getSavedIntent()).setup().get();
        ImageView image = aod.findViewById(R.id.notiImg);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals("Watch", text(aod, R.id.buttonTxt));
        await(() -> image.getDrawable() != null);

        // A missing file still gets the notification posted, just without the big picture
        // template.
        receive(service, reminder(new File(app.getCacheDir(), "missing.png").getPath()), "true", "8");
        await(() -> notifications.getNotification(8) != null);
        assertNull(notifications.getNotification(8).extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void lockScreenDecodesLocalFileWithoutPush() throws Exception {
        Intent intent = new Intent(app, AODActivity.class).putExtra("image", pngFile()).putExtra("aod_title", "Local");
        aod = Robolectric.buildActivity(AODActivity.class, intent).setup().get();
        ImageView image = aod.findViewById(R.id.notiImg);
        // The width matches the 40 px wide file written by pngFile.
        assertEquals(40, image.getDrawable().getIntrinsicWidth());
        // No buttonText extra was given, so the button falls back to Open.
        assertEquals("Open", text(aod, R.id.buttonTxt));
    }

    /**
     * Kept so a test can drive the lock screen through pause, stop and destroy.
     */
    private ActivityController<AODActivity> screen;

    private AODActivity lockScreen() {
        // An empty image hides the image-related views; is_from_fb goes in as a boolean extra
        // here.
        Intent intent = new Intent(app, AODActivity.class).putExtra("image", "").putExtra("is_from_fb", true);
        return aod = (screen = Robolectric.buildActivity(AODActivity.class, intent).setup()).get();
    }

    @Test
    public void lockScreenTouchAndButtonOpenMainActivity() {
        // The field is static and outlives each test, so it is reset first; that way the assertion
        // below proves the swipe set it.
        AppState.launchedFromAod = false;
        lockScreen();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at y 10, then move and up at y 400: a 390 px downward drag on main_rel.
            int y = action == MotionEvent.ACTION_DOWN ? 10 : 400;
            aod.findViewById(R.id.main_rel).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, action, 10, y, 0));
        }
        assertEquals(MainActivity.class.getName(), shadowOf(aod).getNextStartedActivity().getComponent().getClassName());
        assertNull("one swipe opens one main screen", shadowOf(aod).getNextStartedActivity());
        assertTrue(AppState.launchedFromAod);
        assertTrue(aod.isFinishing());
        // The next lockScreen call replaces aod, and @After reaches only the last screen, so this
        // clock is stopped here.
        aod.clockThread.interrupt();

        // The action button opens MainActivity too; performClick runs even though the empty image
        // left the button GONE.
        lockScreen().findViewById(R.id.uploadBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(aod).getNextStartedActivity().getComponent().getClassName());
        assertTrue(aod.isFinishing());
    }

    @Test
    public void lockScreenCloseBackAndHiddenBars() throws Exception {
        // Close finishes the screen without opening anything.
        lockScreen().findViewById(R.id.close).performClick();
        assertTrue(aod.isFinishing());
        assertNull(shadowOf(aod).getNextStartedActivity());
        // Destroying the screen must end its clock thread; join waits up to 2 s.
        screen.pause().stop().destroy();
        aod.clockThread.join(2000);
        assertFalse("the clock stops with the screen", aod.clockThread.isAlive());

        // Only the two bar flags are masked out, so any other flags the screen sets don't affect
        // the check.
        int bars = lockScreen().getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                bars & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        // Back also finishes the screen.
        aod.onBackPressed();
        assertTrue(aod.isFinishing());
    }
}
