/*
 * Shows a full-screen card over the lock screen, turning the screen on. It fills a title,
 * description and optional picture from the launching intent's extras, and cancels the
 * notification whose id arrives in those extras. A clock thread wakes each second and posts a
 * refresh to the UI thread; the date is set once at start. Any touch, fling, scroll or double tap,
 * or the upload button, opens MainActivity through launchMainActivity, which finishes this screen.
 * The close button only finishes it, and back also finishes the rest of the task's affinity.
 */
package live.score.fifa.worldcup;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AODActivity extends androidx.appcompat.app.AppCompatActivity {

    RelativeLayout mainRelLayout;
    /**
     * Created in startClock and interrupted in onDestroy; its loop reads this field, so it must be
     * assigned before start() runs.
     */
    Thread clockThread;
    RelativeLayout imageContainer;
    LinearLayout uploadButton;
    ImageView mainImage;

    TextView timeText, dateText, amPmText, buttonText;
    ImageView closeButton, notificationImage;

    private void onUploadClick(View view) {

        launchMainActivity();


    }

    private void onCloseClick(View view) {
        finish();



    }

    /**
     * super.onBackPressed finishes this screen; finishAffinity then also finishes the activities
     * beneath it that share its task affinity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();

    }


    /**
     * The thread sleeps one second per pass, then refreshes the time. An interrupt during sleep
     * throws InterruptedException, which the catch absorbs, so run returns and the loop ends.
     */
    private void startClock(SimpleDateFormat formatter) {

        clockThread = new Thread()

        {
            @Override
            public void run() {

                try {

                    while (!clockThread.isInterrupted()) {

                        sleep(1000);

                        // The views may only be changed on the UI thread, so each refresh is
                        // posted there rather than done on this thread.
                        runOnUiThread(() -> {

                            //For Updating Time
                            updateClock(formatter);

                        });

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }


            // With the pattern "h:mm:ss a", a time such as "3:07:45 PM" splits on the space into
            // "PM". Splitting on ":" gives ["3", "07", "45 PM"], so the clock shows "3:07" with no
            // seconds.
            private void updateClock(SimpleDateFormat formatter) {

                String amPm = formatter.format(new Date(System.currentTimeMillis())).split(" ")[1];
                amPmText.setText(amPm);

                String[] parts = formatter.format(new Date(System.currentTimeMillis())).split(":");
                String hours = parts[0];
                String minutes = parts[1];
                timeText.setText(hours + ":" + minutes);

            }

        };

        clockThread.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window options are set before super.onCreate and setContentView. setShowWhenLocked
        // and setTurnScreenOn exist only from API 27; older releases use the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            // for earlier Android versions:
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Context.getColor(int) exists from API 23; ContextCompat gives the same color below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setNavigationBarColor(getApplicationContext().getColor(R.color.black));
        } else {
            getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aod);

        String image;



        boolean isFromFb = getIntent().getBooleanExtra("is_from_fb", false);

        String title = getIntent().getStringExtra("aod_title");
        String description = getIntent().getStringExtra("aod_description");
        image = getIntent().getStringExtra("image");

        // The service posts its notification under this same int id, so cancelling it removes the
        // notification that launched this screen. With no extra, id 0 is cancelled.
        int id = getIntent().getIntExtra("notificationTime", 0);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);



        timeText = findViewById(R.id.textView);
        amPmText = findViewById(R.id.textView1);
        mainRelLayout = findViewById(R.id.main_rel);
        mainImage = findViewById(R.id.mainImg);
        uploadButton = findViewById(R.id.uploadBtn);
        imageContainer = findViewById(R.id.imageContainer);
        dateText = findViewById(R.id.dateText);
        closeButton = findViewById(R.id.close);
        notificationImage = findViewById(R.id.notiImg);
        buttonText = findViewById(R.id.buttonTxt);

        TextView aodTitleText = findViewById(R.id.aodTitleText);
        TextView aodDescriptionText = findViewById(R.id.aodDescriptionText);

        aodTitleText.setText(title);
        aodDescriptionText.setText(description);

        Log.d("TAG@@@", "onCreate: ");


        // With an empty image string, the picture, close button and upload button are all hidden;
        // title, description, clock and date remain.
        if (image.isEmpty()) {
            notificationImage.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
        } else {

            // Push-message content passes the image string to Glide and takes the
            // button label from the extras. Otherwise the string is a local file path, and the
            // button text keeps its layout value.
            if (isFromFb) {

                // override(500, 500) bounds the decoded size, so a large remote image is not
                // loaded at full resolution.
                Glide.with(this)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(500, 500)
                        .load(image)
                        .into(notificationImage);
                String button = getIntent().getStringExtra("buttonText");
                buttonText.setText(button);
            }
            else {
                try {
                    // decodeFile returns null for a path it cannot read or decode, and
                    // setImageBitmap(null) then leaves the view empty instead of throwing.
                    Bitmap myBitmap = BitmapFactory.decodeFile(image);
                    notificationImage.setImageBitmap(myBitmap);
                }
                catch (Exception e) {
                    Log.d("TAG@@@", "image1 error: " + e.getLocalizedMessage());
                }
            }


        }

        // The listeners are attached even when the buttons are hidden; gone views get no clicks.
        uploadButton.setOnClickListener(view -> onUploadClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));



        //For Setting Time
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm:ss a");
        // The first time is set here, so the clock is filled at once instead of after the thread's
        // first one-second sleep. The split matches updateClock.
        String amPm = formatter.format(new Date(System.currentTimeMillis())).split(" ")[1];
        amPmText.setText(amPm);

        String[] parts = formatter.format(new Date(System.currentTimeMillis())).split(":");
        String hours = parts[0];
        String minutes = parts[1];

        timeText.setText(hours + ":" + minutes);
        startClock(formatter);

        //For Setting Date
        Date date = new Date();
        // Full weekday name, a comma, the full month name and the day of month without padding, in
        // the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        String currentDate = sdf.format(date);
        dateText.setText(currentDate);


        // onTouch launches MainActivity on every event, so even a plain touch-down opens it; later
        // events of the same touch find the screen finishing and open nothing more.
        // Returning true consumes all touches on this layout.
        mainRelLayout.setOnTouchListener(new View.OnTouchListener() {

            // Each gesture callback also calls launchMainActivity; once the first call starts
            // finishing the screen, the isFinishing guard makes the rest return without starting
            // anything.
            private final GestureDetector gestureDetector = new GestureDetector(AODActivity.this, new GestureDetector.SimpleOnGestureListener() {


                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    launchMainActivity();
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    launchMainActivity();
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    launchMainActivity();
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                gestureDetector.onTouchEvent(event);
                launchMainActivity();
                return true;
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Ends the clock loop, so the thread does not outlive the screen.
        clockThread.interrupt();
        super.onDestroy();
    }


    /**
     * Immersive sticky hides the status and navigation bars, and a swipe shows them only briefly.
     * The flags are reapplied on every resume so the bars are hidden again when the screen comes
     * back.
     */
    @Override
    protected void onResume() {
        super.onResume();


        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
    }


    /**
     * The isFinishing guard keeps the many calls from one touch and its gestures from opening
     * MainActivity more than once. The AppState flag is raised before finish, after the start
     * request.
     */
    public void launchMainActivity() {
        if (isFinishing()) return;

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        appstate.AppState.launchedFromAod = true;
        finish();

    }

}
