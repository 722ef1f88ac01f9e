// Stand-in for Mulham's HorizontalCalendar (no registry serves it): the strip's view, a row of day cells.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HorizontalCalendarView extends LinearLayout {

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
