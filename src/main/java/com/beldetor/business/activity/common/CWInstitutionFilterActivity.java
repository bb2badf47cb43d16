/*
 * Lists the institutions that judgeUserAccountWhetherRepeat returns for the current user's mobile
 * number, as CWCommonFilter rows with the name as the title and the ID as value1. Rows whose ID
 * appeared in the incoming selectedInstitutions extra start selected. A click toggles a row's own
 * selected flag. The header's confirm button returns every selected row under the same extra key.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.adapter.common.CWChoiceTextAdapter;
import com.beldetor.business.dto.user.JudgeUserAccountWhetherRepeatRequest;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.user.Institution;
import com.beldetor.business.entity.user.JudgeUserAccountWhetherRepeat;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构选择：列出当前账号所在的机构，可多选，以传入的 selectedInstitutions 为当前选择；
 * 确定后返回 selectedInstitutions（标题为机构名，value1 为机构ID）。
 */
public class CWInstitutionFilterActivity extends BaseActivity {
    private CWChoiceTextAdapter<CWCommonFilter> adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_choice);
        new CWActivityHeaderHelper(this).initHeader("选择机构", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read back from the adapter's items. If the request has not
                // returned yet, the list is empty and an empty list is returned.
                List<CWCommonFilter> chosen = new ArrayList<>();
                for (CWCommonFilter item : adapter.getItems()) {
                    if (item.isSelected()) {
                        chosen.add(item);
                    }
                }
                // ArrayList is Serializable, so the cast lets the whole list travel as one extra.
                setResult(RESULT_OK, new Intent().putExtra("selectedInstitutions", (Serializable) chosen));
                finish();
            }
        });

        // A missing extra gives null, and the loop below then preselects nothing.
        List<CWCommonFilter> current = (List<CWCommonFilter>) getIntent().getSerializableExtra("selectedInstitutions");
        final List<String> selectedIds = new ArrayList<>();
        for (int i = 0; current != null && i < current.size(); i++) {
            // IDs are compared as strings, matching the String.valueOf form used when rows are
            // built in onSuccess.
            selectedIds.add(Utils.toString(current.get(i).getValue1()));
        }

        // The adapter starts empty and is filled only when the institution request succeeds.
        adapter = new CWChoiceTextAdapter<CWCommonFilter>(new ArrayList<CWCommonFilter>(), this) {
            @Override
            protected String getText(CWCommonFilter item) {
                return item.getTitle();
            }

            @Override
            protected boolean isHeader(CWCommonFilter item) {
                return false;
            }

            @Override
            protected boolean isSelected(CWCommonFilter item) {
                return item.isSelected();
            }

            @Override
            protected void onItemClick(View view, int position) {
                // The flag is stored on the item itself, and isSelected above reads it back, so
                // the confirm button sees every toggle.
                getItems().get(position).setSelected(!getItems().get(position).isSelected());
                notifyDataSetChanged();
            }

            @Override
            protected void onItemLongClick(View view, int position) {
            }
        };
        RecyclerView rvChoice = (RecyclerView) findViewById(R.id.rvChoice);
        rvChoice.setLayoutManager(new LinearLayoutManager(this));
        rvChoice.setAdapter(adapter);

        CWAccount account = UserUtils.getCurrUser(this);
        JudgeUserAccountWhetherRepeatRequest request = new JudgeUserAccountWhetherRepeatRequest();
        // With no logged-in user, the request goes out with a null mobile.
        request.setMobile(account != null ? account.getMobile() : null);
        ServiceUtils.getService(this, CWUserInfoService.class).judgeUserAccountWhetherRepeat(request,
                new BussinessCallBack<JudgeUserAccountWhetherRepeat>() {
                    @Override
                    public void onSuccess(ResponseInfo<JudgeUserAccountWhetherRepeat> responseInfo) {
                        // A null result, or a list that Utils.listIsValid rejects, leaves the page
                        // empty and shows no message.
                        if (responseInfo.result == null || !Utils.listIsValid(responseInfo.result.getInstitutionList())) {
                            return;
                        }
                        for (Institution institution : responseInfo.result.getInstitutionList()) {
                            CWCommonFilter item = new CWCommonFilter();
                            item.setTitle(institution.getInstitutionName());
                            item.setValue1(String.valueOf(institution.getInstitutionID()));
                            // For example, if the incoming selection held value1 "12", the
                            // institution with ID 12 starts checked.
                            item.setSelected(selectedIds.contains(item.getValue1()));
                            adapter.getItems().add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        // On a business error, the server message is shown as a toast and the list
                        // stays empty.
                        Utils.toast(CWInstitutionFilterActivity.this, errorMessage);
                    }
                });
    }
}
