// Stand-in for Mulham's HorizontalCalendar (no registry serves it): a strip of days around the selected one;
// a tap selects a day, re-centres the strip on it and reports it, as does the default day once the strip is shown.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Rebuilds a fixed row of day cells around the selected day on each tap instead of scrolling a
 * RecyclerView as the library does, so the listener's scroll callback is never called.
 */
public class HorizontalCalendar {

    private final Builder b;
    private final HorizontalCalendarView view;
    private HorizontalCalendarListener listener;
    private Date selected;

    private HorizontalCalendar(Builder b) {
        this.b = b;
        view = (HorizontalCalendarView) b.activity.findViewById(b.viewId);
        selected = day(b.defaultSelectedDate == null ? new Date() : b.defaultSelectedDate);
        show();
        view.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDateSelected(selected, position(selected));
            }
        });
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    private static Date day(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Days from the strip's first date. */
    private int position(Date d) {
        return (int) Math.round((d.getTime() - day(b.startDate).getTime()) / 86400000.0);
    }

    private void show() {
        view.removeAllViews();
        Calendar c = Calendar.getInstance();
        c.setTime(selected);
        c.add(Calendar.DATE, -(b.datesNumberOnScreen / 2));
        for (int i = 0; i < b.datesNumberOnScreen; i++, c.add(Calendar.DATE, 1)) {
            final Date d = c.getTime();
            if (d.before(day(b.startDate)) || d.after(b.endDate)) continue;
            boolean on = d.equals(selected);
            TextView cell = new TextView(view.getContext());
            String text = new SimpleDateFormat(b.dayNumberFormat).format(d);
            if (b.showDayName) text = new SimpleDateFormat(b.dayNameFormat).format(d) + "\n" + text;
            if (b.showMonthName) text = text + "\n" + new SimpleDateFormat(b.monthFormat).format(d);
            cell.setText(text);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(on ? b.selectedTextColor : b.textColor);
            cell.setBackgroundColor(on ? b.selectedDateBackground : Color.TRANSPARENT);
            if (on) cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, underline(b.selectorColor));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = d;
                    show();
                    if (listener != null) listener.onDateSelected(d, position(d));
                }
            });
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return listener != null && listener.onDateLongClicked(d, position(d));
                }
            });
            view.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static ColorDrawable underline(int color) {
        ColorDrawable line = new ColorDrawable(color);
        line.setBounds(0, 0, 40, 4);
        return line;
    }

    public static class Builder {
        final Activity activity;
        final int viewId;
        Date startDate = new Date(0), endDate = new Date(Long.MAX_VALUE), defaultSelectedDate;
        int datesNumberOnScreen = 5;
        String dayNameFormat = "EEE", dayNumberFormat = "dd", monthFormat = "MMM";
        boolean showDayName = true, showMonthName = true;
        int textColor = Color.LTGRAY, selectedTextColor = Color.BLACK, selectedDateBackground = Color.TRANSPARENT;
        int selectorColor = Color.BLACK;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder startDate(Date d) {
            startDate = d;
            return this;
        }

        public Builder endDate(Date d) {
            endDate = d;
            return this;
        }

        public Builder datesNumberOnScreen(int n) {
            datesNumberOnScreen = n;
            return this;
        }

        public Builder dayNameFormat(String f) {
            dayNameFormat = f;
            return this;
        }

        public Builder dayNumberFormat(String f) {
            dayNumberFormat = f;
            return this;
        }

        public Builder monthFormat(String f) {
            monthFormat = f;
            return this;
        }

        public Builder showDayName(boolean show) {
            showDayName = show;
            return this;
        }

        public Builder showMonthName(boolean show) {
            showMonthName = show;
            return this;
        }

        public Builder textColor(int normal, int selected) {
            textColor = normal;
            selectedTextColor = selected;
            return this;
        }

        public Builder selectedDateBackground(int color) {
            selectedDateBackground = color;
            return this;
        }

        public Builder selectorColor(int color) {
            selectorColor = color;
            return this;
        }

        public Builder defaultSelectedDate(Date d) {
            defaultSelectedDate = d;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
