/*
 * Helpers the app's screens call to check for an active network or an enabled GPS or network
 * location provider through Android system services, to check that typed text, passwords and phone
 * numbers are present or well formed, to strip characters from text before it is sent, and to pull
 * the single record out of a JSON reply. The methods keep no state of their own; several only
 * delegate to another.
 */
package garnotia.helper;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequiredFunction {

    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so a missing manager and a missing active network both
        // count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetConnected(Context context) {
        return isConnected(context);
    }

    public boolean validText(String text) {
        // Whitespace-only text is rejected, because "   " trims to length 0.
        return text != null && text.trim().length() > 0;
    }

    public boolean validTextM(String text) {
        return validText(text);
    }

    public boolean validPass(String pass) {
        return validText(pass);
    }

    public boolean validContact(String contact) {
        // The whole trimmed string must match an optional leading plus, then 6 to 15 digits,
        // spaces or hyphens. "+91 98000-00001" passes; "12345" has only 5 characters and fails;
        // null gives false.
        return contact != null && contact.trim().matches("\\+?[0-9 -]{6,15}");
    }

    // a quote or backslash in a text breaks the web service's query: keep them out
    public String checkSpecialCharacter(String text) {
        // Backslashes are removed and straight apostrophes become a typographic right quote. Text
        // must not be null.
        return text.replace("\\", "").replace('\'', '\u2019');
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // the one record of a {"response": ...} reply as JSON text, or "Failure"
    public String checkResponse(String response, Context context) {
        try {
            // Missing "response", unparsable text and an empty array all throw here and end as
            // "Failure".
            Object value = new JSONObject(response).get("response");
            if (value instanceof JSONArray) {
                value = ((JSONArray) value).get(0);
            }
            if (value instanceof JSONObject) {
                return value.toString();
            }
        } catch (Exception e) {
        }
        // A scalar such as {"response":"ok"} is neither array nor object, so it also ends here.
        return "Failure";
    }
}
