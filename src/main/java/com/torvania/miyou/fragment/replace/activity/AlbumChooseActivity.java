/*
 * Lets the user pick up to 8 local images or videos in a 4-column grid and publish them to their
 * album on the server, with the media type taken from the launching intent. Device media is read
 * from MediaStore on a worker thread and handed to the main thread through mHandler, which also
 * drives the upload steps by message code. For pictures the flow is: compress the selected files,
 * upload each one, join the returned URLs, then call addMyPhotoAlbum. For videos, a cover image is
 * made first, then the video and cover are uploaded in sequence before the same album call.
 * selectNum is shared between the adapter callback updateNum, the preview result and the complete
 * button.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AlbumChooseBean;
import com.torvania.miyou.bean.AlbumChooseItemBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.fragment.replace.adapter.AlbumChooseAdapter;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.CoverTask;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.upload.UploadSequence;
import com.torvania.miyou.util.upload.UploadTask;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择相册图片或视频  最多8个
 */
public class AlbumChooseActivity extends BaseActivity implements AlbumChooseAdapter.AlbumSelectCallback {

    /**
     * 0 图片上传
     * 1 视频上传
     */
    private int mType;

    /**
     * Intent extra key holding PARAM_TYPE_PICTURE or PARAM_TYPE_VIDEO; onContentAdded falls back
     * to picture when the extra is absent.
     */
    public static final String PARAM_TYPE = "type";
    /**
     * 图片上传
     */
    public static final int PARAM_TYPE_PICTURE = 0;
    /**
     * 视频上传
     */
    public static final int PARAM_TYPE_VIDEO = 1;

    private RecyclerView mRvContent;
    private TextView mTvPreview;
    private TextView mTvTogether;
    private LinearLayout mLlComplete;
    private TextView mTvNum;

    private AlbumChooseAdapter adapter;
    /**
     * 选中总数
     */
    private final int selectMaxNum = 8;
    /**
     * Running count of selected items: updateNum adjusts it one click at a time, and
     * onActivityResult recounts it from the adapter after a preview.
     */
    private int selectNum = 0;

    // 选中压缩后数组
    private List<File> compressImgData = new ArrayList<>();

    // 多张异步上传地址集合
    private List<String> mAliYunImaList = new ArrayList<>();
    /**
     * Comma-joined list of uploaded image URLs built under message 3 and sent as the "url" field
     * of addMyPhotoAlbum in picture mode.
     */
    private String mImgStr;
    /**
     * Filled in by the cover callback in dealVideoFile; its url is read by addMyPhotoAlbum once
     * UploadSequence reports success.
     */
    private UploadTask videoTask;

    private UploadTask videoCoverPictureTask;

