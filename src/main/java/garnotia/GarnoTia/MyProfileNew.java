/*
 * Shows the signed-in user's profile: name, phone numbers and email come from SharedPrefs, and the
 * picture is either a photo loaded by URL or a round drawable of the user's initials. Online,
 * onCreate posts the user id to GetProfileImage.php; the reply goes to getObject, which saves the
 * returned image name in the GarnoTia preferences and then calls getValueShearedPref to redraw the
 * picture and contact fields. Failed requests are retried through the shared req_count before
 * falling back to getValueShearedPref with the values already held. Offline, onCreate draws
 * straight from the stored image name. Two views share the picture slot: displayprofile_image for
 * a photo and imageView for the initials.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import garnotia.Permissions.CheckPermissions;
import garnotia.bean.User;
import garnotia.helper.AppController;
import garnotia.helper.CustomVolleyRequest;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONObject;

public class MyProfileNew extends AppCompatActivity {

    Bitmap bitmap;
    ImageView edit;

    TextView my_profile_name, my_profile_user_contact_no1, my_profile_user_emailId;


    /**
     * Copies of stored preferences; image is overwritten by getObject with the server's value, and
     * the photo checks in getValueShearedPref read this field rather than the preferences.
     */
    String user_id,image,firstname,lastname;
    /**
     * Request code that onActivityResult must match before it reads a picked picture.
     */
    private int PICK_IMAGE_REQUEST = 1;
    LinearLayout button ;
    ImageLoader imageLoader;
    NetworkImageView profile_image;
    /**
     * imageString holds the Base64 JPEG of a picked picture; image_url is the full photo URL built
     * from URL.ip_images and the image name.
     */
    String imageString,image_url;
    Typeface font2;
    CircleImageView displayprofile_image;
    ImageView imageView;
    String profileUrlImage;
    /**
     * Passed with the location and camera permissions to askForPermission in checkAppPermissions.
     */
    static final Integer LOCATION = 0x1;
    static final Integer CAMERA = 0x5;
    String status ="failure";
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    /**
     * Counts failed profile-image requests for the life of this activity; it is never reset, so
     * the retry limit covers all calls together.
     */
    int req_count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        Fabric.with(this, new Crashlytics());
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        TextView mTitle = (TextView) findViewById(R.id.main_toolbar_title);
        mTitle.setText("My Profile");
        mTitle.setTypeface(font);

        ImageView back =(ImageView) findViewById(R.id.a_image);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // Goes forward to BottomTabs and finishes this activity, so pressing back from
                // there does not return to this screen.
                startActivity(new Intent(MyProfileNew.this, BottomTabs.class));
                finish();
            }
        });

        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id=Prefs.GetPreferencesUserId();
        image=Prefs.GetPreferencesProfileImage();
        firstname =Prefs.GetPreferencesFirstName();
        lastname =Prefs.GetPreferencesLastName();

        font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        displayprofile_image = (CircleImageView) findViewById(R.id.sample);

        edit = (ImageView) findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rf.isConnected(MyProfileNew.this)) {
                    Intent intent = new Intent(MyProfileNew.this, UpdateProfile.class);
                    // CLEAR_TOP reuses an UpdateProfile already in the task and closes anything
                    // above it, instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    Toast.makeText(MyProfileNew.this,"Please Connect to Internet",Toast.LENGTH_SHORT).show();
                }
            }
        });

        imageView=(ImageView) findViewById(R.id.sample1);

        my_profile_name = (TextView) findViewById(R.id.name);
        my_profile_name.setTypeface(font2);
        my_profile_user_contact_no1 = (TextView) findViewById(R.id.contact);
        my_profile_user_contact_no1.setTypeface(font2);
        my_profile_user_emailId = (TextView) findViewById(R.id.email);
        my_profile_user_emailId.setTypeface(font2);
        // The shared loader from CustomVolleyRequest serves every photo fetch below, both offline
        // and after a server reply.
        imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();

        // Online, the picture is chosen only after the server replies; offline, it is drawn now
        // from the image name saved in preferences.
        if (rf.isConnected(this)) {
            getProfileImage();
        }else {

            image_url = "http://" + URL.ip_images+image;

            // Both picture views are hidden first, so only the one the branch below makes visible
            // is shown.
            displayprofile_image.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);

            // The strings null, NA, NULL and the empty string all mean no photo was uploaded; any
            // other value is taken as a file name.
            if (!image.equals("null") && !image.equals("NA") && !image.equals("") && !image.equals("NULL") && !image.equalsIgnoreCase("")) {

                // The initials drawable is set even on the photo branch, but its view stays
                // hidden, so only the photo is visible.
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(ContextCompat.getColor(MyProfileNew.this, R.color.colorPrimary))
                        .bold()
                        .toUpperCase()
                        .useFont(font2)
                        .fontSize(50)
                        .endConfig()
                        .buildRound(initials(), Color.LTGRAY);

                imageView.setImageDrawable(drawable);

                // The listener shows the logo while the photo loads and again if loading fails;
                // setImageUrl then binds the same URL through the shared loader.
                imageLoader.get(image_url, ImageLoader.getImageListener(displayprofile_image,
                        R.mipmap.logo, R.mipmap.logo));
                displayprofile_image.setImageUrl(image_url, imageLoader);
                displayprofile_image.setVisibility(View.VISIBLE);
            } else {
                // With no photo, the visible picture is the round light-grey initials drawable
                // with bold upper-case letters in the primary colour.
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(ContextCompat.getColor(MyProfileNew.this, R.color.colorPrimary))
                        .bold()
                        .toUpperCase()
                        .useFont(font2)
                        .fontSize(50)
                        .endConfig()
                        .buildRound(initials(), Color.LTGRAY);

                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);
            }
        }


        // The full name is first and last name joined by one space, read again from preferences
        // rather than from the firstname and lastname fields.
        my_profile_name.setText(Prefs.GetPreferencesFirstName()+" "+Prefs.GetPreferencesLastName());

        // Only the first number is shown when the second is empty; otherwise both appear, for
        // example 111 / 222.
        if ((Prefs.GetPreferencesContactNo2().equals("")) && (Prefs.GetPreferencesContactNo2().equals(null)) && (Prefs.GetPreferencesContactNo2().equals("null")) && (Prefs.GetPreferencesContactNo2().equals(0))) {
            my_profile_user_contact_no1.setText(Prefs.GetPreferencesContactNo1());
        } else if (Prefs.GetPreferencesContactNo2().isEmpty()) {
            my_profile_user_contact_no1.setText(Prefs.GetPreferencesContactNo1());
        }else{
            my_profile_user_contact_no1.setText(Prefs.GetPreferencesContactNo1()+" / "+Prefs.GetPreferencesContactNo2());
        }

        my_profile_user_emailId.setText(Prefs.GetPreferencesEmailId());
    }

    private void getProfileImage() {

        // Posts to GetProfileImage.php on URL.ip; the user id goes in the form body through
        // getParams, not in the URL.
        String url_path = "http://" + URL.ip + "/GetProfileImage.php";
        String tag_json_arry = "tag_json_arry";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any body the server returns goes to getObject; Volley errors such as
                        // timeouts or error status codes go to the listener below.
                        getObject(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // retry the request at most twice, then show the stored photo or the initials
                try {
                    // Trace: the first failure sees 0 and retries, the second sees 1 and retries,
                    // and the third sees 2 and falls back, so three attempts are made in all.
                    if (req_count++ < 2) getProfileImage();
                    else getValueShearedPref();
                }catch (Exception e){

                }
            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // user_id is read from preferences in onCreate, which runs before any request is
                // queued.
                params.put("user_id", user_id);
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_arry);

    }

    /**
     * A response field equal to failure, in any letter case, leaves the screen as it is; otherwise
     * Parser turns the body into User entries and each one updates the picture. Any JSON or parse
     * exception is caught and ignored, which also leaves the screen unchanged.
     */
    public void getObject(String response) {

        ArrayList<User> results = new ArrayList<User>();

        try {

            JSONObject obj = new JSONObject(response);

            if (!obj.getString("response").equalsIgnoreCase("failure")) {

                Parser parsers = new Parser();
                results = parsers.parseProfileImage(response);

                for(Iterator<User> i = results.iterator(); i.hasNext();) {
                    User img = i.next();

                    // With several entries, each one overwrites image, image_url and the stored
                    // name in turn, so the last entry wins.
                    profileUrlImage = img.getUser_Image();
                    image = profileUrlImage;
                    image_url = "http://" + URL.ip_images+profileUrlImage;

                    SharedPreferences prefsprofpic=getApplicationContext().getSharedPreferences(
                            "GarnoTia", MODE_PRIVATE);
                    SharedPreferences.Editor editorprofpic = prefsprofpic.edit();
                    // The name is saved under profile_image in the GarnoTia preferences; commit
                    // writes synchronously and returns only after the write.
                    editorprofpic.putString("profile_image", profileUrlImage);
                    editorprofpic.commit();

                    displayprofile_image.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);

                    if (!image.equals("null") && !image.equals("NA") && !image.equals("") && !image.equals("NULL") && !image.equalsIgnoreCase("")) {

                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .textColor(ContextCompat.getColor(MyProfileNew.this, R.color.colorPrimary))
                                .bold()
                                .toUpperCase()
                                .useFont(font2)
                                .fontSize(50)
                                .endConfig()
                                .buildRound(initials(), Color.LTGRAY);

                        imageView.setImageDrawable(drawable);

                        imageLoader.get(image_url, ImageLoader.getImageListener(displayprofile_image,
                                R.mipmap.logo, R.mipmap.logo));
                        displayprofile_image.setImageUrl(image_url, imageLoader);

                        displayprofile_image.setVisibility(View.VISIBLE);
                    } else {

                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .textColor(ContextCompat.getColor(MyProfileNew.this, R.color.colorPrimary))
                                .bold()
                                .toUpperCase()
                                .useFont(font2)
                                .fontSize(50)
                                .endConfig()
                                .buildRound(initials(), Color.LTGRAY);

                        imageView.setImageDrawable(drawable);

                        imageView.setVisibility(View.VISIBLE);
                    }

                    // getValueShearedPref repeats the picture choice from the same fields and also
                    // fills the contact and email text.
                    getValueShearedPref();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Redraws the screen from the image and image_url fields and from SharedPrefs. It runs after
     * each parsed server entry and, after three failed requests, with whatever values those fields
     * hold at that point.
     */
    private void getValueShearedPref(){

        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        if (!image.equals("null") && !image.equals("NA") && !image.equals("") && !image.equals("NULL") && !image.equalsIgnoreCase("")) {

            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(MyProfileNew.this, R.color.colorPrimary))
                    .bold()
                    .toUpperCase()
                    .useFont(font2)
                    .fontSize(50)
                    .endConfig()
                    .buildRound(initials(), Color.LTGRAY);

            imageView.setImageDrawable(drawable);

            imageLoader.get(image_url, ImageLoader.getImageListener(displayprofile_image,
                    R.mipmap.logo, R.mipmap.logo));
            displayprofile_image.setImageUrl(image_url, imageLoader);

            displayprofile_image.setVisibility(View.VISIBLE);
        } else {

            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(MyProfileNew.this, R.color.colorPrimary))
                    .bold()
                    .toUpperCase()
                    .useFont(font2)
                    .fontSize(50)
                    .endConfig()
                    .buildRound(initials(), Color.LTGRAY);

            imageView.setImageDrawable(drawable);

            imageView.setVisibility(View.VISIBLE);
        }

        if ((Prefs.GetPreferencesContactNo2().equals("")) && (Prefs.GetPreferencesContactNo2().equals(null)) && (Prefs.GetPreferencesContactNo2().equals("null")) && (Prefs.GetPreferencesContactNo2().equals(0))) {
            my_profile_user_contact_no1.setText(Prefs.GetPreferencesContactNo1());
        } else if (Prefs.GetPreferencesContactNo2().isEmpty()) {
            my_profile_user_contact_no1.setText(Prefs.GetPreferencesContactNo1());
        }else{
            my_profile_user_contact_no1.setText(Prefs.GetPreferencesContactNo1()+" / "+Prefs.GetPreferencesContactNo2());
        }

        my_profile_user_emailId.setText(Prefs.GetPreferencesEmailId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // checkAppPermissions runs on every start, including returns from other screens, not only
        // on first creation.
        checkAppPermissions();

        // Paired with end in onStop, so each visible period of the screen is logged as one view
        // action.
        FirebaseUserActions.getInstance().start(getIndexApiAction());
    }

    private void checkAppPermissions(){

        CheckPermissions cp =new CheckPermissions();


        cp.askForPermission(MyProfileNew.this, Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);

        cp.askForPermission(MyProfileNew.this, Manifest.permission.CAMERA, CAMERA);

    }

    /**
     * Compresses the bitmap to JPEG at quality 50 and returns it as Base64; DEFAULT mode wraps the
     * encoded text with line breaks.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for PICK_IMAGE_REQUEST that carries a content URI is handled;
        // cancelled or empty results are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            bitmap = null;

            try {
                // If reading the picture throws an IOException, the exception is swallowed and
                // imageString keeps its earlier value.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                profile_image.setImageBitmap(bitmap);
                imageString = getStringImage(bitmap);

            } catch (IOException e) {
            }
        }

    }
    /**
     * Builds the view action that onStart starts and onStop ends; both calls build it the same
     * way, so they refer to the same action.
     */
    public Action getIndexApiAction() {
        return Actions.newView("MyProfileNew", "http://[ENTER-YOUR-URL-HERE]");
    }

    @Override
    public void onStop() {
        FirebaseUserActions.getInstance().end(getIndexApiAction());

        super.onStop();
    }

    // The first letters of the first and last name; an empty name gives a blank.
    private String initials() {
        // For first name anna and last name berg this gives ab, which the drawable upper-cases to
        // AB; a null name throws.
        return "" + (firstname.trim() + " ").charAt(0) + (lastname.trim() + " ").charAt(0);
    }
}
