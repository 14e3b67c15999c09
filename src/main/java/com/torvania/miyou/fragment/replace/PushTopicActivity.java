package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.SelectPositionActivity;
import com.torvania.miyou.adapter.ActiveImageAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveLocalBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PostFileBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.listener.OnAllUploadedListener;
import com.torvania.miyou.util.CoverTask;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.upload.UploadSequence;
import com.torvania.miyou.util.upload.UploadTask;
import com.torvania.miyou.view.MyProcessView;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tuikit.tuichat.component.camera.CameraActivity;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态页面
 */
public class PushTopicActivity extends BaseActivity {

    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.video_iv)
    ImageView mVideoIv;
    @BindView(R.id.process_pv)
    MyProcessView mProcessPv;
    @BindView(R.id.upload_fl)
    FrameLayout mUploadFl;
    @BindView(R.id.video_done_tv)
    TextView mVideoDoneTv;
    @BindView(R.id.video_fl)
    FrameLayout mVideoFl;
    @BindView(R.id.where_tv)
    TextView mWhereTv;

    private ActiveImageAdapter mAdapter;
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();

    private final int REQUEST_ALBUM_IMAGE_VIDEO = 0x100; // 相册选视频请求码
    private final int REQUEST_ALBUM_IMAGE = 0x111; // 相册选图窗口请求码

    private UploadTask videoTask, videoCoverPictureTask;
    private String mSelectedLocalVideoThumbPath = "";
    private String mVideoFileId = "";
    private String mVideoTime = "";
    private int dynamicType;
    private final int VIDEO = 0, PICTURE = 1; //动态类型 0:视频 1：照片
    private String[] mVideoStrs = new String[0];
    private String[] mPictureStrs = new String[0];
    private String mSelectContent = "";
    private int mPostType = 1;
    protected String mTopicId; // 所在话题（PostActiveActivity 从话题页带来）
    private final int CAMERA_REQUEST_CODE = 0x116;
    private final int REQUEST_SELECT_POSITION = 0x180;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_push_topic);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initRecycler();
        mContentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if ((event.getAction() == MotionEvent.ACTION_MOVE)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        mContentRv.setNestedScrollingEnabled(false);
        mContentRv.setLayoutManager(manager);
        mAdapter = new ActiveImageAdapter(this);
        mContentRv.setAdapter(mAdapter);
        /**
         * 监听
         */
        mAdapter.setOnActiveImageActionListener(new ActiveImageAdapter.OnActiveImageActionListener() {
            @Override
            public void onAddImageClick(int position) {
                showChooseDialog();
            }

            @Override
            public void onImageClick(ActiveLocalBean bean, int position) {
                try {
                    if (bean != null && !TextUtils.isEmpty(bean.localPath)) {
                        if (new File(bean.localPath).delete()) {
                            int size = mLocalBeans.size();
                            if (size >= 9) {
                                if (!TextUtils.isEmpty(mLocalBeans.get(size - 1).localPath)) {
                                    mLocalBeans.remove(position);
                                    mLocalBeans.add(new ActiveLocalBean());
                                } else {
                                    mLocalBeans.remove(position);
                                }
                            } else {
                                mLocalBeans.remove(position);
                            }
                            mAdapter.setActiveList(mLocalBeans);
                        } else {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.delete_fail);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.delete_fail);
                }
            }
        });

        mLocalBeans.add(new ActiveLocalBean());
        mAdapter.setActiveList(mLocalBeans);
    }

    @OnClick({R.id.tv_push, R.id.video_delete_iv, R.id.ll_select_topic, R.id.where_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_topic:
                // 选择话题不做处理
                break;
            case R.id.tv_push:
                postActive();
                break;
            case R.id.where_tv:
                // 选择位置
                Intent intent = new Intent(getApplicationContext(), SelectPositionActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_POSITION);
                break;
            case R.id.video_delete_iv:
                mContentRv.setVisibility(View.VISIBLE);
                mVideoFl.setVisibility(View.GONE);
                mSelectedLocalVideoThumbPath = "";
                mVideoFileId = "";
                mVideoTime = "";
                mPostType = PICTURE;
                break;
            default:
                finish();
                break;
        }
    }

    private void showTopicTip() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_gender_tip_layout, null);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point size = new Point();//存储屏幕尺寸
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = (int) (size.y * 0.76);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 发布动态
     */
    private void postActive() {
        String content = mContentEt.getText().toString().trim();
        if (mLocalBeans.size() == 1 && TextUtils.isEmpty(mSelectedLocalVideoThumbPath) && TextUtils.isEmpty(content)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.set_content);
            return;
        }
        if (mContentEt.length() > 1000) {
            ToastUtil.showToast("内容请控制在1000字以内");
            return;
        }

        showLoadingDialog();
        dynamicType = mPostType;

        if (mPostType == VIDEO) {
            // 先上传视频文件
            if (!TextUtils.isEmpty(mSelectedLocalVideoThumbPath)) {
                // 上传视频封面图和视频
                uploadVideo();
            }
        } else {
            // 发布的是图片
            if (mLocalBeans != null && mLocalBeans.size() > 1) {
                //有图片所以先上传图片地址得到返回后再发布
                uploadImageFileWithQQ(0, new OnAllUploadedListener() {
                    @Override
                    public void onAllUploaded() {
                        // 上传完成
                        List<PostFileBean> upFiles = new ArrayList<>();
                        for (ActiveLocalBean bean : mLocalBeans) {
                            if (!TextUtils.isEmpty(bean.imageUrl)) {
                                int gold = bean.gold;
                                PostFileBean postFileBean = new PostFileBean();
                                postFileBean.fileType = 0;
                                postFileBean.fileUrl = bean.imageUrl;
                                postFileBean.gold = gold;
                                if (gold > 0) {
                                    postFileBean.t_is_private = 1;
                                }
                                upFiles.add(postFileBean);
                            }
                        }
                        addToOurActive(upFiles);
                    }
                });
            } else {
                //没有图片,直接发布文字
                addToOurActive(null);
            }
        }
    }

    /**
     * 上传图片文件到文件服务器
     *
     * @param index    当前上传的图片下标
     * @param callback 全部上传完成后的回调
     */
    private void uploadImageFileWithQQ(int index, OnAllUploadedListener callback) {
        String localPath = mLocalBeans.get(index).localPath;
        if (TextUtils.isEmpty(localPath)) {
            // 没有更多文件，上传结束
            callback.onAllUploaded();
            return;
        }
        File file = new File(localPath);
        if (!file.exists()) {
            // 处理文件不存在的情况
            uploadImageFileWithQQ(index + 1, callback);
            return;
        }
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", localPath.endsWith(".gif") ? "image.gif" : "image.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToast("上传文件失败");
                    }

                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> baseResponse, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (baseResponse == null) {
                            dismissLoadingDialog();
                            ToastUtil.showToastRes(R.string.system_error);
                        } else {
                            if (baseResponse.m_object != null) {
                                String url = baseResponse.m_object.get(0).url;
                                if (mLocalBeans != null) {
                                    if (mLocalBeans.size() >= index + 1) {
                                        mLocalBeans.get(index).imageUrl = url;
                                    }
                                    if (mLocalBeans.size() > index + 1 && !TextUtils.isEmpty(mLocalBeans.get(index + 1).localPath)) {
                                        uploadImageFileWithQQ(index + 1, callback);
                                    } else {
                                        // 上传完成
                                        callback.onAllUploaded();
                                    }
                                }
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.showToast(baseResponse.m_strMessage);
                            }
                        }
                    }
                });
    }

    /**
     * 添加到的发布动态接口
     *
     * @param files 已上传的文件列表，没有文件时为 null
     */
    private void addToOurActive(List<PostFileBean> files) {
        String content = mContentEt.getText().toString().trim();
        Object fileStr = "";
        if (files != null && files.size() > 0) {
            fileStr = com.alibaba.fastjson.JSON.toJSONString(files);
        }

        String addressString = mWhereTv.getText().toString().trim();
        if (!TextUtils.isEmpty(addressString) && addressString.equals(getResources().getString(R.string.where))) {
            addressString = "";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserId());
        params.put("dynamicContent", content);
        params.put("isVisible", 0);
        params.put("dynamicType", dynamicType);
        params.put("address", addressString);
        params.put("dynamicFile", fileStr);
        if (!TextUtils.isEmpty(mTopicId)) {
            params.put("topics", mTopicId);
        }
        String str = JsonUtils.toJson(params, false);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/saveDynamic")
                .addParams("param", str)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse baseResponse, int id) {
                        dismissLoadingDialog();
                        if (baseResponse != null && baseResponse.code == 200) {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.post_success);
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

    /**
     * 显示选取图片对话框
     */
    private void showChooseDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_choose_image_from_layout, null);
        setDialogView(view, dialog);
        dialog.setContentView(view);
        Point size = new Point();//存储屏幕尺寸
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setDialogView(View view, Dialog dialog) {
        TextView shootTV = (TextView) view.findViewById(R.id.shoot_tv);
        shootTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToCamera();
                dialog.dismiss();
            }
        });
        TextView albumTV = (TextView) view.findViewById(R.id.album_tv);
        albumTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPicker.pickImages(PushTopicActivity.this, REQUEST_ALBUM_IMAGE, 9);
                dialog.dismiss();
            }
        });
        TextView videoTV = (TextView) view.findViewById(R.id.video_tv);
        if (mLocalBeans != null && mLocalBeans.size() == 1) {
            videoTV.setVisibility(View.VISIBLE);
        } else {
            videoTV.setVisibility(View.GONE);
        }
        videoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocalBeans != null && mLocalBeans.size() == 1) {
                    MediaPicker.pickVideo(PushTopicActivity.this, REQUEST_ALBUM_IMAGE_VIDEO);
                    dialog.dismiss();
                }
            }
        });
    }

    private void jumpToCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), 100);
            } else {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_IMAGE_VIDEO && resultCode == RESULT_OK) {
                List<Uri> mSelects = Matisse.obtainResult(intent);
                List<String> mSelectedPaths = Matisse.obtainPathResult(intent);
                if (mSelects != null && mSelects.size() > 0 && mSelectedPaths != null && mSelectedPaths.size() > 0) {
                    String selectedLocalVideoPath = mSelectedPaths.get(0);
                    Uri uri = mSelects.get(0);
                    if (!TextUtils.isEmpty(selectedLocalVideoPath) && uri != null) {
                        dealVideoFile(selectedLocalVideoPath);
                    }
                }
            } else if (requestCode == REQUEST_ALBUM_IMAGE && resultCode == RESULT_OK) {
                List<Uri> mSelects = Matisse.obtainResult(intent);
                List<String> mSelectedPaths = Matisse.obtainPathResult(intent);
                if (mSelects != null && mSelects.size() > 0 && mSelectedPaths != null && mSelectedPaths.size() > 0) {
                    mPostType = PICTURE;
                    for (int i = 0; i < mSelectedPaths.size(); i++) {
                        String selectedLocalImagePath = mSelectedPaths.get(i);
                        dealImageFile(selectedLocalImagePath);
                    }
                }
            } else if (requestCode == REQUEST_SELECT_POSITION) {
                // 选择位置
                if (intent != null) {
                    String data = intent.getStringExtra("choose_position");
                    if (!TextUtils.isEmpty(data) && !data.equals(getResources().getString(R.string.not_show))) {
                        mWhereTv.setText(data);
                        mWhereTv.setTextColor(getResources().getColor(R.color.pink_CC69FF));
                    }
                }
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                if (intent != null) {
                    if (intent.hasExtra("camera_video_path")) {
                        // 拍摄视频
                        String videoCoverPicturePath = intent.getStringExtra("camera_image_path");
                        String videoPath = intent.getStringExtra("camera_video_path");
                        LogUtil.log("" + videoPath);
                        if (!TextUtils.isEmpty(videoPath)) {
                            mPostType = VIDEO;
                            mSelectedLocalVideoThumbPath = videoCoverPicturePath;
                            mVideoFl.setVisibility(View.VISIBLE);
                            mLocalBeans.clear();
                            mLocalBeans.add(new ActiveLocalBean());
                            mAdapter.setActiveList(mLocalBeans);
                            mContentRv.setVisibility(View.GONE);
                            Glide.with(mVideoIv).load(mSelectedLocalVideoThumbPath).centerCrop().override(mVideoIv.getWidth(), mVideoIv.getHeight())
                                    .into(mVideoIv);

                            dismissLoadingDialog();

                            videoCoverPictureTask = new UploadTask();
                            videoCoverPictureTask.filePath = videoCoverPicturePath;

                            videoTask = new UploadTask(true);
                            videoTask.filePath = videoPath;
                            videoTask.setOnProgress(new BooleanCallback<Integer>() {
                                @Override
                                public void onResult(Integer value) {
                                    mProcessPv.setVisibility(View.VISIBLE);
                                    mProcessPv.setProcess(value);
                                }
                            });
                            videoTask.setOnFinish(new BooleanCallback<UploadTask>() {
                                @Override
                                public void onResult(UploadTask value) {
                                    mProcessPv.setVisibility(View.GONE);
                                    mVideoDoneTv.setVisibility(value.isUploaded() ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    } else if (intent.hasExtra("camera_image_path")) {
                        // 拍摄图片
                        String picturePath = intent.getStringExtra("camera_image_path");
                        LogUtil.log("" + picturePath);
                        if (!TextUtils.isEmpty(picturePath)) {
                            mPostType = PICTURE;
                            compressImageWithLuBan(picturePath);
                        } else {
                            ToastUtil.showToastResWithContext(mContext.getApplicationContext(), R.string.file_invalidate);
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理视频文件
     */
    private void dealVideoFile(final String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    if (FileUtils.isFileSizeValid(file)) {
                        CoverTask coverTask = new CoverTask(path) {
                            @Override
                            public void onResult(File file) {
                                super.onResult(file);
                                if (success) {
                                    // 生成视频封面图成功，开始处理数据
                                    mPostType = VIDEO;
                                    mSelectedLocalVideoThumbPath = file.getAbsolutePath();
                                    mVideoFl.setVisibility(View.VISIBLE);
                                    mLocalBeans.clear();
                                    mLocalBeans.add(new ActiveLocalBean());
                                    mAdapter.setActiveList(mLocalBeans);
                                    mContentRv.setVisibility(View.GONE);
                                    Glide.with(mVideoIv).load(mSelectedLocalVideoThumbPath).centerCrop().override(mVideoIv.getWidth(), mVideoIv.getHeight())
                                            .into(mVideoIv);

                                    dismissLoadingDialog();

                                    videoCoverPictureTask = new UploadTask();
                                    videoCoverPictureTask.filePath = file.getAbsolutePath();

                                    videoTask = new UploadTask(true);
                                    videoTask.filePath = path;
                                    videoTask.setOnProgress(new BooleanCallback<Integer>() {
                                        @Override
                                        public void onResult(Integer value) {
                                            mProcessPv.setVisibility(View.VISIBLE);
                                            mProcessPv.setProcess(value);
                                        }
                                    });
                                    videoTask.setOnFinish(new BooleanCallback<UploadTask>() {
                                        @Override
                                        public void onResult(UploadTask value) {
                                            mProcessPv.setVisibility(View.GONE);
                                            mVideoDoneTv.setVisibility(value.isUploaded() ? View.VISIBLE : View.GONE);
                                        }
                                    });
                                } else {
                                    ToastUtil.showToastWithContext(getApplicationContext(), "视频文件读取失败，请选择其他视频");
                                }
                            }
                        };
                        coverTask.start();
                    } else {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_too_big);
                    }
                } else {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_not_exist);
                }
            } else {
                ToastUtil.showToastWithContext(getApplicationContext(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        if (videoTask != null) {
            showLoadingDialog();
            UploadSequence.uploadInOrder(Arrays.asList(videoTask, videoCoverPictureTask), new BooleanCallback<Boolean>() {
                @Override
                public void onResult(Boolean file) {
                    if (file) {
                        String videoUrl = videoTask.url;
                        // 上传完成，开始准备发布
                        List<PostFileBean> upFiles = new ArrayList<>();
                        PostFileBean postFileBean = new PostFileBean();
                        postFileBean.fileId = mVideoFileId = String.valueOf(System.currentTimeMillis());
                        postFileBean.fileType = 1;
                        postFileBean.fileUrl = videoUrl;
                        postFileBean.gold = 0;
                        postFileBean.t_video_time = mVideoTime = "";
                        postFileBean.t_cover_img_url = videoCoverPictureTask.url;
                        upFiles.add(postFileBean);
                        addToOurActive(upFiles);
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

    /**
     * 处理图片文件
     */
    private void dealImageFile(String path) {
        compressImageWithLuBan(path);
    }

    /**
     * 使用鲁班压缩框架来进行图片压缩
     *
     * @param path 待压缩的图片路径
     */
    private synchronized void compressImageWithLuBan(String path) {
        MediaPicker.compressImageKeepDir(getApplicationContext(), path, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(File file) {
                if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                    // 得到压缩的文件地址
                    ActiveLocalBean localBean = new ActiveLocalBean();
                    localBean.type = 0;
                    localBean.localPath = file.getAbsolutePath();
                    if (mLocalBeans != null && mLocalBeans.size() > 0) {
                        int size = mLocalBeans.size();
                        if (size >= 9) {
                            mLocalBeans.remove(size - 1);
                        }
                        mLocalBeans.add(size - 1, localBean);
                        mAdapter.setActiveList(mLocalBeans);
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_picture_failed);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            FileUtils.deleteDir(AppConstants.cachePath);
            FileUtils.deleteDir(AppConstants.compressPath);
            FileUtils.deleteDir(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
