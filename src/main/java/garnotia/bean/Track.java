/*
 * Holds one meeting record as strings: client, user and admin ids, a track id, the meeting's
 * title, description, feedback, participant, contact, check-in and check-out times, date,
 * follow-up and next-meeting details, assignment data, a done marker, a cancel flag and image
 * references. The eighteen-argument constructor fills eighteen of the thirty fields, and several
 * parameters land in fields with different names, so which getter returns a given argument must be
 * read from the constructor. Skipped fields, such as client_id, the follow-up trio, assigned_by
 * and the image fields, stay null until their setters run.
 */
package garnotia.bean;

public class Track {

    private String client_id;
    private String user_id;
    private String admin_id;
    private String track_id;
    private String meeting_title;
    private String meeting_description;
    private String meeting_feedback;
    private String meeting_with;
    private String meeting_contact;
    private String check_in_time;
    private String check_out_time;
    private String meeting_date;
    private String followup_date;
    private String followup_time;
    private String followup_person;
    private String next_action;
    private String meeting_conductors;
    private String meeting_mins;
    private String assigned_by;
    private String client_auto_id;
    private String next_meeting_date;
    private String next_meeting_employee;
    private String next_meeting_time;
    private String full_name;
    private String assigned_flag;
    private String assigned_name;
    private String meeting_done;

    public String getCancel_flag() {
        return cancel_flag;
    }

    public void setCancel_flag(String cancel_flag) {
        this.cancel_flag = cancel_flag;
    }

    /**
     * Declared below its own getter and setter; field placement does not affect access. The long
     * constructor fills it from its last argument.
     */
    private String cancel_flag;
    private String image_id;
    private String meeting_image;

    public String getMeeting_image() {
        return meeting_image;
    }

