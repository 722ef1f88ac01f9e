/*
 * Carries one note as strings: its title, details, date and time, plus admin, user, track and
 * client identifiers and a sink flag. The seven-argument constructor fills everything except the
 * admin and user ids, which only their setters can reach, while the empty constructor leaves every
 * field null. No field is parsed or validated, so dates and times keep whatever format the caller
 * supplies.
 */
package garnotia.bean;

public class NoteBean {

     private String admin_id;
     private String user_id;
     private String track_id;
     private String note_Title;
     private String note_Details;
     private String note_Date;
     private String note_Time;
     private String sink_flag;
    private String client_auto_id  ;

    public String getClient_auto_id() {
        return client_auto_id;
    }

    public void setClient_auto_id(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    public String getSink_flag() {
        return sink_flag;
    }

    public void setSink_flag(String sink_flag) {
        this.sink_flag = sink_flag;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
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

    public String getNote_Title() {
        return note_Title;
    }

    public void setNote_Title(String note_Title) {
        this.note_Title = note_Title;
    }

    public String getNote_Details() {
        return note_Details;
    }

    public void setNote_Details(String note_Details) {
        this.note_Details = note_Details;
    }

    public String getNote_Date() {
        return note_Date;
    }

    public void setNote_Date(String note_Date) {
        this.note_Date = note_Date;
    }

    public String getNote_Time() {
        return note_Time;
    }

    public void setNote_Time(String note_Time) {
        this.note_Time = note_Time;
    }


    /**
     * The first argument is named note_id but lands in track_id, so getTrack_id returns it.
     * Argument order differs from field order, with client_auto_id sixth and sink_flag last, and
     * because every parameter is a String a swapped pair still compiles and fills the wrong
     * fields.
     */
    public NoteBean(String note_id, String note_Title,String note_Details, String note_Date, String note_Time,String client_auto_id, String sink_flag) {

        this.track_id=note_id;
        this.sink_flag = sink_flag;
        this.note_Title = note_Title;
        this.note_Details = note_Details;
        this.note_Date = note_Date;
        this.note_Time = note_Time;
        this.client_auto_id = client_auto_id;
     }

    public NoteBean() {

    }
}
