/*
 * Builds a tab pager of community categories fetched from the server and reports which category is
 * selected. After the activity is created, it posts to a fixed endpoint. A response with code 200
 * turns each category into one tab, in order. Names containing "话题" open TopicsFragment. All
 * others open ActiveNewFragment with the category code as "community_type". On each page change,
 * the category at that position is looked up again and its code is sent to the topic listener or
 * the normal listener, and to the parent fragment if the parent implements OnParentSelectListener.
 * Both listeners are public fields and may be null.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.DynamicTypeBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.TopicsFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatHallCommunityFragment extends BaseFragment {

    private TabPagerLayout mTabPage;
    private ViewPager mVp;
    /**
     * Holds the categories from the last successful response, with one tab per entry in the same
     * order, so a page position indexes this list directly. It stays null until a response
     * arrives.
     */
    private List<DynamicTypeBean> mDynamicTypeBeans;
    /**
     * Holds the code of the selected category; it is only written in onPageSelected.
     */
    private String communityType;

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat_hall_community;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mTabPage = (TabPagerLayout) view.findViewById(R.id.category_rg);
        mVp = (ViewPager) view.findViewById(R.id.content_vp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is asynchronous, so the page listener below is attached before any category
        // data exists.
        getSecondaryTitle();

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a page selection arriving while the list is still null or shorter
                // than the position.
                if (mDynamicTypeBeans != null && mDynamicTypeBeans.size() > position) {
                    DynamicTypeBean dynamicTypeBean = mDynamicTypeBeans.get(position);
                    communityType = dynamicTypeBean.typeCode;
                    // Uses the same "话题" test as tab building, so topic tabs notify the topic
                    // listener and all other tabs notify the normal listener.
                    if (!TextUtils.isEmpty(dynamicTypeBean.typeName) && dynamicTypeBean.typeName.contains("话题")) {
                        if (mOnRefreshTopicCurrentDataListener != null) {
                            mOnRefreshTopicCurrentDataListener.onRefreshTopicCurrentData(communityType);
                        }
                    } else {
                        if (mOnRefreshCurrentDataListener != null) {
                            mOnRefreshCurrentDataListener.onRefreshCurrentData(communityType);
                        }
                    }
                    // The parent is notified for every category type, after the refresh listener.
                    if (getParentFragment() instanceof OnParentSelectListener) {
                        OnParentSelectListener selectListener = (OnParentSelectListener) getParentFragment();
                        selectListener.onSelectListener(communityType);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取二级标题
     */
    private void getSecondaryTitle() {
        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/system/findDynamicType")
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The raw response is cast to a category-list response; ResponseCallback2
                        // must deliver that type.
                        handleResponse((BaseNewResponse<List<DynamicTypeBean>>) response, id);
                    }

                    public void handleResponse(BaseNewResponse<List<DynamicTypeBean>> response, int id) {
                        // A response can arrive after the fragment is detached or its activity is
                        // finishing; it is then ignored and no tabs are built.
                        if (mContext.isFinishing() || !isAdded()) {
                            return;
                        }
                        // A null response or any code other than 200 leaves the list and tabs
                        // unchanged.
                        if (null != response && response.code == 200) {
                            mDynamicTypeBeans = response.data;
                            if (mDynamicTypeBeans != null) {
                                TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mVp);
                                List<TabItem> tabs = new ArrayList<>();
                                for (int i = 0; i < mDynamicTypeBeans.size(); i++) {
                                    DynamicTypeBean dynamicTypeBean = mDynamicTypeBeans.get(i);
                                    if (!TextUtils.isEmpty(dynamicTypeBean.typeName) && dynamicTypeBean.typeName.contains("话题")) {
                                        tabs.add(TabItemBuilder.newBuilder()
                                                .setTitle(dynamicTypeBean.typeName)
                                                .setFragmentClass(TopicsFragment.class)
                                                .setHolder(new LabelTabHolder(mTabPage))
                                                .build());
                                    } else {
                                        // A category with typeCode "3", for example, gives its
                                        // ActiveNewFragment the argument community_type = "3".
                                        // Topic tabs get no arguments.
                                        Bundle args = new Bundle();
                                        args.putString("community_type", dynamicTypeBean.typeCode);
                                        tabs.add(TabItemBuilder.newBuilder()
                                                .setTitle(dynamicTypeBean.typeName)
                                                .setFragmentClass(ActiveNewFragment.class)
                                                .setArgs(args)
                                                .setHolder(new LabelTabHolder(mTabPage))
                                                .build());
                                    }
                                }

                                // An empty category list returns here, so no tabs are added and
                                // the tab bar is never linked to the pager.
                                if (tabs.size() <= 0) {
                                    return;
                                }
                                adapter.addTabs(0, tabs);
                                // Linking runs only after the tabs are added, so the tab bar sees
                                // the full set.
                                mTabPage.setupWithViewPager(mVp);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the listener told which non-topic category became selected.
     */
    public void setOnRefreshCurrentDataListener(OnRefreshCurrentDataListener onRefreshCurrentDataListener) {
        mOnRefreshCurrentDataListener = onRefreshCurrentDataListener;
    }


    /**
     * Receives the code of a newly selected category whose name lacks "话题".
     */
    public interface OnRefreshCurrentDataListener {
        void onRefreshCurrentData(String communityType);
    }

    public OnRefreshCurrentDataListener mOnRefreshCurrentDataListener;

    /**
     * Stores the listener told when a topic category becomes selected.
     */
    public void setOnRefreshTopicCurrentDataListener(OnRefreshTopicCurrentDataListener onRefreshTopicCurrentDataListener) {
        mOnRefreshTopicCurrentDataListener = onRefreshTopicCurrentDataListener;
    }


    /**
     * Receives the code of a newly selected category whose name contains "话题".
     */
    public interface OnRefreshTopicCurrentDataListener {
        void onRefreshTopicCurrentData(String communityType);
    }

    public OnRefreshTopicCurrentDataListener mOnRefreshTopicCurrentDataListener;

    /**
     * Implemented by a parent fragment that wants the selected category's code for every page
     * change.
     */
    public interface OnParentSelectListener {
        void onSelectListener(String communityType);
    }
}
