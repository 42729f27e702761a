// Stand-in for Android-PickerView 4.1.x: a date/time picker with a wheel per shown field; submit hands the Date to the listener.
package com.bigkoo.pickerview.view;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] TAGS = {"year", "month", "day", "hour", "min", "second"};

    private final Calendar start;
    private final Calendar end;
    /** The picked values of all six fields; hidden fields keep those of the initial date. */
    private final int[] values = new int[6];
    private final ListView[] lists = new ListView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31, 23, 59, 59);
        Calendar date = clamp(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        for (int i = 0; i < 6; i++) values[i] = date.get(FIELDS[i]);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int field = i;
            lists[i] = addWheel(TAGS[i], rows(i), options.labels[i], values[i] - first(i), () -> pick(field));
        }
    }

    private static Calendar at(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.set(y, mo, d, h, mi, s);
        return c;
    }

    private int first(int field) {
        return field == 0 ? start.get(Calendar.YEAR) : field == 2 ? 1 : 0;
    }

    private int last(int field) {
        switch (field) {
            case 0: return end.get(Calendar.YEAR);
            case 1: return 11;
            case 2: return at(values[0], values[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    private List<String> rows(int field) {
        List<String> rows = new ArrayList<>();
        for (int v = first(field); v <= last(field); v++) rows.add(String.valueOf(field == 1 ? v + 1 : v));
        return rows;
    }

    @SuppressWarnings("unchecked")
    private void pick(int field) {
        values[field] = first(field) + checked(lists[field]);
        if (field > 1) return;
        // a new year or month changes the number of days
        values[2] = Math.min(values[2], last(2));
        if (lists[2] == null) return;
        ArrayAdapter<String> days = (ArrayAdapter<String>) lists[2].getAdapter();
        days.clear();
        days.addAll(rows(2));
        lists[2].setItemChecked(values[2] - 1, true);
    }

    private Calendar clamp(Calendar c) {
        if (c.before(start)) return (Calendar) start.clone();
        if (c.after(end)) return (Calendar) end.clone();
        return c;
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener == null) return;
        Calendar c = at(values[0], values[1], values[2], values[3], values[4], values[5]);
        c.set(Calendar.MILLISECOND, 0);
        // The wheels here do not narrow months, days or times at the first and last year, so an
        // out-of-range pick is only pulled back to the start or end date on submit; the library
        // instead limits those wheels to the range.
        mPickerOptions.timeSelectListener.onTimeSelect(clamp(c).getTime(), btnSubmit);
    }
}