    /**
     * Runs on the thread that created the activity and dispatches by what: 0 image scan done, 1
     * video scan done, 2 all compressions done, 3 one image upload done.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // 该模块获取图片
                List<AlbumChooseItemBean> list = new ArrayList<>();
                // Flattens the per-folder groups back into a single list of image items, keeping
                // the folder and date order that the scan produced.
                for (AlbumChooseBean bean : beanList) {
                    for (String temStr : bean.imageList) {
                        AlbumChooseItemBean itemBean = new AlbumChooseItemBean();
                        itemBean.imgPath = temStr;
                        itemBean.isVideo = false;
                        list.add(itemBean);
                    }
                }
                // The scan returns images oldest first by DATE_MODIFIED, so reversing shows the
                // newest at the top; for example, 1, 2, 3 is shown as 3, 2, 1.
                Collections.reverse(list);
                adapter.setItems(list);
            } else if (msg.what == 1) {
                // 该模块获取视频
                Collections.reverse(beanVideoList);
                // Reverses the provider's default row order in place before handing the list to
                // the adapter.
                adapter.setItems(beanVideoList);
            } else if (msg.what == 2) {
                // 压缩完成
                if (compressImgData.size() > 0) {
                    mAliYunImaList.clear();

                    // Starts one upload per compressed file at the same time; responses can come
                    // back in any order, so the joined URL order follows arrival, not selection.
                    for (int i = 0; i < compressImgData.size(); i++) {
                        File mFile = compressImgData.get(i);
                        uploadAliYun(mFile);
                    }

                } else {
                    dismissLoadingDialog();
                }
            } else if (msg.what == 3) {
                // 单张次异步上传完毕
                if (compressImgData.size() == mAliYunImaList.size()) {
                    // 图片异步上传完毕
                    StringBuffer mBuffer = new StringBuffer();
                    // Joins the URLs with commas and no trailing comma; for example, u1, u2 and u3
                    // give "u1,u2,u3".
                    for (int m = 0; m < mAliYunImaList.size(); m++) {
                        if (m == mAliYunImaList.size() - 1) {
                            mBuffer.append(mAliYunImaList.get(m));
                        } else {
                            mBuffer.append(mAliYunImaList.get(m) + ",");
                        }
                    }
                    LogUtil.d("mAliYunImaList:", mBuffer.toString());
                    mImgStr = mBuffer.toString();
                    mAliYunImaList.clear(); // 两张的回复先后到了时，只加一次
                    addMyPhotoAlbum();
                }
            }

        }
    };


    private final String[] projection = new String[]{
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };
    /**
     * Folder groups built by getNativeImage on its worker thread and read by message 0 only after
     * the scan posts it.
     */
    private List<AlbumChooseBean> beanList = new ArrayList<>();
    // 视频集合
    private List<AlbumChooseItemBean> beanVideoList = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_album_choose);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Chooses between the image scan and the video scan below, and later between the two
        // upload paths in onClick.
        mType = getIntent().getIntExtra(PARAM_TYPE, PARAM_TYPE_PICTURE);
        mRvContent = (RecyclerView) findViewById(R.id.recycler_content);
        mTvPreview = (TextView) findViewById(R.id.tv_preview);
        mTvTogether = (TextView) findViewById(R.id.tv_together);
        mLlComplete = (LinearLayout) findViewById(R.id.ll_complete);
        mTvNum = (TextView) findViewById(R.id.tv_num);

        // Four equal columns; the spacing comes from the item_album_choose_space dimension.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRvContent.setLayoutManager(manager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(((int) getResources().getDimension(R.dimen.item_album_choose_space)));
        mRvContent.addItemDecoration(decoration);
        adapter = new AlbumChooseAdapter(this);
        mRvContent.setAdapter(adapter);
        if (mType == PARAM_TYPE_PICTURE) {
            // 获取图片
            getNativeImage();
        } else {
            // 获取视频
            getNativeVideo();
        }
    }

    private void getNativeImage() {
        // Queries the provider off the main thread; all results reach the UI only through message
        // 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 扫描图片
                Cursor mCursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " +
                                MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                // The query above keeps only JPEG and PNG and sorts by DATE_MODIFIED in ascending
                // order. A null cursor returns before message 0 is sent, so the grid stays empty.
                if (mCursor == null) {
                    return;
                }
                List<String> tempList = new ArrayList<>(); // 用于存放同一个文件夹的图片
                String tempParentName = ""; // 用于存放临时目录名字

                // Groups consecutive rows that share a parent directory. For rows a/1, a/2, b/3,
                // the first row starts the group, a/2 joins it, and b/3 closes [a/1, a/2] as a
                // bean and starts [b/3], which is saved after the loop.
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File parentFile = new File(path);
                    // Uses the file's parent directory path as the grouping key, which is compared
                    // with the previous row's key.
                    String parentName = parentFile.getParentFile().getAbsolutePath();
                    if (mCursor.isFirst()) {
                        tempList.add(path);
                    } else {
                        if (tempParentName.equals(parentName)) {
                            tempList.add(path);
                            // Skipping the key update is harmless here because the key is
                            // unchanged.
                            continue;
                        } else {
                            // Copies the group because tempList is cleared and reused for the next
                            // directory.
                            List<String> tempArrayList = new ArrayList<>();
                            tempArrayList.addAll(tempList);
                            tempList.clear();
                            tempList.add(path);
                            AlbumChooseBean bean = new AlbumChooseBean();
                            bean.number = tempArrayList.size();
                            bean.firstImageUrl = tempArrayList.get(0);
                            bean.imageList = tempArrayList;
                            bean.parentPath = tempParentName;
                            beanList.add(bean);
                            // 创建一个Bean，来存放改文件夹下的信息
                        }
                    }
                    tempParentName = parentName;
                }
                // Saves the last open group, which is never closed inside the loop because no
                // directory change follows it.
                if (!tempList.isEmpty()) {
                    // 最后一个文件夹
                    AlbumChooseBean bean = new AlbumChooseBean();
                    bean.number = tempList.size();
                    bean.firstImageUrl = tempList.get(0);
                    bean.imageList = tempList;
                    bean.parentPath = tempParentName;
                    beanList.add(bean);
                }
                mCursor.close();
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void getNativeVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] thumbColumns = new String[]{
                        MediaStore.Video.Thumbnails.DATA,
                        MediaStore.Video.Thumbnails.VIDEO_ID};
                String[] mediaColumns = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION};
                // Loads every external video with no filter and the default sort order; the
                // thumbnail and duration for each row are filled below.
                Cursor mCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
                if (mCursor == null) {
                    ToastUtil.showToast("未找到视频文件");
                    return;
                }
                while (mCursor.moveToNext()) {
                    AlbumChooseItemBean videoItemBean = new AlbumChooseItemBean();
                    int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // A separate thumbnail lookup for each video by its _ID; when no thumbnail row
                    // exists, thumbnailImg keeps its default.
                    Cursor thumbCursor = getContentResolver().query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                    if (thumbCursor.moveToFirst()) {
                        videoItemBean.thumbnailImg = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    thumbCursor.close();
                    videoItemBean.imgPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    videoItemBean.isVideo = true;
                    String durationText = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // An empty DURATION column becomes 0 instead of causing parseLong to fail.
                    videoItemBean.duration = TextUtils.isEmpty(durationText) ? 0 : Long.parseLong(durationText);
                    beanVideoList.add(videoItemBean);
                }
                mCursor.close();
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @OnClick({R.id.iv_back, R.id.tv_preview, R.id.tv_together, R.id.ll_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_preview:
                // Collects the selected items in grid order to pass to the preview screen.
                List<AlbumChooseItemBean> list = adapter.getItems();
                List<AlbumChooseItemBean> mDataSource = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AlbumChooseItemBean itemBean = list.get(i);
                    if (itemBean.isSelect) {
                        mDataSource.add(itemBean);
                    }
                }
                if (mDataSource.size() < 1) {
                    ToastUtil.showToast("您还未选择文件");
                    return;
                }
                // Any selection changes made in the preview come back through onActivityResult
                // with REQUEST_CODE_PREVIEW.
                PhotoPreviewActivity.startActivityForResult(this, mDataSource, true, 0, REQUEST_CODE_PREVIEW);
                break;
            case R.id.tv_together:
                // Only the selected state changes here; addMyPhotoAlbum reads it as platType 1 or
                // 0.
                mTvTogether.setSelected(!mTvTogether.isSelected());
                break;
            case R.id.ll_complete:
                // Blocks an empty submit before the loading dialog is shown.
                if (selectNum < 1) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.please_choose_file);
                    return;
                }
                showLoadingDialog();
                if (mType == PARAM_TYPE_VIDEO) {
                    // 视频上传
                    dealVideoFile();
                } else {
                    // 图片上传
                    uploadPicture();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean updateNum(boolean isCancel, int postion) {
        boolean isSelect;
        if (selectNum > selectMaxNum) {
            ToastUtil.showToast("一次只能选择8个文件");
            isSelect = false;
        } else if (selectNum == selectMaxNum) {
            if (isCancel) {
                selectNum--;
            } else {
                ToastUtil.showToast("一次只能选择8个文件");
            }
            isSelect = false;
        } else {
            if (isCancel && selectNum > 0) {
                selectNum--;
                isSelect = false;
            } else {
                selectNum++;
                isSelect = true;
            }
        }

        // The badge shows "(n)" only while at least one item is selected.
        if (selectNum > 0) {
            mTvNum.setText(String.format("(%s)", selectNum));
            mTvNum.setVisibility(View.VISIBLE);
        } else {
            mTvNum.setVisibility(View.GONE);
        }
        return isSelect;
    }


    /**
     * Gathers the paths of the selected images and passes them to compression; message 2 carries
     * on from there.
     */
    private void uploadPicture() {
        showLoadingDialog();
        //上传图片至阿里云
        List<String> compressList = new ArrayList<>();
        List<AlbumChooseItemBean> list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            AlbumChooseItemBean itemBean = list.get(i);
            if (itemBean.isSelect) {
                compressList.add(itemBean.imgPath);
            }
        }
        // Cleared first because onSuccess counts entries in this list to know when every file is
        // finished.
        compressImgData.clear();
        compressImageWithLuBan(compressList);
    }

    public static final int REQUEST_CODE_PREVIEW = 10001;

    /**
     * 使用LuBan压缩图片
     */
    private void compressImageWithLuBan(List<String> paths) {
        // Calls onSuccess once per file. When the number of results equals the number of input
        // paths (for example, 3 of 3), message 2 starts the uploads.
        MediaPicker.compressImages(AppManager.getInstance(), paths, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                compressImgData.add(file);
                if (paths.size() == compressImgData.size()) {
                    mHandler.sendEmptyMessage(2);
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
     * 上传文件
     *
     * @param file
     */
    private void uploadAliYun(File file) {
        // Sends the file as multipart under the part name "file" with a fixed file name; the
        // server returns a list of upload results.
        OkHttpUtils.post()
                .url("http://server.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        if (response != null) {
                            if (response.m_object != null) {
                                // Takes the first result's URL; message 3 then checks whether
                                // every file has reported back.
                                mAliYunImaList.add(response.m_object.get(0).url);
                                mHandler.sendEmptyMessage(3);
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.showToast(response.m_strMessage);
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

    /**
     * For each selected video, the path, existence and size are checked first. A missing or
     * oversized file stops the loop and closes the dialog, while an empty path only skips that
     * item. A cover is then generated asynchronously before the upload starts.
     */
    private void dealVideoFile() {
        List<AlbumChooseItemBean> list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            AlbumChooseItemBean itemBean = list.get(i);
            if (itemBean.isSelect) {
                try {
                    final String path = itemBean.imgPath;
                    if (TextUtils.isEmpty(path)) {
                        ToastUtil.showToastWithContext(getApplicationContext(), "");
                        continue;
                    }
                    File mFile = new File(path);
                    if (!mFile.exists()) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_not_exist);
                        dismissLoadingDialog();
                        break;
                    }
                    if (!FileUtils.isFileSizeValid(mFile)) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_too_big);
                        dismissLoadingDialog();
                        break;
                    }
                    new CoverTask(path) {
                        @Override
                        public void onCoverReady(File coverFile) {
                            super.onCoverReady(coverFile);
                            // success is set by CoverTask; only a ready cover builds the two
                            // upload tasks, with the video task created through the true
                            // constructor flag.
                            if (success) {
                                videoCoverPictureTask = new UploadTask();
                                videoCoverPictureTask.filePath = coverFile.getAbsolutePath();

                                videoTask = new UploadTask(true);
                                videoTask.filePath = path;
                                uploadVideo();
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.showToastWithContext(getApplicationContext(), "视频文件读取失败，请选择其他视频");
                            }
                        }
                    }.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads the video first and its cover second; addMyPhotoAlbum runs only when the whole
     * sequence reports true.
     */
    private void uploadVideo() {
        if (videoTask != null) {
            showLoadingDialog();
            UploadSequence.uploadInOrder(Arrays.asList(videoTask, videoCoverPictureTask), new BooleanCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        // 添加文件
                        addMyPhotoAlbum();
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
     * 添加到我的相册
     */
    private void addMyPhotoAlbum() {
        // Builds the album request as a JSON map sent in the single form field "param", with type
        // carrying mType.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("userId", getUserIdString());
        reqParams.put("type", mType);
        reqParams.put("t_title", "");
        reqParams.put("gold", 0);
        // Video mode reads the URLs that the upload tasks received; picture mode sends the joined
        // mImgStr instead.
        if (mType == PARAM_TYPE_VIDEO) {
            // 视频
            reqParams.put("video_img", videoCoverPictureTask.url);
            reqParams.put("url", videoTask.url);
            reqParams.put("fileId", "videoFile");
        } else {
            reqParams.put("video_img", "imgTask.url");
            reqParams.put("fileId", "");
            reqParams.put("url", mImgStr);
        }
        reqParams.put("platType", mTvTogether.isSelected() ? 1 : 0);
        OkHttpUtils.post()
                .url("http://server.example:8080/chat_app/app/addMyPhotoAlbum.html")
                .addParams("param", JsonUtils.toJson(reqParams))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        dismissLoadingDialog();
                        // Status 1 shows the server message and posts the album refresh event. The
                        // screen closes only when that message contains the success_str resource
                        // text.
                        if (null != response && response.m_istatus == 1) {
                            String msg = response.m_strMessage;
                            ToastUtil.showToastWithContext(getApplicationContext(), msg);
                            // 上传完成发送ebus
                            EventBus.getDefault().post(new EventMessage("user_upload_album_refresh"));
                            if (!TextUtils.isEmpty(msg) && msg.contains(getResources().getString(R.string.success_str))) {
                                finish();
                            }
                        } else {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.upload_fail);
                        }
                    }

                    @Override
                    public void onError(Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.upload_fail);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the preview's 10002 result for REQUEST_CODE_PREVIEW; any other result
        // leaves the selection as it was.
        if (resultCode == 10002 && requestCode == REQUEST_CODE_PREVIEW) {
            List<Parcelable> rData = data.getParcelableArrayListExtra("rData");
            List<AlbumChooseItemBean> list = adapter.getItems();
            // Recounted from scratch below because the preview may have changed any number of
            // selections.
            selectNum = 0;
            for (int i = 0; i < rData.size(); i++) {
                for (int k = 0; k < list.size(); k++) {
                    // Matches each returned item to grid items by imgPath and copies isSelect and
                    // isAutoClose, refreshing only the changed cells.
                    AlbumChooseItemBean temp = (AlbumChooseItemBean) rData.get(i);
                    AlbumChooseItemBean bean = list.get(k);
                    if (TextUtils.equals(temp.imgPath, bean.imgPath)) {
                        bean.isSelect = temp.isSelect;
                        bean.isAutoClose = temp.isAutoClose;
                        adapter.notifyItemChanged(k);
                    }
                }
            }

            for (int j = 0; j < list.size(); j++) {
                AlbumChooseItemBean itemBean = list.get(j);
                if (itemBean.isSelect) {
                    selectNum++;
                }
            }

            if (selectNum > 0) {
                mTvNum.setText(String.format("(%s)", selectNum));
                mTvNum.setVisibility(View.VISIBLE);
            } else {
                mTvNum.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 退出时清除临时文件
     */
    @Override
    protected void onDestroy() {
        // Deletes the working directories for video, image, compressed and temporary files when
        // the screen closes.
        super.onDestroy();
        FileUtils.deleteDir(AppConstants.videoPath);
        FileUtils.deleteDir(AppConstants.imagePath);
        FileUtils.deleteDir(AppConstants.compressPath);
        FileUtils.deleteDir(FileUtils.tempDir);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
