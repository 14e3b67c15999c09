/*
 * Shows a two-column grid for one store collection and lets the user add or pick works for it.
 * onContentAdded hides the base header, sets up the system bar and fills the grid with ten blank
 * items through PublishItemAdapter. Tapping any cell opens WorksDetailsActivity. The upload button
 * raises a bottom sheet whose two options start either UploadPlannerActivity or
 * StoreWorkSelectActivity and then close the sheet. mRvDetails and the click routing are supplied
 * by StoreCollectDetailsActivity_ViewBinding, so onContentAdded relies on that binding having
 * already run.
 */
package com.torvania.miyou.greatplanner.store;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.greatplanner.planner.WorksDetailsActivity;
import com.torvania.miyou.greatplanner.publish.PublishItemAdapter;
import com.torvania.miyou.greatplanner.publish.UploadPlannerActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectDetailsActivity extends BaseActivity {

    @BindView(R.id.rv_store_collect_details)
    RecyclerView mRvDetails;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_collect_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // With nested scrolling off, the grid does not dispatch nested scroll events to a parent,
        // so an enclosing scrolling layout does not coordinate its scrolling with the grid.
        mRvDetails.setNestedScrollingEnabled(false);

        initDetailsList();
    }

    private void initDetailsList() {
        // A span count of 2 puts two cells on each row, so the ten items below fill five rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRvDetails.setLayoutManager(gridLayoutManager);

        // Empty placeholder items
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new Object());
        }
        PublishItemAdapter adapter = new PublishItemAdapter(R.layout.item_store_collect_details, list);
        mRvDetails.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every position opens the same details screen with the fixed id "1" and the tag
                // "store_collect"; position is never read.
                WorksDetailsActivity.startActivity(StoreCollectDetailsActivity.this, "1", "store_collect");
            }
        });
    }


    /**
     * Only these three ids get this listener, so the default branch is reached only through
     * iv_back, which shares it and finishes the activity.
     */
    @OnClick({R.id.iv_back, R.id.btn_store_collect_upload, R.id.tv_store_collect_see_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_store_collect_upload:
                showWorkSelectTip();
                break;
            case R.id.tv_store_collect_see_all:
                // no action
                break;
            case R.id.iv_back:
            default:
                finish();
                break;
        }
    }

    private void showWorkSelectTip() {
        Dialog dlg = new Dialog(this, R.style.CustomDialog);
        // Inflating with a null root drops the layout params of the XML root, which is why the
        // width is set on the dialog window further down.
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_store_collect_upload_tip, null);
        dialogContent.findViewById(R.id.tv_store_tip_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreCollectDetailsActivity.this.startActivity(new Intent(StoreCollectDetailsActivity.this, UploadPlannerActivity.class));
                // The sheet is dismissed after the new screen is started, so it is gone when the
                // user comes back here.
                dlg.dismiss();
            }
        });
        dialogContent.findViewById(R.id.tv_store_tip_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreCollectDetailsActivity.this.startActivity(new Intent(StoreCollectDetailsActivity.this, StoreWorkSelectActivity.class));
                dlg.dismiss();
            }
        });
        dlg.setContentView(dialogContent);
        Point point = new Point();
        // getSize writes the display size in pixels into point; point.x then becomes the sheet
        // width, so it spans the full screen width.
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dlg.getWindow();
        // getWindow can return null, so width, animation and bottom gravity are applied only when
        // a window exists.
        if (window != null) {
            window.getAttributes().width = point.x;
            window.setWindowAnimations(R.style.BottomPopupAnimation);
            window.setGravity(Gravity.BOTTOM);
        }
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        // Showing a dialog for an activity that is finishing can fail with a bad window token, so
        // the sheet is shown only while the activity is still live.
        if (!isFinishing()) {
            dlg.show();
        }
    }


}
