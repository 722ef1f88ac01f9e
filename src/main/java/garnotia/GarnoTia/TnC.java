/*
 * Shows the terms and conditions screen under a custom toolbar titled "T&C", with the title in
 * Roboto Medium and the body text in Roboto Light. The user leaves through the toolbar's back
 * image, which finishes the activity, or through the system back button.
 */
package garnotia.GarnoTia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

public class TnC extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.tnc);

        Fabric.with(this, new Crashlytics());


        /**Action bar**/
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface TOOL = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView title=(TextView)findViewById(R.id.main_toolbar_title);

        title.setText("T&C");
        title.setTypeface(font1);

        ImageView back=(ImageView)findViewById(R.id.a_image);
        // The toolbar image acts as a back button: finish() returns to whichever activity started
        // this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView terms=(TextView)findViewById(R.id.t1);
        terms.setTypeface(TOOL);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
