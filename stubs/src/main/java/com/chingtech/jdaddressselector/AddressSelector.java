// Stand-in for jdaddressselector's AddressSelector (replaces the library's region picker): a list that steps province -> city -> county -> street over a small table.
package com.chingtech.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chingtech.jdaddressselector.model.City;
import com.chingtech.jdaddressselector.model.County;
import com.chingtech.jdaddressselector.model.Province;
import com.chingtech.jdaddressselector.model.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers only the twelve counties of REGIONS with two streets each, whereas the library draws on
 * its own region database.
 */
public class AddressSelector {
    /** Province, city, county, then the county's streets. */
    private static final String[][] REGIONS = {
            {"广东省", "广州市", "天河区", "天河南街道", "石牌街道"},
            {"广东省", "广州市", "越秀区", "北京街道", "人民街道"},
            {"广东省", "深圳市", "南山区", "粤海街道", "南头街道"},
            {"广东省", "深圳市", "福田区", "华富街道", "南园街道"},
            {"浙江省", "杭州市", "西湖区", "北山街道", "西溪街道"},
            {"浙江省", "杭州市", "上城区", "湖滨街道", "清波街道"},
            {"浙江省", "宁波市", "海曙区", "鼓楼街道", "月湖街道"},
            {"浙江省", "宁波市", "鄞州区", "中河街道", "钟公庙街道"},
            {"江苏省", "南京市", "玄武区", "新街口街道", "梅园新村街道"},
            {"江苏省", "南京市", "鼓楼区", "宁海路街道", "华侨路街道"},
            {"江苏省", "苏州市", "姑苏区", "平江街道", "沧浪街道"},
            {"江苏省", "苏州市", "吴中区", "长桥街道", "苏苑街道"},
    };

    private final LinearLayout view;
    private final TextView header;
    private final ArrayAdapter<String> adapter;
    /** The names chosen so far: province, city, county. */
    private final List<String> chosen = new ArrayList<>();
    private OnAddressSelectedListener listener;

    AddressSelector(Context context) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        header = new TextView(context);
        header.setPadding(pad, pad, pad, pad);
        header.setTextColor(Color.parseColor("#F55960"));
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the path steps back one level.
                if (!chosen.isEmpty()) {
                    chosen.remove(chosen.size() - 1);
                    refresh();
                }
            }
        });
        view.addView(header);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onPick(adapter.getItem(position));
            }
        });
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 20));
        refresh();
    }

    View getView() {
        return view;
    }

    void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void onPick(String name) {
        if (chosen.size() < 3) {
            chosen.add(name);
            refresh();
            return;
        }
        Province province = new Province(chosen.get(0));
        City city = new City(chosen.get(1));
        County county = new County(chosen.get(2));
        chosen.clear();
        refresh();
        if (listener != null) {
            listener.onAddressSelected(province, city, county, new Street(name));
        }
    }

    /** Lists the names of the next level under what is chosen. */
    private void refresh() {
        List<String> names = new ArrayList<>();
        int level = chosen.size();
        for (String[] row : REGIONS) {
            boolean under = true;
            for (int i = 0; i < level; i++) {
                under &= row[i].equals(chosen.get(i));
            }
            if (!under) {
                continue;
            }
            if (level < 3) {
                if (!names.contains(row[level])) {
                    names.add(row[level]);
                }
            } else {
                for (int i = 3; i < row.length; i++) {
                    names.add(row[i]);
                }
            }
        }
        StringBuilder path = new StringBuilder();
        for (String name : chosen) {
            path.append(name).append(' ');
        }
        header.setText(path.append(chosen.isEmpty() ? "请选择" : "< 返回上一级").toString());
        adapter.clear();
        adapter.addAll(names);
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(Province province, City city, County county, Street street);
    }
}
