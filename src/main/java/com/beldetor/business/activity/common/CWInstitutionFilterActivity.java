package com.beldetor.business.activity.common;

/**
 * 机构选择，显示传入的 selectedInstitutions。
 */
public class CWInstitutionFilterActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "选择机构";
    }
}
