/*
 * Builds, in code, a non-cancelable dialog with a notice image 280dp wide and a white 关闭 label
 * below it, on a transparent window. Tapping the image dismisses the dialog and calls listener.go;
 * tapping the label dismisses it and calls listener.close. Since the back key cannot cancel it,
 * these taps are how the user leaves it, and the listener may be null.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 网站公告（图片）：点图片前往公告链接，点"关闭"关闭
 */
public class CWSiteNoticeDialog extends Dialog {

    public interface OnListener {
        void go(Dialog d);

        void close(Dialog d);
    }

    public CWSiteNoticeDialog(Context context, CWSiteAppNotice notice, final OnListener listener) {
        super(context);
        setCancelable(false);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        SimpleDraweeView image = new SimpleDraweeView(context);
        // Fresco's ratio is width over height, so the 280dp width gives a height of about 373dp.
        image.setAspectRatio(0.75f);
        // notice must not be null, since its image URL is read unconditionally.
        image.setImageURI(Uri.parse(Utils.getValidImagePath(context, notice.getImgUrl(), Utils.IMAGE_TYPE_DOUBLE_MOBILE)));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener always receives an
                // already-closed dialog.
                dismiss();
                if (listener != null) listener.go(CWSiteNoticeDialog.this);
            }
        });
        root.addView(image, new LinearLayout.LayoutParams((int) (280 * density), LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(0, (int) (16 * density), 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.close(CWSiteNoticeDialog.this);
            }
        });
        root.addView(close);
        setContentView(root);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
