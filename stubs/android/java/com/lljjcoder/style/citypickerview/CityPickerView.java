// Stands in for the lljjcoder city picker: a dialog of three linked lists over citypicker/cities.json.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    private Context context;
    private List<ProvinceBean> provinces;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        try (InputStream in = CityPickerView.class.getClassLoader().getResourceAsStream("citypicker/cities.json")) {
            provinces = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), ProvinceBean.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The config is ignored here, unlike the library's picker, which takes its wheel settings and
     * the levels it shows from it.
     */
    public void setConfig(CityConfig config) {
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows three linked lists in a dialog, and a tap on a district reports the choice at once;
     * the library shows wheels with a confirm button instead, so here a province or city without
     * districts can never be chosen.
     */
    public void showCityPicker() {
        final Dialog dialog = new Dialog(context);
        final ArrayAdapter<CityBean> cities = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, new ArrayList<CityBean>());
        final ArrayAdapter<DistrictBean> districts = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, new ArrayList<DistrictBean>());
        final ListView provinceList = list(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, provinces));
        final ListView cityList = list(cities);
        ListView districtList = list(districts);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cities.clear();
                cities.addAll(provinces.get(position).cityList);
                cityList.clearChoices();
                districts.clear();
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districts.clear();
                districts.addAll(cities.getItem(position).districtList);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onSelected(provinces.get(provinceList.getCheckedItemPosition()),
                        cities.getItem(cityList.getCheckedItemPosition()), districts.getItem(position));
            }
        });
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel();
            }
        });
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        LinearLayout lists = new LinearLayout(context);
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, height, 1));
        lists.addView(districtList, new LinearLayout.LayoutParams(0, height, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(lists);
        root.addView(cancel);
        dialog.setTitle("选择地区");
        dialog.setContentView(root);
        dialog.show();
    }

    private ListView list(ArrayAdapter<?> adapter) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        return list;
    }
}
