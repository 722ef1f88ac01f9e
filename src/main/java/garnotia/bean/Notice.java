/*
 * Carries one notice record as plain strings. It is built field by field through the
 * eight-argument constructor or the setters, or as a text-only placeholder whose other fields stay
 * null.
 */
package garnotia.bean;

import android.animation.TimeInterpolator;

public class Notice {

    private String notieId;
    private String adminId;
    private String noticeTitle;
    private String noticeDetails;
    private String noticeDate;
    private String noticeTime;
    private String user_id;
    private String noticeType;

    /**
     * Leaves every field null, for filling through the setters.
     */
    public Notice() {
    }

    /**
     * Parameters arrive in snake_case and are copied in order into the camelCase fields, except
     * user_id, which keeps its name. Date and time stay separate strings and are not parsed, so
     * whatever format the caller passes is kept as is.
     */
    public Notice(String notice_id, String admin_id, String notice_title, String notice_details, String notice_date,
            String notice_time, String user_id, String notice_type) {
        this.notieId = notice_id;
        this.adminId = admin_id;
        this.noticeTitle = notice_title;
        this.noticeDetails = notice_details;
        this.noticeDate = notice_date;
        this.noticeTime = notice_time;
        this.user_id = user_id;
        this.noticeType = notice_type;
    }

    // Placeholder row: only the text is kept, as the title; the colours and interpolator are not read.
    public Notice(String text, int colorRes1, int colorRes2, TimeInterpolator interpolator) {
        this.noticeTitle = text;
    }

    /**
     * The getter and setter keep the field's spelling notieId, so callers must use these exact
     * names.
     */
    public String getNotieId() {
        return notieId;
    }

    public void setNotieId(String notieId) {
        this.notieId = notieId;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeDetails() {
        return noticeDetails;
    }

    public void setNoticeDetails(String noticeDetails) {
        this.noticeDetails = noticeDetails;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }
}
