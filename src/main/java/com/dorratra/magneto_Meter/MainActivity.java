/*
 * Reads the device's uncalibrated magnetometer and shows each axis, their sum, and a running
 * maximum, minimum and average on one screen. onCreate loads a banner and an interstitial ad,
 * wires the overflow menu and the date, then, only if the sensor exists, builds one sensor
 * listener plus Start/Freez and Reset handlers. The listener writes integer strings into TextViews
 * and later parses some of them back, so those views double as stored state. The fields
 * start_freez, Start_Reading_Min_Value, Devider_Value and mInterstitialAd are shared between the
 * listener, the buttons, two delayed handlers and the lifecycle methods. An immediate Play in-app
 * update check runs last.
 */
package com.dorratra.magneto_Meter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Single activity that owns all state; the anonymous listener and click handlers below read and
 * write these fields and the views captured in onCreate, all on the main thread.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MyActivity";
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * One bar per axis; a bar is rotated 180 degrees while its axis is negative, so its progress
     * grows the other way.
     */
    private RoundedHorizontalProgressBar mRoundedHorizontalProgressBarX, mRoundedHorizontalProgressBarY, mRoundedHorizontalProgressBarZ;

    AppUpdateManager appUpdateManager;
    private SensorManager sensorManager;
    private Sensor magnetSensor;
    /**
     * The one listener instance used by every register and unregister call (onCreate, Start/Freez,
     * Reset, onPause, onResume); unregistering only matches if this same object was registered.
     */
    private SensorEventListener magnetEventListener;
    float MaxValue = 0;

    int start_freez = 1;// 1 while the sensor is being read, 0 when frozen
    int Start_Reading_Min_Value = 0;// 0 = not yet, 1 = take the next reading as minimum, 2 = track the minimum

    /**
     * Scale factor from 1 to 16, picked at the end of each sensor event; the draw calls earlier in
     * that event still use the value chosen on the previous event.
     */
    private int Devider_Value = 1;

    //Updating App
    private int REQUEST_CODE = 11;
    /**
     * Request code handed to startUpdateFlowForResult for the immediate update.
     */
    int RequestUpdate = 1;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_main);

        //Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        // The same request object feeds both the banner and the one interstitial load below; with
        // no failure callback, a failed load leaves mInterstitialAd null and both show paths only
        // log.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial Ads
        InterstitialAd.load(this,AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }
                });

        //Getting the SensorMnager instance
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no sensor of this type, which the
        // check further down handles.
        magnetSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);

        ImageView dot_imageView = findViewById(R.id.dot_imageView) ;
        dot_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, dot_imageView);
                popupMenu.getMenuInflater().inflate(R.menu.menu,popupMenu.getMenu());
                // Setting the item listener after show still works, since item clicks arrive later
                // on the main thread.
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Every branch, and any id not listed, returns true, so the menu reports
                        // each click as handled.
                        switch(menuItem.getItemId()){
                            case R.id.Pro_Version:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorratra.light_meter_pro")));
                                return true;
                            case R.id.Rate_US:
                                rateApp();
                                return true;
                            case R.id.Share:
                                Share();
                                return true;
                            case R.id.Related_App:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=99Developer")));
                                return true;
                        }
                        return true;
                    }
                });
            }
        });

        //Showing the Date
        TextView textView = findViewById(R.id.date_test);
        // Set once here and not refreshed while the activity stays open.
        textView.setText(GetDate());

        //Asking for Sensor
        if (magnetSensor == null) {
            // Toast then finish; the return skips everything below, so on such a device no
            // listener, buttons, ad timer or update check are set up.
            Toast.makeText(this, "The device has no magnetic sensor !", Toast.LENGTH_SHORT).show();
            //Close the application
            this.finish();
            return;
        }
        //Declartion Textviews
        final TextView Circular_Main_Data = findViewById(R.id.Circular_WB_Value);
        final TextView Xaxis_Data = findViewById(R.id.Xaxis_data);
        final TextView Yaxis_Data = findViewById(R.id.Yaxis_data);
        final TextView Zaxis_Data = findViewById(R.id.Zaxis_data);
        final CircleProgressBar circleProgressBar = findViewById(R.id.circleProgressBar);
        final Button button_Start_Freez = findViewById(R.id.button_Start_Freez);
        final Button buttonReset = findViewById(R.id.button_Reset);
        final TextView MaxValue_Text = findViewById(R.id.MaxValue_Text);
        final TextView MinValue_Text = findViewById(R.id.MinValue_Text);
        final TextView AveValue_Text = findViewById(R.id.AveValue_Text);
        //Progress Bar Intiallize
        mRoundedHorizontalProgressBarX = findViewById(R.id.progress_bar_X);
        mRoundedHorizontalProgressBarY = findViewById(R.id.progress_bar_Y);
        mRoundedHorizontalProgressBarZ = findViewById(R.id.progress_bar_Z);

        MaxValue = magnetSensor.getMaximumRange();
        //Start tracking the minimum value after a 2 second delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 2000 ms the minimum state moves from 0 to 1, so readings in the first two
                // seconds never set the minimum; Reset also sets 1 directly.
                Start_Reading_Min_Value = 1;
            }
        }, 2000);

        // On each reading this updates the axis texts, the sum, the bars, the divider and the
        // max/min/average, in that order; it only runs while registered, which start_freez
        // mirrors.
        magnetEventListener = new SensorEventListener() {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
            public void onSensorChanged(SensorEvent sensorEvent) {

                // For this sensor type values[0..2] are the x, y and z field in microtesla without
                // bias removal; the bias entries after them are not read.
                float xaxis_Value =  sensorEvent.values[0];
                String X =  String.format(Locale.US, "%.2f", xaxis_Value);
                // The value is rounded to two decimals, then everything from the dot on is
                // dropped, since no slash occurs and lastIndexOf gives -1, making the start 0.
                // Example: 12.996 becomes "13.00" and then "13"; -23.456 becomes "-23.46" and then
                // "-23"; -0.4 gives "-0", which parses as 0.
                String New_X= X.substring(X.lastIndexOf("/")+1, X.indexOf("."));
                Xaxis_Data.setText(New_X);

                float yaxis_Value =  sensorEvent.values[1];
                String Y =  String.format(Locale.US, "%.2f", yaxis_Value);
                String New_Y= Y.substring(Y.lastIndexOf("/")+1, Y.indexOf("."));
                Yaxis_Data.setText(New_Y);

                float zaxis_Value =  sensorEvent.values[2];
                String Z =  String.format(Locale.US, "%.2f", zaxis_Value);
                String New_Z= Z.substring(Z.lastIndexOf("/")+1, Z.indexOf("."));
                Zaxis_Data.setText(New_Z);

                // Parsing the texts just set gives the same integers as New_X, New_Y and New_Z.
                int Xaxis_Value_main = Integer.parseInt((String) Xaxis_Data.getText());
                int Yaxis_Value_main = Integer.parseInt((String) Yaxis_Data.getText());
                int Zaxis_Value_main = Integer.parseInt((String) Zaxis_Data.getText());

                // The center text is the sum of truncated axes, while values below rounds the
                // float sum, so they can differ. Example: x 10.6, y 20.6, z 0 shows 30 here, but
                // values is "31".
                Circular_Main_Data.setText(String.valueOf(Xaxis_Value_main + Yaxis_Value_main + Zaxis_Value_main));

                String values = String.format(Locale.US, "%.0f", xaxis_Value + yaxis_Value + zaxis_Value);
                // Java integer division truncates toward zero, and Devider_Value here is still the
                // one from the previous event.
                circleProgressBar.setProgress(Integer.parseInt(values) / Devider_Value);//Changing the Devider Value

                // X and Z are drawn once unrotated here and redrawn by the sign checks below; when
                // X or Z reads 0 this call leaves its progress at 0 with its old rotation, while
                // Y, drawn only below, keeps its last progress.
                mRoundedHorizontalProgressBarX.animateProgress(0, 0, Integer.parseInt(New_X) / Devider_Value);
                mRoundedHorizontalProgressBarZ.animateProgress(0, 0, Integer.parseInt(New_Z) / Devider_Value);

                // A negative axis turns its bar by 180 degrees and a positive one turns it back.
                // Zero matches neither branch, so a bar keeps its last state when an axis reads 0.
                if ((Integer.valueOf(New_X)) < 0) {
                    mRoundedHorizontalProgressBarX.setRotation(180);
                    // Example: X reads -45 with divider 1, so the bar turns to 180 degrees and
                    // shows 45.
                    mRoundedHorizontalProgressBarX.animateProgress(0, 0, (Xaxis_Value_main * -1) / Devider_Value);//The bar is rotated, so a negative value is shown as forward progress
                } else if ((Integer.valueOf(New_X)) > 0) {
                    mRoundedHorizontalProgressBarX.setRotation(0);
                    mRoundedHorizontalProgressBarX.animateProgress(0, 0, Integer.parseInt(New_X) / Devider_Value);
                }
                if ((Integer.valueOf(New_Y)) < 0) {
                    mRoundedHorizontalProgressBarY.setRotation(180);
                    mRoundedHorizontalProgressBarY.animateProgress(0, 0, (Yaxis_Value_main * -1) / Devider_Value);
                } else if ((Integer.valueOf(New_Y)) > 0) {
                    mRoundedHorizontalProgressBarY.setRotation(0);
                    mRoundedHorizontalProgressBarY.animateProgress(0, 0, Integer.parseInt(New_Y) / Devider_Value);
                }

                if ((Integer.valueOf(New_Z)) < 0) {
                    mRoundedHorizontalProgressBarZ.setRotation(180);
                    mRoundedHorizontalProgressBarZ.animateProgress(0, 0, (Zaxis_Value_main * -1) / Devider_Value);
                } else if ((Integer.valueOf(New_Z)) > 0) {
                    mRoundedHorizontalProgressBarZ.setRotation(0);
                    mRoundedHorizontalProgressBarZ.animateProgress(0, 0, Integer.parseInt(New_Z) / Devider_Value);
                }

                //Checking the Values of X,Y,Z AXis And Maping the Devider Value for Showing the Progress to UI
                if ((Integer.valueOf(values) <= 100) && (Integer.valueOf(New_X) <= 100) && (Integer.valueOf(New_Y) <= 100) && (Integer.valueOf(New_Z) <= 100)) {
                    // The first branch whose limit 100·k is not exceeded by the sum or by any axis
                    // sets the divider to k; negative values always pass. Example: sum 250 with
                    // axes 120, 80, 50 fails 100 and 200 (250 > 200) and passes 300, giving 3. If
                    // anything exceeds 1600, no branch matches and the divider keeps its old
                    // value.
                    Devider_Value = 1;
                } else if ((Integer.valueOf(values) <= 200) && (Integer.valueOf(New_X) <= 200) && (Integer.valueOf(New_Y) <= 200) && (Integer.valueOf(New_Z) <= 200)) {
                    Devider_Value = 2;
                } else if ((Integer.valueOf(values) <= 300) && (Integer.valueOf(New_X) <= 300) && (Integer.valueOf(New_Y) <= 300) && (Integer.valueOf(New_Z) <= 300)) {
                    Devider_Value = 3;
                } else if ((Integer.valueOf(values) <= 400) && (Integer.valueOf(New_X) <= 400) && (Integer.valueOf(New_Y) <= 400) && (Integer.valueOf(New_Z) <= 400)) {
                    Devider_Value = 4;
                } else if ((Integer.valueOf(values) <= 500) && (Integer.valueOf(New_X) <= 500) && (Integer.valueOf(New_Y) <= 500) && (Integer.valueOf(New_Z) <= 500)) {
                    Devider_Value = 5;
                } else if ((Integer.valueOf(values) <= 600) && (Integer.valueOf(New_X) <= 600) && (Integer.valueOf(New_Y) <= 600) && (Integer.valueOf(New_Z) <= 600)) {
                    Devider_Value = 6;
                } else if ((Integer.valueOf(values) <= 700) && (Integer.valueOf(New_X) <= 700) && (Integer.valueOf(New_Y) <= 700) && (Integer.valueOf(New_Z) <= 700)) {
                    Devider_Value = 7;
                } else if ((Integer.valueOf(values) <= 800) && (Integer.valueOf(New_X) <= 800) && (Integer.valueOf(New_Y) <= 800) && (Integer.valueOf(New_Z) <= 800)) {
                    Devider_Value = 8;
                } else if ((Integer.valueOf(values) <= 900) && (Integer.valueOf(New_X) <= 900) && (Integer.valueOf(New_Y) <= 900) && (Integer.valueOf(New_Z) <= 900)) {
                    Devider_Value = 9;
                } else if ((Integer.valueOf(values) <= 1000) && (Integer.valueOf(New_X) <= 1000) && (Integer.valueOf(New_Y) <= 1000) && (Integer.valueOf(New_Z) <= 1000)) {
                    Devider_Value = 10;
                } else if ((Integer.valueOf(values) <= 1100) && (Integer.valueOf(New_X) <= 1100) && (Integer.valueOf(New_Y) <= 1100) && (Integer.valueOf(New_Z) <= 1100)) {
                    Devider_Value = 11;
                } else if ((Integer.valueOf(values) <= 1200) && (Integer.valueOf(New_X) <= 1200) && (Integer.valueOf(New_Y) <= 1200) && (Integer.valueOf(New_Z) <= 1200)) {
                    Devider_Value = 12;
                } else if ((Integer.valueOf(values) <= 1300) && (Integer.valueOf(New_X) <= 1300) && (Integer.valueOf(New_Y) <= 1300) && (Integer.valueOf(New_Z) <= 1300)) {
                    Devider_Value = 13;
                } else if ((Integer.valueOf(values) <= 1400) && (Integer.valueOf(New_X) <= 1400) && (Integer.valueOf(New_Y) <= 1400) && (Integer.valueOf(New_Z) <= 1400)) {
                    Devider_Value = 14;
                } else if ((Integer.valueOf(values) <= 1500) && (Integer.valueOf(New_X) <= 1500) && (Integer.valueOf(New_Y) <= 1500) && (Integer.valueOf(New_Z) <= 1500)) {
                    Devider_Value = 15;
                } else if ((Integer.valueOf(values) <= 1600) && (Integer.valueOf(New_X) <= 1600) && (Integer.valueOf(New_Y) <= 1600) && (Integer.valueOf(New_Z) <= 1600)) {
                    Devider_Value = 16;
                }

                //Check For Max Value
                if (Integer.valueOf(values) > Integer.valueOf((String) MaxValue_Text.getText())) {
                    // The running maximum is compared against the shown text; after Reset that
                    // text is "00", which parses as 0, so any positive sum replaces it, while a
                    // negative sum never does.
                    MaxValue_Text.setText(values);}

                //Checking the Min_Value
                if(Start_Reading_Min_Value == 1){
                    // State 1 takes the next reading as the minimum, since any sum below 100000000
                    // passes, then switches to state 2. In state 0 the shown minimum is left
                    // untouched.
                    if (Integer.valueOf(values) < 100000000) {
                        MinValue_Text.setText(values);
                        Start_Reading_Min_Value = 2;
                    }
                }else if(Start_Reading_Min_Value == 2){
                    // In state 2 the minimum only moves down.
                    if (Integer.valueOf(values) < Integer.valueOf((String) MinValue_Text.getText())) {
                        MinValue_Text.setText(values);
                    }
                }

                //Getting the Average Value
                int max_value = Integer.parseInt((String) MaxValue_Text.getText());
                int min_value = Integer.parseInt((String) MinValue_Text.getText());
                // Integer midpoint of the shown max and min, truncated. Example: max 61, min 40
                // gives 50. Before any minimum is set, it uses whatever the min text currently
                // holds.
                int ave_value = (max_value+min_value)/2;
                AveValue_Text.setText(String.valueOf(ave_value));
            }
        };

        // Readings start straight away; start_freez starts at 1 to match.
        sensorManager.registerListener(magnetEventListener, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);

        //Start Stop button
        button_Start_Freez.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      // Toggles between reading (button says "Freez", red)
                                                      // and frozen (button says "Start", green); the
                                                      // listener is registered or unregistered to match
                                                      // start_freez.
                                                      if (start_freez == 0) {
                                                          button_Start_Freez.setText("Freez");
                                                          button_Start_Freez.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Deep_Red)));
                                                          sensorManager.registerListener(magnetEventListener, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
                                                          start_freez = 1;
                                                      } else if (start_freez == 1) {
                                                          button_Start_Freez.setText("Start");
                                                          button_Start_Freez.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Deep_Green)));
                                                          sensorManager.unregisterListener(magnetEventListener);
                                                          start_freez = 0;
                                                      }
                                                  }
                                              }
        );

        //To rest the Max, Min, Progress bar and Values
        buttonReset.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {

                                               // "00" is used because it parses as 0, which the max
                                               // comparison and the average need.
                                               circleProgressBar.setProgress(0);
                                               MaxValue_Text.setText("00");
                                               MinValue_Text.setText("00");
                                               AveValue_Text.setText("00");
                                               Xaxis_Data.setText("00");
                                               Yaxis_Data.setText("00");
                                               Zaxis_Data.setText("00");
                                               Circular_Main_Data.setText("00");

                                               // Reset also freezes, so readings stay stopped until
                                               // Start is pressed, and onResume will not restart
                                               // them.
                                               sensorManager.unregisterListener(magnetEventListener);
                                               button_Start_Freez.setText("Start");
                                               button_Start_Freez.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Deep_Green)));
                                               start_freez = 0;

                                               // The first reading after Start becomes the new
                                               // minimum.
                                               Start_Reading_Min_Value = 1;

                                               //Showing the Interstial Ad
                                               if (mInterstitialAd != null) {
                                                   mInterstitialAd.show(MainActivity.this);
                                                   // The callback drops the reference once the ad
                                                   // appears, so the loaded interstitial is shown at
                                                   // most once; onCreate is the only place in this
                                                   // class that loads one, so later Reset presses only
                                                   // log.
                                                   mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                                       @Override
                                                       public void onAdShowedFullScreenContent() {
                                                           mInterstitialAd = null;
                                                       }
                                                   });
                                               } else {
                                                   Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                               }
                                           }
                                       }
        );

        //After 17 sec Show the Full Screen Ad
        SohowAddAfter17s();

        //Check for an immediate app update
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update info arrives asynchronously; only a success listener is attached, so a failed
        // lookup does nothing.
        Task<AppUpdateInfo> appUpdateInfoTask =appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                // Proceeds only when the store reports an update and allows the immediate type,
                // which covers the app with a full-screen update flow.
                if(appUpdateInfo.updateAvailability()==UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                    try{
                        // The flow is started from this activity with RequestUpdate as its request
                        // code; a SendIntentException is only printed.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,MainActivity.this  ,RequestUpdate);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // Readings stop while the screen is away and start again on return, unless frozen.
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(magnetEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (start_freez == 1) {
            sensorManager.registerListener(magnetEventListener, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    //ON BACK PRESS
    public void onBackPressed() {
        // Back shows a cancelable dialog instead of closing: EXIT finishes the activity, and "Rate
        // Us" opens the store page while keeping the app open.
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are You Sure!! Want to Exit?")
                .setCancelable(true)
                .setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The market scheme needs a store app; if no activity handles it,
                            // ActivityNotFoundException drops to the web page for the same
                            // package.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                });
        builder.create().show();
    }

    //To Share With Friends
    void Share(){

        // Plain-text send wrapped in a chooser, so the user picks the target app each time.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        String body = "Want to Measure Magnetic Field Near you?? Download this app from Playstore: "+"https://play.google.com/store/apps/details?id=com.dorratra.magneto_Meter";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    //Rate App By Google Market
    public void rateApp() {
        // Same fallback as the back dialog: the market scheme first, and on
        // ActivityNotFoundException the web store page.
        try { startActivity(rateIntentForUrl("market://details")); }
        catch (ActivityNotFoundException e) { startActivity(rateIntentForUrl("https://play.google.com/store/apps/details")); }
    }

    //Rate App By Google Market
    private Intent rateIntentForUrl(String url) {
        // Appends "?id=" and this app's package name to the given base.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it;
        // MULTIPLE_TASK with NEW_DOCUMENT opens it in a separate task rather than on top of this
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return intent;
    }

    //Return the Date
    public String GetDate(){
        Calendar cal = Calendar.getInstance();
        // Abbreviated weekday and month, day without padding and four-digit year, in the device's
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy");
        return sdf.format(cal.getTime());
    }

    /**
     * Called once from onCreate, and only when the sensor exists; the no-argument Handler binds to
     * the calling main thread, so the show runs on the UI thread.
     */
    public void SohowAddAfter17s(){
        // Shows the interstitial once after 17000 ms if it has loaded by then, and drops it so
        // Reset does not show it again. Otherwise it only logs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity.this);
                    mInterstitialAd = null;
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        }, 17000);
    }

}
