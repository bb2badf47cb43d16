/*
 * Builds a multi-choice area menu from CWASGhInstitution entries and returns the chosen entries to
 * a listener. newInstance turns the preselected areas into filter options keyed by institution id
 * and passes them on through argsOf. createOptions lists a leading unlimited option, then one
 * option per area. deliver maps the selected filters back to area objects by comparing ids as
 * strings.
 */
package com.beldetor.business.fragment.auction;

import com.beldetor.business.entity.auction.CWASGhInstitution;
import com.beldetor.business.entity.common.CWCommonFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖区域（机构）筛选菜单：可多选，"不限"为全部区域（交出空列表）
 */
public class CWAVAreaFilterFragment extends CWAVOptionFilterFragment {
    private List<CWASGhInstitution> areas = new ArrayList<>();
    private OnClickListener mListener;

    public static CWAVAreaFilterFragment newInstance(List<CWASGhInstitution> areas, List<CWASGhInstitution> selectedAreas) {
        List<CWCommonFilter> selected = new ArrayList<>();
        if (selectedAreas != null) {
            for (CWASGhInstitution area : selectedAreas) selected.add(option(area.getInstitutionName(), String.valueOf(area.getInstitutionID())));
        }
        CWAVAreaFilterFragment fragment = new CWAVAreaFilterFragment();
        // A null list keeps the empty default, so createOptions and deliver can loop over it
        // without null checks.
        if (areas != null) fragment.areas = areas;
        fragment.setArguments(argsOf(selected));
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected List<CWCommonFilter> createOptions() {
        List<CWCommonFilter> list = new ArrayList<>();
        // Its empty value never equals String.valueOf of an int id. Picking it alone therefore
        // delivers an empty list to the listener.
        list.add(option("不限", ""));
        for (CWASGhInstitution area : areas) list.add(option(area.getInstitutionName(), String.valueOf(area.getInstitutionID())));
        return list;
    }

    @Override
    protected boolean isMultiChoice() {
        return true;
    }

    @Override
    protected void deliver(List<CWCommonFilter> selected) {
        List<CWASGhInstitution> chosen = new ArrayList<>();
        // Output order follows the selection order. Two areas that share an id would both be added
        // for a single matching filter.
        for (CWCommonFilter filter : selected) {
            for (CWASGhInstitution area : areas) {
                if (String.valueOf(area.getInstitutionID()).equals(filter.getValue1())) chosen.add(area);
            }
        }
        // Without a listener the computed list is dropped.
        if (mListener != null) mListener.click(chosen);
    }

    public interface OnClickListener {
        void click(List<CWASGhInstitution> areas);
    }
}
