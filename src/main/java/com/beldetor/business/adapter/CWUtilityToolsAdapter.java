/*
 * Grid adapter for the home page utility shortcuts, on AbstractBaseAdapter with one fixed item
 * layout. fillInView sets each cell's icon from its image URL, a corner badge chosen by jbType,
 * and its name.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWIndexShortcutModel;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页实用工具宫格：图标、角标（1 热门，2 新）和名称
 */
public class CWUtilityToolsAdapter extends AbstractBaseAdapter<CWIndexShortcutModel> {

    public CWUtilityToolsAdapter(Context context, List<CWIndexShortcutModel> tools) {
        super(context, R.layout.cw_item_home_header_shortcut_of_normal, tools);
    }

    @Override
    protected void fillInView(int position, View container, CWIndexShortcutModel data) {
        ((SimpleDraweeView) container.findViewById(R.id.sdvMyShortcutOfSessionFilter)).setImageURI(data.getShortcuImg());
        ImageView ivLabel = (ImageView) container.findViewById(R.id.ivMyShortcutOfSessionFilter);
        // The badge is visible only for jbType 1 or 2; any other value, such as 0 or 3, hides it.
        ivLabel.setVisibility(data.getJbType() == 1 || data.getJbType() == 2 ? View.VISIBLE : View.GONE);
        // jbType 1 takes the hot icon and 2 the new icon. The icon is set on each bind, so a
        // recycled cell never keeps the other badge.
        if (data.getJbType() == 1) {
            ivLabel.setImageResource(R.mipmap.cw_icon_home_shortcut_hot);
        } else if (data.getJbType() == 2) {
            ivLabel.setImageResource(R.mipmap.cw_icon_home_shortcut_xin);
        }
        ((TextView) container.findViewById(R.id.tvMyShortcutOfSessionFilter)).setText(Utils.toString(data.getShortcutName()));
    }
}
