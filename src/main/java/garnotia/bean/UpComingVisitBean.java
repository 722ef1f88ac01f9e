/*
 * Holds one client visit record, joining the client's company and contact details with the planned
 * next meeting, its outcome flags, the last check-in and the assigned employee. Every field,
 * coordinates included, is a String. Fields up to last_check_in_time have a getter and a setter;
 * from user_id onward they have a setter alone. Nothing is parsed, checked or derived, so values
 * keep whatever format their source gave them.
 */
package garnotia.bean;

public class UpComingVisitBean {

    /**
     * These are three separate identifiers, together with client_id below. The bean keeps no rule
     * linking them, so each must be set on its own.
     */
    private String track_id;
    private String client_auto_id;
    private String client_id;
    private String client_name;
    /**
     * Contact person's name and number, kept apart from the office numbers contact_no1 and
     * contact_no2 and the office mail in ofc_emali_id.
     */
    private String authority_name;
    private String authority_contact_no;
    private String email_id;
    /**
     * Postal address parts stay separate strings; nothing here joins them into one line.
     */
    private String address_line;
    private String pincode;
    private String city;
    private String state;
    private String country;
    private String company_category;
    private String added_by;
    /**
     * Unlike LocationBean, which stores doubles, coordinates here are strings. A caller must parse
     * them, e.g. Double.parseDouble("12.5") gives 12.5, and must handle null or non-numeric text,
     * which this class accepts.
     */
    private String latitude;
    private String longitude;
    private String contact_no1;
    private String contact_no2;
    /**
     * The field and its accessors use the spelling ofc_emali_id, which any code mapping by name
     * must match exactly.
     */
    private String ofc_emali_id;
    private String web_link;
    private String company_description;
    /**
     * Date and time of the next meeting are two strings, so comparing or ordering meetings needs
     * the caller to combine and parse both. next_meeting_date2 is a further date string,
     * independent of these two.
     */
    private String next_meeting_date;
    private String next_meeting_time;
    private String meeting_title;
    private String meeting_description;
    private String meeting_contact;
    private String meeting_with;
    private String admin_id;
    /**
     * meeting_done, cancel_flag and assigned_flag are flag values kept as text. The class does not
     * limit them to any set of values, so checks against them depend entirely on what the source
     * sends.
     */
    private String meeting_done;
    private String cancel_flag;
    /**
     * The last check-in is likewise split into two strings, last_check_in and last_check_in_time.
     */
    private String last_check_in;
    private String last_check_in_time;
    /**
     * This field and those after it have setters but no getters in this class, so plain Java code
     * cannot read them back from a bean.
     */
    private String user_id;
    private String next_action;
    private String meeting_feedback;
    private String full_name;
    private String assigned_flag;
    private String next_meeting_employee;
    /**
     * assigned_by and next_meeting_employee are plain strings that the bean checks against
     * nothing.
     */
    private String assigned_by;
    private String next_meeting_date2;

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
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

    public String getAuthority_contact_no() {
        return authority_contact_no;
    }

    public void setAuthority_contact_no(String authority_contact_no) {
        this.authority_contact_no = authority_contact_no;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getAddress_line() {
        return address_line;
    }

    public void setAddress_line(String address_line) {
        this.address_line = address_line;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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

    public String getCompany_category() {
        return company_category;
    }

    public void setCompany_category(String company_category) {
        this.company_category = company_category;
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

    public String getContact_no1() {
        return contact_no1;
    }

    public void setContact_no1(String contact_no1) {
        this.contact_no1 = contact_no1;
    }

    public String getContact_no2() {
        return contact_no2;
    }

    public void setContact_no2(String contact_no2) {
        this.contact_no2 = contact_no2;
    }

    public String getOfc_emali_id() {
        return ofc_emali_id;
    }

    public void setOfc_emali_id(String ofc_emali_id) {
        this.ofc_emali_id = ofc_emali_id;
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

    public String getMeeting_contact() {
        return meeting_contact;
    }

    public void setMeeting_contact(String meeting_contact) {
        this.meeting_contact = meeting_contact;
    }

    public String getMeeting_with() {
        return meeting_with;
    }

    public void setMeeting_with(String meeting_with) {
        this.meeting_with = meeting_with;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getMeeting_done() {
        return meeting_done;
    }

    public void setMeeting_done(String meeting_done) {
        this.meeting_done = meeting_done;
    }

    public String getCancel_flag() {
        return cancel_flag;
    }

    public void setCancel_flag(String cancel_flag) {
        this.cancel_flag = cancel_flag;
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

    /**
     * Setters store the reference as given; a null argument simply clears the field.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNext_action(String next_action) {
        this.next_action = next_action;
    }

    public void setMeeting_feedback(String meeting_feedback) {
        this.meeting_feedback = meeting_feedback;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setAssigned_flag(String assigned_flag) {
        this.assigned_flag = assigned_flag;
    }

    public void setNext_meeting_employee(String next_meeting_employee) {
        this.next_meeting_employee = next_meeting_employee;
    }

    public void setAssigned_by(String assigned_by) {
        this.assigned_by = assigned_by;
    }

    public void setNext_meeting_date2(String next_meeting_date2) {
        this.next_meeting_date2 = next_meeting_date2;
    }
}
