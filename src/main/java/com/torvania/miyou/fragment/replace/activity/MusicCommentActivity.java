/*
 * Shows the comment list for one song and lets the user post a new comment. The song arrives as a
 * Serializable extra under "data". Its picture, name and author fill the header, and its t_id keys
 * both server calls. getMusicCommentList fetches one page at a time into musicCommentBeanList, and
 * the adapter always receives that whole list. Pull-to-refresh asks for page 1 and load-more asks
 * for mCurrentPage + 1. A successful post clears the input and reloads page 1. Both onResponse
 * callbacks return early once the activity is finishing.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.base.MusicCommentBean;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MusicCommentAdapter;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.RoundImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 音乐评论页面
 */

public class MusicCommentActivity extends BaseActivity {

    @BindView(R.id.iv_theme)
    RoundImageView mIvTheme;
    @BindView(R.id.tv_music_name)
    TextView mTvMusicName;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.include_empty)
    View mLlEmpty;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Song passed in through the "data" extra. onContentAdded stops before any setup when it is
     * null, so the later methods run only with it set.
     */
    private MusicItemBean itemBean;
    /**
     * Last page successfully loaded. A refresh resets it to 1, and only a load-more response
     * carrying a data list raises it, so a failed load-more retries the same page. After page 1,
     * load-more asks for 2; if that fails, the next attempt asks for 2 again.
     */
    private int mCurrentPage = 1;
    private MusicCommentAdapter commentAdapter;
    /**
     * Single backing list kept across pages. A refresh clears and refills it, a load-more appends
     * to it, and the adapter is handed this same list after each change. Its size also decides
     * whether the empty view shows.
     */
    private List<MusicCommentBean> musicCommentBeanList = new ArrayList<>();

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Entry point for other screens: the song goes in as a Serializable extra under the key that
     * onContentAdded reads back.
     */
    public static void startActivity(Context context, MusicItemBean musicItemBean) {
        Intent intent = new Intent(context,MusicCommentActivity.class);
        intent.putExtra("data", musicItemBean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_music_comment);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // Without a song there is nothing to key the requests on, so the screen stays bare: no
        // list, no listeners, not even the back button handler.
        itemBean = (MusicItemBean) getIntent().getSerializableExtra("data");
        if (itemBean==null){
            return;
        }
        initViewData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(layoutManager);
        commentAdapter = new MusicCommentAdapter(this);
        mRvContent.setAdapter(commentAdapter);
        // Puts the layout into its refreshing state on open; the refresh listener set just below
        // is what requests page 1.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMusicCommentList(refreshLayout,true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded; mCurrentPage itself only moves when
                // the response arrives.
                getMusicCommentList(refreshLayout,false, mCurrentPage + 1);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled and consumed (returns true); other
                // actions fall through to default handling. The keyboard is hidden whether or not
                // the trimmed text was empty.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mEtComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        addComment(content);
                    }else{
                        ToastUtil.showToast("您还没有做任何评论");
                    }
                    KeyboardUtils.hideSoftInput(mEtComment);
                    return true;
                }
                return false;
            }
        });
    }

    private void initViewData(){
        Glide.with(mContext)
                .load(itemBean.t_song_img)
                .placeholder(R.drawable.default_back)
                .into(mIvTheme);
        mTvMusicName.setText(itemBean.t_song_name);
        mTvAuthor.setText(itemBean.t_nickName);
    }

    /**
     * Posts the comment as JSON in one "param" form field, with the current user's id and the song
     * id. A body with m_istatus 1 clears the input and reloads page 1 so the new comment appears.
     * The server message is toasted for any non-null body, success or not.
     */
    private void addComment(String comment){
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        maps.put("songId", "" + itemBean.t_id);
        maps.put("comment", comment);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/addSongComment.html")
                .addParams("param", JsonUtils.toJson(maps))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse<Object> body = (BaseResponse)response;
                        // Skips all view work once the activity is closing, since the reply can
                        // arrive after finish().
                        if (isFinishing()) {
                            return;
                        }
                        if (body != null) {
                            if (body.m_istatus == 1) {
                                mEtComment.setText("");
                                // Calls the loader directly rather than through the refresh
                                // gesture, so the list still reloads when pull-to-refresh has been
                                // turned off for an empty list.
                                getMusicCommentList(mRefreshLayout,true, 1);
                            }
                            ToastUtil.showToast(body.m_strMessage);
                        }
                    }
                });
    }

    /**
     * Loads one page of comments for the song. isFlush true means a refresh: the list is replaced
     * and mCurrentPage reset to 1. isFlush false means load-more: the page is appended and
     * mCurrentPage incremented. Ten items marks a full page, and fewer ends paging with
     * no-more-data. Each branch ends the layout's refresh or load-more animation, and the empty
     * view is updated after each reply.
     */
    private void getMusicCommentList(RefreshLayout refreshLayout, final boolean isFlush, int page) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        maps.put("page", String.valueOf(page));
        maps.put("songId", "" + itemBean.t_id);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/findSongComment.html")
                .addParams("param", JsonUtils.toJson(maps))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<MusicCommentBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<MusicCommentBean>> response, int id) {
                        BaseResponse<PageBean<MusicCommentBean>> body = (BaseResponse)response;
                        if (isFinishing()) {
                            return;
                        }
                        if (body != null && body.m_istatus == 1) {
                            if (body.m_object!= null){
                                List<MusicCommentBean> data = body.m_object.data;
                                if (data!=null){
                                    int size = data.size();
                                    if (isFlush){//下拉刷新
                                        mCurrentPage = 1;
                                        musicCommentBeanList.clear();
                                        musicCommentBeanList.addAll(data);
                                        commentAdapter.setComments(musicCommentBeanList);
                                        // Pull-to-refresh stays on only while something is listed;
                                        // an empty first page turns the gesture off.
                                        if(musicCommentBeanList.size()>0){
                                            refreshLayout.setEnableRefresh(true);
                                        }else{
                                            refreshLayout.setEnableRefresh(false);
                                        }
                                        refreshLayout.finishRefresh();
                                        // A full page of 10 or more means more may follow, so
                                        // load-more is switched on. Example: a refresh returning
                                        // 10 items enables load-more and the next request is page
                                        // 2; one returning 7 is marked no-more-data by the check
                                        // below.
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    }else{//上拉加载
                                        mCurrentPage ++;
                                        musicCommentBeanList.addAll(data);
                                        commentAdapter.setComments(musicCommentBeanList);
                                        // A full page just ends the load-more animation; a short
                                        // one is ended by the no-more-data call below instead.
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // Shared by both paths: a short page, including an empty one,
                                    // ends paging so further load-more is not offered.
                                    if (size < 10) {
                                        //小于默认分页数，说明没有更多数据了
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isFlush) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }else {
                                // A success status with no page object is treated as a system
                                // error.
                                ToastUtil.showToastResWithContext(MusicCommentActivity.this, R.string.system_error);
                                if (isFlush){//下拉刷新
                                    refreshLayout.finishRefresh();
                                }else{//上拉加载
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // Null body or a status other than 1: the error is toasted and the
                            // current list is kept.
                            ToastUtil.showToastResWithContext(MusicCommentActivity.this, R.string.system_error);
                            if (isFlush){//下拉刷新
                                refreshLayout.finishRefresh();
                            }else{//上拉加载
                                refreshLayout.finishLoadMore();
                            }
                        }

                        // The no-data placeholder shows only when nothing is listed; earlier pages
                        // stay visible even if this request returned nothing usable.
                        if (musicCommentBeanList.size() > 0) {
                            mLlEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFlush) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (musicCommentBeanList.size() > 0) {
                            mLlEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
