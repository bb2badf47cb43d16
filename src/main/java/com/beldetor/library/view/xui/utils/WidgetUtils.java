/*
 * Creates a new loading dialog with the given message; the dialog is not shown.
 */
package com.beldetor.library.view.xui.utils;

import android.content.Context;

import com.beldetor.library.view.xui.dialog.LoadingDialog;

/**
 * 常用控件的创建
 */
public class WidgetUtils {

    public static LoadingDialog getLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
