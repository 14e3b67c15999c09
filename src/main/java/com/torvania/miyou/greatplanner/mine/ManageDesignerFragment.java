/*
 * Shows a fixed list of five placeholder rows in the works-details item layout, plus a modify
 * button that opens UploadDesignerActivity. initView looks up the list, fills it once through
 * initContentList and wires the button; nothing is fetched or reloaded.
 */
package com.torvania.miyou.greatplanner.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.greatplanner.planner.PlaceholderAdapter;
import com.torvania.miyou.greatplanner.publish.UploadDesignerActivity;

import java.util.ArrayList;
import java.util.List;

public class ManageDesignerFragment extends BaseFragment {
    private RecyclerView mRvContent;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mRvContent = view.findViewById(R.id.rv_manage_designer_content);

        initContentList();

        // The modify button is looked up and wired in one step; no field keeps a reference to it.
        view.findViewById(R.id.btn_manage_designer_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UploadDesignerActivity.class));
            }
        });
    }

    private void initContentList() {
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Object> list = new ArrayList<>();
        // Five Object instances with no fields only set the row count; the list is built once each
        // time the view is created.
        for (int i = 0; i < 5; i++) {
            list.add(new Object());
        }
        PlaceholderAdapter adapter = new PlaceholderAdapter(R.layout.item_works_details_content,
                list);
        mRvContent.setAdapter(adapter);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_manage_designer;
    }
}
