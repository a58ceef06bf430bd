/*
 * Exercises RechargeActivity for a logged-in user: the balance header, the item list and its
 * single selection, the banner, the finishing broadcast, the pay-way dialog and three pay
 * attempts. open waits until the list holds the header plus the items. selected reads a row's
 * check box from a freshly built row view. payWay opens the pay-way dialog, picks a row and checks
 * that the dialog closed.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.ui.activity.RechargeActivity;
import com.selrono.quwan.ui.activity.WebViewActivity;
import com.selrono.quwan.view.SimpleImageBanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// job 9: recharge, the pay stand-ins answering unpaid
public class RechargeTest extends AppTestBase {

    @Before
    public void loggedIn() {
        login("13300133000", "secret1");
    }

    private RechargeActivity open() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_recharge);
        waitFor(() -> list.getAdapter().getCount() == 4); // the balance header and three items
        return activity;
    }

    private static boolean selected(RechargeActivity activity, int row) {
        ListView list = activity.findViewById(R.id.list_recharge);
        // A row built from the adapter with no recycled view reflects the adapter's current
        // choice, not a view on screen.
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.check_item)).isChecked();
    }

    private static void payWay(RechargeActivity activity, int row) {
        click(activity, R.id.layout_payway);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void itemsBalanceBannerAndSelection() {
        RechargeActivity activity = open();
        assertEquals("0金币", ((TextView) activity.findViewById(R.id.text_amount)).getText().toString());
        ListView list = activity.findViewById(R.id.list_recharge);
        // Row 0 is the balance header, so row 2 is the second item: 300金币 at ¥30.00.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("300金币", ((TextView) row.findViewById(R.id.text_coin)).getText().toString());
        assertEquals("¥30.00", ((TextView) row.findViewById(R.id.text_price)).getText().toString());
        // Row 1, the first item, starts selected.
        assertTrue(selected(activity, 1));
        shadowOf(list).performItemClick(2);
        assertFalse(selected(activity, 1));
        assertTrue(selected(activity, 2));
        // Clicking the header row leaves the earlier choice selected.
        shadowOf(list).performItemClick(0);
        assertTrue(selected(activity, 2));

        SimpleImageBanner banner = activity.findViewById(R.id.banner_advers);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        // The first banner page opens WebViewActivity with its URL in the bannerUrl extra.
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals(F.PROXY_SERVER_URL + "/h5/index.html",
                waitForStarted(activity, WebViewActivity.class).getStringExtra("bannerUrl"));

        // The recharge-success broadcast alone is enough to finish the screen.
        activity.sendBroadcast(new Intent(BaseService.RECHARGE_SUCCESS));
        waitFor(activity::isFinishing);
    }

    @Test
    public void noBannersHidesTheBanner() {
        // Cleared before the screen opens, so its banner request returns none.
        server.banners.clear();
        assertEquals(View.GONE, open().findViewById(R.id.banner_advers).getVisibility());
    }

    @Test
    public void aRefusalWithoutTipsSaysRequestFailed() throws Exception {
        rejectWithoutTips();
        // open is not used because the list never fills when every request is refused.
        Robolectric.buildActivity(RechargeActivity.class).setup();
        waitForToast("请求失败");
    }

    @Test
    public void payWaysOrderAndAnswerUnpaid() {
        RechargeActivity activity = open();
        TextView label = activity.findViewById(R.id.text_payway);
        payWay(activity, R.id.layout_wechat);
        assertEquals("微信", label.getText().toString());
        click(activity, R.id.layout_payway);
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.check_wechat)).isChecked());
        // Picked without payWay, so the dialog's closing is not asserted this time.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_alipay).performClick();
        assertEquals("支付宝", label.getText().toString());

        click(activity, R.id.btn_recharge);
        waitForToast("支付失败");
        // Alipay is stored as PAY_WAY 1 and WeChat as 2, and each recharge press leaves one order
        // on the server even when payment fails.
        assertEquals(1, activity.getSharedPreferences("quwan", Context.MODE_PRIVATE).getInt("PAY_WAY", 0));
        assertEquals(1, server.orders.size());
        assertFalse(activity.isFinishing());

        payWay(activity, R.id.layout_wechat);
        click(activity, R.id.btn_recharge);
        // No WeChat app exists in the test environment, so WXPayUtils shows its toast after the
        // order is made.
        waitForToast("未安装微信或微信版本过低，无法支付");
        assertEquals(2, activity.getSharedPreferences("quwan", Context.MODE_PRIVATE).getInt("PAY_WAY", 0));
        assertEquals(2, server.orders.size());
        assertFalse(server.orders.get(1).getBooleanValue("paid"));

        payWay(activity, R.id.layout_alipay);
        // With result status 9000 the pay attempt ends in the success toast and the screen
        // finishes.
        PayTask.setResultStatus("9000");
        click(activity, R.id.btn_recharge);
        waitForToast("支付成功");
        assertTrue(activity.isFinishing());
        // A reopened screen still shows 0金币, so the server's balance did not change.
        assertEquals("0金币", ((TextView) open().findViewById(R.id.text_amount)).getText().toString());
    }
}
