/*
 * Holds one recorded location fix together with its reverse-geocoded address and the device state
 * at that moment. Loc.onLocationChanged fills it through the setters and passes it to
 * DbHelperAdapter.saveLocation. The class only stores values: it parses, checks and defaults
 * nothing beyond Java's own field defaults.
 */
package garnotia.bean;

public class LocationBean {

    private String user_id;
    private String location_id;
    /**
     * Coordinates are doubles, so a bean whose latitude and longitude were never set reads 0.0 for
     * both rather than null.
     */
    private double latitude;
    private double longitude;
    /**
     * Loc fills this field from the first Geocoder address, along with country, country_code,
     * state, street_name, sub_locality, pincode and phone_no. When the geocoder finds nothing or
     * throws, all of them stay null, but the row is still saved.
     */
    private String city;
    private String country;
    private String country_code;
    /**
     * Loc writes the moment of saving, not the time of the fix, as local time in the pattern
     * yyyy-MM-dd HH:mm:ss with Locale.US. The text therefore always has 19 ASCII characters and
     * sorts in time order.
     */
    private String location_date;
    private String state;
    private String street_name;
    private String pincode;
    /**
     * Loc stores "meeting", "attendance" or "continue" here, depending on which of its tag methods
     * ran last; location_of gets the tag itself.
     */
    private String location_type;
    private String phone_no;
    /**
     * Loc puts its client_auto_id value here, so the field stays null when that value was never
     * given.
     */
    private String client_id;
    private String sub_locality;
    private String location_of;
    private String device_id;
    private String device_name;
    /**
     * Defaults to 0 when Loc was never given a battery value, which cannot be told apart from a
     * real reading of 0.
     */
    private int battery;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLocation_date() {
        return location_date;
    }

    public void setLocation_date(String location_date) {
        this.location_date = location_date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getSub_locality() {
        return sub_locality;
    }

    public void setSub_locality(String sub_locality) {
        this.sub_locality = sub_locality;
    }

    public String getLocation_of() {
        return location_of;
    }

    public void setLocation_of(String location_of) {
        this.location_of = location_of;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }
}
