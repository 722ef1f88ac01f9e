package garnotia.Dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog that passes the chosen date on through its own listener interface.
 */
public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    OnDateSetListener mDateSetListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based (January is 0), which is what DatePickerDialog expects.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The minimum is one second before now, so past days cannot be picked while today stays
        // selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        return datePickerDialog;
    }

    /**
     * This is a plain field, so it must be set again after the fragment is recreated. Until then a
     * chosen date is dropped.
     */
    public void setOnDateSetListener(OnDateSetListener listener) {
        mDateSetListener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Forward the chosen date to the registered listener
        if (mDateSetListener != null) {
            mDateSetListener.onDateSet(view, year, month, day);
        }
    }

    /**
     * The month given here is zero-based, as DatePickerDialog delivers it.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int day);
    }
}
