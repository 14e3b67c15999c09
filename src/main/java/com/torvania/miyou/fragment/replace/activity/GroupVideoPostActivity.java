/*
 * Lets the user pick one video, builds a cover image from it, uploads the video and the cover, and
 * then posts the resulting URLs for the room id the screen was started with. invoke passes the
 * room id as an extra, which onContentAdded reads. A pick goes through MediaPicker and
 * onActivityResult into dealVideoFile, which creates the two UploadTasks once the cover is ready.
 * The upload button then runs postActive, uploadVideo and addToOurActive in that order.
 * mSelectedLocalVideoThumbPath serves as the "video chosen" flag shared by the delete button and
 * postActive, while videoTask and videoCoverPictureTask carry their upload URLs into the post
 * request.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ActiveImageAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ActiveLocalBean;
import com.torvania.miyou.bean.PostFileBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.CoverTask;
import com.torvania.miyou.util.upload.UploadSequence;
import com.torvania.miyou.util.upload.UploadTask;
import com.torvania.miyou.view.MyProcessView;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupVideoPostActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    private ActiveImageAdapter mAdapter;

    @BindView(R.id.video_fl)
    FrameLayout mVideoFl;
    @BindView(R.id.process_pv)
    MyProcessView mProcessPv;
    @BindView(R.id.video_iv)
    ImageView mVideoIv;
    @BindView(R.id.video_done_tv)
    TextView mVideoDoneTv;

    /**
     * Empty means no video is selected: postActive refuses to upload while it is empty, and the
     * delete button sets it back to empty.
     */
    private String mSelectedLocalVideoThumbPath = "";
    /**
     * Assigned only after a successful upload, when it also becomes the posted file id.
     */
    private String mVideoFileId = "";
    private String mVideoTime = "";

    /**
     * Starts with a single empty ActiveLocalBean. Entries with an empty localPath are ignored by
     * onImageClick, so that bean is never removed by a click.
     */
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();

    /**
     * Created only when a cover is ready; uploadVideo treats null as meaning that no video was
     * processed.
     */
    private UploadTask videoTask;

    /**
     * The same request code is passed to MediaPicker.pickVideo and checked in onActivityResult, so
     * the two must match.
     */
    private final int REQUEST_ALBUM_IMAGE_VIDEO = 256;

    private String roomid;


    /**
     * The id is stored under the key roomid and later sent as roomNo in the post request.
     */
    public static void invoke(Context context,String id) {
        Intent intent=new Intent(context,GroupVideoPostActivity.class);
        intent.putExtra("roomid",id);
        context.startActivity(intent);
    }
    @Override
    protected View getContentView() {
        View view = inflate(R.layout.activity_groupvideopost);
        return view;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Read before initRecycler and before any upload can start; a missing extra leaves roomid
        // null.
        roomid = getIntent().getStringExtra("roomid");
        initRecycler();
    }

    private void initRecycler() {

        // Three-column grid with nested scrolling turned off, so the grid does not scroll on its
        // own inside its parent.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),3);
        mContentRv.setNestedScrollingEnabled(false);
        mContentRv.setLayoutManager(manager);
        mAdapter = new ActiveImageAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setOnActiveImageActionListener(new ActiveImageAdapter.OnActiveImageActionListener() {
            @Override
            public void onAddImageClick(int position) {
                // Only a video picker is opened here; the result comes back in onActivityResult
                // under REQUEST_ALBUM_IMAGE_VIDEO.
                MediaPicker.pickVideo(GroupVideoPostActivity.this, REQUEST_ALBUM_IMAGE_VIDEO);
            }

            @Override
            public void onImageClick(ActiveLocalBean bean, int position) {
                try {
                    // An entry with no local path has no file to delete, so a click on it does
                    // nothing.
                    if (bean == null || TextUtils.isEmpty(bean.localPath)) {
                        return;
                    }
                    // The file on disk is deleted first; the list changes only if that delete
                    // succeeds, and otherwise a failure toast is shown.
                    boolean isSuccess = new File(bean.localPath).delete();
                    if (isSuccess) {
                        // With nine or more entries and a real file in the last slot, the list
                        // holds no empty bean, so one is appended after the removal. For example,
                        // with nine files at positions 0 to 8, removing position 3 leaves eight
                        // files plus one empty bean. In every other case the entry is simply
                        // removed.
                        if (mLocalBeans.size() >= 9) {
                            if (!TextUtils.isEmpty(mLocalBeans.get(mLocalBeans.size() - 1).localPath)) {
                                mLocalBeans.remove(position);
                                mLocalBeans.add(new ActiveLocalBean());
                            } else {
                                mLocalBeans.remove(position);
                            }
                        } else {
                            mLocalBeans.remove(position);
                        }
                        // The whole list is handed back to the adapter after each change, rather
                        // than notifying a single position.
                        mAdapter.setActiveList(mLocalBeans);
                    } else {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.delete_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.delete_fail);
                }
            }

        });
        // Seeds the list with one empty bean before the first setActiveList call.
        mLocalBeans.add(new ActiveLocalBean());
        mAdapter.setActiveList(mLocalBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ALBUM_IMAGE_VIDEO) {
            // Both the Uri list and the path list must be non-empty. Only the first selection is
            // used, and its Uri is checked only for null.
            List<Uri> uris = Matisse.obtainResult(data);
            List<String> paths = Matisse.obtainPathResult(data);
            if (uris != null && uris.size() > 0 && paths != null && paths.size() > 0) {
                String realFilePath = paths.get(0);
                Uri fileUri = uris.get(0);
                if (!TextUtils.isEmpty(realFilePath) && fileUri != null) {
                    dealVideoFile(realFilePath);
                }
            }
        }
    }

    private void dealVideoFile(final String videoPath) {
        try {
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtil.showToastWithContext(getApplicationContext(), "");
                return;
            }

            File videoFile = new File(videoPath);

            if (!videoFile.exists()) {
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_not_exist);
                return;
            }

            // FileUtils.isFileSizeValid sets the size limit; a rejected file stops here, before any
            // cover work starts.
            if (!FileUtils.isFileSizeValid(videoFile)) {
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_too_big);
                return;
            }

            // CoverTask starts when execute is called and reports through onCoverReady. The
            // selection state and both upload tasks are set up only there, so nothing can be
            // uploaded until it reports success.
            new CoverTask(videoPath) {
                @Override
                public void onCoverReady(File coverFile) {
                    super.onCoverReady(coverFile);
                    if (success) {
                        // Setting the thumb path marks a video as chosen for postActive.
                        mSelectedLocalVideoThumbPath = coverFile.getAbsolutePath();
                        mVideoFl.setVisibility(View.VISIBLE);
                        // The image grid is reset to a single empty bean and hidden while the
                        // video preview is shown.
                        mLocalBeans.clear();
                        mLocalBeans.add(new ActiveLocalBean());
                        mAdapter.setActiveList(mLocalBeans);
                        mContentRv.setVisibility(View.GONE);
                        // Loads the cover into the preview at the preview view's current width and
                        // height.
                        Glide.with(mVideoIv)
                                .load(mSelectedLocalVideoThumbPath)
                                .centerCrop()
                                .override(mVideoIv.getWidth(), mVideoIv.getHeight()).into(mVideoIv);

                        dismissLoadingDialog();
                        // The cover and the video each get their own UploadTask, and only the
                        // video task, built with true, reports progress and completion to the
                        // preview.
                        videoCoverPictureTask = new UploadTask();
                        videoCoverPictureTask.filePath = coverFile.getAbsolutePath();
                        videoTask = new UploadTask(true);
                        videoTask.filePath = videoPath;
                        videoTask.setOnProgress(new BooleanCallback<Integer>() {
                            @Override
                            public void onResult(Integer integer) {
                                // Each progress value makes the progress view visible and is
                                // passed straight to setProcess.
                                mProcessPv.setVisibility(View.VISIBLE);
                                mProcessPv.setProcess(integer);
                            }
                        });
                        videoTask.setOnFinish(new BooleanCallback<UploadTask>() {
                            @Override
                            public void onResult(UploadTask uploadTask) {
                                mProcessPv.setVisibility(View.GONE);
                                // The done label appears only when the finished task reports that
                                // it is uploaded.
                                mVideoDoneTv.setVisibility(uploadTask.isUploaded() ? View.VISIBLE : View.GONE);
                            }
                        });
                    } else {
                        ToastUtil.showToastWithContext(getApplicationContext(), "视频文件读取失败，请选择其他视频");
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_cancel, R.id.btn_upload, R.id.video_delete_iv})
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_upload:
                postActive();
                break;
            case R.id.video_delete_iv:
                // Clearing the thumb path makes postActive reject the upload until another video
                // is chosen.
                mContentRv.setVisibility(View.VISIBLE);
                mVideoFl.setVisibility(View.GONE);
                mSelectedLocalVideoThumbPath = "";
                break;
        }
    }

    private void postActive() {
        // The thumb path, not videoTask, decides whether a video has been chosen.
        if (TextUtils.isEmpty(mSelectedLocalVideoThumbPath)) {
            ToastUtil.showToastWithContext(getApplicationContext(), "请选择要上传的视频文件");
            return;
        }
        // The loading dialog is shown here and again in uploadVideo; it is closed on upload
        // failure, on the post response and on a post error.
        showLoadingDialog();
        uploadVideo();

    }


    /**
     * Holds the cover upload. It is set alongside videoTask in onCoverReady, and its url is read
     * after the sequence finishes.
     */
    private UploadTask videoCoverPictureTask;

    private void uploadVideo() {
        if (videoTask != null) {
            showLoadingDialog();
            // The list puts the video before the cover. Both tasks' url fields are read only after
            // the callback reports true.
            UploadSequence.uploadInOrder(Arrays.asList(videoTask, videoCoverPictureTask), new BooleanCallback<Boolean>() {
                @Override
                public void onResult(Boolean done) {
                    if (done) {
                        String fileUrl = videoTask.url;
                        List<PostFileBean> postFileBeans = new ArrayList<>();
                        PostFileBean fileBean = new PostFileBean();
                        // The file id is the current time in milliseconds as a string, and the
                        // same value is kept in mVideoFileId.
                        fileBean.fileId = mVideoFileId = String.valueOf(System.currentTimeMillis());
                        fileBean.fileType = 1;
                        fileBean.fileUrl = fileUrl;
                        fileBean.gold = 0;
                        fileBean.t_video_time = mVideoTime;
                        fileBean.t_cover_img_url = videoCoverPictureTask.url;
                        postFileBeans.add(fileBean);
                        addToOurActive(postFileBeans);
                    } else {
                        dismissLoadingDialog();
                        ToastUtil.showToast("上传文件失败");
                    }
                }
            });

        } else {
            ToastUtil.showToast("请选择视频上传");
        }
    }
    private void addToOurActive(List<PostFileBean> files) {
        // activeJson stays an empty string when the list is null or empty; otherwise it holds the
        // value returned for files.
        Object activeJson = "";
        if (files != null && files.size() > 0) {
            activeJson = com.alibaba.fastjson.JSON.toJSONString(files);
        }
        // JsonUtils.toJson turns the map into one string, which is sent as the single parameter
        // named param.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserId());
        map.put("roomNo", roomid);
        map.put("roomFile", activeJson);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/user/uploadRoomFile")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        // The response object is cast to BaseNewResponse. Success needs a non-null
                        // response with code 200, and only then does the screen close.
                        handleResponse((BaseNewResponse) o, id);
                    }

                    public void handleResponse(BaseNewResponse response, int id) {
                        dismissLoadingDialog();
                        if (response != null && response.code == 200) {
                            ToastUtil.showToastWithContext(getApplicationContext(), "上传成功");
                            finish();
                        } else {
                            ToastUtil.showToastWithContext(getApplicationContext(), "上传失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error closes the dialog and shows the same failure toast as a non-200
                        // response, and the screen stays open.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastWithContext(getApplicationContext(), "上传失败");
                    }
                });
    }
}
