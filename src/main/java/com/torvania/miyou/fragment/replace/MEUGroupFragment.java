/*
 * Builds a group landing screen with four horizontal lists: an auto-scrolling recommendation strip
 * and three room lists (clubList, vipList, barList) filled by one server call. initView binds the
 * views, attaches adapters and click handlers, registers with EventBus and fires both loads.
 * onStart and onStop start and stop a Runnable that scrolls the strip every 10 ms on a shared
 * main-thread Handler, and onDestroy unregisters from EventBus. Refresh events reload the room
 * lists. The club header runs a server check whose response code picks the next screen or a VIP
 * prompt dialog.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.adapter.GroupAdapter;
import com.torvania.miyou.adapter.GroupRecommendAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MEUGroupBean;
import com.torvania.miyou.bean.MEUGroupRecommendBean;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.EventsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.SelfAuditionResultActivity;
import com.torvania.miyou.fragment.replace.mask.SelfAuditionWaitActivity;
import com.torvania.miyou.fragment.replace.mask.UploadImageActivity;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MEUGroupFragment extends BaseFragment {
    /**
     * Each RecyclerView pairs with one adapter below it. Each of the three room lists also pairs
     * with a header LinearLayout that is hidden when that list comes back empty.
     */
    private RecyclerView mRvOne;
    private RecyclerView mRvClub;
    private RecyclerView mRvGroup;
    private RecyclerView mRvStore;

    private LinearLayout mLlClub;
    private LinearLayout mLlGroup;
    private LinearLayout mLlStore;

    private GroupRecommendAdapter mRecommendAdapter;
    private GroupAdapter mClubAdapter;
    private GroupAdapter mGroupAdapter;
    private GroupAdapter mStoreAdapter;

    /**
     * The Handler uses the main looper so the Runnable may touch the RecyclerView. Posting and
     * removing both go through this one instance, because removeCallbacks only cancels what was
     * posted on the same Handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    // Scrolls the recommendation list continuously, appending its items again once the end is visible
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick moves the strip 1 px sideways and reposts itself 10 ms later, which is
            // roughly 100 px per second, depending on frame timing.
            mRvOne.scrollBy(1/*x*/, 0/*y*/);
            // When the last item is visible, the current items are appended once more (for example
            // 5 items become 10). The strip therefore keeps finding new items ahead and never
            // stops at an end.
            if (((LinearLayoutManager) mRvOne.getLayoutManager()).findLastVisibleItemPosition() == mRecommendAdapter.getData().size() - 1) {
                mRecommendAdapter.addData(mRecommendAdapter.getData());
            }
            handler.postDelayed(this, 10);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, EventBus would keep delivering to,
        // and holding, this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        super.initView(mRootView, savedInstanceState);
        // Registration is what lets refreshList receive events, and it stays in effect until
        // onDestroy.
        EventBus.getDefault().register(this);
        mRvOne = (RecyclerView) mRootView.findViewById(R.id.rv_group_one);
        mRvClub = (RecyclerView) mRootView.findViewById(R.id.rv_group_club);
        mRvGroup = (RecyclerView) mRootView.findViewById(R.id.rv_group_group);
        mRvStore = (RecyclerView) mRootView.findViewById(R.id.rv_group_store);
        mLlClub = (LinearLayout) mRootView.findViewById(R.id.ll_club_more);
        mLlGroup = (LinearLayout) mRootView.findViewById(R.id.ll_group_group);
        mLlStore = (LinearLayout) mRootView.findViewById(R.id.ll_group_store);

        // Nested scrolling is disabled on all four horizontal lists, so none of them takes part in
        // nested scrolling with its parent.
        mRvOne.setNestedScrollingEnabled(false);
        mRvOne.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Each adapter starts with null data. The network callbacks fill it later through
        // setNewData.
        mRecommendAdapter = new GroupRecommendAdapter(R.layout.item_meu_group_one, null);
        mRvOne.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // canClick returns true when the click is allowed, so a rapid repeat click is
                // dropped rather than opening the same screen twice.
                if (!ClickUtils.canClick())
                    return;
                MEUGroupRecommendBean recommendBean = (MEUGroupRecommendBean) adapter.getItem(position);
                EventsDetailsActivity.startActivity(mContext, recommendBean.id, 0);
            }
        });

        mRvClub.setNestedScrollingEnabled(false);
        mRvClub.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mClubAdapter = new GroupAdapter(R.layout.item_meu_group_two, null);
        mRvClub.setAdapter(mClubAdapter);
        mClubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.canClick())
                    return;
                MaskClubBean clubBean = (MaskClubBean) adapter.getItem(position);
                // A userIdentity of 0 leads to an info screen: roomType "5" opens
                // MaskClubDetailsActivity and any other type opens GroupChatToInfoActivity. Any
                // non-zero identity opens the chat directly with roomNo, roomName and roomType.
                if (clubBean.userIdentity == 0) {
                    if (TextUtils.equals(clubBean.roomType, "5")) {
                        MaskClubDetailsActivity.startActivity(getActivity(), clubBean.roomNo);
                    } else {
                        GroupChatToInfoActivity.startActivity(getActivity(), clubBean.roomNo, clubBean.roomType);
                    }
                } else {
                    ChatUtils.openChatWithDraft(clubBean.roomNo, clubBean.roomName, clubBean.roomType);
                }
            }
        });

        mRvGroup.setNestedScrollingEnabled(false);
        mRvGroup.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mGroupAdapter = new GroupAdapter(R.layout.item_meu_group_two, null);
        mRvGroup.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.canClick())
                    return;
                // The routing here matches the club list handler exactly, so a change to one
                // should be mirrored in the other two.
                MaskClubBean clubBean = (MaskClubBean) adapter.getItem(position);
                if (clubBean.userIdentity == 0) {
                    if (TextUtils.equals(clubBean.roomType, "5")) {
                        MaskClubDetailsActivity.startActivity(getActivity(), clubBean.roomNo);
                    } else {
                        GroupChatToInfoActivity.startActivity(getActivity(), clubBean.roomNo, clubBean.roomType);
                    }
                } else {
                    ChatUtils.openChatWithDraft(clubBean.roomNo, clubBean.roomName, clubBean.roomType);
                }
            }
        });

        mRvStore.setNestedScrollingEnabled(false);
        mRvStore.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mStoreAdapter = new GroupAdapter(R.layout.item_meu_group_two, null);
        mRvStore.setAdapter(mStoreAdapter);
        mStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.canClick())
                    return;
                // This is the third copy of the same routing, applied to the barList items.
                MaskClubBean clubBean = (MaskClubBean) adapter.getItem(position);
                if (clubBean.userIdentity == 0) {
                    if (TextUtils.equals(clubBean.roomType, "5")) {
                        MaskClubDetailsActivity.startActivity(getActivity(), clubBean.roomNo);
                    } else {
                        GroupChatToInfoActivity.startActivity(getActivity(), clubBean.roomNo, clubBean.roomType);
                    }
                } else {
                    ChatUtils.openChatWithDraft(clubBean.roomNo, clubBean.roomName, clubBean.roomType);
                }
            }
        });

        // Both requests are asynchronous and their callbacks fill the adapters later. The
        // recommendation callback is also what first starts the auto-scroll.
        getRecommendParty();
        getGroupData();

        mLlClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick())
                    return;
                // The club header does not open a screen directly. It first asks the server, and
                // getIntoMaskInfo decides where to go from the response code.
                getIntoMaskInfo();
            }
        });
        mLlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick())
                    return;
                startActivity(new Intent(getActivity(), GroupHotActivity.class));
            }
        });
        mLlStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick())
                    return;
                startActivity(new Intent(getActivity(), GroupStoreActivity.class));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the auto-scroll while the screen is hidden. onStart restarts it when the
        // recommendation list already has items.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The restart happens only when recommendations are loaded, so an empty strip is never
        // scrolled. Removing first keeps a single copy of the Runnable queued; two copies would
        // double the scroll speed.
        if (mRecommendAdapter != null && mRecommendAdapter.getData().size() > 0) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 10);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessage eventMessage) {
        // Only the three room lists are reloaded for these titles, not the recommendations, and
        // any other title is ignored. ThreadMode.MAIN delivers the event on the main thread, so
        // the adapters can be updated inside getGroupData's callback.
        if (TextUtils.equals(eventMessage.title, "group_chat_create_refresh") || TextUtils.equals(eventMessage.title, "group_chat_create_refresh")
                || TextUtils.equals(eventMessage.title, "group_chat_delete_refresh") || TextUtils.equals(eventMessage.title, "club_list_refresh")
                || TextUtils.equals(eventMessage.title, "club_list_m_refresh")) {
            getGroupData();
        }
    }

    private void getRecommendParty() {
        OkHttpUtils.get()
                .url("http://app.backend.example:9090/chat_app/business/activityList")
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<MEUGroupRecommendBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<MEUGroupRecommendBean>> response, int id) {
                        // The response can arrive after the host activity has finished, so the
                        // view update is skipped in that case.
                        if (mContext == null || mContext.isFinishing())
                            return;
                        if (response != null) {
                            mRecommendAdapter.setNewData(response.data);
                            // Starting the scroll here covers the first load, when onStart found
                            // no data and posted nothing.
                            handler.postDelayed(runnable, 10);
                        }
                    }
                });
    }

    private void getGroupData() {
        Map<String, Object> params = new HashMap<>();
        // The user id is wrapped in a map and sent as JSON in the single form field "param", for
        // example {"adminId":123}. AppManager must already hold user info, or getUserInfo().t_id
        // throws.
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post()
                .url("http://app.backend.example:9090/chat_app/user/getGroupChatIndex")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<MEUGroupBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<MEUGroupBean> response, int id) {
                        if (mContext == null || mContext.isFinishing())
                            return;
                        if (response != null) {
                            MEUGroupBean mMEUGroupBean = response.data;
                            if (mMEUGroupBean != null) {
                                // Each section header is shown only when its list has at least one
                                // item, and a null or empty list hides it. The adapter receives
                                // the list either way.
                                if (mMEUGroupBean.clubList != null && mMEUGroupBean.clubList.size() > 0) {
                                    mLlClub.setVisibility(View.VISIBLE);
                                } else {
                                    mLlClub.setVisibility(View.GONE);
                                }
                                mClubAdapter.setNewData(mMEUGroupBean.clubList);
                                if (mMEUGroupBean.vipList != null && mMEUGroupBean.vipList.size() > 0) {
                                    mLlGroup.setVisibility(View.VISIBLE);
                                } else {
                                    mLlGroup.setVisibility(View.GONE);
                                }
                                mGroupAdapter.setNewData(mMEUGroupBean.vipList);
                                if (mMEUGroupBean.barList != null && mMEUGroupBean.barList.size() > 0) {
                                    mLlStore.setVisibility(View.VISIBLE);
                                } else {
                                    mLlStore.setVisibility(View.GONE);
                                }
                                mStoreAdapter.setNewData(mMEUGroupBean.barList);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext == null || mContext.isFinishing())
                            return;
                    }
                });
    }

    private void getIntoMaskInfo() {
        // The loading dialog is shown before the request. Both onResponse and onError dismiss it.
        mContext.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post()
                .url("http://app.backend.example:9090/chat_app/user/checkUserPlatfrom")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        // Dismissal comes before the isFinishing check so the dialog is cleared
                        // even when the activity is closing.
                        mContext.dismissLoadingDialog();
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response == null) {
                            ToastUtil.showToastRes(R.string.system_error);
                            return;
                        }
                        // The response code picks the next step: 1 opens GroupClubActivity, 3
                        // UploadImageActivity, 4 SelfAuditionWaitActivity, 5
                        // SelfAuditionResultActivity, and 6 the VIP prompt. Any other code shows
                        // the server's msg as a toast.
                        switch (response.code) {
                            case 1:
                                startActivity(new Intent(getActivity(), GroupClubActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(mContext, UploadImageActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(mContext, SelfAuditionWaitActivity.class));
                                break;
                            case 5:
                                startActivity(new Intent(mContext, SelfAuditionResultActivity.class));
                                break;
                            case 6:
                                showVipTip();
                                break;
                            default:
                                ToastUtil.showToast(response.msg);
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        mContext.dismissLoadingDialog();
                    }
                });
    }

    private void showVipTip() {
        // The dialog is built on the host activity and has three ways to close. The iv_btn button
        // also opens MeuVipActivity. A tap anywhere else on the content closes it, as does
        // iv_cancel.
        final Dialog vipTipDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_mask_vip_layout, null);
        contentView.findViewById(R.id.iv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MeuVipActivity.class));
                vipTipDialog.dismiss();
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipTipDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipTipDialog.dismiss();
            }
        });
        vipTipDialog.setContentView(contentView);
        Point size = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = vipTipDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams param = window.getAttributes();
            // The width is the screen width minus 75 dp. For example, a 1080 px screen at density
            // 3 gives 1080 − 225 = 855 px. The height is the full screen height from getSize.
            param.width = size.x - DensityUtil3.dp2px(getActivity(), 75.0f);
            param.height = size.y;
            window.setGravity(Gravity.CENTER);
        }
        vipTipDialog.setCanceledOnTouchOutside(true);
        // Showing a window for a finishing activity can throw a BadTokenException, so show is
        // skipped in that case.
        if (!mContext.isFinishing()) {
            vipTipDialog.show();
        }
    }

    @Override
    protected int initLayout() {
        // This layout must contain every view id that initView looks up, or the casts and setup
        // calls there fail.
        return R.layout.fragment_meu_group;
    }
}
