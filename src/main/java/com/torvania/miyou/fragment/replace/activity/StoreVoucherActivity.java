/*
 * Shows a voucher list without the base header. onContentAdded turns off the header, configures
 * the status bar and the refresh layout, then fills the RecyclerView with three empty SoulBean
 * items through StoreVoucherAdapter2. The only bound click, the back button, closes the screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreVoucherAdapter2;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.SoulBean;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreVoucherActivity extends BaseActivity {

    @BindView(R.id.srl_view)
    SmartRefreshLayout mSrlView;
    @BindView(R.id.rv_voucher)
    RecyclerView mRvVoucher;

    private StoreVoucherAdapter2 mVoucherAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_voucher);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mSrlView.setEnableRefresh(false);
        mSrlView.setEnableLoadMore(false);
        initVoucherContent();
    }

    /**
     * Every view bound to this handler finishes the activity, whatever its id.
     */
    @OnClick
    public void onClickView(View v) {
        v.getId();
        finish();
    }

    //代金券类容
    private void initVoucherContent() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRvVoucher.setLayoutManager(manager);
        mVoucherAdapter = new StoreVoucherAdapter2(mContext);
        mRvVoucher.setAdapter(mVoucherAdapter);
        List<SoulBean> list = new ArrayList<>();
        // Three default-built items are enough for the adapter to draw three rows.
        for (int i = 0; i < 3; i++) {
            list.add(new SoulBean());
        }
        mVoucherAdapter.setItems(list);
    }
}
