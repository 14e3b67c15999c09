/*
 * Lets the user write text and pick up to nine images, then publishes them as a world-wall post.
 * mLocalBeans keeps the picked images in order, followed by one empty bean while fewer than nine
 * are picked, and the adapter shows that empty bean as the add slot. Posting uploads the images
 * one at a time through uploadImageFile. Each successful upload stores its URL on its bean and
 * recurses to the next index, and the last step sends the text and URLs to the save endpoint. On
 * success it posts a dynamic_refresh event and closes the page.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveLocalBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PostFileBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.OnAllUploadedListener;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.MyProcessView;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;

/**
 * 发布世界墙动态：文字加最多9张图片。图片先逐张上传，再发布动态，成功后通知世界墙刷新。
 */
public class PushWorldWallActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.video_fl)
    FrameLayout mVideoFl;
    @BindView(R.id.video_iv)
    ImageView mVideoIv;
    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.upload_fl)
    FrameLayout mUploadFl;
    @BindView(R.id.process_pv)
    MyProcessView mProcessPv;
    @BindView(R.id.video_done_tv)
    TextView mVideoDoneTv;
    @BindView(R.id.where_tv)
    TextView mWhereTv;
    @BindView(R.id.where_iv)
    ImageView mWhereIv;

    /**
     * Picked images in display order plus, while fewer than nine, a trailing empty bean used as
     * the add slot; every change below is followed by notifyDataSetChanged.
     */
    private ActiveLocalAdapter mAdapter;
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();

    /**
     * Matched in onActivityResult to recognise the album picker's result.
     */
    private final int REQUEST_ALBUM_IMAGE = 2; // 相册选图请求码

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_push_world_wall);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Both frames start hidden and nothing in this class shows them again.
        mVideoFl.setVisibility(View.GONE);
        mUploadFl.setVisibility(View.GONE);
        initRecycler();
    }

    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        mContentRv.setNestedScrollingEnabled(false);
        mContentRv.setLayoutManager(manager);
        mAdapter = new ActiveLocalAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // 只有一个添加按钮
        mLocalBeans.add(new ActiveLocalBean());
        mAdapter.setItems(mLocalBeans);
        mAdapter.setListener(new ActiveLocalAdapter.OnLocalItemListener() {
            @Override
            public void onAddClick(int position) {
                // Counts only beans with a path, so the empty add bean is excluded; with four
                // images and the add slot, pickCount is 4 and the picker is allowed five more.
                int pickCount = 0;
                for (ActiveLocalBean bean : mLocalBeans) {
                    if (!TextUtils.isEmpty(bean.localPath)) {
                        pickCount++;
                    }
                }
                if (pickCount < 9) {
                    MediaPicker.pickImages(PushWorldWallActivity.this, REQUEST_ALBUM_IMAGE, 9 - pickCount);
                }
            }

            @Override
            public void onItemClick(ActiveLocalBean bean, int position) {
                // Tapping a picked image removes it; tapping the empty add bean does nothing here
                // because it has no path.
                if (bean != null && !TextUtils.isEmpty(bean.localPath)) {
                    mLocalBeans.remove(position);
                    // 添加按钮始终在最后
                    for (int i = 0; i < mLocalBeans.size(); i++) {
                        if (TextUtils.isEmpty(mLocalBeans.get(i).localPath)) {
                            mLocalBeans.remove(i);
                        }
                    }
                    // Always safe to re-add, because after a removal at most eight images remain.
                    mLocalBeans.add(new ActiveLocalBean());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * right_text publishes the post; video_delete_iv only hides the video frame.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                postActive();
                break;
            case R.id.video_delete_iv:
                mVideoFl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ALBUM_IMAGE) {
            List<String> images = Matisse.obtainPathResult(data);
            if (images == null) {
                return;
            }
            // Removes the add bean first so the new paths are appended after the existing images
            // and before the add slot.
            for (int i = 0; i < mLocalBeans.size(); i++) {
                if (TextUtils.isEmpty(mLocalBeans.get(i).localPath)) {
                    mLocalBeans.remove(i);
                }
            }
            for (String path : images) {
                // Skips empty paths and caps the list at nine entries; the picker was already
                // limited to 9 - pickCount, so this cap is a second bound.
                if (!TextUtils.isEmpty(path) && mLocalBeans.size() < 9) {
                    ActiveLocalBean bean = new ActiveLocalBean();
                    bean.localPath = path;
                    mLocalBeans.add(bean);
                }
            }
            // The add slot comes back only below nine; six images plus three picked gives nine and
            // no add button.
            if (mLocalBeans.size() < 9) {
                mLocalBeans.add(new ActiveLocalBean());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发布动态：有图片先上传图片
     */
    private void postActive() {
        String content = mContentEt.getText().toString().trim();
        // Checking only the first bean is enough, because images always sit before the add bean,
        // so an empty first bean means nothing was picked.
        boolean hasImage = !TextUtils.isEmpty(mLocalBeans.get(0).localPath);
        // The text is trimmed, so a whitespace-only post with no images is refused.
        if (!hasImage && TextUtils.isEmpty(content)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.set_content);
            return;
        }
        // The dialog is dismissed either by a failing upload or by the save request's callbacks.
        showLoadingDialog();
        if (hasImage) {
            uploadImageFile(0, new OnAllUploadedListener() {
                @Override
                public void onAllUploaded() {
                    // Gathers the URLs in list order, each with fileType 0; beans skipped because
                    // their file was missing have no imageUrl and are left out.
                    List<PostFileBean> upFiles = new ArrayList<>();
                    for (ActiveLocalBean bean : mLocalBeans) {
                        if (!TextUtils.isEmpty(bean.imageUrl)) {
                            PostFileBean postFileBean = new PostFileBean();
                            postFileBean.fileType = 0;
                            postFileBean.fileUrl = bean.imageUrl;
                            upFiles.add(postFileBean);
                        }
                    }
                    addToOurActive(upFiles);
                }
            });
        } else {
            // A text-only post passes null, which addToOurActive turns into an empty dynamicFile.
            addToOurActive(null);
        }
    }

    /**
     * 上传图片文件到文件服务器
     */
    private void uploadImageFile(final int index, final OnAllUploadedListener callback) {
        // Ends the chain at the end of the list or at the empty add bean and calls the callback
        // once; for [a, b, add], indices 0 and 1 upload and index 2 triggers onAllUploaded.
        if (index >= mLocalBeans.size() || TextUtils.isEmpty(mLocalBeans.get(index).localPath)) {
            callback.onAllUploaded();
            return;
        }
        String localPath = mLocalBeans.get(index).localPath;
        File file = new File(localPath);
        // A local file that no longer exists is skipped, not treated as an error.
        if (!file.exists()) {
            uploadImageFile(index + 1, callback);
            return;
        }
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", localPath.endsWith(".gif") ? "image.gif" : "image.jpg", file)
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> baseResponse, int id) {
                        // Stops the chain if the page is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        if (baseResponse != null && baseResponse.m_object != null && baseResponse.m_object.size() > 0) {
                            // Only the first returned URL is kept before moving on to the next
                            // index.
                            mLocalBeans.get(index).imageUrl = baseResponse.m_object.get(0).url;
                            uploadImageFile(index + 1, callback);
                        } else {
                            // An empty or missing result also stops the chain, with an error
                            // toast.
                            dismissLoadingDialog();
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * 发布动态接口
     *
     * @param files 已上传的图片，没有图片时为 null
     */
    private void addToOurActive(List<PostFileBean> files) {
        // Stays an empty string when there are no files; otherwise it becomes a fastjson array of
        // the PostFileBean entries.
        Object fileStr = "";
        if (files != null && files.size() > 0) {
            fileStr = com.alibaba.fastjson.JSON.toJSONString(files);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserId());
        params.put("dynamicContent", mContentEt.getText().toString().trim());
        // isVisible, dynamicType and address are sent as fixed values on every post.
        params.put("isVisible", 0);
        params.put("dynamicType", 1);
        params.put("address", "");
        params.put("dynamicFile", fileStr);
        // The whole map is serialised to JSON and sent as the single form field param.
        String str = JsonUtils.toJson(params, false);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/saveDynamic")
                .addParams("param", str)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse baseResponse, int id) {
                        dismissLoadingDialog();
                        // Only code 200 counts as success; any other reply, including null, shows
                        // the failure toast and keeps the page open.
                        if (baseResponse != null && baseResponse.code == 200) {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.post_success);
                            // Posted before finish so subscribers can reload the wall.
                            EventBus.getDefault().post(new EventMessage("dynamic_refresh"));
                            finish();
                        } else {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.post_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.post_fail);
                    }
                });
    }
}
