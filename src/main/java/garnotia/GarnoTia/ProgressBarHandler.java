/*
 * Adds a hidden full-screen overlay with a centred spinner to the activity's content view. Build
 * it after setContentView, because setContentView clears that view and would remove the overlay.
 * show and hide only switch its visibility.
 */
package garnotia.GarnoTia;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

// A spinner over the activity's content that takes every touch while it shows.
public class ProgressBarHandler {

    private final FrameLayout overlay;

    public ProgressBarHandler(Context context) {
        overlay = new FrameLayout(context);
        // Clickable, so touches stop at the overlay and don't reach the views under it.
        overlay.setClickable(true);
        overlay.setBackgroundColor(0x66000000);
        overlay.setVisibility(View.GONE);
        overlay.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The context must be an Activity, or this cast throws.
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        // Brought to the front again, so views added to the content view after construction don't
        // cover it.
        overlay.bringToFront();
        overlay.setVisibility(View.VISIBLE);
    }

    public void hide() {
        overlay.setVisibility(View.GONE);
    }
}
