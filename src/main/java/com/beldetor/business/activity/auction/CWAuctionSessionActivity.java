/*
 * Hosts CWAuctionSessionFragment in a plain page with a title and back button, and passes the
 * cityList extra through as the fragment's cityList argument. The container is created in code
 * with a generated ID and takes the space below the header.
 */
package com.beldetor.business.activity.auction;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.beldetor.business.R;
import com.beldetor.business.fragment.home.CWAuctionSessionFragment;

/**
 * 按城市的拍卖场次：场次列表（CWAuctionSessionFragment），以传入的 cityList 作为已选城市。
 */
public class CWAuctionSessionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_plain);
        ((android.widget.TextView) findViewById(R.id.tvPlainTitle)).setText("拍卖场次");
        findViewById(R.id.tvPlainData).setVisibility(View.GONE);
        findViewById(R.id.tvPlainBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout container = new FrameLayout(this);
        // A generated ID lets the fragment transaction find this container, which is built in code
        // rather than in the layout.
        container.setId(View.generateViewId());
        ((LinearLayout) findViewById(R.id.llPlainRoot)).addView(container,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The fragment is added only on first creation, so a recreated activity doesn't add a
        // second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // Passed on unchanged; a missing extra becomes a null argument.
            args.putIntegerArrayList("cityList", getIntent().getIntegerArrayListExtra("cityList"));
            CWAuctionSessionFragment fragment = new CWAuctionSessionFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