    public void setMeeting_image(String meeting_image) {
        this.meeting_image = meeting_image;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /**
     * Parameters do not map to fields one to one by name: meeting_contact_no goes to
     * meeting_contact, next_followup_date to next_meeting_date rather than followup_date,
     * nextaction to next_action and assign_by to full_name rather than assigned_by. For example, a
     * value passed as the eleventh argument is read back through getNext_meeting_date while
     * getFollowup_date still returns null. All eighteen parameters are Strings, so nothing but the
     * reader checks argument order.
     */
    public Track(String track_id, String admin_id, String user_id, String client_auto_id, String meeting_title, String meeting_date, String meeting_feedback, String meeting_description, String meeting_with, String meeting_contact_no, String next_followup_date, String next_meeting_time, String nextaction, String assign_by, String check_in_time, String check_out_time, String meeting_done , String cancel_flag) {
        this.admin_id = admin_id;
        this.user_id = user_id;
        this.client_auto_id = client_auto_id;
        this.track_id = track_id;
        this.meeting_title = meeting_title;
        this.meeting_feedback = meeting_feedback;
        this.meeting_date = meeting_date;
        this.meeting_description = meeting_description;
        this.meeting_with = meeting_with;
        this.meeting_contact = meeting_contact_no;
        this.next_meeting_date = next_followup_date;
        this.next_meeting_time = next_meeting_time;
        this.next_action = nextaction;
        this.full_name  = assign_by;
        this.check_in_time= check_in_time;
        this.check_out_time= check_out_time;
        this.meeting_done = meeting_done ;
        this.cancel_flag = cancel_flag   ;
    }

    public String getMeeting_done() {
        return meeting_done;
    }

    public void setMeeting_done(String meeting_done) {
        this.meeting_done = meeting_done;
    }

    public String getAssigned_flag() {
        return assigned_flag;
    }

    /**
     * For an object built by the long constructor this returns the assign_by argument, since that
     * is where the constructor stores it.
     */
    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setAssigned_flag(String assigned_flag) {
        this.assigned_flag = assigned_flag;
    }

    public String getAssigned_name() {
        return assigned_name;
    }

    public void setAssigned_name(String assigned_name) {
        this.assigned_name = assigned_name;
    }

    /**
     * Filled by the constructor from its next_followup_date argument; followup_date is a separate
     * field the constructor never writes.
     */
    public String getNext_meeting_date() {
        return next_meeting_date;
    }

    public void setNext_meeting_date(String next_meeting_date) {
        this.next_meeting_date = next_meeting_date;
    }

    public String getNext_meeting_employee() {
        return next_meeting_employee;
    }

    public void setNext_meeting_employee(String next_meeting_employee) {
        this.next_meeting_employee = next_meeting_employee;
    }

    public String getNext_meeting_time() {
        return next_meeting_time;
    }

    public void setNext_meeting_time(String next_meeting_time) {
        this.next_meeting_time = next_meeting_time;
    }

    /**
     * Separate from full_name: the long constructor puts its assign_by argument into full_name, so
     * this returns null until setAssigned_by is called.
     */
    public String getAssigned_by() {
        return assigned_by;
    }

    public void setAssigned_by(String assigned_by) {
        this.assigned_by = assigned_by;
    }

    public Track() {

    }

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * client_id is separate from client_auto_id; the constructor fills only client_auto_id, so
     * this returns null for a constructor-built object until setClient_id runs.
     */
    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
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

    public String getMeeting_feedback() {
        return meeting_feedback;
    }

    public void setMeeting_feedback(String meeting_feedback) {
        this.meeting_feedback = meeting_feedback;
    }

    public String getMeeting_with() {
        return meeting_with;
    }

    public void setMeeting_with(String meeting_with) {
        this.meeting_with = meeting_with;
    }

    public String getMeeting_contact() {
        return meeting_contact;
    }

    public void setMeeting_contact(String meeting_contact) {
        this.meeting_contact = meeting_contact;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public String getMeeting_mins() {
        return meeting_mins;
    }

    public void setMeeting_mins(String meeting_mins) {
        this.meeting_mins = meeting_mins;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    /**
     * Not written by the constructor; a follow-up date passed there is read through
     * getNext_meeting_date instead.
     */
    public String getFollowup_date() {
        return followup_date;
    }

    public void setFollowup_date(String followup_date) {
        this.followup_date = followup_date;
    }

    public String getFollowup_time() {
        return followup_time;
    }

    public void setFollowup_time(String followup_time) {
        this.followup_time = followup_time;
    }

    public String getFollowup_person() {
        return followup_person;
    }

    public void setFollowup_person(String followup_person) {
        this.followup_person = followup_person;
    }

    public String getNext_action() {
        return next_action;
    }

    public void setNext_action(String next_action) {
        this.next_action = next_action;
    }

    public String getMeeting_conductors() {
        return meeting_conductors;
    }

    public void setMeeting_conductors(String meeting_conductors) {
        this.meeting_conductors = meeting_conductors;
    }

    @Override
    public String toString() {
        // The text lists the user, client, track, meeting and follow-up fields plus admin_id and
        // meeting_conductors, but not client_auto_id, the next-meeting fields, full_name, the
        // assignment fields, meeting_done, cancel_flag or the image fields. So for a
        // constructor-built object the printed followup_date and client_id read null even when a
        // follow-up date and client id were passed, because those arguments went to
        // next_meeting_date and client_auto_id.
        return "track{" +
                ", user_id='" + user_id + '\'' +
                ", client_id='" + client_id + '\'' +
                ", track_id'" + track_id + '\'' +
                ", meeting_title='" + meeting_title + '\'' +
                ", meeting_feedback='" + meeting_feedback + '\'' +
                ", meeting_description='" + meeting_description + '\'' +
                ", meeting_with='" + meeting_with + '\'' +
                ", meeting_contact='" + meeting_contact + '\'' +
                ", check_in_time='" + check_in_time + '\'' +
                ", chcek_out_time='" + check_out_time + '\'' +
                ", meeting_mins='" + meeting_mins + '\'' +
                ", meeting_date='" + meeting_date + '\'' +
                ", followup_date='" + followup_date + '\'' +
                ", followup_time='" + followup_time + '\'' +
                ", followup_person='" + followup_person + '\'' +
                ", next_action='" + next_action + '\'' +
                ", admin_id='" + admin_id + '\'' +
                ", meeting_conductors='" + meeting_conductors + '\'' +
                '}';
    }
}
