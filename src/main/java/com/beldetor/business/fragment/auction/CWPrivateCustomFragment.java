/*
 * Asks for a subscription name in a bottom dialog prefilled with the title from the arguments. On
 * 确定 it checks the trimmed text and, if valid, passes this dialog and the name to the listener
 * without closing, so the caller decides when to dismiss. 取消 simply closes it.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.library.util.Utils;

/**
 * 私人订阅命名框：输入订阅名称，确定后把本框和名称交给调用方保存（保存成功后由调用方关闭）
 */
public class CWPrivateCustomFragment extends CWAVDialogFragment {
    private OnClickListener mListener;

    public static CWPrivateCustomFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        CWPrivateCustomFragment fragment = new CWPrivateCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected String getTitle() {
        return "订阅名称";
    }

    @Override
    protected void buildContent(LinearLayout root) {
        final EditText etTitle = new EditText(getActivity());
        etTitle.setSingleLine(true);
        etTitle.setHint("请输入订阅名称");
        etTitle.setText(Utils.toString(getArguments().getString("title")));
        // Places the cursor after the prefilled text so that typing appends to it.
        etTitle.setSelection(etTitle.getText().length());
        root.addView(etTitle);
        LinearLayout bar = addButtonBar(root);
        addButton(bar, "取消", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addButton(bar, "确定", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etTitle.getText().toString().trim();
                // Text that fails Utils.stringIsValid after trimming shows a toast through the
                // stored context and keeps the dialog open for another try.
                if (!Utils.stringIsValid(title)) {
                    Utils.toast(mContext, "请输入订阅名称！");
                    return;
                }
                // Without a listener, a valid name does nothing and the dialog stays open.
                if (mListener != null) mListener.click(CWPrivateCustomFragment.this, title);
            }
        });
    }

    public interface OnClickListener {
        void click(DialogFragment dialog, String title);
    }
}
