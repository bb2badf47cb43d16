/*
 * With ALIGN_CENTER, getSize widens the line's font metrics so the drawable fits centred on the
 * text, and draw paints it at that centre. Any other alignment is handed to ImageSpan unchanged.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字中的图标：ALIGN_CENTER(2) 时图标与文字垂直居中
 */
public class CustomImageSpan extends ImageSpan {

    public static final int ALIGN_CENTER = 2;

    private final int alignment;

    public CustomImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId);
        this.alignment = verticalAlignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (alignment != ALIGN_CENTER) return super.getSize(paint, text, start, end, fm);
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int center = pfm.ascent + fontHeight / 2;
            // Example: ascent -28, descent 7 and drawable height 40 give center -28 + 17 = -11, so
            // ascent becomes min(-28, -31) = -31 and descent becomes max(7, 9) = 9.
            fm.ascent = fm.top = Math.min(pfm.ascent, center - rect.height() / 2);
            fm.descent = fm.bottom = Math.max(pfm.descent, center + rect.height() / 2);
        }
        // The span's width is the drawable's right bound.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (alignment != ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline: with y 100, ascent -28, descent 7 and height 40, transY = 100 - 10 -
        // 20 = 70.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
