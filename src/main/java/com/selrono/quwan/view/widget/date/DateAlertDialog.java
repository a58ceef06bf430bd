/*
 * Dialog around a DatePicker that starts at the given millis and reports each newly chosen day as
 * epoch millis. Call builder before the button setters or show, because they use the dialog it
 * creates. The change listener can be set at any time, since it is read afresh on each change.
 */
package com.selrono.quwan.view.widget.date;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selrono.quwan.R;

import java.util.Calendar;

/**
 * 日期选择：每次选中一天都报给 OnDateTimeChangedListener (毫秒)
 */
public class DateAlertDialog {
    private Context context;
    private long millis;
    private Dialog dialog;
    private OnDateTimeChangedListener onDateTimeChangedListener;

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long date);
    }

    public DateAlertDialog(Context context, long millis) {
        this.context = context;
        this.millis = millis;
    }

    public DateAlertDialog builder() {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_date);
        final Calendar calendar = Calendar.getInstance();
        // The calendar is shared with the listener, so the time of day from millis survives:
        // starting at 08:30 and picking another day reports that day at 08:30.
        calendar.setTimeInMillis(millis);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.date_picker);
        // MONTH is zero-based for both Calendar and DatePicker, so the value passes through
        // unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // This fires only when the date changes, not for the starting date; with
                        // no listener set, the change is ignored.
                        if (onDateTimeChangedListener != null) {
                            onDateTimeChangedListener.onDateTimeChanged(calendar.getTimeInMillis());
                        }
                    }
                });
        return this;
    }

    public DateAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_negative, text, listener);
    }

    public DateAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_positive, text, listener);
    }

    private DateAlertDialog setButton(int id, String text, final View.OnClickListener listener) {
        TextView button = (TextView) dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog closes, and it must not be null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.onDateTimeChangedListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
