/*
 * Shows a new-version prompt built from UpdateDo, with the version after a fixed prefix and the
 * description. The update button opens the download URL, and cancel only closes the dialog.
 */
package com.selrono.quwan.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selrono.quwan.R;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.domain.UpdateDo;

/**
 * 新版本提示：立即更新打开下载地址
 */
public class UpdateDialog {
    private BaseAppCompatActivity activity;
    private UpdateDo updateDo;

    public UpdateDialog(BaseAppCompatActivity activity, Handler handler, UpdateDo updateDo) {
        this.activity = activity;
        this.updateDo = updateDo;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_update);
        final UpdateDo.Update update = updateDo.getUpdate();
        ((TextView) dialog.findViewById(R.id.text_update_version)).setText("发现新版本 " + update.getVersion());
        ((TextView) dialog.findViewById(R.id.text_update_desc)).setText(update.getDesc());
        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_VIEW with the URL lets the system choose an app to open it; the dialog is
                // dismissed first so it is not left open behind that activity.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
