package garnotia.GarnoTia;

// One photo of a note full size, opened from a thumbnail of NoteActivityDetails (extra image_activity: its path):
// the screen of ViewImage under its own title.
public class ActivityImageDetails extends ViewImage {

    @Override
    protected String title() {
        return "Activity Image";
    }
}
