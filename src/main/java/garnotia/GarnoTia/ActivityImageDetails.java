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

// One photo of a note full size, opened from a thumbnail of NoteActivityDetails (extra image_activity: its path).
public class ActivityImageDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.main_toolbar_title)).setText("Activity Image");
        findViewById(R.id.a_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        NetworkImageView image = (NetworkImageView) findViewById(R.id.activity_image);
        image.setDefaultImageResId(R.color.black_opac);
        image.setErrorImageResId(R.color.black_opac);
        image.setImageUrl("http://" + URL.ip + "/" + getIntent().getStringExtra("image_activity"),
                CustomVolleyRequest.getInstance(this).getImageLoader());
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
        return true;
    }
}
