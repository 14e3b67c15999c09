/*
 * Shows a list of party members in a RecyclerView, filled locally by initData with eight entries
 * that share the same sex, name and signature. initView fills the data before creating the
 * adapter, because the adapter is built over choosePartynumBeanList. The back button finishes the
 * screen.
 */
package com.torvania.miyou.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ChoosePartyNumAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.ChoosePartynumBean;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ChoosePartynumActivity extends BaseActivity {

    @BindView(R.id.rv_num)
    RecyclerView rvNum;
    private List<ChoosePartynumBean> choosePartynumBeanList = new ArrayList<>();
    private ChoosePartyNumAdapter choosePartynumAdapter;
    @BindView(R.id.et_searchnum)
    EditText etSearchnum;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_choosepartynum);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
    }

    private void initView() {
        initData();
        rvNum.setLayoutManager(new LinearLayoutManager(mContext));
        choosePartynumAdapter = new ChoosePartyNumAdapter(choosePartynumBeanList);
        // The empty-state layout is inflated with rvNum as parent but not attached, so it takes
        // its layout params from the RecyclerView without being added to it here.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, rvNum, false);
        choosePartynumAdapter.setEmptyView(inflate);
        rvNum.setAdapter(choosePartynumAdapter);
        choosePartynumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChoosePartynumBean choosePartynumBean = (ChoosePartynumBean) adapter.getItem(position);
                switch (view.getId()) {

                }
            }
        });
    }

    private void initData() {
        // The loop appends to the existing list, so calling initData twice would leave sixteen
        // entries.
        for (int i = 0; i < 8; i++) {
            ChoosePartynumBean choosePartynumBean = new ChoosePartynumBean();
            choosePartynumBean.sex = 1;
            choosePartynumBean.username = "风雪哥哥";
            choosePartynumBean.usersignature = "暂无个性签名";
            choosePartynumBeanList.add(choosePartynumBean);
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
