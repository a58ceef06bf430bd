/*
 * Runs the recharge screen, where the user picks a coin package from a list, chooses Alipay or
 * WeChat pay in a dialog and submits. initHead starts GetCoinListTask. The public methods
 * initHeadData and setRechargeList fill the balance, the banner and the package list. The list
 * carries one header row, so list position p stands for package p - 1. map holds each package's
 * selected flag and is shared with the adapter. itemModel is the package that the recharge button
 * submits. A RECHARGE_SUCCESS broadcast closes the screen.
 */
package com.selrono.quwan.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.selrono.quwan.R;
import com.selrono.quwan.adapter.listview.RechargeListViewAdapter;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.RechargeUserModel;
import com.selrono.quwan.dao.RechargeUserModel.ChargeItemModelsBean;
import com.selrono.quwan.dao.enums.PayWay;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.task.GetCoinListTask;
import com.selrono.quwan.task.RechargeTask;
import com.selrono.quwan.util.PropertiesUtil;
import com.selrono.quwan.view.SimpleImageBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.banner_advers)
    SimpleImageBanner banner_advers;
    @Bind(R.id.list_recharge)
    ListView list_recharge;

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.text_payway)
    TextView text_payway;
    /**
     * Lives in the list header inflated in initHeadView rather than in the activity layout, so it
     * is looked up there instead of bound.
     */
    TextView text_amount;
    RechargeListViewAdapter adapter;
    /**
     * Starting pay way; it also decides which check box the dialog shows first.
     */
    PayWay payWay = PayWay.ALI_PAY;

    private Dialog dialog;

    private RelativeLayout layout_alipay;
    private RelativeLayout layout_wechat;
    private CheckBox check_alipay;
    private CheckBox check_wechat;

    /**
     * Package index to selected flag. The same instance is handed to the adapter, so changes made
     * here show after notifyDataSetChanged.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private List<ChargeItemModelsBean> payItemModels = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();

    public RechargeActivity() {
        super(R.layout.activity_recharge, true);
    }

    /**
     * Stays null until setRechargeList receives a non-empty list; while it is null the recharge
     * button does nothing.
     */
    ChargeItemModelsBean itemModel;

    @OnClick({R.id.back, R.id.btn_recharge, R.id.layout_payway})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_payway:
                showPaywayDialog();
                break;
            case R.id.btn_recharge:
                if (itemModel != null){
                    // The chosen pay way's tag is stored in properties, then sent with the package
                    // id and the app version code.
                    PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PAY_WAY, payWay.getTag());
                    new RechargeTask(this).request(payWay.getTag(),itemModel.getId(),getVersionCode());
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initHead() {
        new GetCoinListTask(this).request();
    }

    @Override
    protected void initContent() {
        initHeadView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so it is ignored. Tapping position 3, for example, sets
        // map[2] to true and every other entry to false, and makes package 2 the one submitted.
        if (position == 0) return;
        // The loop is bounded by map.size(), which setRechargeList fills to the package count.
        for (int i = 0; i < map.size(); i++) {
            if (i == position - 1) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }
        }
        itemModel = payItemModels.get(position - 1);
        adapter.notifyDataSetChanged();
    }

    public void setRechargeList(List<ChargeItemModelsBean> payItemModels) {
        // A null or empty list leaves the current selection and the adapter as they were.
        if (payItemModels == null || payItemModels.size() <= 0) return;
        this.payItemModels = payItemModels;
        // The first package is preselected. With four packages map becomes {0:true, 1:false,
        // 2:false, 3:false} and itemModel is package 0.
        for (int i = 0; i < payItemModels.size(); i++) {
            if (i == 0) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }
        }
        adapter.setMap(map);
        adapter.addNewDatas(payItemModels);
        itemModel = payItemModels.get(0);

    }

    private void initHeadView() {
        // Registered here and unregistered in onDestroy.
        registerFinishReceiver();
        title_name.setText("充值");
        View view = LayoutInflater.from(this).inflate(R.layout.item_recharge_head, null);
        text_amount = (TextView) view.findViewById(R.id.text_amount);
        // On older Android versions addHeaderView has to come before setAdapter, so this order
        // matters.
        list_recharge.addHeaderView(view);
        adapter = new RechargeListViewAdapter(this, map);
        list_recharge.setAdapter(adapter);
        list_recharge.setOnItemClickListener(this);
    }

    public void initHeadData(final RechargeUserModel userModel) {
        text_amount.setText(userModel.getUserAccountModel().getGold() + "金币");
        // With no banners the banner view is hidden and gets no click handler.
        if (userModel.getBannerModels().size()==0){
            banner_advers.setVisibility(View.GONE);
        }else {
            banner_advers.setVisibility(View.VISIBLE);
            for (int i = 0;i<userModel.getBannerModels().size();i++){
                bannerList.add(userModel.getBannerModels().get(i).getImage());
            }

            banner_advers.setSource(bannerList).startScroll();
            // The click position indexes the banner models, and that banner's target is opened in
            // WebViewActivity under the key bannerUrl.
            banner_advers.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    startActivity(new Intent(RechargeActivity.this, WebViewActivity.class)
                            .putExtra("bannerUrl", userModel.getBannerModels().get(position).getTarget()));
                }
            });
        }

    }

    /**
     * Shared by both rows of the pay-way dialog. It sets payWay and its label, syncs the check
     * boxes and dismisses the dialog that showPaywayDialog last created.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_alipay:
                    payWay = PayWay.ALI_PAY;
                    text_payway.setText("支付宝");
                    break;
                case R.id.layout_wechat:
                    payWay = PayWay.WX_PAY;
                    text_payway.setText("微信");
                    break;
            }

            setCheckBoxByPayType(payWay);
            dialog.dismiss();

        }
    };

    /**
     * Each open inflates a fresh dialog and repoints the layout and check-box fields at its views,
     * so they always refer to the latest dialog.
     */
    private void showPaywayDialog() {
        View view = LayoutInflater.from(mBaseContext).inflate(R.layout.dialog_pay_way, null);
        layout_alipay = (RelativeLayout) view.findViewById(R.id.layout_alipay);
        layout_alipay.setOnClickListener(onClickListener);
        layout_wechat = (RelativeLayout) view.findViewById(R.id.layout_wechat);
        layout_wechat.setOnClickListener(onClickListener);

        check_alipay = (CheckBox) view.findViewById(R.id.check_alipay);
        check_wechat = (CheckBox) view.findViewById(R.id.check_wechat);

        setCheckBoxByPayType(payWay);

        dialog = new Dialog(mBaseContext, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 90% of the screen width; on a 1080-pixel-wide screen that is 972
        // pixels.
        params.width = (int) (mScreenWidth * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    private void setCheckBoxByPayType(PayWay payType) {
        // ALI_PAY maps to index 0 and WX_PAY to index 1; any other value falls back to 0.
        switch (payType) {
            case ALI_PAY:
                setCheckBoxByIndex(0);
                break;
            case WX_PAY:
                setCheckBoxByIndex(1);
                break;
            default:
                setCheckBoxByIndex(0);
                break;
        }
    }

    /**
     * 设置 角标
     * 0 alipay
     * 1 wxpay
     *
     */
    public void setCheckBoxByIndex(int index) {
        // Index 0 or 1 leaves exactly one box checked; any other index unchecks both.
        check_alipay.setChecked(index == 0);
        check_wechat.setChecked(index == 1);
    }

    /**
     * Returns the app's versionCode as a string, or an empty string if the package lookup throws.
     */
    public String getVersionCode(){
        String versionCode = "";
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only RECHARGE_SUCCESS is registered, but the action is still checked before
            // finishing.
            if (intent.getAction().equals(BaseService.RECHARGE_SUCCESS)) {
                finish();
            }
        }
    };

    public void registerFinishReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BaseService.RECHARGE_SUCCESS);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initHeadView.
        unregisterReceiver(broadcastReceiver);
    }


}
