/*
 * Shows a topic square: a header with a topic banner and two horizontal topic rows sits above a
 * paged list of topic posts, and a bottom-sheet dialog lists the comments of one post.
 * onActivityCreated wires the adapters and listeners, then loads the header topics and page 1 of
 * posts; pull-to-refresh repeats both loads and load-more requests the next page. Every child
 * click on a post stores that post's id, author and comment count in fields, and the comment
 * dialog, its input dialog and the comment and reply requests read those fields later. Network
 * callbacks update the lists and end the refresh layout's refresh or load-more state.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.adapter.ActiveNewAdapter;
import com.torvania.miyou.adapter.CommentAdapter;
import com.torvania.miyou.banner.BannerHolderCreator;
import com.torvania.miyou.banner.BannerViewHolder;
import com.torvania.miyou.banner.MZBannerView;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ActiveNewBean;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.bean.TopicSquareBean;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.fragment.helper.CommentInputHelper;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ListUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.torvania.miyou.view.topic.FloatTopicListener;
import com.torvania.miyou.view.topic.FloatTopicManager;
import com.torvania.miyou.view.topic.FloatTopicView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import okhttp3.Call;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：话题页面
 */

public class TopicsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Container that the floating topic button is attached to in onResume and detached from in
     * onPause.
     */
    private FrameLayout mFlRoot;
    // 置顶主题列表
    private MZBannerView<TopicBean> mBanner;
    /**
     * Horizontal hot-topic row inside the header; it and the funny row use the same adapter class
     * and item layout.
     */
    private RecyclerView mRvHot;
    private TopicHotAdapter mHotAdapter;
    private RecyclerView mRvFunny;
    private TopicHotAdapter mFunnyAdapter;
    /**
     * Vertical list of posts whose adapter carries the header built by initHeader.
     */
    private RecyclerView mRvTopic;
    private FrameLayout mFlHotTopic;
    private FrameLayout mFlFunnyTopic;

    /**
     * Header label that is shown only while mTopicDynamicList holds at least one post.
     */
    private TextView mTvTopicDynamic;

    private SmartRefreshLayout mSrlView;
    /**
     * Last page of posts that was loaded. A refresh resets it to 1, and each load-more response
     * that has a data list adds one, so load-more always asks for mPage + 1.
     */
    private int mPage = 1;
    private ActiveNewAdapter mTopicDynamicAdapter;
    /**
     * Running list of every loaded post, used for the empty check. On refresh the adapter receives
     * a copy of it from ListUtils.copyList, while load-more appends the new page to both lists
     * separately.
     */
    private List<ActiveNewBean> mTopicDynamicList = new ArrayList<>();

    /**
     * mDynamicId, mCommentCount and mActorId are overwritten on every child click before the click
     * type is checked, so they always describe the last post touched.
     */
    private int mDynamicId;
    private int mCommentCount;
    private int mActorId;
    // 动态评论相关视图
    private TextView mNumberTv;
    /**
     * Comment page counter for the dialog: reset to 1 on refresh and raised by one for each
     * load-more response that has data.
     */
    private int mDialogCPage = 1;
    private SmartRefreshLayout mDialogCommentSrl;
    private CommentAdapter mAdapter;
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    /**
     * Every comment loaded in the dialog so far; the adapter is handed this same list on each
     * response.
     */
    private List<StoreCommentDetailsCommentBean> mFocusBeans = new ArrayList<>();
    private StoreCommentDetailsCommentBean detailsCommentBean;// 评论的主评论
    private StoreCommentChildrenBean childrenBean;// 评论的子评论
    /**
     * Helper for the most recently opened input dialog. postComment and toCommentReply read its
     * anonymous toggle from here.
     */
    private CommentInputHelper mInputLayoutHelper;
    /**
     * Comment list dialog; a new one is built each time a comment count is tapped.
     */
    private Dialog mDialog;
    /**
     * Data position of the post whose dialog is open, not counting the header. The header count is
     * added back when the adapter is notified.
     */
    private int mDynamicPosition;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mFlRoot = view.findViewById(R.id.fl_topic_square_root);
        mRvTopic = view.findViewById(R.id.rv_topic_square);
        mSrlView = view.findViewById(R.id.srl_view);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The floating button opens the post-creation screen with argument 0; the manager's view
        // is attached to mFlRoot only in onResume.
        FloatTopicManager.getInstance().init();
        FloatTopicManager.getInstance().setListener(new FloatTopicListener() {
            @Override
            public void onFloatClick(FloatTopicView view) {
                PostActiveActivity.invoke(getActivity(), 0);
            }
        });

        mRvTopic.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data. The header has to be added before the rows are
        // configured below, because initHeader is what assigns mRvHot and mRvFunny.
        mTopicDynamicAdapter = new ActiveNewAdapter(null);
        mRvTopic.setAdapter(mTopicDynamicAdapter);
        mTopicDynamicAdapter.addHeaderView(initHeader());
        mTopicDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ThumbsUpCountView thumbsUpCountView = (ThumbsUpCountView) adapter.getViewByPosition(mRvTopic, position, R.id.th_clicklike);
                ActiveNewBean activeBean = (ActiveNewBean) adapter.getItem(position);
                mDynamicId = activeBean.id;
                mCommentCount = activeBean.comments;
                mActorId = activeBean.userId;
                // This loop runs for every child click, so activeBean.imgList is read even for
                // like, chat or comment taps.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < activeBean.imgList.size(); i++) {
                    list.add(activeBean.imgList.get(i).imgUrl);
                }
                switch (view.getId()) {
                    case R.id.th_clicklike:
                    case R.id.th_clickgif:
                        // The post's current likeExplore is passed as the like type. The clicked
                        // view is passed only when it is a ThumbsUpCountView; otherwise null is
                        // passed and addHeart skips toggleLike.
                        addHeart(activeBean.id, activeBean, activeBean.likeExplore, view instanceof ThumbsUpCountView ? (ThumbsUpCountView) view : null);
                        break;
                    case R.id.img_left:
                    case R.id.img_right:
                    case R.id.img_fourtop:
                    case R.id.img_fourbbottomleft:
                    case R.id.img_fourbbottomcenter:
                    case R.id.img_fourbbottomright:
                    case R.id.img_threeleft:
                    case R.id.img_threeright_top:
                    case R.id.img_threeright_bottom:
                    case R.id.iv_dynamicpic:
                        // getIndexByViewId maps the tapped slot to a list index. For example,
                        // img_threeright_bottom gives 2, so the preview opens on the third URL.
                        int index = getIndexByViewId(view.getId());
                        ImagePreview.getInstance().setContext(mContext)
                                .setImageList(list)
                                .setIndex(index)//点击的图片下标
                                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                    @Override
                                    public boolean onLongClick(Activity activity, View view, int position) {
                                        // Returning false leaves long presses on a preview image
                                        // unhandled by this listener.
                                        return false;
                                    }
                                })
                                .setEnableDragClose(true)
                                .setEnableUpDragClose(true)
                                .setShowDownButton(true)
                                .start();
                        break;
                    case R.id.fl_content_video:
                        PlayerActivity.start(mContext, activeBean.fileUrl, activeBean.userNickName, activeBean.coverImg,false);
                        break;
                    case R.id.iv_jumchat:
                        // Chat opens only for a positive user id.
                        if (activeBean.userId > 0) {
                            ChatUtils.openC2CChat(String.valueOf(activeBean.userId), activeBean.userNickName);
                        }
                        break;
                    case R.id.ly_dynamiccomment:
                        // The comment area opens the full details screen, with the post id and the
                        // author id passed as strings.
                        DynamicDetailsActivity.startActivity(mContext, mDynamicId + "", activeBean.userId + "");
                        break;
                    case R.id.tv_dynamiccommentsnum:
                        // The position is saved so that a successful comment or reply can raise
                        // this post's comment count in the list.
                        mDynamicPosition = position;
                        showdialog();
                        break;
                }
            }
        });


        // Horizontal row; a tap serialises the tapped TopicBean to JSON for TopicDetailsActivity,
        // and a null item is ignored.
        mHotAdapter = new TopicHotAdapter(R.layout.item_topic_hot_layout, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvHot.setLayoutManager(layoutManager);
        mRvHot.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mHotAdapter == null) {
                    return;
                }
                TopicBean topicBean = mHotAdapter.getItem(position);
                if (topicBean != null) {
                    TopicDetailsActivity.startActivity(getActivity(), new Gson().toJson(topicBean));
                }
            }
        });

        mFunnyAdapter = new TopicHotAdapter(R.layout.item_topic_hot_layout, null);
        LinearLayoutManager layoutManagerF = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvFunny.setLayoutManager(layoutManagerF);
        mRvFunny.setAdapter(mFunnyAdapter);
        mFunnyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mFunnyAdapter == null) {
                    return;
                }
                TopicBean topicBean = mFunnyAdapter.getItem(position);
                if (topicBean != null) {
                    TopicDetailsActivity.startActivity(getActivity(), new Gson().toJson(topicBean));
                }
            }
        });

        // First load: the header topics and page 1 of posts. The refresh listener below repeats
        // exactly these two calls.
        getTopicDataList();
        getTopicDynamicList(mSrlView, true, 1);

        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTopicDataList();
                getTopicDynamicList(mSrlView, true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last loaded one; mPage itself advances only when
                // that response arrives.
                getTopicDynamicList(mSrlView, false, mPage + 1);
            }
        });
    }

    /**
     * Builds the comment bottom sheet for the post stored in mDynamicId and mActorId. It creates a
     * new CommentAdapter for that author, loads page 1 of comments and shows the dialog at full
     * width along the bottom. Replies from the adapter open showCommentDialog with type 1 or 2 and
     * the comment serialised to JSON.
     */
    private void showdialog() {
        mDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_active_comment_layout, null);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
        int width = DensityUtil3.getScreenWidth(mContext);
        // Height is two thirds of the screen width, and the division by 3 happens first: a 1080 px
        // wide screen gives 1080 / 3 * 2 = 720.
        lp.height = width / 3 * 2;
        frameLayout.setLayoutParams(lp);

        RecyclerView contentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mDialogCommentSrl = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mNumberTv = (TextView) view.findViewById(R.id.number_tv);
        // Tapping the sheet's root view hides the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 comments on the post itself, so no target comment, position or callback
                // is passed.
                showCommentDialog(0, null, 0, null);
            }
        });
        // Uses the mCommentCount taken from the tapped post; postComment and toCommentReply raise
        // it and rewrite this text.
        mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mDialogCommentSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStoreCommentComment(mDialogCommentSrl, true, 1);
            }
        });
        mDialogCommentSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getStoreCommentComment(mDialogCommentSrl, false, mDialogCPage + 1);
            }
        });
        contentRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The author id is handed to the adapter as a string.
        mAdapter = new CommentAdapter(mContext, mActorId + "");
        contentRv.setAdapter(mAdapter);
        mAdapter.setListener(new CommentAdapter.CommentListener() {
            @Override
            public void onCommentReply(StoreCommentDetailsCommentBean detailsCommentBean, int position, CommentReplyCallback callback) {
                // 回复主评论
                showCommentDialog(1, new Gson().toJson(detailsCommentBean), position, callback);
            }

            @Override
            public void onChildReply(StoreCommentChildrenBean childrenBean, int position, CommentReplyCallback callback) {
                // 回复子评论
                showCommentDialog(2, new Gson().toJson(childrenBean), position, callback);
            }
        });
        // Page 1 of comments is requested before the dialog is shown; its response fills
        // mFocusBeans and sets the empty view.
        getStoreCommentComment(mDialogCommentSrl, true, 1);
        mDialog.setContentView(view);
        Point windowSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(windowSize);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            // The width is set to the display width read from the window manager, and the sheet
            // sits at the bottom with a slide animation.
            dialogWindow.getAttributes().width = windowSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        mDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only while the host activity is not finishing.
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * @param type     0：评论动态主体(动态评论或点击评论文字回复主评论),1:回复主评论,2:回复子评论
     * @param value    回复的 主评论或子评论对象 Json
     * @param position 主评论 position
     * @param callback 回调
     */
    private void showCommentDialog(int type, String value, int position, CommentReplyCallback callback) {
        // Deserialises the target comment into a field so the hint and the send listener can read
        // it. For type 0 neither field changes, so both keep any earlier value.
        if (type == 1) {// 1，回复主评论
            detailsCommentBean = new Gson().fromJson(value, StoreCommentDetailsCommentBean.class);
        } else if (type == 2) {// 2，回复子评论
            childrenBean = new Gson().fromJson(value, StoreCommentChildrenBean.class);
        }
        Dialog inputDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View inputView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // Each call creates a new input view and helper and stores the helper in
        // mInputLayoutHelper, replacing the previous one.
        mInputLayoutHelper = new CommentInputHelper((BaseActivity) getActivity(), inputView, false, false);
        EditText editText = mInputLayoutHelper.getEditText();
        if (type == 1) {// 1，回复主评论
            // The hint names the user being replied to; type 0 keeps the layout's own hint.
            editText.setHint(String.format("回复%s", detailsCommentBean.userName));
        } else if (type == 2) {// 2，回复子评论
            editText.setHint(String.format("回复%s", childrenBean.userName));
        }
        mInputLayoutHelper.setListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String comment) {
                // Empty text shows a toast and returns before dismiss, so the input dialog stays
                // open.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                if (type == 0) {// 0，评论动态
                    postComment(comment);
                } else if (type == 1) {// 1，回复主评论
                    // A reply to a main comment sends "0" both as the target user id and as the
                    // sub-comment id. A reply to a sub-comment sends that child's user id, its
                    // commentId as the main comment id, and its multiCommentId.
                    toCommentReply("0", comment, detailsCommentBean.commentId, "0", position, callback);
                } else if (type == 2) { // 2，回复子评论
                    toCommentReply(childrenBean.userId, comment, childrenBean.commentId, childrenBean.multiCommentId, position, callback);
                }
                // The input dialog closes as soon as a request is sent, before any result arrives.
                inputDialog.dismiss();
            }
        });
        inputDialog.setContentView(inputView);
        Point windowSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(windowSize);
        Window dialogWindow = inputDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().width = windowSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        inputDialog.setCanceledOnTouchOutside(true);
        // The keyboard is requested for the EditText right after the dialog is shown, so typing
        // can start at once.
        inputDialog.show();
        if (editText != null) {
            KeyboardUtils.showSoftInput(editText);
        }
    }

    /**
     * Inflates the list header and assigns the banner, the two topic rows, the two title
     * containers and the post label. Both containers send their clicks to this fragment's onClick.
     */
    private View initHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_topic_square_layout, null);
        mBanner = (MZBannerView) header.findViewById(R.id.mz_banner_view);
        mRvHot = (RecyclerView) header.findViewById(R.id.rv_topic_hot);
        mRvFunny = (RecyclerView) header.findViewById(R.id.rv_topic_funny);
        mFlHotTopic = (FrameLayout) header.findViewById(R.id.fl_topic_hot);
        mTvTopicDynamic = (TextView) header.findViewById(R.id.tv_topic_dynamic);
        mFlHotTopic.setOnClickListener(this);
        mFlFunnyTopic = (FrameLayout) header.findViewById(R.id.fl_topic_funny);
        mFlFunnyTopic.setOnClickListener(this);

        return header;
    }


    /**
     * Banner page holder: loads each topic image with Glide, centre-cropped over a placeholder,
     * and hides the video marker on every bind.
     */
    private class BannerHolder implements BannerViewHolder<TopicBean> {

        private ImageView imageView;
        private ImageView videoView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_store_comment_banner_layout, null);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            videoView = (ImageView) view.findViewById(R.id.iv_video);
            return view;
        }

        @Override
        public void bindData(Context context, int position, TopicBean bean) {
            videoView.setVisibility(View.GONE);
            Glide.with(context).load(bean.topicImg).placeholder(R.drawable.default_back).centerCrop().into(imageView);
        }
    }

    /**
     * The indicator and the page click listener are set only when topics is non-empty, but pages
     * are set and autoplay is started in every case.
     */
    private void initBanner(List<TopicBean> topics) {
        if (topics != null && topics.size() > 0) {
            if (mBanner != null) {
                mBanner.setIndicatorVisible(true);
                mBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
                mBanner.setIndicatorRes(R.drawable.banner_gray_radius, R.drawable.banner_white_radius);
                mBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (topics != null) {
                            // position indexes the same topics list that is passed to setPages
                            // below.
                            TopicBean topicBean = topics.get(position);
                            if (topicBean != null) {
                                TopicDetailsActivity.startActivity(getActivity(), new Gson().toJson(topicBean));
                            }
                        }
                    }
                });
            }
        }
        mBanner.setPages(topics, new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerHolder();
            }
        });
        mBanner.start();
    }

    /**
     * Any view other than fl_topic_funny opens the topic list screen with 2; in this header that
     * is fl_topic_hot. The funny container opens it with 3.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                TopicMoreActivity.startActivity(mContext, 2);
                break;
            case R.id.fl_topic_funny:
                TopicMoreActivity.startActivity(mContext, 3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating button stays attached only while the fragment is resumed. The banner
        // restarts here and pauses in onStop.
        FloatTopicManager.getInstance().attach(mFlRoot);
        if (mBanner != null) {
            mBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FloatTopicManager.getInstance().detach(mFlRoot);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_topics;
    }

    /**
     * 获取话题数据
     */
    private void getTopicDataList() {
        // Header request with page 1 and a size of 10, using the current user's t_id as adminId.
        // The whole map is sent as one JSON string in the form field param.
        Map<String, Object> params = new HashMap<>();
        params.put("communityType", 4);
        params.put("page", 1);
        params.put("current", 10);
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/community")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<TopicSquareBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<TopicSquareBean> response, int id) {
                        // Drops the result once the activity is gone, since the code below touches
                        // views.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            TopicSquareBean dataInfo = response.data;
                            if (dataInfo != null) {
                                // The banner is reset whenever data is present, even if the
                                // bannerTopic list is empty.
                                initBanner(dataInfo.bannerTopic);

                                // A row and its title container are hidden together when the list
                                // is null or empty; a non-empty list replaces the adapter data and
                                // shows both.
                                if (dataInfo.hotTopic != null && dataInfo.hotTopic.size() > 0) {
                                    mHotAdapter.setNewData(dataInfo.hotTopic);
                                    mFlHotTopic.setVisibility(View.VISIBLE);
                                    mRvHot.setVisibility(View.VISIBLE);
                                } else {
                                    mFlHotTopic.setVisibility(View.GONE);
                                    mRvHot.setVisibility(View.GONE);
                                }
                                if (dataInfo.funTopic != null && dataInfo.funTopic.size() > 0) {
                                    mFunnyAdapter.setNewData(dataInfo.funTopic);
                                    mFlFunnyTopic.setVisibility(View.VISIBLE);
                                    mRvFunny.setVisibility(View.VISIBLE);
                                } else {
                                    mFlFunnyTopic.setVisibility(View.GONE);
                                    mRvFunny.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                });
    }

    /**
     * 获取话题下的动态列表
     */
    private void getTopicDynamicList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        // Post request with a page size of 10. The response replaces or appends according to
        // isRefresh, not according to the page number.
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", page);
        params.put("current", 10);

        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/hotTopicDynamic")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<ActiveNewBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<ActiveNewBean>> response, int id) {
                        // Stops the update once the host activity is finishing.
                        if (mContext != null && mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<ActiveNewBean> dataInfo = response.data;
                            if (dataInfo != null) {
                                int size = dataInfo.size();
                                if (isRefresh) {
                                    // Refresh resets mPage and replaces both the running list and
                                    // the adapter data with the returned page.
                                    mPage = 1;
                                    mTopicDynamicList.clear();
                                    mTopicDynamicList.addAll(dataInfo);
                                    mTopicDynamicAdapter.setNewData(ListUtils.copyList(mTopicDynamicList));
                                    refreshLayout.finishRefresh();
                                } else {
                                    // Load-more appends the page to the running list and to the
                                    // adapter. The load-more state ends normally only for a full
                                    // page.
                                    mPage++;
                                    mTopicDynamicList.addAll(dataInfo);
                                    mTopicDynamicAdapter.addData((Collection) dataInfo);
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                if (mTopicDynamicList.size() > 0) {
                                    mTvTopicDynamic.setVisibility(View.VISIBLE);
                                } else {
                                    mTvTopicDynamic.setVisibility(View.GONE);
                                }
                                // A page with fewer than 10 posts marks the end, after a refresh
                                // as well as after load-more. For example, 7 posts end with no
                                // more data, while 10 posts leave load-more enabled.
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed request ends whichever loading state is running and leaves
                        // mPage unchanged, so the next load-more asks for the same page again.
                        if (mContext != null && mContext.isFinishing()) {
                            return;
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * 点赞
     */
    private void addHeart(final int dynamicId, final ActiveNewBean bean, final int likeType, final ThumbsUpCountView thumbsUpView) {
        // The like count is read before the request, and the response sets the new count from this
        // value.
        final int likeNumber = bean.getGoodNum();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("dynamicId", dynamicId);
        // likeType is the post's current likeExplore. On success, 0 becomes 1 and the count drops
        // by one, and 1 becomes 0 and the count rises by one; for example, likeNumber 5 with type
        // 1 gives 6. Any other value leaves the bean unchanged.
        params.put("likeType", likeType);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/likeDynamic")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int id) {
                        // The host activity's loading dialog is dismissed on every response,
                        // before the code is checked.
                        mContext.dismissLoadingDialog();
                        if (response != null && response.code == 200) {
                            switch (likeType) {
                                case 0:
                                    bean.setLikeExplore(1);
                                    bean.setGoodNum(likeNumber - 1);
                                    break;
                                case 1:
                                    bean.setLikeExplore(0);
                                    bean.setGoodNum(likeNumber + 1);
                                    break;
                            }
                            // The like animation toggles only on success, and only when a
                            // ThumbsUpCountView was passed in.
                            if (thumbsUpView != null) {
                                thumbsUpView.toggleLike();
                            }
                        } else {
                            mContext.dismissLoadingDialog();
                            ToastUtil.showToast("点赞失败");
                        }
                    }
                });
    }

    /**
     * 获取动态评论
     *
     * @param isRefresh 是否刷新
     */
    private void getStoreCommentComment(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        // Requests 10 comments per page, with commentType 1, for the post and author stored by the
        // last post click.
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", mContext.getUserIdString());
        params.put("page", page);
        params.put("current", 10);
        params.put("commentType", 1);
        params.put("authorId", mActorId);
        params.put("dynamicId", mDynamicId);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/getComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // Code 816 shows the server message and ends the loading state without
                            // touching the list or the empty view.
                            if (response.code == 816) {
                                ToastUtil.showToast(response.msg);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                return;
                            }
                            if (response.code == 200) {
                                List<StoreCommentDetailsCommentBean> dataInfo = response.data;
                                if (dataInfo != null) {
                                    int size = dataInfo.size();
                                    if (isRefresh) {
                                        mDialogCPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(dataInfo);
                                        // The same mFocusBeans list is handed to the adapter on
                                        // refresh and on load-more.
                                        mAdapter.setComments(mFocusBeans);
                                        refreshLayout.finishRefresh();
                                        // After a refresh, a full page turns load-more back on,
                                        // since an earlier short page may have ended it.
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        mDialogCPage++;
                                        mFocusBeans.addAll(dataInfo);
                                        mAdapter.setComments(mFocusBeans);
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // Fewer than 10 comments ends paging; for example, 3 comments
                                    // on page 1 are shown and further loading is turned off.
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // A null list ends a running refresh and always marks that
                                    // there is no more data.
                                    if (isRefresh) {
                                        refreshLayout.finishRefresh();
                                    }
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // The empty view changes only on refresh. It is hidden when any
                            // comment is loaded; otherwise it is filled with the no-data image and
                            // text and then shown.
                            if (isRefresh) {
                                if (mFocusBeans.size() > 0) {
                                    mEmptyLayout.setVisibility(View.GONE);
                                } else {
                                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // A failed request ends whichever loading state is running and leaves
                        // mDialogCPage unchanged.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 发表评论
     */
    private void postComment(String commentContent) {
        // Posts a top-level comment on the stored post. The ids are sent as strings, and the text
        // is URL-encoded before it goes into the JSON param.
        int isUserAnonymous;
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            commentContent = URLEncoder.encode(commentContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("authorId", String.valueOf(mActorId));
        params.put("commentContent", commentContent);
        params.put("dynamicId", String.valueOf(mDynamicId));
        // Anonymity comes from the selected state of the current input helper's toggle; with no
        // helper it is 0.
        isUserAnonymous = mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0;//1：匿名，0：不匿名
        params.put("isUserAnonymous", isUserAnonymous);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/discussDynamic")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentDetailsCommentBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentDetailsCommentBean> response, int id) {
                        if (response != null && response.code == 200) {
                            ToastUtil.showToastRes(R.string.comment_success_one);
                            if (response.data != null && mAdapter != null) {
                                // The new comment is inserted at the top of the dialog list.
                                mAdapter.addComment(0, response.data);
                            }
                            if (mTopicDynamicAdapter != null && mTopicDynamicAdapter.getData() != null
                                    && mTopicDynamicAdapter.getData().size() > mDynamicPosition) {
                                mTopicDynamicAdapter.getItem(mDynamicPosition).comments = mTopicDynamicAdapter.getItem(mDynamicPosition).comments + 1;
                                mTopicDynamicAdapter.notifyItemChanged(mDynamicPosition + mTopicDynamicAdapter.getHeaderLayoutCount());
                            }
                            // The dialog's count label is raised only when the dialog views exist.
                            if (mNumberTv != null) {
                                mCommentCount++;
                                mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showToastResWithContext(mContext, R.string.comment_fail_one);
                    }
                });
    }

    /**
     * 回复评论
     *
     * @param authorId   被回复的用户id
     * @param commentId  主评论id
     * @param replayMId  子评论对应id
     * @param position   主评论 position
     * @param fromReplay 回调
     */
    private void toCommentReply(String authorId, String commentContent, String commentId, String replayMId, final int position, final CommentReplyCallback fromReplay) {
        // Sends a reply to a comment, with the text URL-encoded as in postComment. On success the
        // adapter's callback receives the new child comment as JSON together with the main
        // comment's position, and the post count and dialog count rise by one.
        int isUserAnonymous;
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showToastResWithContext(mContext, R.string.please_input_comment);
            return;
        }
        try {
            commentContent = URLEncoder.encode(commentContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", authorId);
        params.put("commentId", commentId);
        params.put("authorId", mActorId);
        params.put("commentContent", commentContent);
        params.put("adminId", mContext.getUserIdString());
        params.put("commentMultiId", replayMId);
        isUserAnonymous = mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousView().isSelected() ? 1 : 0;//1：匿名，0：不匿名
        params.put("isUserAnonymous", isUserAnonymous);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/discussComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                //添加评论
                                if (fromReplay != null && response.data != null) {
                                    fromReplay.onReply(new Gson().toJson(response.data), position);
                                }
                                if (mTopicDynamicAdapter != null && mTopicDynamicAdapter.getData() != null
                                        && mTopicDynamicAdapter.getData().size() > mDynamicPosition) {
                                    mTopicDynamicAdapter.getItem(mDynamicPosition).comments = mTopicDynamicAdapter.getItem(mDynamicPosition).comments + 1;
                                    mTopicDynamicAdapter.notifyItemChanged(mDynamicPosition + mTopicDynamicAdapter.getHeaderLayoutCount());
                                }
                                if (mNumberTv != null) {
                                    mCommentCount++;
                                    mNumberTv.setText(getResources().getString(R.string.comment_number) + mCommentCount);
                                }
                            }
                            // The server message is shown for every non-null response, whether it
                            // succeeded or not.
                            ToastUtil.showToast(response.msg);
                        } else {
                            // A null response shows a fixed server-error text.
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(getString(R.string.system_error));
                    }
                });
    }

    /**
     * Maps an image view id to its position in the post's image list. Any id not listed, such as
     * img_left, img_fourtop, img_threeleft or iv_dynamicpic, gives 0; img_fourbbottomright gives
     * 3.
     */
    private int getIndexByViewId(int viewId) {
        int index = 0;
        //根据 viewId 判断点击的图片位置
        switch (viewId) {
            case R.id.img_right:
            case R.id.img_threeright_top:
                index = 1;
                break;
            case R.id.img_fourbbottomleft:
                index = 1;
                break;
            case R.id.img_fourbbottomcenter:
            case R.id.img_threeright_bottom:
                index = 2;
                break;
            case R.id.img_fourbbottomright:
                index = 3;
                break;

        }
        return index;
    }

}
