/*
 * Starts an Alipay payment for the model's order string on a new thread, because PayTask.pay
 * blocks until the payment flow ends. It then sends the raw result string to the handler as a
 * message with what SDK_PAY_FLAG and the result as obj.
 */
package com.selrono.quwan.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selrono.quwan.dao.AlipayModel;

/**
 * Pays the order with Alipay off the main thread; the raw result goes to the handler as what 1.
 */
public class AlipayUtil {
    public static final int SDK_PAY_FLAG = 1;
    private Activity activity;
    private Handler handler;
    private AlipayModel model;

    public AlipayUtil(Activity activity, Handler handler, AlipayModel model) {
        this.activity = activity;
        this.handler = handler;
        this.model = model;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(model.getOrderInfo(), true);
                // The message is handled on the handler's own looper, so a handler made on the
                // main thread receives the result there.
                Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
