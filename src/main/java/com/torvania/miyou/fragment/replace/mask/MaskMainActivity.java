/*
 * Shows the mask home screen, with a two-tab pager under the user's avatar and nickname and an add
 * button that appears only on the second tab. Tapping add starts a chain of steps: a storage
 * permission check, then a picture-or-video dialog, then the media picker. onActivityResult sends
 * the picked path either to image compression or to video checks. An image is compressed and
 * uploaded, and its returned URL is parked in mOssFileStr. A video gets a cover file, and the
 * video and cover are uploaded in order. Both branches end in pushMaskHome, which posts the file
 * list with the user id, and onDestroy wipes the local media folders.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PostFileBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.listener.OnAllUploadedListener;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.CoverTask;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.upload.UploadSequence;
import com.torvania.miyou.util.upload.UploadTask;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base activity builds the screen from getContentView, and this class finishes the setup in
 * onContentAdded.
 */
public class MaskMainActivity extends BaseActivity {
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.tabpager)
    TabPagerLayout tabPagerLayout;
    @BindView(R.id.ll_world_channel)
    LinearLayout mLlWorldChannel;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_mask_add)
    ImageView mIvMaskAdd;
    /**
     * These request codes tell the two picker results apart in onActivityResult.
     * REQUEST_ALBUM_IMAGE_VIDEO goes with pickVideo and leads to dealVideoFile.
     * REQUEST_ALBUM_IMAGE goes with pickImages and leads to dealImageFile. The two values must
     * stay distinct.
     */
    private final int REQUEST_ALBUM_IMAGE_VIDEO = 0x100;//照片视频
    private final int REQUEST_ALBUM_IMAGE = 0x111;//照片
    private String mChannelId = "world_channel_100";//默认世界频道
    /**
     * Holds the URL of the last uploaded image. pushFileOss sets it before calling
     * listener.onAllUploaded, and postImageFile's listener reads it, so the assignment must come
     * before the callback.
     */
    private String mOssFileStr;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_main);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The avatar URL and nickname are read once from AppManager's current user info, so
        // profile changes made while this screen is open are not reflected here.
        Glide.with(mContext)
                .load(AppManager.getInstance().getUserInfo().headUrl)
                .placeholder(R.drawable.default_head)
                .transform(new GlideCircleTransform(mContext))
                .into(mIvHead);
        mTvContent.setText(AppManager.getInstance().getUserInfo().nickName);

        initViewPager();
    }

    @OnClick({R.id.ll_world_channel, R.id.iv_mask_add, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_mask_add:
                checkPermission();
                break;
        }
    }

    /**
     * Tab order matters. Index 0 is MyClubFragment and index 1 is MaskHomeContentFragment, and
     * onPageSelected below keys the add button and the event flag off that position.
     */
    private void initViewPager() {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mContentVp);
        // This bundle, with mask_type set to 2, is attached only to the wall tab as its fragment
        // arguments. The club tab gets no arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("mask_type", 2);
        pagerAdapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder()
                        .setFragmentClass(MyClubFragment.class)
                        .setTitle("俱乐部")
                        .setHolder(new MaskHomeLabelHolder(tabPagerLayout))
                        .build(),
                TabItemBuilder.newBuilder()
                        .setFragmentClass(MaskHomeContentFragment.class)
                        .setTitle("MI柚墙")
                        .setArgs(bundle)
                        .setHolder(new MaskHomeLabelHolder(tabPagerLayout))
                        .build()

        });

        //将TabLayout和ViewPager关联起来
        tabPagerLayout.setViewPager(mContentVp);
        // ViewPager does not call onPageSelected for the page shown first, so the add button's
        // starting visibility comes from the layout. After that, position 0 hides the button and
        // sends a mask_video_state_refresh message with false. Any other position shows the button
        // and sends true.
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != 0){
                    mIvMaskAdd.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new EventMessage("mask_video_state_refresh", true));
                }else {
                    mIvMaskAdd.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventMessage("mask_video_state_refresh", false));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //检查权限
    private void checkPermission() {
        // Below API 23, storage permissions are granted at install time, so the dialog opens
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needPermissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Only the missing permissions are requested, under code 100, which
            // onRequestPermissionsResult matches. If both are already held, the dialog opens at
            // once.
            if (needPermissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        needPermissions.toArray(new String[]{}), 100);
            } else {
                showUploadFile();
            }
        } else {
            showUploadFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Both permissions are checked again instead of reading grantResults, so the dialog
            // opens only when both are now held. If either is denied, nothing further happens and
            // no message is shown.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                showUploadFile();
            }
        }
    }

    /**
     * Each option launches its picker and then dismisses the dialog. The picker result comes back
     * later through onActivityResult using the code passed here.
     */
    private void showUploadFile() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_mine_upload_file_layout, null);

        view.findViewById(R.id.tv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPicker.pickImages(MaskMainActivity.this, REQUEST_ALBUM_IMAGE, 1);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPicker.pickVideo(MaskMainActivity.this, REQUEST_ALBUM_IMAGE_VIDEO);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog width is the screen width minus 200 pixels. On a 1080-pixel-wide screen,
            // for example, the dialog is 880 pixels wide and centred. This is set before show so
            // that it takes effect.
            window.getAttributes().width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true);
        // The isFinishing check keeps the dialog from being shown over an activity that is already
        // closing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, is ignored. For both codes only
        // the first returned path is used, and an empty list does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_IMAGE) {
                List<String> filePaths = Matisse.obtainPathResult(data);
                if (filePaths != null && filePaths.size() > 0) {
                    //选择图片压缩
                    String filePath = filePaths.get(0);
                    dealImageFile(filePath);
                }
            } else if (requestCode == REQUEST_ALBUM_IMAGE_VIDEO) {
                List<String> strings = Matisse.obtainPathResult(data);
                if (strings != null && strings.size() > 0) {
                    String filePath = strings.get(0);
                    dealVideoFile(filePath);
                }
            }
        }
    }

    private void dealImageFile(String filePath) {
        compressImageWithLuBan(filePath);
    }

    //鲁班压缩
    private synchronized void compressImageWithLuBan(String filePath) {
        // The compressed image is written into AppConstants.imagePath, which onDestroy deletes.
        // The loading dialog opens in onStart and closes in both onSuccess and onError.
        MediaPicker.compressImageKeepDir(getApplicationContext(), filePath, AppConstants.imagePath, new CompressListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(File file) {
                dismissLoadingDialog();
                // The loading dialog is dismissed before the isFinishing check, so it closes even
                // when the result is thrown away.
                if (isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                    postImageFile(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_picture_failed);
            }
        });
    }
    /**
     * An image is posted as a single entry with fileType 0 and gold 0, and its URL is taken from
     * mOssFileStr. Unlike the video path, no fileId is set.
     */
    private void postImageFile(File file) {
        pushFileOss(file, new OnAllUploadedListener() {
            @Override
            public void onAllUploaded() {
                List<PostFileBean> postFileBeans = new ArrayList<>();
                PostFileBean postFileBean = new PostFileBean();
                postFileBean.fileType = 0;
                postFileBean.fileUrl = mOssFileStr;
                postFileBean.gold = 0;
                postFileBeans.add(postFileBean);
                pushMaskHome(postFileBeans);
            }
        });
    }
    /**
     * Shows a loading dialog for the upload. Every response path dismisses it, and
     * listener.onAllUploaded runs only when a URL comes back.
     */
    private void pushFileOss(File file, OnAllUploadedListener listener) {
        showLoadingDialog();
        OkHttpUtils.post()
                .url("http://app.server.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {

                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        // A null response, or a missing or empty m_object, ends the flow silently.
                        // The listener never fires, so nothing is posted and no toast appears.
                        // Otherwise only the first entry's url is used.
                        if (response == null || response.m_object == null || response.m_object.isEmpty()) {
                            return;
                        }
                        String url = response.m_object.get(0).url;
                        mOssFileStr = url;
                        listener.onAllUploaded();
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }
    /**
     * Validation runs in this order: non-empty path, file exists, FileUtils.isFileSizeValid. Each
     * failure shows its own toast and returns before the loading dialog opens.
     */
    private void dealVideoFile(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                final File file = new File(filePath);
                if (!file.exists()) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_not_exist);
                    return;
                }
                if (!FileUtils.isFileSizeValid(file)) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_too_big);
                    return;
                }
                showLoadingDialog();
                new CoverTask(filePath) {
                    @Override
                    public void onSuccess(final File coverFile) {
                        super.onSuccess(coverFile);
                        if (isFinishing()) {
                            return;
                        }
                        // success comes from CoverTask. On failure the loading dialog is closed
                        // here. On success it stays open until uploadVideo's callback dismisses
                        // it.
                        if (success) {
                            UploadTask pictureTask = new UploadTask();
                            pictureTask.filePath = coverFile.getAbsolutePath();

                            // UploadTask(true) is the video task and the plain constructor is used
                            // for the cover. Both only carry the path until uploadVideo fills in
                            // their url fields.
                            UploadTask videoTask = new UploadTask(true);
                            videoTask.filePath = filePath;

                            uploadVideo(videoTask, pictureTask);
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.showToastWithContext(getApplicationContext(), "视频文件读取失败，请选择其他视频");
                        }
                    }
                }.execute();
            } else {
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_not_exist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void uploadVideo(final UploadTask videoTask, final UploadTask pictureTask) {
        if (videoTask != null) {
            // The list order puts the video first and the cover second. The callback gets one
            // Boolean for the whole sequence and then reads each task's url field.
            UploadSequence.uploadInOrder(Arrays.asList(videoTask, pictureTask), new BooleanCallback<Boolean>() {
                @Override
                public void onResult(Boolean success) {
                    dismissLoadingDialog();
                    if (isFinishing()) {
                        return;
                    }
                    if (success) {
                        String url = videoTask.url;
                        List<PostFileBean> postFileBeans = new ArrayList<>();
                        PostFileBean postFileBean = new PostFileBean();
                        // fileId is the current time in milliseconds as a string, for example
                        // 1700000000000 becomes "1700000000000". fileType 1 marks a video, and the
                        // cover URL goes in t_cover_img_url.
                        postFileBean.fileId = String.valueOf(System.currentTimeMillis());
                        postFileBean.fileType = 1;
                        postFileBean.fileUrl = url;
                        postFileBean.gold = 0;
                        postFileBean.t_cover_img_url = pictureTask.url;
                        postFileBeans.add(postFileBean);
                        pushMaskHome(postFileBeans);
                    } else {
                        ToastUtil.showToast("上传文件失败");
                    }
                }
            });
        } else {
            dismissLoadingDialog();
            ToastUtil.showToast("请选择视频上传");
        }
    }

    private void pushMaskHome(List<PostFileBean> postFileBeans) {
        showLoadingDialog();
        // miuWallFileJson stays as an empty string unless the list has at least one entry. In that
        // case it becomes the result of com.alibaba.fastjson.JSON.toJSONString on the list.
        Object miuWallFileJson = "";
        if (postFileBeans != null && postFileBeans.size() > 0) {
            miuWallFileJson = com.alibaba.fastjson.JSON.toJSONString(postFileBeans);
        }
        // adminId and miuWallFile are packed into one map and sent as a single JSON string under
        // the field name param.
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", getUserId());
        param.put("miuWallFile", miuWallFileJson);
        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/user/addMiuWall")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        // Only code 200 counts as success. It shows the server's msg and sends a
                        // mask_home_video_list_refresh message. A null response or any other code
                        // shows system_error.
                        if (response != null && response.code == 200) {
                            ToastUtil.showToast(response.msg);
                            EventBus.getDefault().post(new EventMessage("mask_home_video_list_refresh"));
                        }else{
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        // After an error, the dialog is always dismissed, but the toast is skipped
                        // if the activity is already finishing.
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The video folder, the image folder (which also holds the compressed uploads) and the
        // JCamera folder under external storage are all deleted. Exceptions are printed so that
        // the delete can never break teardown.
        try {
            FileUtils.deleteFile(AppConstants.videoPath);
            FileUtils.deleteFile(AppConstants.imagePath);
            FileUtils.deleteFile(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
