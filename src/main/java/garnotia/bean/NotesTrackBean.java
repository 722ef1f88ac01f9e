/*
 * Links a track id to an image id and an image activity, with an image count that only a setter
 * can fill. All four values are strings held exactly as given.
 */
package garnotia.bean;

public class NotesTrackBean {

    private String track_id;
    private String image_id;
    private String image_activity;
    private String image_count;

    public String getImage_count() {
        return image_count;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_activity() {
        return image_activity;
    }

    public void setImage_activity(String image_activity) {
        this.image_activity = image_activity;
    }

    /**
     * Sets three of the four fields; image_count stays null until setImage_count is called.
     */
    public NotesTrackBean(String track_id, String image_id, String image_activity) {

        this.track_id = track_id;
        this.image_id = image_id;
        this.image_activity = image_activity;

    }

    public NotesTrackBean() {
    }
}
