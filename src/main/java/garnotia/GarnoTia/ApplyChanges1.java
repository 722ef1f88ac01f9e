/*
 * Shows the apply-changes layout, sets Roboto Light on its single text view, and then starts
 * BottomTabs right away.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

public class ApplyChanges1 extends AppCompatActivity {

    TextView t2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_changes1);
        Fabric.with(this, new Crashlytics());

        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");


        t2 = (TextView) findViewById(R.id.t2);


        t2.setTypeface(font2);

        // finish() is not called, so this activity is not closed when BottomTabs opens.
        Intent intent = new Intent(ApplyChanges1.this, BottomTabs.class);
        startActivity(intent);

    }
}
