/*
 * Base activity that every screen extends. Each created screen is registered in a static list
 * until it is destroyed, which lets clearAll finish them all and lets getActivity find one by
 * class. The loading, progress and data-fail dialogs are kept per screen and are reused or
 * replaced, while the confirm and photo dialogs are built fresh on each call.
 */
package com.selrono.quwan.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Every screen's base: sets the layout, binds the views, then runs initHead, initContent,
 * initLocation and initLogic in that order. Keeps the open screens and the shared dialogs.
 */
public abstract class BaseAppCompatActivity extends Activity {
    /**
     * A screen is added in onCreate and removed in onDestroy, so the list holds it only between
     * those two calls.
     */
    private static final List<BaseAppCompatActivity> activities = new ArrayList<>();

    private int layoutResId;
    protected Context mBaseContext;
    protected int mScreenWidth;
    private ProgressDialog loadingDialog;
    private ProgressDialog progressDialog;
    private AlertDialog dataFailDialog;

    public BaseAppCompatActivity(int layoutResId, boolean isBind) {
        this.layoutResId = layoutResId;
    }

    protected abstract void initHead();

    protected abstract void initContent();

    protected abstract void initLocation();

    protected abstract void initLogic();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; the hooks run last so they can use the bound fields.
        setContentView(layoutResId);
        mBaseContext = this;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        activities.add(this);
        ButterKnife.bind(this);
        initHead();
        initContent();
        initLocation();
        initLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    /**
     * Finishes every open screen.
     */
    public static void clearAll() {
        // Loops over a copy, so a screen removed from the list by onDestroy cannot disturb the
        // iteration.
        for (BaseAppCompatActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * The open screen of that class, or null.
     */
    public static <T extends BaseAppCompatActivity> T getActivity(Class<T> clazz) {
        for (BaseAppCompatActivity activity : activities) {
            // Matches the exact class only, so a subclass of clazz is not found; if several
            // screens of that class are open, the earliest registered one is returned.
            if (activity.getClass() == clazz) {
                return clazz.cast(activity);
            }
        }
        return null;
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        dismiss(loadingDialog);
    }

    public void showProgressDialog(String msg, Context context, boolean cancelable) {
        // The dialog is built once, with the context of the first call; later calls reuse it and
        // pass only the new message and cancelable flag.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        dismiss(progressDialog);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showToastPic(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showDataFailDialog(String title, String msg, String button, boolean cancelable,
                                   View.OnClickListener listener, Context context) {
        // Closes any previous data-fail dialog, so at most one is tracked.
        dismissDataFailDialog();
        dataFailDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(button, null).setCancelable(cancelable).show();
        // getButton returns the button only after show() has run. A listener set directly on the
        // button replaces the dialog's own close handling, so this dialog stays open until the
        // listener dismisses it.
        dataFailDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
    }

    public void dismissDataFailDialog() {
        dismiss(dataFailDialog);
    }

    /**
     * A null text takes its default. The ok button closes the dialog, then calls onOk.
     */
    public void showConfirmDialog(String title, String msg, String ok, String cancel,
                                  final View.OnClickListener onOk, Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title == null ? "提示" : title)
                .setMessage(msg == null ? "" : msg)
                .setPositiveButton(ok == null ? "确定" : ok, null)
                .setNegativeButton(cancel == null ? "取消" : cancel, null)
                .show();
        // Same override as above, so the dialog is dismissed explicitly before onOk runs; the
        // cancel button keeps its default close behaviour.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onOk.onClick(v);
            }
        });
    }

    /**
     * Camera or album, then the picture goes to callback. The size and crop settings are not used
     * by this gallery.
     */
    public void showPhotoChoseDialog(String title, int maxSize, int cropWidth, int cropHeight, boolean crop,
                                     final int requestCode, final GalleryFinal.OnHanlderResultCallback callback) {
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index: 0 is 拍照, and anything else opens the album.
                        if (which == 0) {
                            GalleryFinal.openCamera(requestCode, callback);
                        } else {
                            GalleryFinal.openGallerySingle(requestCode, callback);
                        }
                    }
                }).show();
    }

    private void dismiss(android.app.Dialog dialog) {
        // Does nothing for a dialog that was never built or is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
