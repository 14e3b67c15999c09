/*
 * Shows a five-column grid of items from BarClubAdapter with fixed spacing between cells, under an
 * immersive status bar with light text. Clicks are handled by the shared onClick.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.fragment.replace.adapter.BarClubAdapter;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.gyf.barlibrary.ImmersionBar;

public class BarClubActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_check_more)
    TextView mTvCheckMore;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bar_club);
    }

    @Override
    protected void onContentAdded() {
        super.needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Five spans per row. Each item takes one span unless the adapter sets a span size lookup.
        GridLayoutManager manager = new GridLayoutManager(this,5);
        mRvContent.setLayoutManager(manager);
        // The spacing dimension is converted from a float to pixels by dropping the fraction.
        SpaceItemDecoration decoration = new SpaceItemDecoration((int)getResources().getDimension(R.dimen.item_bar_club_space));
        mRvContent.addItemDecoration(decoration);
        BarClubAdapter adapter = new BarClubAdapter(this);
        mRvContent.setAdapter(adapter);
    }

    @OnClick
    public void onClick(View v) {
        // Only tv_back is handled here. Clicks from the other bound views fall through the switch
        // and do nothing.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
