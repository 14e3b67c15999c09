/*
 * Shows the details of one work, identified by an id and a type passed as intent extras by
 * startActivity. onContentAdded reads both extras, reveals the bottom controls matching the type,
 * fills a three-page banner and three lists with local sample rows, then asks the server for the
 * work's details and writes its title, attraction point and explanation into the header views when
 * the reply arrives. Clicks are wired by the generated binding: the delete icon opens a
 * confirmation dialog and the back view closes the screen. The banner is paused in onPause and
 * started again in onResume.
 */
package com.torvania.miyou.greatplanner.planner;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.banner.BannerHolderCreator;
import com.torvania.miyou.banner.BannerViewHolder;
import com.torvania.miyou.banner.MZBannerView;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.PlannerWorkBean;
import com.torvania.miyou.bean.StoreCommentBannerBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksDetailsActivity extends BaseActivity {

    /**
     * These four values are the types a caller may pass to startActivity; onContentAdded compares
     * the stored type against them, and any other value, including null, leaves every bottom bar
     * and button at its layout visibility.
     */
    public static final String PARAM_DETAILS_TYPE_PLANNER = "planner";//策划师类型详情
    public static final String PARAM_DETAILS_TYPE_OFFICIAL = "official";//官方类型详情
    public static final String PARAM_DETAILS_TYPE_STORE_COLLECT = "store_collect";//收藏类型详情
    public static final String PARAM_DETAILS_TYPE_MANAGE = "manage";//管理类型详情

    /**
     * Extra keys written by startActivity and read back in onContentAdded; both sides must use the
     * same key for the values to arrive.
     */
    private static final String PARAM_DETAILS_ID = "details_id";
    private static final String PARAM_DETAILS_TYPE = "details_TYPE";

    /**
     * Fields marked BindView are assigned by WorksDetailsActivity_ViewBinding, so they cannot be
     * private, and they are null before binding and after unbind.
     */
    @BindView(R.id.mz_banner_view)
    MZBannerView<StoreCommentBannerBean> mBanner;
    @BindView(R.id.rv_works_details_image)
    RecyclerView mRvImage;
    @BindView(R.id.rv_works_details_content)
    RecyclerView mRvContent;
    @BindView(R.id.rv_works_details_comment)
    RecyclerView mRvComment;


    @BindView(R.id.ll_planner_bottom)
    LinearLayout mLlPlanner;
    @BindView(R.id.ll_official_bottom)
    LinearLayout mLlOfficial;
    @BindView(R.id.ll_store_collect_bottom)
    LinearLayout mLlStoreCollect;
    @BindView(R.id.iv_works_details_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_works_details_contact)
    TextView mTvContact;
    @BindView(R.id.tv_works_details_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_work_title)
    TextView mTvWorkTitle;
    @BindView(R.id.tv_work_attraction)
    TextView mTvAttraction;
    @BindView(R.id.tv_work_describe)
    TextView mTvDescribe;

    /**
     * Both are read from the intent in onContentAdded; the id is sent to the server as worksId and
     * the type chooses which bottom controls are shown.
     */
    private String mDetailsId;
    private String mDetailsType;

    /**
     * Assigned from the server reply in getWorkDetails and stays null until a reply carrying data
     * arrives.
     */
    private PlannerWorkBean mWorkDetails;

    /**
     * Builds the only intent layout onContentAdded understands: the id and the type as string
     * extras under the private keys.
     */
    public static void startActivity(Context context, String id, String type) {
        Intent intent = new Intent(context, WorksDetailsActivity.class);
        intent.putExtra(PARAM_DETAILS_ID, id);
        intent.putExtra(PARAM_DETAILS_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_works_details);
    }

    /**
     * Runs once the layout is attached, so the bound views exist; every list and the banner are
     * filled before the network request starts.
     */
    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mDetailsId = getIntent().getStringExtra(PARAM_DETAILS_ID);
        mDetailsType = getIntent().getStringExtra(PARAM_DETAILS_TYPE);

        // The branches are exclusive: planner, official and store_collect each reveal their own
        // bottom bar, while manage reveals the delete icon and hides the contact and follow views.
        if (TextUtils.equals(PARAM_DETAILS_TYPE_PLANNER, mDetailsType)) {
            mLlPlanner.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(PARAM_DETAILS_TYPE_OFFICIAL, mDetailsType)) {
            mLlOfficial.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(PARAM_DETAILS_TYPE_STORE_COLLECT, mDetailsType)) {
            mLlStoreCollect.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(PARAM_DETAILS_TYPE_MANAGE, mDetailsType)) {
            mIvDelete.setVisibility(View.VISIBLE);
            mTvContact.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
        }

        // Three empty beans give the banner three pages; bindData ignores the bean, so the count
        // alone sets the page count.
        List<StoreCommentBannerBean> list = new ArrayList<>();
        list.add(new StoreCommentBannerBean());
        list.add(new StoreCommentBannerBean());
        list.add(new StoreCommentBannerBean());
        // The banner and the lists get local sample rows before the request is sent, so the screen
        // has content while getWorkDetails waits for its reply.
        initBanner(list);
        initImageList();
        initContentList();
        initCommentList();
        getWorkDetails();
    }

    /**
     * Three bare Object items give three image rows; the anonymous adapter binds the same image
     * and label as WorkContentAdapter but sets no content text.
     */
    private void initImageList() {
        mRvImage.setLayoutManager(new LinearLayoutManager(this));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(new Object());
        }
        BaseQuickAdapter adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_works_details_image, list) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                ImageView mIvHead = (ImageView) helper.getView(R.id.iv_work_details_image_content);
                Glide.with(mContext).load(R.drawable.change_five_big).transform(new CenterCrop(), new RoundedCornersTransform(8)).into(mIvHead);
                helper.setText(R.id.tv_work_details_image_label, "部分预览");
                // setGone shows the label when its flag is true, so 部分预览 appears only on the row
                // at layout position 0 and is gone on rows 1 and 2.
                helper.setGone(R.id.tv_work_details_image_label, helper.getLayoutPosition() == 0);
            }
        };
        mRvImage.setAdapter(adapter);
    }

    /**
     * Five bare items make five rows; WorkContentAdapter ignores each item, so only the count
     * matters.
     */
    private void initContentList() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(new Object());
        }
        WorkContentAdapter adapter = new WorkContentAdapter(R.layout.item_works_details_content, list);
        mRvContent.setAdapter(adapter);
    }

    /**
     * Three bare items make three identical comment rows.
     */
    private void initCommentList() {
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(new Object());
        }
        WorkCommentAdapter adapter = new WorkCommentAdapter(R.layout.item_works_details_comment, list);
        mRvComment.setAdapter(adapter);
    }

    /**
     * The banner obtains one holder per page from the creator; createView must run before
     * bindData, because bindData uses the two image views that createView stores in these fields.
     */
    private class BannerHolder implements BannerViewHolder<StoreCommentBannerBean> {
        //定义控件
        private ImageView imageView;
        private ImageView videoView;

        @Override
        public View createView(Context context) {
            //生成布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_store_comment_banner_layout, null);

            imageView = view.findViewById(R.id.iv_image);
            videoView = view.findViewById(R.id.iv_video);
            //返回view
            return view;
        }

        @Override
        public void bindData(Context context, int position, StoreCommentBannerBean bean) {
            //绑定到控件
            videoView.setImageResource(R.drawable.ic_planner_details_video_label);
            videoView.setVisibility(View.VISIBLE);
            // Neither the bean nor the position is read, so every page shows the same image with
            // the video label; mContext is the activity's field rather than the context argument,
            // so the load is tied to the activity.
            Glide.with(mContext).load(R.drawable.change_five_big).transform(new CenterCrop(), new RoundedCornersTransform(8)).into(imageView);
        }
    }

    /**
     * 设置轮播图列表数据
     *
     * @param bannerList 轮播图列表数据
     */
    private void initBanner(List<StoreCommentBannerBean> bannerList) {
        //设置banber组件属性
        mBanner.setIndicatorRes(R.drawable.shape_indicator_circle_white_unselected, R.drawable.shape_indicator_circle_b34af9_selected);
        // Any page click, whatever its position, opens PlayerActivity with three empty strings and
        // false, as long as the list given to initBanner was non-null.
        mBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (bannerList != null) {
                    PlayerActivity.start(WorksDetailsActivity.this, "", "", "", false);
                }
            }
        });
        mBanner.setIndicatorVisible(true);
        mBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);

        // A fresh BannerHolder is returned for every createViewHolder call, so each page keeps its
        // own pair of image views.
        mBanner.setPages(bannerList, new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerHolder();
            }
        });
        // This start pairs with the pause in onPause and the restart in onResume.
        mBanner.start();
    }

    /**
     * No ids are listed here; the generated binding attaches this method to the delete icon and
     * the back view, so the default branch is reached only from the back view and closes the
     * screen.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_works_details_delete:
                showTipDialog();
                break;

            default:
                finish();
                break;
        }
    }

    /**
     * Both the confirm and cancel buttons only dismiss the dialog, and a touch outside it also
     * closes it.
     */
    private void showTipDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout
                .dialog_planner_delete_work_tip, null);
        dialog.setContentView(view);

        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is made 200 pixels narrower than the display and centred: on a display 1080
        // pixels wide it becomes 880 pixels wide.
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        // The window is checked before its attributes are changed; without it the dialog keeps the
        // size and gravity from its style.
        if (null != window) {
            window.getAttributes().width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on an activity that is finishing can fail with a window token error, so
        // the dialog is shown only while the activity is still active.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * mBanner is null before ButterKnife binds it and after unbind, so the banner is paused only
     * while it is bound.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.pause();
        }
    }


    /**
     * The same null guard as onPause applies before the banner is restarted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mBanner != null) {
            mBanner.start();
        }
    }

    /**
     * Sends adminId, the current user's t_id, and worksId, the id from the intent, as one JSON
     * string in the form field param; the user info must already be present, since its t_id is
     * read directly.
     */
    private void getWorkDetails() {
        Map map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("worksId", mDetailsId);

        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/planner/worksInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<PlannerWorkBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<PlannerWorkBean> response, int id) {
                        // The reply can arrive after the user has left the screen; once the
                        // activity is finishing, its views are left untouched.
                        if (isFinishing()) {
                            return;
                        }

                        if (response != null) {
                            mWorkDetails = response.data;
                            if (mWorkDetails != null) {
                                mTvWorkTitle.setText(mWorkDetails.worksTitle);
                                // String.format writes a null point as the text null, but the next
                                // line hides the view whenever the point is null or empty, so that
                                // text is never shown; a point of abc is shown as 资料吸引点：abc.
                                mTvAttraction.setText(String.format("资料吸引点：%s", mWorkDetails.worksAttractionPoint));
                                mTvAttraction.setVisibility(TextUtils.isEmpty(mWorkDetails.worksAttractionPoint) ? View.GONE : View.VISIBLE);
                                // The description follows the same rule: hidden when null or
                                // empty, shown otherwise.
                                mTvDescribe.setText(mWorkDetails.worksExplain);
                                mTvDescribe.setVisibility(TextUtils.isEmpty(mWorkDetails.worksExplain) ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
