/*
 * Shows the signed-in user's friends in a RecyclerView, with a fixed header row above the friend
 * rows. onActivityCreated builds the header and content sections and attaches the adapter. Each
 * onResume posts the user id to the server and refills the friend rows from the reply. The network
 * callback fills myFriendBeans and the row click listener reads from it by position, so both share
 * that one list. The header's buttons open the new-friend and club screens.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MaskMyFriendBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.recycle.HeaderContentAdapter;
import com.torvania.miyou.view.recycle.HeaderContentAdapter.SectionItem;
import com.torvania.miyou.view.recycle.OnItemClickListener;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的好友
 */
public class MessageFriendFragment extends BaseFragment {
    /**
     * Found in initView. Configured in onActivityCreated, which runs after the view exists.
     */
    private RecyclerView mRvContent;
    /**
     * The header section is a fixed row from createHeader. The content section is the one that
     * receives the friend list through setItems.
     */
    private SectionItem header;
    private SectionItem content;
    private HeaderContentAdapter adapter;

    /**
     * This same list object is handed to content.setItems and read by the row click listener. It
     * is therefore cleared and refilled in place, never replaced.
     */
    private List<MaskMyFriendBean> myFriendBeans = new ArrayList<>();

    @Override
    protected void initView(View contentView, @Nullable Bundle savedInstanceState) {
        mRvContent = contentView.findViewById(R.id.rv_content);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_message_friend;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sections and adapter are built here. The request whose callback calls
        // content.setItems only starts in onResume, which comes later in the lifecycle, so content
        // is already set when that callback runs.
        header = createHeader();
        content = new SectionItem(R.layout.item_mask_my_friend_layout, true) {
            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // The view type is used directly as the layout resource to inflate.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                RecycleViewHolder holder = new RecycleViewHolder(inflate) {
                    @Override
                    public void bindData(RecycleViewHolder holder, Object data) {
                        Activity activity = getActivity();
                        // Skips binding once the fragment is no longer attached to an activity.
                        if (activity == null) {
                            return;
                        }
                        MaskMyFriendBean friendBean = (MaskMyFriendBean) data;
                        ImageView imageHead = (ImageView) holder.getView(R.id.iv_head);
                        TextView tvName = (TextView) holder.getView(R.id.tv_name);
                        ImageView ivSex = (ImageView) holder.getView(R.id.iv_sex);
                        TextView tvDoSomething = (TextView) holder.getView(R.id.tv_do_something);
                        // The avatar is cropped to a circle. The default head drawable shows while
                        // the image loads.
                        Glide.with(mContext).load(friendBean.t_handImg).transform(new GlideCircleTransform(mContext))
                                .placeholder(R.drawable.default_head).into(imageHead);
                        tvName.setText(friendBean.t_nickName);
                        // A sex value of 0 shows the women icon. Any other value, for example 1,
                        // shows the men icon.
                        ivSex.setImageResource(friendBean.t_sex == 0 ? R.drawable.ic_mask_task_women :
                                R.drawable.ic_mask_task_men);
                    }
                };
                holder.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object data, int position) {
                        // Reads the friend at the clicked position from myFriendBeans and passes
                        // its id, turned into a string, to the profile screen.
                        MaskUserInfoActivity.startActivity(mContext, "" + myFriendBeans.get(position).t_id);
                    }
                });
                return holder;
            }
        };
        adapter = new HeaderContentAdapter(header, content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the new-friend or club screen shows a fresh
        // list.
        getMyFriendList();
    }

    /**
     * Each header button handler is attached once, when the header holder is created. The search
     * and butler areas get listeners with empty bodies.
     */
    private SectionItem createHeader() {
        return new SectionItem(R.layout.header_mask_friend_layout, false) {
            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, int viewType) {
                RecycleViewHolder holder = super.createViewHolder(parent, viewType);
                FrameLayout flSearch = (FrameLayout) holder.getView(R.id.fl_search);
                TextView tvNewFriend = (TextView) holder.getView(R.id.tv_new_friend);
                TextView tvClub = (TextView) holder.getView(R.id.tv_club);
                FrameLayout flButler = (FrameLayout) holder.getView(R.id.fl_butler);

                flSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvNewFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MaskNewFriendActivity.class));
                    }
                });
                tvClub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MyClubActivity.class));
                    }
                });
                flButler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return holder;
            }
        };
    }

    private void getMyFriendList() {
        // The loading dialog is closed in both handleResponse and onError, so both request
        // outcomes close it.
        mContext.showLoadingDialog();
        Map<String, Object> body = new HashMap<>();
        // The request body is a JSON map holding the current user's id as a string. It is sent as
        // the form field named param.
        body.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/findMyFriends.html")
                .addParams("param", JsonUtils.toJson(body))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<MaskMyFriendBean>>>() {

            @Override
            public void onResponse(BaseResponse<PageBean<MaskMyFriendBean>> baseResponse, int i) {
                handleResponse(baseResponse, i);
            }

            public void handleResponse(BaseResponse<PageBean<MaskMyFriendBean>> response, int i) {
                mContext.dismissLoadingDialog();
                // A null response closes the dialog but leaves the shown rows unchanged.
                if (response == null) {
                    return;
                }
                // Status 1 counts as success. Any other status keeps the current rows.
                if (response.m_istatus == 1) {
                    // The list is emptied on success. When m_object is null, nothing is added and
                    // setItems is not called.
                    myFriendBeans.clear();
                    if (response.m_object != null) {
                        // Copies the page's data entries into the shared list, then hands that
                        // same list to the content section for display.
                        myFriendBeans.addAll(response.m_object.data);
                        content.setItems(myFriendBeans);
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // The superclass error handling runs first, then the dialog is closed.
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
            }

        });
    }
}
