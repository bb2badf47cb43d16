/*
 * Web-based tool menu that gives each of eight rows a click handler, which feeds the matching
 * action name to actionCallback as though a web page had issued it.
 */
package com.beldetor.business.activity.tool;

import android.net.Uri;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CommonX5WebActivity;

/**
 * 工具服务：每一项发出与工作台网页相同的动作（CommonX5WebActivity.actionCallback 打开对应工具）。
 */
public class CWServiceActivity extends CommonX5WebActivity {

    /**
     * ROWS and ACTIONS are paired by index, so both must keep the same length and order. For
     * example, the second row sends "chuxian" with a uri made of the fixed scheme prefix and that
     * name.
     */
    private static final int[] ROWS = {R.id.tvServiceWeiBao, R.id.tvServiceChuXian, R.id.tvServiceCheXingWuYou,
            R.id.tvServiceXianQian, R.id.tvServiceWeiZhang, R.id.tvServiceWuLiu, R.id.tvServiceCheWuTong, R.id.tvServiceCheJia};
    private static final String[] ACTIONS = {"weibao", "chuxian", "chexingwuyou", "xianqian", "weizhang", "wuliu", "chewutong", "chejia"};

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_service;
    }

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        setDefaultTitle("工具服务");
        for (int i = 0; i < ROWS.length; i++) {
            final String action = ACTIONS[i];
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCallback(action, Uri.parse("beldetor://" + action));
                }
            });
        }
    }
}
