/*
 * Shows a list of twenty placeholder rows between a rule button and a confirm button. initView
 * looks up the three views and fills the list through initContentList. It then sends both button
 * clicks to the fragment's own onClick: the confirm button starts UploadPlannerActivity, and every
 * other view opens the rule dialog. Tapping any row opens WorksDetailsActivity with the fixed
 * arguments "1" and "official", so every row leads to the same screen.
 */
package com.torvania.miyou.greatplanner;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ObjectLayoutAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.greatplanner.planner.WorksDetailsActivity;
import com.torvania.miyou.greatplanner.publish.UploadPlannerActivity;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class PlanningOfficialFragment extends BaseFragment implements View.OnClickListener {
    private MaterialButton mBtnRule;
    private RecyclerView mRvContent;
    private MaterialButton mBtnSure;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mBtnRule = view.findViewById(R.id.btn_planner_official_rule);
        mRvContent = view.findViewById(R.id.rv_planner_official);
        mBtnSure = view.findViewById(R.id.btn_planner_official_sure);

        // initContentList uses mRvContent, so it has to run after the findViewById calls above
        // have assigned it.
        initContentList();

        mBtnRule.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
    }

    private void initContentList() {
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Object> list = new ArrayList<>();
        // Twenty Object instances with no fields give the list its rows; only their count matters
        // here.
        for (int i = 0; i < 20; i++) {
            list.add(new Object());
        }
        ObjectLayoutAdapter adapter = new ObjectLayoutAdapter(R.layout.item_planner_official,
                list);
        mRvContent.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped position i is ignored, so each row passes the same arguments.
                WorksDetailsActivity.startActivity(getActivity(), "1", "official");
            }
        });

        // The load-more callback only calls loadMoreComplete() on the adapter and fetches nothing, so no further
        // rows are ever appended.
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                adapter.loadMoreComplete();
            }
        }, mRvContent);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_planningofficial;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has its own case. The default branch catches the rule button,
        // and it would also catch any other view given this listener.
        switch (v.getId()) {
            default:
                showRuleDialog();
                break;
            case R.id.btn_planner_official_sure:
                startActivity(new Intent(getActivity(), UploadPlannerActivity.class));
                break;
        }
    }

    /**
     * Builds a new Dialog from the tip layout on each call, so repeated taps create separate
     * dialogs. The iv_cancel view dismisses it, and so does a touch outside it.
     */
    private void showRuleDialog() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.dialog_planner_official_tip, null);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        // getSize fills point with the display size in pixels. The width set below is that width
        // less 200, so a 1080-pixel-wide display gives an 880-pixel dialog.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        // getWindow can return null; in that case sizing and centring are skipped and the dialog
        // keeps its default width.
        if (window != null) {
            window.getAttributes().width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog for an activity that is finishing can fail with a bad window token, so
        // the dialog is only shown while mContext is still running.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }
}
