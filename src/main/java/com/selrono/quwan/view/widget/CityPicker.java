/*
 * Three side-by-side NumberPickers for province, city and county, each backed by a LocationDao
 * list. Changing the province refills the cities, and refilling the cities refills the counties,
 * so each list always matches the chosen parent. The getters read the current selection as names
 * or lid codes.
 */
package com.selrono.quwan.view.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.selrono.quwan.dao.LocationDao;
import com.selrono.quwan.dao.domain.TxLocationDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 省，市，区县三级选择：上一级一变，下一级重新填充
 */
public class CityPicker extends LinearLayout {
    private LocationDao locationDao;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker counyPicker;
    private List<TxLocationDo> provinces;
    private List<TxLocationDo> cities = new ArrayList<>();
    private List<TxLocationDo> counties = new ArrayList<>();

    public CityPicker(Context context) {
        super(context);
        locationDao = new LocationDao(context);
        provincePicker = addPicker();
        cityPicker = addPicker();
        counyPicker = addPicker();
        // NumberPicker calls these listeners only for user changes, not for setValue, so the
        // constructor runs the cascade itself through fillCities.
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
        provinces = locationDao.getProvinces();
        fill(provincePicker, provinces);
        fillCities();
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillCities() {
        TxLocationDo province = selected(provincePicker, provinces);
        // Cities are the locations whose parent id is the province's lid; with no province the
        // list is empty.
        cities = province == null ? new ArrayList<TxLocationDo>() : locationDao.getLocationsByFid(province.getLid());
        fill(cityPicker, cities);
        fillCounties();
    }

    private void fillCounties() {
        TxLocationDo city = selected(cityPicker, cities);
        counties = city == null ? new ArrayList<TxLocationDo>() : locationDao.getLocationsByFid(city.getLid());
        fill(counyPicker, counties);
    }

    private static void fill(NumberPicker picker, List<TxLocationDo> list) {
        // setMaxValue rejects -1, so an empty list shows one blank entry: 0 items give [""] with
        // range 0..0, and 3 items give range 0..2.
        String[] names = new String[Math.max(list.size(), 1)];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        // Displayed values are cleared before the range changes, so the old array is never paired
        // with a new, longer range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Each refill resets the selection to the first entry.
        picker.setValue(0);
    }

    private static TxLocationDo selected(NumberPicker picker, List<TxLocationDo> list) {
        // Relies on fill keeping the picker's range equal to the list size, so getValue is always
        // a valid index.
        return list.isEmpty() ? null : list.get(picker.getValue());
    }

    /**
     * 选中的省市区名称，以空格分开
     */
    public String getCity_string() {
        StringBuilder sb = new StringBuilder();
        for (TxLocationDo location : new TxLocationDo[]{selected(provincePicker, provinces),
                selected(cityPicker, cities), selected(counyPicker, counties)}) {
            if (location != null) {
                // Empty levels are skipped, so with no counties the result is just the province
                // and city names.
                sb.append(sb.length() > 0 ? " " : "").append(location.getName());
            }
        }
        return sb.toString();
    }

    public int getProvince_code() {
        return code(selected(provincePicker, provinces));
    }

    public int getCity_code() {
        return code(selected(cityPicker, cities));
    }

    public int getCouny_code() {
        return code(selected(counyPicker, counties));
    }

    private static int code(TxLocationDo location) {
        // 0 means nothing is selected at that level.
        return location == null ? 0 : location.getLid();
    }
}
