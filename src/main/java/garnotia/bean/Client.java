/*
 * Holds one client record with its latest meeting as plain fields. There are 39 private fields,
 * each with a setter, and 36 with getters. A 35-argument constructor fills the fields by position.
 * favourite_flag is the only int field. Every other value is a String kept exactly as given,
 * including coordinates, dates, times, counts and flags, so parsing and format rules are left to
 * the code that fills and reads it.
 */
package garnotia.bean;

public class Client {

    private String user_id;
    private String client_id;
    private String client_auto_id;
    private String client_name;
    private String authority_name;
    private String authority_contact;
    private String email;
    private String address;
    private String pin;
    private String city;
    private String state;
    private String country;
    /**
     * Filled from the constructor's company_category argument.
     */
    private String catagory;
    private String added_by;
    /**
     * Latitude and longitude are Strings. Callers convert them to numbers if they need to compute
     * with them.
     */
    private String latitude;
    private String longitude;
    private String contact1;
    private String contact2;
    private String ofc_email;
    private String sink_flag;
    /**
     * favourite_flag defaults to 0 under the no-argument constructor, while every String field
     * defaults to null.
     */
    private int favourite_flag;
    private String web_link;
    private String company_description;
    private String next_meeting_date;
    private String next_meeting_time;
    private String last_check_in;
    private String last_check_in_time;
    private String client_expiry_date;
    private String track_id;
    private String meeting_title;
    private String meeting_description;
    private String meeting_with;
    private String meeting_contact_no;
    private String next_action;
    private String cancel_flag;
    /**
     * The full constructor does not set this field. Only setRegistration_date writes it, so
     * otherwise it stays null.
     */
    private String registration_date;
    /**
     * disable_flag, total_client_count and upcoming_meeting_count have setters but no getters in
     * this class.
     */
    private String disable_flag;
    private String total_client_count;
    private String upcoming_meeting_count;

    /**
     * Leaves every field at its default, so fields are filled one by one through the setters.
     */
    public Client() {
    }

