/*
 * Reads and writes string values in the app's private preferences file "GarnoTia", which
 * ScheduleMeeting uses for the user and admin ids. Each getter reads one fixed key and returns an
 * empty string when that key has never been saved. SavePreferences writes any key through one
 * editor held for the life of the instance.
 */
package garnotia.GarnoTia;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    /**
     * Created once in the constructor and reused by every SavePreferences call on this instance.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;


    public SharedPrefs(Context context) {

        // MODE_PRIVATE keeps the file to this app. Every instance opened with the same name reads
        // and writes the same stored values.
        sharedPreferences = context.getSharedPreferences("GarnoTia", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }
    public String GetPreferencesUserId() {
        // A key that was never saved comes back as "", never null, so callers can compare the
        // result directly.
        return sharedPreferences.getString("user_id", "");
    }
    public String GetPreferencesAdminId() {
        return sharedPreferences.getString("admin_id", "");
    }
    public String GetPreferencesParentId() {
        return sharedPreferences.getString("parent_id", "");
    }
    public String GetPreferencesProfileImage() {
        return sharedPreferences.getString("profile_image", "");
    }
    public String GetPreferencesFirstName() {
        return sharedPreferences.getString("first_name", "");
    }
    public String GetPreferencesMiddleName() {
        return sharedPreferences.getString("middle_name", "");
    }
    public String GetPreferencesLastName() {
        return sharedPreferences.getString("last_name", "");
    }
    public String GetPreferencesGender() {
        return sharedPreferences.getString("gender", "");
    }
    public String GetPreferencesDOB() {
        return sharedPreferences.getString("dob", "");
    }
    public String GetPreferencesAge() {
        return sharedPreferences.getString("age", "");
    }
    public String GetPreferencesContactNo1() {
        return sharedPreferences.getString("contact_no1", "");
    }
    public String GetPreferencesContactNo2() {
        return sharedPreferences.getString("contact_no2", "");
    }
    public String GetPreferencesEmailId() {
        return sharedPreferences.getString("email_id", "");
    }
    /**
     * Reads key "address_line1", so a save meant for this getter must use that exact key.
     */
    public String GetPreferencesAddressLine() {
        return sharedPreferences.getString("address_line1", "");
    }
    public String GetPreferencesCity() {
        return sharedPreferences.getString("city", "");
    }
    public String GetPreferencesState() {
        return sharedPreferences.getString("state", "");
    }
    public String GetPreferencesPincode() {
        return sharedPreferences.getString("pincode", "");
    }
    public String GetPreferencesCountry() {
        return sharedPreferences.getString("country", "");
    }
    public String GetPreferencesQualification() {
        return sharedPreferences.getString("qualification", "");
    }
    public String GetPreferencesIdProofType() {
        return sharedPreferences.getString("idproof_type", "");
    }
    public String GetPreferencesIdProof() {
        return sharedPreferences.getString("id_proof", "");
    }
    public String GetPreferencesUsername() {
        return sharedPreferences.getString("username", "");
    }
    public String GetPreferencesRegistrationDate() {
        return sharedPreferences.getString("registration_date", "");
    }
    public String GetPreferencesExpiryDate() {
        return sharedPreferences.getString("expiry_date", "");
    }
    public String GetPreferencesFCMId() {
        return sharedPreferences.getString("fcm_id", "");
    }
    public String GetPreferencesDeviceType() {
        return sharedPreferences.getString("device_type", "");
    }
    /**
     * Reads key "disable_flag".
     */
    public String GetPreferencesDesableFlag() {
        return sharedPreferences.getString("disable_flag", "");
    }
    public String GetPreferencesEmpId() {
        return sharedPreferences.getString("emp_id", "");
    }
    public String GetPreferencesEmpDept() {
        return sharedPreferences.getString("emp_dept", "");
    }
    public String GetPreferencesPassword() {
        return sharedPreferences.getString("password", "");
    }
    public String GetPreferencesLoginStatus() {
        return sharedPreferences.getString("loginStatus", "");
    }
    public String GetPreferencesAttendance() {
        return sharedPreferences.getString("attendance", "");
    }
    public String GetPreferencesAttendanceDate() {
        return sharedPreferences.getString("attendance_date", "");
    }
    /**
     * Check-in and check-out times are stored under "attendance_in_time" and
     * "attendance_out_time".
     */
    public String GetPreferencesCheckInTime() {
        return sharedPreferences.getString("attendance_in_time", "");
    }
    public String GetPreferencesCheckOutTime() {
        return sharedPreferences.getString("attendance_out_time", "");
    }
    public String GetPreferencesDeviceName() {
        return sharedPreferences.getString("device_name", "");
    }
    public String GetPreferencesDeviceId() {
        return sharedPreferences.getString("device_id", "");
    }



    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored. The
     * new value is visible to the getters as soon as this returns.
     */
    public void SavePreferences(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

}
