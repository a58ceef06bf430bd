/*
 * Lists recharge items as rows showing a coin amount, a price and a check box. Which row is ticked
 * comes from a position-to-Boolean map that the caller supplies, not from the items. addNewDatas
 * replaces the rows and redraws, while setMap only swaps the map and leaves the redraw to the
 * caller.
 */
package com.selrono.quwan.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrono.quwan.R;
import com.selrono.quwan.dao.RechargeUserModel.ChargeItemModelsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值项列表：map 标记选中的一项
 */
public class RechargeListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Keys are list positions; addNewDatas does not touch this map.
     */
    private Map<Integer, Boolean> map;
    private List<ChargeItemModelsBean> datas = new ArrayList<>();

    public RechargeListViewAdapter(Context context, Map<Integer, Boolean> map) {
        this.context = context;
        this.map = map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    public void addNewDatas(List<ChargeItemModelsBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ChargeItemModelsBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and every view below is set on each call, so a reused row shows no
        // old values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge, parent, false);
        }
        // For coin 60 and price 6.0 the row reads 60金币 and ¥6.00.
        ChargeItemModelsBean item = datas.get(position);
        ((TextView) convertView.findViewById(R.id.text_coin)).setText(item.getCoin() + "金币");
        ((TextView) convertView.findViewById(R.id.text_price)).setText(String.format("¥%.2f", item.getPrice()));
        ((CheckBox) convertView.findViewById(R.id.check_item)).setChecked(Boolean.TRUE.equals(map.get(position)));
        return convertView;
    }
}
