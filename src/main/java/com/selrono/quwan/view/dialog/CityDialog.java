/*
 * Dialog that wraps a CityPicker for choosing province, city and county. Call builder first,
 * because setTitle, setPositiveButton and show all use the dialog it creates.
 */
package com.selrono.quwan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrono.quwan.R;
import com.selrono.quwan.view.widget.CityPicker;

/**
 * 城市选择：确定按钮的 tag 是 CityPicker
 */
public class CityDialog {
    private Context context;
    private Dialog dialog;

    public CityDialog(Context context) {
        this.context = context;
    }

    public CityDialog builder() {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_city);
        CityPicker cityPicker = new CityPicker(context);
        ((FrameLayout) dialog.findViewById(R.id.layout_picker)).addView(cityPicker);
        // The OK button carries the picker as its tag, so a click listener can read the choice
        // through v.getTag().
        dialog.findViewById(R.id.btn_ok).setTag(cityPicker);
        return this;
    }

    public CityDialog setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.text_title)).setText(title);
        return this;
    }

    public CityDialog setPositiveButton(String text, final View.OnClickListener listener) {
        TextView button = (TextView) dialog.findViewById(R.id.btn_ok);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, while the picker still holds the
                // selection it reads; the listener must not be null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
