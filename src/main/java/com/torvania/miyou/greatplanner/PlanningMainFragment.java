/*
 * Builds a two-tab pager of works and designer pages plus a category picker. The first tap on the
 * category label loads the type list over HTTP behind a loading dialog, then shows it in a
 * drop-down popup; later taps reuse mTypeBeans. Picking a row stores it in mSelectType, restyles
 * the label and posts a works_type EventMessage with the type id through EventBus. mTypeBeans and
 * mSelectType are the state shared by the click handler, the popup adapter and the network
 * callback.
 */
package com.torvania.miyou.greatplanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PlannerTypeBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.greatplanner.planner.PlannerDesignerFragment;
import com.torvania.miyou.greatplanner.planner.PlannerWorksFragment;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PlanningMainFragment extends BaseFragment {
    private TabPagerLayout tabPagerLayout;
    /**
     * Null until a response with data arrives; it doubles as the flag for whether the list must be
     * fetched.
     */
    private List<PlannerTypeBean> mTypeBeans;
    private TextView mTvCategory;
    /**
     * Null until the user picks a row; used to highlight that row the next time the popup opens.
     */
    private PlannerTypeBean mSelectType;
    private ViewPager mContentVp;


    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        super.initView(mContentView, savedInstanceState);
        tabPagerLayout = mContentView.findViewById(R.id.category_rg);
        mTvCategory = mContentView.findViewById(R.id.tv_great_planner_category);
        mContentVp = mContentView.findViewById(R.id.content_vp);

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mContentVp);
        Bundle args = new Bundle();
        // Only the works tab receives args, with planner_type 0; the management screen passes 2 to
        // the same fragment class.
        args.putInt("planner_type", 0);
        adapter.addTabs(0, new TabItem[]{
                TabItemBuilder.newBuilder().setTitle("作品合集").setFragmentClass(PlannerWorksFragment.class).setArgs(args).setHolder(new LabelTabHolder(tabPagerLayout)).build(),
                TabItemBuilder.newBuilder().setTitle("设计师简介").setFragmentClass(PlannerDesignerFragment.class).setHolder(new LabelTabHolder(tabPagerLayout)).build()
        });
        tabPagerLayout.setViewPager(mContentVp);

        mTvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed or empty fetch leaves mTypeBeans null, so the next tap tries again.
                if (mTypeBeans == null) {
                    getTypeList(view);
                } else {
                    showPop(view);
                }
            }
        });
    }

    private void showPop(View view) {
        View mFilterView = LayoutInflater.from(mContext).inflate(R.layout.layout_planner_screen_pop, null);

        final PopupWindow popupWindow = new PopupWindow(mFilterView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        RecyclerView screenList = mFilterView.findViewById(R.id.rv_planner_screen);
        screenList.setLayoutManager(new LinearLayoutManager(getActivity()));
        BaseQuickAdapter<PlannerTypeBean, BaseViewHolder> adapter = new BaseQuickAdapter<PlannerTypeBean, BaseViewHolder>(R.layout.item_planner_screen_pop, mTypeBeans) {

            @Override
            protected void convert(BaseViewHolder helper, PlannerTypeBean item) {
                TextView textView = (TextView) helper.getView(R.id.tv_planner_screen);
                textView.setText(item.typeName);
                // No row is marked before the first pick; after that, the row whose position
                // equals the chosen bean's index in mTypeBeans is selected.
                if (mSelectType != null) {
                    textView.setSelected(helper.getLayoutPosition() == mTypeBeans.indexOf(mSelectType));
                }
            }
        };
        screenList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlannerTypeBean typeBean = (PlannerTypeBean) adapter.getItem(position);
                // The tapped item replaces mSelectType before the label and the event use it, so
                // both reflect the new choice.
                mSelectType = typeBean;
                mTvCategory.setText(mSelectType.typeName);
                mTvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_great_planner_category_s, 0);
                mTvCategory.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.green_6E8D57));

                // The event carries the type id, not the bean, under the works_type tag.
                EventBus.getDefault().post(new EventMessage("works_type", mSelectType.typeId));
                popupWindow.dismiss();
            }
        });

        popupWindow.setAnimationStyle(R.style.MessageAitPopAniStyle);
        // Without an anchor view the popup is built but never shown.
        if (view != null) {
            popupWindow.showAsDropDown(view);
        }
    }

    private void getTypeList(View view) {
        if (mContext != null) {
            // Both callbacks below dismiss this dialog when mContext is still set.
            mContext.showLoadingDialog();
        }
        OkHttpUtils.get().url("http://api.example:9090/chat_app/planner/worksTypeList").build().execute(new ResponseCallback2<BaseNewResponse<List<PlannerTypeBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<PlannerTypeBean>> response, int id) {
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                // The dialog is dismissed before this check so it closes even when the host is
                // finishing; nothing else runs then.
                if (mContext == null || mContext.isFinishing()) return;
                if (response != null) {
                    // data is stored even when null, which keeps the next tap on the fetch path.
                    mTypeBeans = response.data;
                    if (mTypeBeans != null) {
                        showPop(view);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // mTypeBeans is left untouched on error.
                super.onError(call, e, id);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
            }
        });

    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_planningmain;
    }
}
