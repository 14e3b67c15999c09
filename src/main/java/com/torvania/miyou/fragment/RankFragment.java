/*
 * Shows one leaderboard page: the top three entries fill fixed header slots and the rest go into a
 * RecyclerView. The "type" argument picks one of three list endpoints, and four tabs pick the time
 * range. initView reads the type and wires the tabs and adapter, then onActivityCreated clicks the
 * "total" tab programmatically to start the first load. onClick selects a tab, switchRank maps it
 * to queryType 1 to 4, and getGlamourList posts the request and records mSelectType, so any late
 * response for an older range is dropped before dealBean redraws the page. Tapping a gold figure
 * opens a per-category detail dialog for type 0 and a received-gift list for type 2.
 */
package com.torvania.miyou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.activity.ReceiveGiftListActivity;
import com.torvania.miyou.adapter.RankListAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.bean.BeautyDetailBean;
import com.torvania.miyou.bean.RankBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 魅力，消费排行榜
 */

public class RankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Indexed by type (0, 1 or 2), so a type outside that range fails when the request URL is
     * looked up.
     */
    private final String[] methods = new String[]{"http://api.example:8080/chat_app/app/getGlamourList.html",
            "http://api.example:8080/chat_app/app/getConsumeList.html",
            "http://api.example:8080/chat_app/app/getCourtesyList.html"};
    /**
     * Gold labels of the three header slots; index i is rank i + 1, matching the nick, number and
     * head arrays in dealBean.
     */
    private final int[] goldIds = new int[]{R.id.one_gold_tv, R.id.two_gold_tv, R.id.three_gold_tv};
    private RankListAdapter mAdapter;
    /**
     * Tab order is day, week, month, total; switchRank maps these to queryType 1 to 4, and ids[3]
     * is the tab selected on start.
     */
    private int[] ids = new int[]{R.id.day_tv, R.id.week_tv, R.id.month_tv, R.id.total_tv};
    /**
     * Indexed by type like methods; types 0 and 2 share the same icon.
     */
    private final int[] drawIcons = new int[]{R.drawable.rank_hot, R.drawable.rank_cost, R.drawable.rank_hot};
    /**
     * Which leaderboard this page shows, read once from the arguments in initView.
     */
    private int type = 0;
    private TextView mNoMoreTv;
    /**
     * queryType of the most recent request; late responses are checked against it, and it is sent
     * with the detail request so the breakdown matches the selected range.
     */
    private int mSelectType = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_beauty_rank_layout;
    }

    /**
     * Runs after initView, so the tab listeners and adapter already exist when the programmatic
     * click triggers the first load with queryType 4.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onClick(getView().findViewById(ids[3]));
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Assumes arguments were supplied; a bundle without "type" yields 0, the first endpoint.
        Bundle args = getArguments();
        type = args.getInt("type");
        mNoMoreTv = view.findViewById(R.id.no_more_tv);
        for (int i = 0; i < goldIds.length; i++) {
            TextView goldTv = view.findViewById(goldIds[i]);
            // All three header gold labels get the same leading icon, chosen by type.
            goldTv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawIcons[type], 0, 0, 0);
        }
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        RecyclerView rv = view.findViewById(R.id.content_rv);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter's flag is true only for type 1.
        mAdapter = new RankListAdapter(mContext, type == 1);
        rv.setAdapter(mAdapter);
        // Taps inside the list go through the same goldClick and userClick handlers as the header
        // slots.
        mAdapter.setOnPointClickListener(new RankListAdapter.OnRankPointClickListener() {
            @Override
            public void onRankPointClick(RankBean bean) {
                goldClick(bean);
            }
        });
        mAdapter.setOnItemClickListener(new RankListAdapter.OnRankItemClickListener() {
            @Override
            public void onRankItemClick(RankBean bean) {
                userClick(bean);
            }
        });
    }


    //获取魅力排行榜
    //UserId 用户id
    //QueryType 1日，2周，3月，4返回全部
    private void getGlamourList(int queryType) {
        // Recorded before the request is sent, so only the latest tab's response passes the check
        // in the callback.
        mSelectType = queryType;
        Map<String, String> map = new HashMap<>();
        map.put("userId", mContext.getUserIdString());
        map.put("queryType", String.valueOf(queryType));
        // The body is a single form field "param" holding the JSON of userId and queryType; the
        // endpoint is chosen by type.
        OkHttpUtils.post()
                .url(methods[type])
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseListResponse) response, id);
                    }

                    public void handleResponse(BaseListResponse<RankBean> response, int id) {
                        //如果Activtiy已经被释放，不处理网络请求返回的结果
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Drops out-of-order responses: tap Day (1) then Week (2); if the Day
                        // response arrives last, 1 != mSelectType 2 and it is ignored.
                        if (queryType != mSelectType) {
                            return;
                        }
                        //如果返回状态不等于1，说明请求返回的数据出错，直接返回
                        if (response == null || response.m_istatus != 1) {
                            return;
                        }
                        //如果数据正常，返回成功，但数据为空，不处理
                        List<RankBean> object = response.m_object;
                        if (object == null) {
                            return;
                        }
                        dealBean(object);
                    }
                });
    }

    //领取礼物列表点击
    private void goldClick(RankBean bean) {
        if (type == 0) {
            getDetail(bean.t_id, bean);
        } else if (type == 2) {
            //收到的礼物列表
            Intent intent = new Intent(mContext, ReceiveGiftListActivity.class);
            intent.putExtra("actor_id", bean.t_id);
            intent.putExtra("nick_name", bean.t_nickName);
            startActivity(intent);
        }
    }

    //用户点击
    private void userClick(RankBean bean) {
        ActorUserInfoActivity.start(mContext, bean.t_id);
    }

    /**
     * The first three entries fill the header slots and any further entries go to the adapter. For
     * example, 5 entries put indexes 0 to 2 in the header, give the adapter 2 rows and show the
     * no-more label; 2 entries fill two slots, reset the third to defaults and give the adapter an
     * empty list.
     */
    private void dealBean(List<RankBean> list) {
        int[] nickIds = new int[]{R.id.one_nick_tv, R.id.two_nick_tv, R.id.three_nick_tv};
        int[] numberIds = new int[]{R.id.one_chat_number_tv, R.id.two_chat_number_tv, R.id.three_chat_number_tv};
        int[] headIds = new int[]{R.id.one_head_iv, R.id.two_head_iv, R.id.three_head_iv};
        for (int i = 0; i < nickIds.length; i++) {
            TextView nick = getView().findViewById(nickIds[i]);
            TextView chatNumber = getView().findViewById(numberIds[i]);
            ImageView head = getView().findViewById(headIds[i]);
            TextView goldTv = getView().findViewById(goldIds[i]);
            // Each slot is reset first so a slot that ends up empty keeps no image or click
            // listener from the previous list.
            head.setImageResource(0);
            head.setOnClickListener(null);
            nick.setOnClickListener(null);
            goldTv.setOnClickListener(null);
            if (list != null && list.size() > i) {
                RankBean bean = list.get(i);
                nick.setText(bean.t_nickName);
                // The label resource is set first, then the number is appended to it.
                chatNumber.setText(R.string.chat_number_one);
                chatNumber.append(String.valueOf(bean.t_idcard));
                Glide.with(getActivity()).load(bean.t_handImg)
                        .placeholder(R.drawable.default_head)
                        .override(head.getWidth(), head.getHeight())
                        .transform(new GlideCircleTransform(getActivity()))
                        .into(head);
                goldTv.setText(String.valueOf(bean.gold));
                // Each listener captures its own slot's bean, so taps act on the entry shown in
                // that slot.
                goldTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goldClick(bean);
                    }
                });
                View.OnClickListener userListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userClick(bean);
                    }
                };
                head.setOnClickListener(userListener);
                nick.setOnClickListener(userListener);
            } else {
                goldTv.setText(null);
                nick.setText(null);
                chatNumber.setText(null);
                head.setImageResource(R.drawable.default_head_img);
            }
        }
        // subList is a view backed by the response list, covering entries from rank 4 onward.
        if (list.size() > 3) {
            list = list.subList(3, list.size());
            mAdapter.setRankList(list);
            mNoMoreTv.setVisibility(View.VISIBLE);
        } else {
            List<RankBean> emptyList = new ArrayList<>();
            mAdapter.setRankList(emptyList);
            mNoMoreTv.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the already selected tab does nothing, so it does not fetch the same range again;
     * otherwise exactly the tapped tab becomes selected.
     */
    @Override
    public void onClick(View view) {
        if (view.isSelected()) {
            return;
        }
        for (int id : ids) {
            getView().findViewById(id).setSelected(view.getId() == id);
        }
        switchRank(view.getId());
    }

    /**
     * Ids other than the four tabs start no request.
     */
    private void switchRank(int id) {
        if (id == R.id.day_tv) {
            getGlamourList(1);
        } else if (id == R.id.week_tv) {
            getGlamourList(2);
        } else if (id == R.id.month_tv) {
            getGlamourList(3);
        } else if (id == R.id.total_tv) {
            getGlamourList(4);
        }
    }


    /**
     * Blocks overlapping detail requests; cleared when a response reaches the callback while the
     * activity is alive, or on error.
     */
    private boolean isGetDetail;

    private void getDetail(int userId, RankBean rankBean) {
        if (isGetDetail) {
            return;
        }
        isGetDetail = true;
        Map<String, String> map = new HashMap<>();
        // userId here is the tapped entry's id, not the signed-in user's.
        map.put("userId", String.valueOf(userId));
        map.put("queryType", String.valueOf(mSelectType));
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getAnchorProfitDetail.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseListResponse) response, id);
                    }

                    public void handleResponse(BaseListResponse<BeautyDetailBean> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        isGetDetail = false;
                        if (response == null || response.m_istatus != 1) {
                            return;
                        }
                        List<BeautyDetailBean> details = response.m_object;
                        // An empty or missing breakdown shows no dialog.
                        if (details == null || details.size() <= 0) {
                            return;
                        }
                        showBeautyDetailDialog(details, rankBean);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        isGetDetail = false;
                    }
                });

    }


    /**
     * The dialog is set to the display width in pixels, centred, dismissable by an outside tap,
     * and shown only while the host activity is not finishing.
     */
    private void showBeautyDetailDialog(List<BeautyDetailBean> details, RankBean rankBean) {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_beauty_detail_layout, null);
        setDialogView(view, details, rankBean);
        dialog.setContentView(view);
        Point p = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(p);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = p.x;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }


    private void setDialogView(View view, List<BeautyDetailBean> details, RankBean rankBean) {
        ImageView headIv = view.findViewById(R.id.head_iv);
        if (!TextUtils.isEmpty(rankBean.t_handImg)) {
            // The avatar is loaded as a 40dp square circle; without an image URL the default head
            // is shown.
            int width = DensityUtil3.dp2px(mContext, 40);
            int height = DensityUtil3.dp2px(mContext, 40);
            ImageLoader.loadCircleImageSized(mContext, rankBean.t_handImg, headIv, width, height);
        } else {
            headIv.setImageResource(R.drawable.default_head_img);
        }
        TextView nickTv = view.findViewById(R.id.nick_tv);
        nickTv.setText(rankBean.t_nickName);
        TextView chatNumber = view.findViewById(R.id.chat_number_tv);
        // Joins the label string with the entry's number.
        chatNumber.setText(mContext.getResources().getString(R.string.chat_number_one) + rankBean.t_idcard);
        TextView textTv = view.findViewById(R.id.text_tv);
        TextView videoChatTv = view.findViewById(R.id.video_chat_tv);
        TextView pictureIv = view.findViewById(R.id.picture_tv);
        TextView videoIv = view.findViewById(R.id.video_tv);
        TextView phoneIv = view.findViewById(R.id.phone_tv);
        TextView weChatIv = view.findViewById(R.id.we_chat_tv);
        // Each detail row writes its gold to the label for its category (1 to 6, as listed below).
        // Other categories are ignored, a repeated category overwrites the earlier value, and
        // labels with no matching row keep their layout text.
        for (BeautyDetailBean detail : details) {
            // 1：聊天，2：视频聊天，3：私密照，4：私密视频，5：语音聊天，6：获取微信
            if (detail.t_change_category == 1) {
                textTv.setText(String.valueOf(detail.gold));
            } else if (detail.t_change_category == 2) {
                videoChatTv.setText(String.valueOf(detail.gold));
            } else if (detail.t_change_category == 3) {
                pictureIv.setText(String.valueOf(detail.gold));
            } else if (detail.t_change_category == 4) {
                videoIv.setText(String.valueOf(detail.gold));
            } else if (detail.t_change_category == 5) {
                phoneIv.setText(String.valueOf(detail.gold));
            } else if (detail.t_change_category == 6) {
                weChatIv.setText(String.valueOf(detail.gold));
            }
        }
    }
}
