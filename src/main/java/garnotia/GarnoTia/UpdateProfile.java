/*
 * Changes the profile photo. The pick button asks for an image through ACTION_GET_CONTENT.
 * onActivityResult decodes it, shows it as a preview and keeps a Base64 JPEG of it in imageString.
 * Save checks that a photo was picked and that the device is online, then uploadImage posts
 * user_id and image. If the reply is a path and not "failure", the path is stored under
 * profile_image and MyProfileNew is brought back while this screen finishes. Any error only shows
 * a toast and leaves the screen open.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garnotia.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import garnotia.helper.AppController;
import garnotia.helper.CustomVolleyRequest;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

import org.json.JSONObject;

// Changes the profile photo: pick one from the gallery, send it Base64, keep the new path, back to MyProfileNew.
public class UpdateProfile extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult, so results of other requests are ignored.
     */
    private int PICK_IMAGE_REQUEST = 1;
    CircleImageView profile_image;
    /**
     * imageString stays null until a pick succeeds, and save refuses to upload while it is null.
     */
    String user_id, imageString;
    RequiredFunction rf = new RequiredFunction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        ((TextView) findViewById(R.id.main_toolbar_title)).setText(R.string.update_profile);
        findViewById(R.id.a_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        profile_image.setDefaultImageResId(R.mipmap.logo);
        profile_image.setErrorImageResId(R.mipmap.logo);
        // An empty stored path skips the network load, so the logo set as default stays shown.
        if (!Prefs.GetPreferencesProfileImage().isEmpty()) {
            profile_image.setImageUrl("http://" + URL.ip_images + Prefs.GetPreferencesProfileImage(),
                    CustomVolleyRequest.getInstance(this).getImageLoader());
        }

        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo is checked first, then connectivity, so without both the user sees
                // only the message about the photo.
                if (imageString == null) {
                    Toast.makeText(UpdateProfile.this, R.string.no_photo, Toast.LENGTH_SHORT).show();
                } else if (!rf.isConnected(UpdateProfile.this)) {
                    Toast.makeText(UpdateProfile.this, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                } else {
                    uploadImage();
                }
            }
        });
    }

    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the upload small. Base64.DEFAULT inserts line breaks into the
        // encoded text.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no URI leaves the earlier imageString and preview as
        // they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                // shown in place of the stored photo (NetworkImageView re-applies its image on each layout)
                profile_image.setDefaultImageBitmap(bitmap);
                profile_image.setImageUrl(null, null);
                imageString = getStringImage(bitmap);
            } catch (IOException e) {
                Toast.makeText(this, R.string.error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadImage() {
        String url_path = "http://" + URL.ip + "/UpdateProfileImage.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be JSON with a "response" key. A reply without it, or
                            // text that isn't JSON, throws and lands in the catch below.
                            String path = new JSONObject(response).getString("response");
                            if (path.equalsIgnoreCase("failure")) {
                                Toast.makeText(UpdateProfile.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // commit() writes synchronously, so the new path is stored before the
                            // next screen starts.
                            getSharedPreferences("GarnoTia", MODE_PRIVATE).edit().putString("profile_image", path).commit();
                            Intent intent = new Intent(UpdateProfile.this, MyProfileNew.class);
                            // CLEAR_TOP removes every activity above an existing MyProfileNew in
                            // the task, this one included.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(UpdateProfile.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(UpdateProfile.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("image", imageString);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_arry");
    }
}
