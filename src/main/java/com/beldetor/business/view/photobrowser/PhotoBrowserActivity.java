/*
 * Builds a black full-screen pager in code, with one Fresco image per URL from the intent, scaled
 * to fit, and a bottom label showing the current page as position/total. The adapter creates and
 * removes pages as the pager needs them. Tapping any image finishes the activity.
 */
package com.beldetor.business.view.photobrowser;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldetor.library.util.Utils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片浏览：extras "imgUrls"（以"|"分隔的地址）、"selectedIndex"（初始页）、"tag"（标题）；点图片返回
 */
public class PhotoBrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imgUrls = Utils.toString(getIntent().getStringExtra("imgUrls"));
        // split takes a regex, so the pipe is escaped. Trailing empty parts are dropped, so a|b|
        // yields two pages, and an empty extra yields none.
        final String[] urls = imgUrls.length() > 0 ? imgUrls.split("\\|") : new String[0];
        // Clamps the start page: with 3 URLs, 5 becomes 2 and -1 becomes 0. With no URLs, min
        // gives -1 and max lifts it to 0.
        int selected = Math.max(0, Math.min(urls.length - 1, getIntent().getIntExtra("selectedIndex", 0)));
        String tag = getIntent().getStringExtra("tag");
        if (Utils.stringIsValid(tag)) setTitle(tag);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        MultiTouchViewPager pager = new MultiTouchViewPager(this);
        root.addView(pager);
        final TextView tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tvIndex.setPadding(pad, pad, pad, pad);
        root.addView(tvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(PhotoBrowserActivity.this);
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                image.setImageURI(Uri.parse(urls[position]));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so off-screen pages do not stay in
                // the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page numbers shown start at 1.
                tvIndex.setText((position + 1) + "/" + urls.length);
            }
        });
        if (urls.length > 0) {
            // The label for the first page is set here rather than left to the page-change
            // listener. With no URLs, the label stays empty and no page is selected.
            pager.setCurrentItem(selected);
            tvIndex.setText((selected + 1) + "/" + urls.length);
        }
    }
}
