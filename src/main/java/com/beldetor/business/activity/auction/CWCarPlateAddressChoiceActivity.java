/*
 * Lets the user pick licence plate regions as provinces and their plate letters. onCreate builds a
 * fixed tree of 31 provinces, each with a "全部" child and 24 letter children. It marks a child
 * selected when its province short name and city name appear in the incoming list. showRows
 * rebuilds the visible flat list from that tree and the single expanded province. A click either
 * toggles expansion or toggles a child through pick, and each click redraws. Confirming walks the
 * same tree and returns only the selected children, grouped under new province objects.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.adapter.common.CWChoiceTextAdapter;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车牌归属地选择：点省份简称展开它的城市代码字母（"全部"即全省），可多选；以传入的 plateAddressList
 * 为当前选择，确定后返回 plateAddressList（每个省只带选中的城市）。
 */
public class CWCarPlateAddressChoiceActivity extends BaseActivity {
    /**
     * Each character is one province, and its 1-based position becomes the province ID, so 京 is 1
     * and 新 is 31.
     */
    private static final String PROVINCES = "京津冀晋蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * The full tree is built once in onCreate. Selection flags live on its children and are read
     * back on confirm.
     */
    private final List<CWCarPlateAddress> provinces = new ArrayList<>();
    private CWChoiceTextAdapter<Object> adapter;
    /**
     * The one province whose children are shown, or null when all are collapsed.
     */
    private CWCarPlateAddress expanded;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_choice);
        new CWActivityHeaderHelper(this).initHeader("车牌归属地", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CWCarPlateAddress> chosen = new ArrayList<>();
                for (CWCarPlateAddress province : provinces) {
                    List<CWCarPlateAddressChild> children = new ArrayList<>();
                    for (CWCarPlateAddressChild child : province.getAddressChild()) {
                        if (child.isSelected()) {
                            children.add(child);
                        }
                    }
                    // Provinces with nothing selected are left out, so choosing nothing still
                    // returns an empty list with RESULT_OK.
                    if (!children.isEmpty()) {
                        CWCarPlateAddress address = new CWCarPlateAddress(province.getProvinceShort(), province.getProvinceID(), true);
                        address.setAddressChild(children);
                        chosen.add(address);
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("plateAddressList", (Serializable) chosen));
                finish();
            }
        });

        // A null extra leaves every child unselected.
        List<CWCarPlateAddress> current = (List<CWCarPlateAddress>) getIntent().getSerializableExtra("plateAddressList");
        for (int i = 0; i < PROVINCES.length(); i++) {
            String shortName = PROVINCES.substring(i, i + 1);
            CWCarPlateAddress province = new CWCarPlateAddress(shortName, i + 1, false);
            List<CWCarPlateAddressChild> children = new ArrayList<>();
            // "全部" takes city ID 0, ahead of the letters.
            children.add(new CWCarPlateAddressChild(shortName, i + 1, "全部", 0, false));
            for (int j = 0; j < LETTERS.length(); j++) {
                children.add(new CWCarPlateAddressChild(shortName, i + 1, LETTERS.substring(j, j + 1), j + 1, false));
            }
            for (CWCarPlateAddressChild child : children) {
                child.setSelected(wasChosen(current, shortName, child.getCityName()));
            }
            province.setAddressChild(children);
            provinces.add(province);
        }

        adapter = new CWChoiceTextAdapter<Object>(new ArrayList<Object>(), this) {
            @Override
            protected String getText(Object item) {
                if (item instanceof CWCarPlateAddressChild) {
                    CWCarPlateAddressChild child = (CWCarPlateAddressChild) item;
                    // A child reads as "苏A", or as "苏（全省）" for "全部".
                    return "全部".equals(child.getCityName()) ? child.getProvinceShort() + "（全省）"
                            : child.getProvinceShort() + child.getCityName();
                }
                CWCarPlateAddress province = (CWCarPlateAddress) item;
                int count = 0;
                for (CWCarPlateAddressChild child : province.getAddressChild()) {
                    count += child.isSelected() ? 1 : 0;
                }
                // A province row shows how many of its children are selected, for example
                // "苏（已选2）".
                return province.getProvinceShort() + (count > 0 ? "（已选" + count + "）" : "");
            }

            @Override
            protected boolean isHeader(Object item) {
                return false;
            }

            @Override
            protected boolean isSelected(Object item) {
                // Province rows never show as selected; only children do.
                return item instanceof CWCarPlateAddressChild && ((CWCarPlateAddressChild) item).isSelected();
            }

            @Override
            protected void onItemClick(View view, int position) {
                Object item = getItems().get(position);
                if (item instanceof CWCarPlateAddress) {
                    // Tapping the expanded province collapses it. Tapping another one moves the
                    // expansion there, since only one province is kept expanded.
                    expanded = expanded == item ? null : (CWCarPlateAddress) item;
                } else {
                    pick((CWCarPlateAddressChild) item);
                }
                showRows();
            }

            @Override
            protected void onItemLongClick(View view, int position) {
            }
        };
        RecyclerView rvChoice = (RecyclerView) findViewById(R.id.rvChoice);
        rvChoice.setLayoutManager(new LinearLayoutManager(this));
        rvChoice.setAdapter(adapter);
        showRows();
    }

    private static boolean wasChosen(List<CWCarPlateAddress> current, String shortName, String cityName) {
        // Matching uses only the province short name and the city name text. The IDs in the
        // incoming list are not compared.
        for (int i = 0; current != null && i < current.size(); i++) {
            CWCarPlateAddress address = current.get(i);
            for (int j = 0; shortName.equals(address.getProvinceShort()) && address.getAddressChild() != null
                    && j < address.getAddressChild().size(); j++) {
                if (Utils.toString(cityName).equals(address.getAddressChild().get(j).getCityName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "全部"与该省的城市字母互斥 */
    private void pick(CWCarPlateAddressChild child) {
        // The tap toggles the child. The loop below clears other children only when this child has
        // just become selected.
        child.setSelected(!child.isSelected());
        for (CWCarPlateAddress province : provinces) {
            if (province.getProvinceID() != child.getProvinceID()) {
                continue;
            }
            for (CWCarPlateAddressChild other : province.getAddressChild()) {
                // Selecting "全部" clears every letter of that province, and selecting a letter
                // clears "全部". With 苏（全省） chosen, tapping 苏A leaves only 苏A selected. Deselecting
                // a child changes nothing else.
                if (other != child && child.isSelected() && ("全部".equals(child.getCityName()) || "全部".equals(other.getCityName()))) {
                    other.setSelected(false);
                }
            }
        }
    }

    private void showRows() {
        // The items are rebuilt from scratch on every change: each province row, followed by its
        // 25 children for the expanded province only.
        adapter.getItems().clear();
        for (CWCarPlateAddress province : provinces) {
            adapter.getItems().add(province);
            if (province == expanded) {
                adapter.getItems().addAll(province.getAddressChild());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