    /**
     * Arguments follow their own order, not the field order. user_id is the 15th argument,
     * client_id the 16th, and ofc_email_id comes after sink_flag. Almost all arguments are
     * Strings, so two adjacent arguments passed in the wrong order still compile and land in the
     * wrong fields.
     */
    public Client(String client_auto_id, String company_name, String authority_name, String authority_contact_no,
            String email_id, String address_line, String pincode, String city, String state, String country,
            String company_category, String added_by, String latitude, String longitude, String user_id,
            String client_id, String contact_no1, String contact_no2, String sink_flag, String ofc_email_id,
            int favourite_flag, String web_link, String company_description, String next_meeting_date,
            String next_meeting_time, String last_check_in, String last_check_in_time, String client_expiry_date,
            String track_id, String meeting_title, String meeting_description, String meeting_with,
            String meeting_contact_no, String next_action, String last_cancel_flag) {
        // Each argument is stored as given, without trimming or checks, so a null argument leaves
        // its field null.
        this.client_auto_id = client_auto_id;
        // The company_name argument fills client_name, which getClient_name returns.
        this.client_name = company_name;
        this.authority_name = authority_name;
        this.authority_contact = authority_contact_no;
        this.email = email_id;
        this.address = address_line;
        this.pin = pincode;
        this.city = city;
        this.state = state;
        this.country = country;
        this.catagory = company_category;
        this.added_by = added_by;
        this.latitude = latitude;
        this.longitude = longitude;
        this.user_id = user_id;
        this.client_id = client_id;
        this.contact1 = contact_no1;
        this.contact2 = contact_no2;
        this.sink_flag = sink_flag;
        this.ofc_email = ofc_email_id;
        this.favourite_flag = favourite_flag;
        this.web_link = web_link;
        this.company_description = company_description;
        this.next_meeting_date = next_meeting_date;
        this.next_meeting_time = next_meeting_time;
        this.last_check_in = last_check_in;
        this.last_check_in_time = last_check_in_time;
        this.client_expiry_date = client_expiry_date;
        this.track_id = track_id;
        this.meeting_title = meeting_title;
        this.meeting_description = meeting_description;
        this.meeting_with = meeting_with;
        this.meeting_contact_no = meeting_contact_no;
        this.next_action = next_action;
        // The last argument, last_cancel_flag, fills cancel_flag, which getCancel_flag returns.
        this.cancel_flag = last_cancel_flag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getAuthority_name() {
        return authority_name;
    }

    public void setAuthority_name(String authority_name) {
        this.authority_name = authority_name;
    }

    public String getAuthority_contact() {
        return authority_contact;
    }

    public void setAuthority_contact(String authority_contact) {
        this.authority_contact = authority_contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public String getAdded_by() {
        return added_by;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public String getOfc_email() {
        return ofc_email;
    }

    public void setOfc_email(String ofc_email) {
        this.ofc_email = ofc_email;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    /**
     * Returns an int, unlike the other getters, which all return Strings.
     */
    public int getFavourite_flag() {
        return favourite_flag;
    }

    public void setFavourite_flag(int favourite_flag) {
        this.favourite_flag = favourite_flag;
    }

    public String getWeb_link() {
        return web_link;
    }

    public void setWeb_link(String web_link) {
        this.web_link = web_link;
    }

    public String getCompany_description() {
        return company_description;
    }

    public void setCompany_description(String company_description) {
        this.company_description = company_description;
    }

    /**
     * Returned in whatever format the caller stored. This class does not check it.
     */
    public String getNext_meeting_date() {
        return next_meeting_date;
    }

    public void setNext_meeting_date(String next_meeting_date) {
        this.next_meeting_date = next_meeting_date;
    }

    public String getNext_meeting_time() {
        return next_meeting_time;
    }

    public void setNext_meeting_time(String next_meeting_time) {
        this.next_meeting_time = next_meeting_time;
    }

    public String getLast_check_in() {
        return last_check_in;
    }

    public void setLast_check_in(String last_check_in) {
        this.last_check_in = last_check_in;
    }

    public String getLast_check_in_time() {
        return last_check_in_time;
    }

    public void setLast_check_in_time(String last_check_in_time) {
        this.last_check_in_time = last_check_in_time;
    }

    public String getClient_expiry_date() {
        return client_expiry_date;
    }

    public void setClient_expiry_date(String client_expiry_date) {
        this.client_expiry_date = client_expiry_date;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getMeeting_title() {
        return meeting_title;
    }

    public void setMeeting_title(String meeting_title) {
        this.meeting_title = meeting_title;
    }

    public String getMeeting_description() {
        return meeting_description;
    }

    public void setMeeting_description(String meeting_description) {
        this.meeting_description = meeting_description;
    }

    public String getMeeting_with() {
        return meeting_with;
    }

    public void setMeeting_with(String meeting_with) {
        this.meeting_with = meeting_with;
    }

    public String getMeeting_contact_no() {
        return meeting_contact_no;
    }

    public void setMeeting_contact_no(String meeting_contact_no) {
        this.meeting_contact_no = meeting_contact_no;
    }

    public String getNext_action() {
        return next_action;
    }

    public void setNext_action(String next_action) {
        this.next_action = next_action;
    }

    public String getCancel_flag() {
        return cancel_flag;
    }

    public void setCancel_flag(String cancel_flag) {
        this.cancel_flag = cancel_flag;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public void setDisable_flag(String disable_flag) {
        this.disable_flag = disable_flag;
    }

    public void setTotal_client_count(String total_client_count) {
        this.total_client_count = total_client_count;
    }

    public void setUpcoming_meeting_count(String upcoming_meeting_count) {
        this.upcoming_meeting_count = upcoming_meeting_count;
    }
}
