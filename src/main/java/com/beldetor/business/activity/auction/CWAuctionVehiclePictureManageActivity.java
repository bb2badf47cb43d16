/*
 * Shows every picture of one vehicle as a vertical list. bindView builds the adapter and the click
 * handling, then calls loadPhotos. loadPhotos either shows an empty list at once, or downloads a
 * JSON array of image addresses on a background thread and passes it to showPhotos on the main
 * thread. The adapter's data is the one piece of shared state: the rows, their labels and the list
 * sent to the photo browser all read from it.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 车辆全部图片：从 photosUrl 读取图片地址列表（相对地址前加 imageSiteUrl），点图片在图片浏览里从该张打开。
 */
public class CWAuctionVehiclePictureManageActivity extends CWCommonBaseActivity {

    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private TextView tvEmpty;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_av_list;
    }

    @Override
    protected void bindView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("车辆图片");
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tvEmpty);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.cw_item_av_picture, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String url) {
                ((SimpleDraweeView) helper.getView(R.id.sdvPic)).setImageURI(url);
                // The label is the row's 1-based place over the list length, so the third of eight
                // URLs reads "照片 3/8".
                helper.setText(R.id.tvName, "照片 " + (getData().indexOf(url) + 1) + "/" + getData().size());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All URLs travel as one "|"-joined string together with the tapped index, so the
                // browser pages through the same list and starts at the tapped picture.
                startActivity(new Intent(context, PhotoBrowserActivity.class)
                        .putExtra("imgUrls", TextUtils.join("|", CWAuctionVehiclePictureManageActivity.this.adapter.getData()))
                        .putExtra("selectedIndex", position).putExtra("tag", "车辆图片"));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadPhotos();
    }

    private void loadPhotos() {
        final String photosUrl = getIntent().getStringExtra("photosUrl");
        final String imageSiteUrl = Utils.toString(getIntent().getStringExtra("imageSiteUrl"));
        // A missing or invalid photosUrl skips the network and goes straight to the empty state.
        if (!Utils.stringIsValid(photosUrl)) {
            showPhotos(new ArrayList<String>());
            return;
        }
        new AsyncTask<String, Integer, List<String>>() {
            @Override
            protected List<String> doInBackground(String... params) {
                List<String> urls = new ArrayList<>();
                try {
                    okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(params[0]).build()).execute();
                    // A non-success status leaves photos null, so the loop adds nothing and an
                    // empty list is returned.
                    JSONArray photos = response.isSuccessful() ? JSONArray.parseArray(response.body().string()) : null;
                    response.close();
                    for (int i = 0; photos != null && i < photos.size(); i++) {
                        String url = photos.getString(i);
                        // The prefix check ignores case and covers both http and https. Any other
                        // entry is treated as relative and appended directly to imageSiteUrl, with
                        // no separator added.
                        urls.add(url.toLowerCase().startsWith("http") ? url : imageSiteUrl + url);
                    }
                } catch (Exception e) {
                    // Any exception still returns the URLs collected before it, possibly none, so
                    // onPostExecute always gets a non-null list.
                    e.printStackTrace();
                }
                return urls;
            }

            @Override
            protected void onPostExecute(List<String> urls) {
                showPhotos(urls);
            }
        }.execute(photosUrl);
    }

    private void showPhotos(List<String> urls) {
        tvEmpty.setText("暂无图片");
        // The empty text shows only for an empty list, and setNewData replaces the rows rather
        // than appending to them.
        tvEmpty.setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setNewData(urls);
    }
}
