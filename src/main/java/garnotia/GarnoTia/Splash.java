/*
 * Shows the splash layout with an animation, waits three seconds, then opens the tabbed home
 * screen if the stored login status reads "true" in any letter case, and the login screen
 * otherwise, finishing itself either way. onCreate sets up crash reporting and the app-wide Roboto
 * Light font before load() posts the delayed navigation. Back presses during the wait follow a
 * two-press rule that sends the app to the home screen instead of closing it.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class Splash extends AppCompatActivity {

    /**
     * Delay in milliseconds before load() navigates away; 3000 gives a three-second splash.
     */
    private static int SPLASH_TIME_OUT =3000;

    RequiredFunction rf=new RequiredFunction();
    RelativeLayout relativeLayout;
    String user_id;
    URL url =new URL();
    /**
     * Counts back presses on this screen. It starts at 0 and is only ever incremented, so after
     * the first press every later press goes home.
     */
    int backButtonCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_splash);

        Fabric.with(this, new Crashlytics());

        TypefaceUtil.overrideFont(getApplicationContext(), "DEFAULT", "fonts/Roboto-Light.ttf");

        relativeLayout=(RelativeLayout) findViewById(R.id.activity_splash);

        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.splash_animation);

        relativeLayout.setAnimation(animation);

        load();

    }

    public void load(){
        // The Handler is created on the main thread in onCreate, so the Runnable runs there after
        // SPLASH_TIME_OUT. The login status is read only at that moment, so a flag written during
        // the wait is still seen.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity

                if(rf.isConnected(Splash.this)){
                    SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
                    String loginstatus = Prefs.GetPreferencesLoginStatus();
                    // The null check sends a missing preference down the login path; only the text
                    // "true", in any letter case, counts as logged in.
                    if(loginstatus != null && loginstatus.equalsIgnoreCase("true")) {

                        Intent i = new Intent(Splash.this, BottomTabs.class);

                        startActivity(i);
                        // close this activity
                        finish();
                    }else{
                        Intent i = new Intent(Splash.this, Login.class);

                        startActivity(i);
                        // close this activity
                        finish();
                    }
                }else {
                    // The offline branch makes the same choice as the connected one, so the
                    // destination depends only on the stored login status.
                    SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
                    String loginstatus = Prefs.GetPreferencesLoginStatus();
                    if(loginstatus != null && loginstatus.equalsIgnoreCase("true")) {

                        Intent i = new Intent(Splash.this, BottomTabs.class);

                        startActivity(i);
                        // close this activity
                        finish();
                    }else{
                        Intent i = new Intent(Splash.this, Login.class);

                        startActivity(i);
                        // close this activity
                        finish();
                    }
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onBackPressed()  {

        // A second press starts the launcher's home intent, which moves this task to the
        // background rather than destroying the activity.
        if (backButtonCount >= 1)
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
        else
        {
            try {
                Toast.makeText(this, "Press the back button once again to close the application.",
                        Toast.LENGTH_SHORT).show();
            }
            catch (Exception e){

            }
            // Incremented after the toast so that the very next press takes the home branch.
            backButtonCount++;
        }


    }

}
