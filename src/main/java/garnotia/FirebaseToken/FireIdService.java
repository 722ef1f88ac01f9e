/*
 * Each time the token refreshes, this fetches the current Firebase instance ID token; the returned
 * value is not kept.
 */
package garnotia.FirebaseToken;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FireIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        FirebaseInstanceId.getInstance().getToken();

    }
}
