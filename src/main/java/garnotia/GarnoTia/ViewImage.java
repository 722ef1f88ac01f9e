package garnotia.GarnoTia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garnotia.R;

import garnotia.helper.CustomVolleyRequest;
import garnotia.helper.URL;

// The full-size visiting card of a meeting: extras track_id and image_activity (the path under "http://" + URL.ip + "/").
public class ViewImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        // title() is called from onCreate, so an override must not depend on state set later.
        title.setText(title());
        findViewById(R.id.a_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String image_activity = getIntent().getStringExtra("image_activity");
        NetworkImageView image = (NetworkImageView) findViewById(R.id.image);
        // A transparent colour is shown while loading and on error, so a failed load leaves the
        // area empty.
        image.setDefaultImageResId(R.color.transparent1);
        image.setErrorImageResId(R.color.transparent1);
        image.setImageUrl("http://" + URL.ip + "/" + image_activity, CustomVolleyRequest.getInstance(this).getImageLoader());
    }

    protected String title() {
        return "Visiting Card";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close) {
            onBackPressed();
        }
        // Returns true for every item, so this screen consumes all menu selections.
        return true;
    }
}
