/*
 * Lists chat groups in a fragment hosted by a DialogFragment. A fixed header row shows the group
 * passed in under the "sGroup" argument, and a paged content section below it shows groups fetched
 * from the server. initView puts both sections into one HeaderContentAdapter and requests page 1.
 * Pull-to-refresh asks for page 1 again and load-more asks for mCurrentPage + 1; the reply handler
 * then resets or advances mCurrentPage and the mFocusBeans list that feeds the content section.
 * Tapping the header or a content row sends a join request for that group and closes the parent
 * dialog, and an accepted request opens a chat with the group.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.GroupBean;
import com.torvania.miyou.bean.GroupResponseBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.recycle.HeaderContentAdapter;
import com.torvania.miyou.view.recycle.OnItemClickListener;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarLiveGroupFragment extends BaseFragment {

    /**
     * Refresh layout whose indicators every request stops; the first load also passes it in as the
     * RefreshLayout.
     */
    private SmartRefreshLayout mSrl;
    private HeaderContentAdapter adapter;
    /**
     * Section for the single header row, filled from mGroupBean when its view holder is created.
     */
    private HeaderContentAdapter.SectionItem header;
    private HeaderContentAdapter.SectionItem content;
    /**
     * Last page that loaded successfully. Only the reply handler changes it, so a failed load-more
     * leaves it as is and the next load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * Backs the content section; item clicks index into it by adapter position, so it has to stay
     * in step with the data passed to content.setItems.
     */
    private List<GroupBean> mFocusBeans = new ArrayList<>();
    /**
     * Group shown in the header. When it is null, the header keeps its inflated views and header
     * taps do nothing.
     */
    private GroupBean mGroupBean;

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override protected void initView(View rootView, Bundle savedInstanceState) {
        mSrl = (SmartRefreshLayout) rootView.findViewById(R.id.srl_layout);
        RecyclerView content_rv = (RecyclerView) rootView.findViewById(R.id.rv_content);

        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced here directly.
        mGroupBean = (GroupBean) getArguments().getSerializable("sGroup");
        header = createHeader();
        content = createContent();
        // Header and content sections share this one adapter and RecyclerView.
        adapter = new HeaderContentAdapter(header, content);
        content_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        content_rv.setAdapter(adapter);

        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                getGroupList(refreshLayout, true, 1);
            }
        });

        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last successful one; mCurrentPage moves on only when
                // this request's reply arrives.
                getGroupList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        // The first load goes through the same path as a pull-to-refresh, so its reply replaces
        // the list and stops mSrl's refresh indicator.
        getGroupList(mSrl, true, 1);
    }

    private HeaderContentAdapter.SectionItem createContent() {
        return new HeaderContentAdapter.SectionItem(R.layout.item_bar_live_group_layout, true) {
            @Override public RecycleViewHolder createViewHolder(
                    ViewGroup parent,
                    int viewType) {
                // viewType is inflated as a layout resource, so this section depends on the
                // adapter passing its layout id as the view type.
                View itemView =
                        LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                RecycleViewHolder holder = new RecycleViewHolder(itemView) {
                    @Override public void bindData(
                            final RecycleViewHolder viewHolder,
                            Object item) {
                        // Binding stops once the fragment has no activity, so nothing is loaded
                        // into a detached row.
                        if (getActivity() == null) {
                            return;
                        }

                        final GroupBean itemBean = (GroupBean) item;
                        ImageView iv_head = (ImageView) viewHolder.getView(R.id.iv_head);
                        ImageView iv_label = (ImageView) viewHolder.getView(R.id.iv_label);
                        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                        ImageView iv_bar_head =
                                (ImageView) viewHolder.getView(R.id.iv_bar_head);
                        TextView tv_bar_name = (TextView) viewHolder.getView(R.id.tv_bar_name);
                        TextView tv_num = (TextView) viewHolder.getView(R.id.tv_num);
                        TextView tv_distance = (TextView) viewHolder.getView(R.id.tv_distance);
                        Button btn_join = (Button) viewHolder.getView(R.id.btn_join);

                        // CenterCrop runs before the circle transform, so a non-square image is
                        // first cropped to fill the view and then clipped round.
                        Glide.with(mContext)
                                .load(itemBean.t_hand_img)
                                .placeholder(R.drawable.default_back)
                                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                        new GlideCircleTransform(mContext))
                                .into(iv_head);

                        // Every content row gets this same label drawable, while the header uses a
                        // different system label.
                        iv_label.setImageResource(R.drawable.ic_new_bar_live_newest_group);
                        tv_name.setText(itemBean.t_big_room_name);
                        Glide.with(mContext)
                                .load(itemBean.userHandImg)
                                .placeholder(R.drawable.default_back)
                                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                        new GlideCircleTransform(mContext))
                                .into(iv_bar_head);

                        tv_bar_name.setText(itemBean.userNickName);

                        // Example: a total of 123456 divided by 10000 at one decimal with
                        // RoundingMode.DOWN gives 12.3, followed by the suffix string. 10000 gives
                        // 1.0, and 9999 is shown as 9999.
                        long total = itemBean.total;
                        // Counts of ten thousand and more are shown in units of ten thousand
                        tv_num.setText(total < 10000L ? String.valueOf(total)
                                : new BigDecimal(total).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)
                                + mContext.getString(R.string.number_ten_thousand));
                    }
                };

                holder.setOnItemClickListener(new OnItemClickListener() {
                    @Override public void onItemClick(View v, Object i, int position) {
                        // Joins with empty content and fromHeader false, then closes the parent
                        // dialog at once without waiting for the join reply.
                        GroupBean itemBean = mFocusBeans.get(position);
                        userApplyGroupChat(itemBean, "", false);
                        // getParentFragment() must return a DialogFragment here. Any other parent
                        // fails the cast, and a missing parent fails on dismiss.
                        DialogFragment dialogFragment =
                                (DialogFragment) getParentFragment();
                        dialogFragment.dismiss();
                    }
                });

                return holder;
            }
        };
    }

    private HeaderContentAdapter.SectionItem createHeader() {
        return new HeaderContentAdapter.SectionItem(R.layout.header_bar_live_group_layout, false) {
            @Override public RecycleViewHolder createViewHolder(
                    ViewGroup parent,
                    int viewType) {
                // The header is filled once, at holder creation, not in a bind step. A later
                // change to mGroupBean therefore does not redraw a header that already exists.
                RecycleViewHolder holder = super.createViewHolder(parent, viewType);
                ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
                ImageView iv_label = (ImageView) holder.getView(R.id.iv_label);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                ImageView iv_bar_head = (ImageView) holder.getView(R.id.iv_bar_head);
                TextView tv_bar_name = (TextView) holder.getView(R.id.tv_bar_name);
                TextView tv_num = (TextView) holder.getView(R.id.tv_num);
                TextView tv_distance = (TextView) holder.getView(R.id.tv_distance);
                Button btn_join = (Button) holder.getView(R.id.btn_join);

                if (mGroupBean != null) {
                    Glide.with(mContext)
                            .load(mGroupBean.t_hand_img)
                            .placeholder(R.drawable.default_head)
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new GlideCircleTransform(mContext))
                            .into(iv_head);

                    iv_label.setImageResource(R.drawable.ic_new_bar_live_system_group);
                    tv_name.setText(mGroupBean.t_big_room_name);
                    // The second avatar also loads t_hand_img and the name below uses
                    // t_big_room_name, so both places in the header show the group's own image and
                    // name.
                    Glide.with(mContext)
                            .load(mGroupBean.t_hand_img)
                            .placeholder(R.drawable.default_head)
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new GlideCircleTransform(mContext))
                            .into(iv_bar_head);
                    tv_bar_name.setText(mGroupBean.t_big_room_name);

                    // Uses the same ten-thousand formatting as the content rows, for example 25000
                    // shows as 2.5 plus the suffix.
                    long total = mGroupBean.total;
                    // Counts of ten thousand and more are shown in units of ten thousand
                    tv_num.setText(total < 10000L ? String.valueOf(total)
                            : new BigDecimal(total).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)
                            + mContext.getString(R.string.number_ten_thousand));
                }

                // The whole header row is clickable. A click joins with fromHeader true and closes
                // the parent dialog, but only when a group is set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (mGroupBean != null) {
                            userApplyGroupChat(mGroupBean, "", true);
                            DialogFragment dialogFragment =
                                    (DialogFragment) getParentFragment();
                            dialogFragment.dismiss();
                        }
                    }
                });

                return holder;
            }
        };
    }

    /**
     * Shows a dialog asking for text. Confirming with non-blank text sends the join request with
     * that text, and the close icon or a touch outside dismisses it without sending.
     */
    private void showApplyTip(final GroupBean applyInfoBean, final boolean fromApply) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.dialog_apply_group_tip_layout, null);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String content = et_content.getText().toString().trim();
                // Text that is empty after trimming, including whitespace only, shows a toast and
                // keeps the dialog open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入验证信息");
                    return;
                }
                userApplyGroupChat(applyInfoBean, content, fromApply);
                // The soft keyboard is hidden before the dialog is dismissed, so it does not stay
                // up over the screen underneath.
                KeyboardUtils.hideSoftInput(et_content);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog width is the screen width minus 200 pixels, for example 1080 becomes 880,
            // centred on the screen.
            window.getAttributes().width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on a finishing activity throws a window token error, so show() is
        // skipped in that case.
        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 获取俱乐部列表
     */
    private void getGroupList(
            final RefreshLayout refreshLayout,
            final boolean isRefresh,
            int page) {
        // Sends the user id and page number as one JSON string in the "param" form field. The
        // isRefresh flag passed in decides later whether the reply replaces or extends the list.
        Map<String, String> param = new HashMap<>();
        // AppManager must already hold user info, because its t_id is read without a null check.
        param.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        param.put("page", String.valueOf(page));

        LogUtil.d("getLiveClubList", param.toString());

        OkHttpUtils.post()
                .url("http://backend.example:8080/chat_app/app/findBigIm.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback() {
                    @Override public void onResponse(Object response, int id) {
                        // The cast is unchecked because of generic erasure, so a reply of another
                        // shape only fails once its fields are read.
                        handleResponse((BaseResponse<PageBean<GroupBean>>) response, id);
                    }

                    public void handleResponse(
                            BaseResponse<PageBean<GroupBean>> response,
                            int id) {
                        // A reply that is not status 1 counts as a failure and stops the refresh
                        // or load-more indicator; a successful reply with a null body or list
                        // stops it too.
                        if (response != null && response.m_istatus == 1) {
                            PageBean<GroupBean> result = response.m_object;
                            if (result == null || result.data == null) {
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            if (result != null) {
                                List<GroupBean> temp = result.data;
                                if (temp != null) {
                                    int length = temp.size();
                                    if (isRefresh) {
                                        // A refresh goes back to page 1 and replaces the whole
                                        // list before the content section is handed the list
                                        // again.
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(temp);
                                        content.setItems(mFocusBeans);

                                        refreshLayout.finishRefresh();
                                        // Ten items counts as a full page. For example, a refresh
                                        // returning 10 items turns load-more on, while one
                                        // returning 7 falls through to the no-more-data call
                                        // below.
                                        if (length >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // The page advances only on success, so page numbers stay
                                        // in step with the items already in mFocusBeans.
                                        mCurrentPage += 1;
                                        mFocusBeans.addAll(temp);
                                        content.setItems(mFocusBeans);

                                        // A short load-more page is not finished here; the
                                        // no-more-data call below ends it instead.
                                        if (length >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }

                                    // For example, a load-more returning 0 items and a refresh
                                    // returning 4 items both end here, which stops further
                                    // load-more requests.
                                    if (length < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    // Network failures show the same error toast. They stop whichever indicator
                    // started this request and leave mCurrentPage unchanged.
                    @Override public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 加入俱乐部
     */
    private void userApplyGroupChat(
            final GroupBean groupBean,
            String content,
            final boolean fromHeader) {
        // Sends the user id, the group's t_id as bigImId, and content, which is empty when a row
        // or the header is tapped.
        Map param = new HashMap<>();
        param.put("userId", mContext.getUserId());
        param.put("bigImId", groupBean.t_id);
        param.put("content", content);

        OkHttpUtils.post()
                .url("http://backend.example:8080/chat_app/app/addBigIm.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback() {
                    @Override public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<GroupResponseBean<GroupBean>>) response,
                                id);
                    }

                    public void handleResponse(
                            BaseResponse<GroupResponseBean<GroupBean>> response,
                            int id) {
                        // A reply that arrives after the activity has finished is dropped, so no
                        // chat or toast is started on it.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        if (response != null) {
                            // On status 1 it opens a chat using the group's id, name and type. Any
                            // other status shows the server's message. A null reply does nothing.
                            if (response.m_istatus == 1) {
                                ChatUtils.openChatWithDraft(groupBean.t_id, groupBean.t_big_room_name,
                                        groupBean.t_type);
                            } else {
                                ToastUtil.showToast(response.m_strMessage);
                            }
                        }
                    }
                });
    }

    /**
     * 获取当前俱乐部信息
     */
    private void getLiveClub() {
        // Looks the group up by mGroupBean.t_big_room_id, so mGroupBean must be non-null before
        // this is called.
        Map param = new HashMap<>();
        param.put("userId", mContext.getUserId());
        param.put("room_id", mGroupBean.t_big_room_id);

        OkHttpUtils.post()
                .url("http://backend.example:8080/chat_app/app/findBigImInfo.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback() {
                    @Override public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<GroupResponseBean<GroupBean>>) response,
                                id);
                    }

                    public void handleResponse(
                            BaseResponse<GroupResponseBean<GroupBean>> response,
                            int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        if (response.m_istatus == 1) {
                            GroupResponseBean<GroupBean> result = response.m_object;

                            if (result != null && result.data != null) {
                                // The new group is used by later header holder creation and header
                                // clicks. A header that already exists keeps the views it was
                                // filled with.
                                mGroupBean = result.data;
                            }
                        }
                    }
                });
    }

    /**
     * Must contain the srl_layout and rv_content ids that initView looks up.
     */
    @Override protected int initLayout() {
        return R.layout.fragment_bar_live_group;
    }
}
