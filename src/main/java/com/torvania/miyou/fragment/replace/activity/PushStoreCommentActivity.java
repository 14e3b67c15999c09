/*
 * Screen for posting a store review with a title, text and up to nine pictures. startActivity puts
 * the store id, name, address and origin into the intent, and onContentAdded reads them back,
 * hides the video widgets and builds a three-column picture grid backed by mLocalBeans. Picking
 * from the album inserts entries before a trailing empty placeholder, and tapping a picture
 * removes it. On publish, pushComment checks the inputs, uploadImageFile sends the local pictures
 * one at a time and records each returned URL, and saveExplore then posts everything as one JSON
 * parameter and broadcasts a refresh event on success.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ActiveImageAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveLocalBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.OnAllUploadedListener;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.MyProcessView;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布探店（门店评价）页面：标题、内容和最多9张图片，先上传图片再发布
 */
public class PushStoreCommentActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.video_fl)
    FrameLayout mVideoFl;
    @BindView(R.id.video_iv)
    ImageView mVideoIv;
    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.title_et)
    EditText mtitleEt;
    @BindView(R.id.upload_fl)
    FrameLayout mUploadFl;
    @BindView(R.id.process_pv)
    MyProcessView mProcessPv;
    @BindView(R.id.video_done_tv)
    TextView mVideoDoneTv;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R.id.tv_store_address)
    TextView mTvstoreaddress;

    /**
     * Request code for the album picker; onActivityResult only handles results that carry it.
     */
    private final int REQUEST_ALBUM_IMAGE = 0x111; // 相册选图窗口请求码

    private ActiveImageAdapter mAdapter;
    /**
     * Picked pictures in display order. While fewer than nine are held, one entry with an empty
     * localPath trails them and acts as the add cell. The list never exceeds nine entries, e.g.
     * eight pictures plus the placeholder, or nine pictures and no placeholder.
     */
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();

    /**
     * Either may be null or empty when no store was given; saveExplore then sends empty strings.
     */
    private String mStoreId;
    private String mStoreName;

    public static void startActivity(Context context, String storeId, String storeName, String address) {
        // Passes an empty origin.
        startActivity(context, storeId, storeName, "", address);
    }

    /**
     * @param from "home_push" 表示从首页发布，未指定门店
     */
    public static void startActivity(Context context, String storeId, String storeName, String from, String address) {
        // The keys written here are the ones onContentAdded reads back.
        Intent intent = new Intent(context, PushStoreCommentActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_name", storeName);
        intent.putExtra("from", from);
        intent.putExtra("store_address", address);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_push_store_comment);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mStoreId = getIntent().getStringExtra("store_id");
        mStoreName = getIntent().getStringExtra("store_name");
        // A missing or empty extra leaves the label with its layout text.
        if (!TextUtils.isEmpty(mStoreName)) {
            mTvStoreName.setText(mStoreName);
        }
        String address = getIntent().getStringExtra("store_address");
        if (!TextUtils.isEmpty(address)) {
            mTvstoreaddress.setText(address);
        }
        // Only pictures are posted here, so the video frame, progress view and done label start
        // hidden.
        mVideoFl.setVisibility(View.GONE);
        mProcessPv.setVisibility(View.GONE);
        mVideoDoneTv.setVisibility(View.GONE);
        initRecycler();
    }

    private void initRecycler() {
        mContentRv.setNestedScrollingEnabled(false);
        // Three columns, with nested scrolling turned off so the grid does not take part in its
        // parent's nested scroll.
        mContentRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mAdapter = new ActiveImageAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setOnActiveImageActionListener(new ActiveImageAdapter.OnActiveImageActionListener() {
            @Override
            public void onAddImageClick(int position) {
                // The limit counts the placeholder: n pictures mean n + 1 entries, so 10 - (n + 1)
                // leaves room for 9 - n more. For example, 3 pictures give a limit of 6.
                MediaPicker.pickImages(PushStoreCommentActivity.this, REQUEST_ALBUM_IMAGE, 10 - mLocalBeans.size());
            }

            @Override
            public void onImageClick(ActiveLocalBean bean, int position) {
                // 点击图片即移除
                int size = mLocalBeans.size();
                // size was read before this removal so the code can tell whether the list was full
                // (nine pictures, no placeholder).
                mLocalBeans.remove(position);
                // If the list was full, removing one leaves a real picture last, so a placeholder
                // is appended and 9 pictures become 8 plus the placeholder. If a placeholder was
                // already there, it is still last and nothing is added.
                if (size >= 9 && !TextUtils.isEmpty(mLocalBeans.get(mLocalBeans.size() - 1).localPath)) {
                    mLocalBeans.add(new ActiveLocalBean());
                }
                mAdapter.setActiveList(mLocalBeans);
            }
        });
        // Starts with only the placeholder so the grid shows the add cell.
        mLocalBeans.add(new ActiveLocalBean());
        mAdapter.setActiveList(mLocalBeans);
    }

    @OnClick({R.id.iv_back, R.id.tv_store_name, R.id.video_delete_iv, R.id.tv_push})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_store_name:
                // Store detail opens only when a store id was passed.
                if (!TextUtils.isEmpty(mStoreId)) {
                    BarsDetailsActivity.startActivity(mContext, mStoreId);
                }
                break;
            case R.id.video_delete_iv:
                // Switches back from the video frame to the picture grid.
                mContentRv.setVisibility(View.VISIBLE);
                mVideoFl.setVisibility(View.GONE);
                break;
            case R.id.tv_push:
                pushComment();
                break;
        }
    }

    /**
     * 发布：有图片先上传图片
     */
    private void pushComment() {
        // The title is checked before the content; if either is blank, a toast is shown and no
        // request is made.
        String title = mtitleEt.getText().toString().trim();
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.set_content);
            return;
        }
        showLoadingDialog();
        // More than one entry means at least one real picture, since a lone entry is the
        // placeholder.
        if (mLocalBeans.size() > 1) {
            uploadImageFile(0, new OnAllUploadedListener() {
                @Override
                public void onAllUploaded() {
                    // Only entries that received a URL are sent; a picture whose file was missing
                    // was skipped during upload and is left out here.
                    List<String> imgList = new ArrayList<>();
                    for (ActiveLocalBean bean : mLocalBeans) {
                        if (!TextUtils.isEmpty(bean.imageUrl)) {
                            imgList.add(bean.imageUrl);
                        }
                    }
                    saveExplore(imgList);
                }
            });
        } else {
            // With no pictures, only the text is posted.
            saveExplore(new ArrayList<String>());
        }
    }

    /**
     * 上传图片文件到文件服务器
     *
     * @param index    当前上传的图片下标
     * @param callback 全部上传完成后的回调
     */
    private void uploadImageFile(final int index, final OnAllUploadedListener callback) {
        // The chain ends at the end of the list or at the first entry without a local path, which
        // is the trailing placeholder; both cases hand over to the callback.
        if (index >= mLocalBeans.size() || TextUtils.isEmpty(mLocalBeans.get(index).localPath)) {
            callback.onAllUploaded();
            return;
        }
        String localPath = mLocalBeans.get(index).localPath;
        File file = new File(localPath);
        // A missing file is skipped and the next index is tried without a request.
        if (!file.exists()) {
            uploadImageFile(index + 1, callback);
            return;
        }
        // Uploads this single file as multipart; a path ending in .gif is sent as image.gif and
        // any other as image.jpg.
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", localPath.endsWith(".gif") ? "image.gif" : "image.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A network error stops the chain: the dialog is closed and nothing is
                        // posted.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> baseResponse, int id) {
                        // Once the screen is finishing the chain stops here, so neither the next
                        // upload nor the publish runs.
                        if (isFinishing()) {
                            return;
                        }
                        if (baseResponse != null && baseResponse.m_object != null && baseResponse.m_object.size() > 0) {
                            // Stores the first returned URL on this entry, then uploads the next
                            // index, so uploads run strictly one after another. Example: with
                            // three pictures, indexes 0, 1 and 2 are uploaded, then index 3 is the
                            // placeholder and the callback fires.
                            mLocalBeans.get(index).imageUrl = baseResponse.m_object.get(0).url;
                            uploadImageFile(index + 1, callback);
                        } else {
                            // An empty or missing result ends the chain without publishing.
                            dismissLoadingDialog();
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    private void saveExplore(List<String> imgList) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserId());
        // A null id or name is sent as an empty string.
        params.put("barId", mStoreId == null ? "" : mStoreId);
        params.put("barName", mStoreName == null ? "" : mStoreName);
        // The address is read from the label, so it is whatever the label currently shows.
        params.put("address", mTvstoreaddress.getText().toString());
        params.put("title", mtitleEt.getText().toString().trim());
        params.put("content", mContentEt.getText().toString().trim());
        params.put("fileType", imgList.isEmpty() ? 2 : 0); // 0 图片，2 纯文字
        params.put("imgList", imgList);
        // The first picture also serves as the file URL and the cover image.
        if (imgList.size() > 0) {
            params.put("fileUrl", imgList.get(0));
            params.put("fileCoverImg", imgList.get(0));
        }
        // The whole map is serialized to JSON and sent as the single form field "param".
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/saveExplore")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int id) {
                        dismissLoadingDialog();
                        // Only code 200 counts as success; any other code or a null response keeps
                        // the screen open and shows a failure toast.
                        if (response != null && response.code == 200) {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.post_success);
                            // Subscribers to this event can reload their review lists before the
                            // screen closes.
                            EventBus.getDefault().post(new EventMessage("store_comment_refresh"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful album results are handled; cancels and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ALBUM_IMAGE) {
            List<Uri> mSelects = Matisse.obtainResult(intent);
            List<String> mSelectedPaths = Matisse.obtainPathResult(intent);
            // Both the URI list and the path list must be non-null; only the paths are used to
            // build entries.
            if (mSelects != null && mSelectedPaths != null) {
                for (String path : mSelectedPaths) {
                    ActiveLocalBean localBean = new ActiveLocalBean();
                    localBean.localPath = path;
                    int size = mLocalBeans.size();
                    // A real picture in the last slot means no placeholder is left, so the list is
                    // full and the remaining picks are dropped.
                    if (!TextUtils.isEmpty(mLocalBeans.get(size - 1).localPath)) {
                        break; // 已满9张
                    }
                    // Each new picture goes in front of the placeholder, which keeps the
                    // placeholder last.
                    mLocalBeans.add(size - 1, localBean);
                    // Ten entries means nine pictures plus the placeholder, so the placeholder is
                    // dropped. Example: with 8 pictures plus the placeholder and 2 picks, the
                    // first insert makes 10 entries and removes the placeholder, and the second
                    // pick hits the full check and stops.
                    if (mLocalBeans.size() > 9) {
                        mLocalBeans.remove(mLocalBeans.size() - 1);
                    }
                }
                // The adapter is refreshed once, after all picks are applied.
                mAdapter.setActiveList(mLocalBeans);
            }
        }
    }
}
