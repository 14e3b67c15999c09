/*
 * Shows a designer details screen with a fixed list of five placeholder rows above a
 * PlannerWorksFragment created with type 1. Because that fragment shows its publish button only
 * for type 0, the button stays hidden here. The back view, wired in
 * DesignerDetailsActivity_ViewBinding, calls onClick, which closes the activity.
 */
package com.torvania.miyou.greatplanner.planner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class DesignerDetailsActivity extends BaseActivity {

    @BindView(R.id.rv_designer_details_content)
    RecyclerView mRvContent;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_designer_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initContentList();
        // replace removes any fragment already in rl_designer_details_b before adding the new one,
        // so running this again does not stack copies.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_designer_details_b, PlannerWorksFragment.getInstance(1))
                .commit();
    }

    private void initContentList() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(new Object());
        }
        PlaceholderAdapter adapter = new PlaceholderAdapter(R.layout.item_works_details_content,
                list);
        mRvContent.setAdapter(adapter);
    }

    @OnClick
    public void onClick(View view) {
        // Every view routed here finishes the activity, and the binding class routes only iv_back.
        switch (view.getId()){
            default:
                finish();
                break;
        }
    }
}
