/*
 * Lets the user complete a mask task by attaching either images or one video, plus optional text,
 * then uploading the media and submitting the entry. The task arrives as an intent extra, and its
 * t_type picks the path. Type 0 picks images with request code 2, compresses them on submit,
 * uploads each file and joins the returned URLs through mHandler. Any other type picks one video
 * with request code 5, extracts a cover and uploads the video and cover in order. Both paths end
 * in pushCompleteTask, which on status 1 posts a refresh event and closes the screen.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveLocalBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.CoverTask;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.upload.UploadSequence;
import com.torvania.miyou.util.upload.UploadTask;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 完成任务
 */

public class CompleteTaskActivity extends BaseActivity {

    /**
     * Intent extra key that startActivity writes the MaskTaskBean under and onContentAdded reads
     * it back from.
     */
    public static final String PARAM_TYPE_TASK = "taskData";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.iv_reward)
    ImageView mIvReward;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_push_time)
    TextView mTvPushTime;

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_age_location)
    TextView mTvAgeLocation;
    @BindView(R.id.tv_reply_time)
    TextView mTvReplayTime;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rv_image)
    RecyclerView mRvContent;
    /**
     * Task being completed; t_type 0 selects the image flow and any other value the video flow. It
     * stays null only when the extra is missing, and then onContentAdded returns before
     * initViewData.
     */
    private MaskTaskBean mTaskBean;

    private ActiveLocalAdapter mAdapter;
    /**
     * Grid items shown by mAdapter. Image entries carry localPath. The single video entry carries
     * the cover path as localPath and the video path in videoPath. Entries with an empty localPath
     * are placeholders that the code strips and re-appends.
     */
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();
    /**
     * Original paths of picked images in pick order; on submit this whole list is handed to
     * compressImageWithLuBan.
     */
    private List<String> mCompressList = new ArrayList<>();
    /**
     * URLs returned by the image uploads, in the order the uploads finish; cleared before each new
     * batch is sent.
     */
    private List<String> mAliYunImaList = new ArrayList<>();
    /**
     * Compressed output files; the upload batch starts once this holds one file per path sent to
     * compression.
     */
    private List<File> mUploadImagesList = new ArrayList<>();

    /**
     * Built in dealVideoFile once a cover is extracted; pushCompleteTask sends the url fields of
     * both tasks.
     */
    private UploadTask videoCoverPictureTask;
    private UploadTask videoTask;

    /**
     * Joins the asynchronous steps on the main thread: what 0 arrives after all compressions
     * finish, and what 1 arrives after each successful image upload.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //上传阿里云
                    if (mUploadImagesList.size() > 0) {
                        mAliYunImaList.clear();
                        for (int i = 0; i < mUploadImagesList.size(); i++) {
                            // Uploads are started together, not one after another, so URLs can
                            // arrive in any order.
                            uploadAliYun(mUploadImagesList.get(i));
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                    break;
                case 1:
                    // Every successful upload sends what 1, but only the message where the counts
                    // match submits, e.g. the third of three. If an upload fails, its URL is never
                    // added, so the counts do not match and that batch is not submitted.
                    if (mUploadImagesList.size() == mAliYunImaList.size()) {
                        //完成任务
                        StringBuffer images = new StringBuffer();
                        for (int i = 0; i < mAliYunImaList.size(); i++) {
                            // Joins with commas and no trailing comma, e.g. ["a","b"] gives "a,b".
                            if (i == (mAliYunImaList.size() - 1)) {
                                images.append(mAliYunImaList.get(i));
                            } else {
                                images.append(mAliYunImaList.get(i) + ",");
                            }
                        }
                        pushCompleteTask(images.toString());
                    }
                    break;
            }
        }
    };


    /**
     * The bean is read back with getSerializableExtra, so it must travel as a Serializable.
     */
    public static void startActivity(Context context, MaskTaskBean bean) {
        Intent intent = new Intent(context, CompleteTaskActivity.class);
        intent.putExtra(PARAM_TYPE_TASK, bean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_complete_task);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Without a task, the views stay empty and no adapter or listener is attached.
        mTaskBean = (MaskTaskBean) getIntent().getSerializableExtra(PARAM_TYPE_TASK);
        if (mTaskBean == null) {
            return;
        }
        initViewData();
    }

    private void initViewData() {
        //标题
        mTvTitle.setText(mTaskBean.t_content);

        //奖励
        Glide.with(mContext).load(mTaskBean.t_gift_still_url).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(mContext)).placeholder(R.drawable.ic_mask_task_diamonds).into(mIvReward);
        // For example, t_gold 50 is shown as "x50".
        mTvReward.setText(String.format("x%s", mTaskBean.t_gold));

        //任务类型
        mTvType.setText(mTaskBean.t_type == 0 ? "图片" : "视频");
        // t_createtime is parsed and then shown as a relative time.
        mTvPushTime.setText(String.format("发布时间：%s", TimeUtils.formatTimeAgo(TimeUtils.parseDateTime(mTaskBean.t_createtime))));

        //发布者信息
        Glide.with(this).load(mTaskBean.t_handImg).placeholder(R.drawable.default_head).into(mIvHead);
        mTvName.setText(mTaskBean.t_nickName);

        // Three-column grid of the picked media.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mRvContent.setNestedScrollingEnabled(false);
        mRvContent.setLayoutManager(mLayoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_info_album_space));
        mRvContent.addItemDecoration(decoration);
        mAdapter = new ActiveLocalAdapter(this);
        mRvContent.setAdapter(mAdapter);
        // Starts with a single placeholder, so the grid has an item before any media is chosen.
        mLocalBeans.add(new ActiveLocalBean());
        mAdapter.setItems(mLocalBeans);
        mAdapter.setListener(new ActiveLocalAdapter.OnLocalItemListener() {

            @Override
            public void onAddClick(int position) {
                // Counts only real picks (non-empty localPath), so the placeholder is not counted.
                // The picker is then asked for the remainder up to 9, e.g. 4 picked allows 5 more.
                if (mTaskBean.t_type == 0) {
                    //选取的照片
                    int pickCout = 0;
                    for (int i = 0; i < mLocalBeans.size(); i++) {
                        if (!TextUtils.isEmpty(mLocalBeans.get(i).localPath)) {
                            pickCout++;
                        }
                    }
                    if (pickCout < 9) {
                        MediaPicker.pickImages(CompleteTaskActivity.this, 2, 9 - pickCout);
                    } else {
                        ToastUtil.showToast("最多只能选择六张图片哦");
                    }
                } else {
                    // Request code 5 is matched in onActivityResult to route the result to
                    // dealVideoFile.
                    MediaPicker.pickVideo(CompleteTaskActivity.this, 5);
                }
            }

            @Override
            public void onItemClick(ActiveLocalBean bean, int position) {
                // Tapping a picked item removes it; taps on the placeholder are ignored here.
                if (bean != null && !TextUtils.isEmpty(bean.localPath)) {
                    mLocalBeans.remove(position);
                    if (mTaskBean.t_type == 0) {
                        // Removes the path at the same index from the compression list, relying on
                        // it being in the same order as the grid's real items.
                        if (mCompressList.size() >= position) {
                            mCompressList.remove(position);
                        }
                    } else {
                        // With videoTask null, uploadVideo refuses to submit until another video
                        // is picked.
                        videoTask = null;
                    }
                    // Strips placeholders, then re-adds one at the end while there are fewer than
                    // 9 items, so the placeholder stays last.
                    for (int i = 0; i < mLocalBeans.size(); i++) {
                        if (TextUtils.isEmpty(mLocalBeans.get(i).localPath)) {
                            mLocalBeans.remove(i);
                        }
                    }
                    if (mLocalBeans.size() < 9) {
                        mLocalBeans.add(new ActiveLocalBean());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_complete:
                // Image path: the dialog opened here is closed by mHandler, by an upload or
                // compression error, or by the submit callback.
                if (mTaskBean.t_type == 0) {
                    //图片
                    showLoadingDialog();
                    // Clears earlier compressed results, so the count check in onSuccess compares
                    // only this attempt.
                    mUploadImagesList.clear();
                    compressImageWithLuBan(mCompressList);
                } else {
                    // uploadVideo shows its own dialog, and only once a video has been chosen.
                    uploadVideo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 5 and 2 match the ones passed to MediaPicker; results other than RESULT_OK
        // are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                dealVideoFile(Matisse.obtainPathResult(data));
            } else if (requestCode == 2) {
                dealImageFile(Matisse.obtainPathResult(data));
            }
        }
    }

    /**
     * 处理视频
     *
     * @param videos
     */
    private void dealVideoFile(List<String> videos) {
        // Only the first returned path is used, since a task takes a single video.
        if (videos != null && videos.size() > 0) {
            try {
                final String path = videos.get(0);
                if (!TextUtils.isEmpty(path)) {
                    final File file = new File(path);
                    if (!file.exists()) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_not_exist);
                        return;
                    }
                    // The size limit itself lives in FileUtils.isFileSizeValid.
                    if (!FileUtils.isFileSizeValid(file)) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_too_big);
                        return;
                    }
                    // CoverTask extracts a cover image asynchronously and reports through onResult
                    // with its success flag.
                    new CoverTask(path) {
                        @Override
                        public void onResult(final File coverFile) {
                            super.onResult(coverFile);
                            if (success) {
                                // A new video replaces everything in the grid and no placeholder
                                // is added, so exactly one item remains.
                                mLocalBeans.clear();
                                ActiveLocalBean bean = new ActiveLocalBean();
                                bean.localPath = coverFile.getAbsolutePath();
                                bean.videoPath = path;
                                mLocalBeans.add(bean);
                                mAdapter.notifyDataSetChanged();
                                videoCoverPictureTask = new UploadTask();
                                videoCoverPictureTask.filePath = coverFile.getAbsolutePath();
                                videoTask = new UploadTask(true);
                                videoTask.filePath = path;
                            } else {
                                ToastUtil.showToastWithContext(CompleteTaskActivity.this.getApplicationContext(), "视频文件读取失败，请选择其他视频");
                            }

                        }
                    }.execute();
                } else {
                    ToastUtil.showToastWithContext(getApplicationContext(), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理图片
     *
     * @param images
     */
    private void dealImageFile(List<String> images) {
        if (images != null && images.size() > 0) {
            try {
                // Each valid path is appended to both mCompressList and the grid, in pick order.
                for (int i = 0; i < images.size(); i++) {
                    String path = images.get(i);
                    if (!TextUtils.isEmpty(path)) {
                        mCompressList.add(path);//压缩列表
                        ActiveLocalBean bean = new ActiveLocalBean();
                        bean.localPath = path;
                        // Drops the current placeholder before appending the image, then re-adds
                        // one while below 9 items.
                        for (int j = 0; j < mLocalBeans.size(); j++) {
                            if (TextUtils.isEmpty(mLocalBeans.get(j).localPath)) {
                                mLocalBeans.remove(j);
                            }
                        }
                        mLocalBeans.add(bean);
                        if (mLocalBeans.size() < 9) {
                            mLocalBeans.add(new ActiveLocalBean());
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToastWithContext(getApplicationContext(), "图片文件读取失败，请选择其他图片");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传视频及封面，成功后提交任务
     */
    private void uploadVideo() {
        if (videoTask != null) {
            showLoadingDialog();
            // The list gives the upload order: video first, then cover.
            List<UploadTask> listTasks = Arrays.asList(videoTask, videoCoverPictureTask);
            UploadSequence.uploadInOrder(listTasks, new BooleanCallback<Boolean>() {
                @Override
                public void onResult(Boolean success) {
                    if (success) {
                        // Passes an empty images string because the video branch of
                        // pushCompleteTask reads its URLs from the upload tasks.
                        pushCompleteTask("");
                    } else {
                        dismissLoadingDialog();
                    }
                }
            });
        } else {
            ToastUtil.showToast("请选择视频上传");
        }
    }

    /**
     * 调用luban进行图片压缩
     *
     * @param paths 原文件路径
     */
    private void compressImageWithLuBan(final List<String> paths) {
        // Writes output into AppConstants.compressPath, which onDestroy deletes. onSuccess runs
        // once per compressed file.
        MediaPicker.compressImages(AppManager.getInstance(), paths, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                mUploadImagesList.add(file);
                // Sends what 0 once one compressed file per input path has arrived, e.g. after the
                // third of three.
                if (paths.size() == mUploadImagesList.size()) {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }


    /**
     * 将照片上传阿里云
     *
     * @param file 压缩后的图片
     */
    private void uploadAliYun(File file) {
        // Multipart upload of one compressed file, with the part always named image.jpg.
        OkHttpUtils.post().url("http://server.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object o, int i) {
                handleResponse((BaseResponse) o, i);
            }

            public void handleResponse(BaseResponse<List<UploadFileBean>> response, int i) {
                if (response != null) {
                    // Only the url of the first entry in the response list is kept.
                    if (response.m_object != null) {
                        mAliYunImaList.add(response.m_object.get(0).url);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        dismissLoadingDialog();
                        ToastUtil.showToast(response.m_strMessage);
                    }
                }
            }

            @Override
            public void onError(Call errorType, Exception e, int i) {
                super.onError(errorType, e, i);
                dismissLoadingDialog();
                ToastUtil.showToast(e.getMessage());
            }
        });
    }


    /**
     * 完成任务
     *
     * @param images 图片url
     */
    private void pushCompleteTask(String images) {
        // The request body is a single form field, "param", that holds this map as JSON.
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("taskId", mTaskBean.t_id + "");
        param.put("blackContent", mEtContent.getText().toString().trim());
        // Image tasks send the joined URL string with an empty videoImg; video tasks send the
        // video URL and the cover URL.
        if (mTaskBean.t_type == 0) {
            param.put("files", images);
            param.put("videoImg", "");
        } else {
            param.put("files", videoTask.url);
            param.put("videoImg", videoCoverPictureTask.url);

        }
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/addTaskEnroll.html")
                .addParams("param", JsonUtils.toJson(param))
                .build().execute(new ResponseCallback() {

            @Override
            public void onResponse(Object response, int id) {
                BaseResponse<String> mResponse = (BaseResponse<String>) response;
                dismissLoadingDialog();
                if (mResponse != null) {
                    ToastUtil.showToast(mResponse.m_strMessage);
                    // Status 1 posts the task_complete_list_refresh event on EventBus and closes
                    // the screen. Any other status only shows the server message and leaves the
                    // user on the screen.
                    if (mResponse.m_istatus == 1) {
                        EventBus.getDefault().post(new EventMessage("task_complete_list_refresh"));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Call errorType, Exception e, int id) {
                super.onError(errorType, e, id);
                dismissLoadingDialog();
                ToastUtil.showToast(e.getMessage());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the compression output directory that compressImageWithLuBan writes into.
        FileUtils.deleteDir(AppConstants.compressPath);
    }
}
