package garnotia.GarnoTia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

// The one step between a sign-in and the home screen: no sign-in screen stays behind it.
public class AfterLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, BottomTabs.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
