/*
 * Stand-in for the date and time picker dialog library's SwitchDateTimeDialogFragment: a dialog
 * with a DatePicker and a TimePicker under a line showing the picked month and day. Its three
 * buttons (labels given to newInstance) call the listener with the picked date and time, kept
 * within the minimum and maximum.
 */
package com.kunzisoft.switchdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SwitchDateTimeDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEUTRAL = "neutral";

    private TimeZone timeZone = TimeZone.getDefault();
    private boolean is24HoursMode;
    private Date minimumDateTime;
    private Date maximumDateTime;
    private SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
    private OnButtonWithNeutralClickListener listener;
    private boolean startAtCalendarView;
    private Date defaultDateTime;

    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView txtMonthAndDay;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveLabel, String negativeLabel, String neutralLabel) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_POSITIVE, positiveLabel);
        args.putString(ARG_NEGATIVE, negativeLabel);
        args.putString(ARG_NEUTRAL, neutralLabel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void set24HoursMode(boolean is24HoursMode) {
        this.is24HoursMode = is24HoursMode;
    }

    public void setHighlightAMPMSelection(boolean highlightAMPMSelection) {
        // The TimePicker draws its own AM/PM selector; there is nothing else to highlight.
    }

    public void setMinimumDateTime(Date minimumDateTime) {
        this.minimumDateTime = minimumDateTime;
    }

    public void setMaximumDateTime(Date maximumDateTime) {
        this.maximumDateTime = maximumDateTime;
    }

    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        if (!isMonthAndDayPattern(format.toPattern())) {
            throw new SimpleDateMonthAndDayFormatException(format.toPattern() + " is not a month and day format");
        }
        this.monthAndDayFormat = format;
    }

    public void setOnButtonClickListener(OnButtonWithNeutralClickListener listener) {
        this.listener = listener;
    }

    // The dialog shows both pickers; this puts the date (calendar) picker above the time picker.
    public void startAtCalendarView() {
        this.startAtCalendarView = true;
    }

    public void setDefaultDateTime(Date defaultDateTime) {
        this.defaultDateTime = defaultDateTime;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(withinLimits(defaultDateTime != null ? defaultDateTime : new Date()));

        txtMonthAndDay = new TextView(getActivity());
        txtMonthAndDay.setPadding(24, 24, 24, 24);

        datePicker = new DatePicker(getActivity());
        if (minimumDateTime != null) {
            datePicker.setMinDate(minimumDateTime.getTime());
        }
        if (maximumDateTime != null) {
            datePicker.setMaxDate(maximumDateTime.getTime());
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        showMonthAndDay();
                    }
                });

        timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(is24HoursMode);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                showMonthAndDay();
            }
        });

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(txtMonthAndDay);
        if (startAtCalendarView) {
            layout.addView(datePicker);
            layout.addView(timePicker);
        } else {
            layout.addView(timePicker);
            layout.addView(datePicker);
        }
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);
        showMonthAndDay();

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setView(scrollView)
                .setPositiveButton(args.getString(ARG_POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositiveButtonClick(getPickedDateTime());
                        }
                    }
                })
                .setNegativeButton(args.getString(ARG_NEGATIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegativeButtonClick(getPickedDateTime());
                        }
                    }
                })
                .setNeutralButton(args.getString(ARG_NEUTRAL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNeutralButtonClick(getPickedDateTime());
                        }
                    }
                })
                .create();
    }

    private void showMonthAndDay() {
        SimpleDateFormat format = (SimpleDateFormat) monthAndDayFormat.clone();
        format.setTimeZone(timeZone);
        txtMonthAndDay.setText(format.format(getPickedDateTime()));
    }

    private Date getPickedDateTime() {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return withinLimits(calendar.getTime());
    }

    private Date withinLimits(Date date) {
        if (minimumDateTime != null && date.before(minimumDateTime)) {
            return minimumDateTime;
        }
        if (maximumDateTime != null && date.after(maximumDateTime)) {
            return maximumDateTime;
        }
        return date;
    }

    // Only month (M) and day (d) letters, outside quoted text, may appear in the pattern.
    private static boolean isMonthAndDayPattern(String pattern) {
        boolean quoted = false;
        for (char c : pattern.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) && c != 'M' && c != 'd') {
                return false;
            }
        }
        return true;
    }

    public interface OnButtonWithNeutralClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);

        void onNeutralButtonClick(Date date);
    }

    public static class SimpleDateMonthAndDayFormatException extends Exception {
        public SimpleDateMonthAndDayFormatException(String message) {
            super(message);
        }
    }
}
