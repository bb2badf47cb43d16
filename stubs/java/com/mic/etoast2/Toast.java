// Stand-in for etoast2's com.mic.etoast2.Toast (not served): a toast that shows even where system
// toasts are off. It hands on to android.widget.Toast, with only the members the app calls.
package com.mic.etoast2;

import android.content.Context;

public class Toast {
    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
