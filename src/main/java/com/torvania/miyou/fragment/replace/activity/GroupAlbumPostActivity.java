/*
 * Lets a user pick up to nine images, compresses each into AppConstants.imagePath, shows them in a
 * three-column grid, then uploads them and submits their URLs as a room's album files. mLocalBeans
 * is the shared state. Picker results are inserted into it, tapping a thumbnail deletes that file
 * and removes its entry, and the upload chain writes each returned URL back into the same entry.
 * Uploads run strictly in list order, each request started from the previous one's response. Only
 * after the chain ends does addToOurActive send one JSON request with the room number and the
 * serialized file list, and a response code of 200 closes the screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.torvania.miyou.bean.PostFileBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.listener.OnAllUploadedListener;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAlbumPostActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    private ActiveImageAdapter mAdapter;
    /**
     * Backing list for the grid, handed to mAdapter through setActiveList. Compressed images come
     * first. An empty ActiveLocalBean with no localPath sits at the end as the add slot while
     * fewer than nine images are held. The insert and delete paths below never let the list grow
     * past nine entries.
     */
    private List<ActiveLocalBean> mLocalBeans = new ArrayList<>();
    /**
     * Request code passed to the picker and matched in onActivityResult; results with any other
     * request code are ignored here.
     */
    private final int REQUEST_ALBUM_IMAGE = 273;
    /**
     * Room id from the launching intent; sent to the server as roomNo in addToOurActive.
     */
    private String roomid;

    /**
     * Starts this screen for one room; onContentAdded reads the id back under the same "roomid"
     * key.
     */
    public static void invoke(Context context, String roomid) {
        Intent intent = new Intent(context, GroupAlbumPostActivity.class);
        intent.putExtra("roomid", roomid);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_groupalbumpost);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Read before initRecycler, so roomid is set before any upload can reach addToOurActive.
        roomid = getIntent().getStringExtra("roomid");
        initRecycler();
    }

    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mContentRv.setNestedScrollingEnabled(false);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new ActiveImageAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setOnActiveImageActionListener(new ActiveImageAdapter.OnActiveImageActionListener() {
            @Override
            public void onAddImageClick(int position) {
                // Asks the picker for up to nine images on every tap, however many are already
                // held; the insert logic in onSuccess keeps the list at nine entries or fewer.
                MediaPicker.pickImages(GroupAlbumPostActivity.this, REQUEST_ALBUM_IMAGE, 9);
            }

            @Override
            public void onImageClick(ActiveLocalBean localBean, int position) {
                // An entry without a localPath is ignored. Otherwise the compressed file is
                // deleted first, and the list changes only when File.delete returns true; if it
                // returns false or throws, a toast reports the failure instead.
                try {
                    if (localBean != null && !TextUtils.isEmpty(localBean.localPath)) {
                        File file = new File(localBean.localPath);
                        if (file.delete()) {
                            int size = mLocalBeans.size();
                            // Nine entries with a path in the last one means the grid is full and
                            // has no add slot. In that case the tapped image is removed and a
                            // fresh placeholder is appended: nine images, tap index 3, leaves
                            // eight images plus the placeholder. In every other case a plain
                            // removal suffices.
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
                            // Hands the changed list back to the adapter so the grid redraws.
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
        // Seeds the list with the single empty placeholder so the grid starts with only the add
        // slot; postActive treats a size of 1 as nothing selected.
        mLocalBeans.add(new ActiveLocalBean());
        mAdapter.setActiveList(mLocalBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the Uri list and the path list must be non-empty. Each path is then compressed on
        // its own, giving one insertion per successful compression.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ALBUM_IMAGE) {
            List<Uri> uriList = Matisse.obtainResult(data);
            List<String> pathList = Matisse.obtainPathResult(data);
            if (uriList != null && uriList.size() > 0 && pathList != null && pathList.size() > 0) {
                for (int i = 0; i < pathList.size(); i++) {
                    String videoPath = pathList.get(i);
                    dealImageFile(videoPath);
                }
            }
        }
    }

    private void dealImageFile(String originPath) {
        //压缩
        compressImageWithLuBan(originPath);
    }

    /**
     * Compresses one image and inserts the resulting file into the list. The loading dialog is
     * shown on start and dismissed on both success and error.
     */
    private synchronized void compressImageWithLuBan(String originPath) {
        MediaPicker.compressImageKeepDir(getApplicationContext(), originPath, AppConstants.imagePath, new CompressListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(File file) {
                if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                    ActiveLocalBean localBean = new ActiveLocalBean();
                    localBean.type = 0;
                    localBean.localPath = file.getAbsolutePath();
                    // Inserts before the last entry so the placeholder stays at the end. For
                    // example, [a, b, +] has size 3, so the new image goes to index 2, giving [a,
                    // b, c, +]. At size 9 the last entry is removed first and the image is added
                    // at index 8. From eight images plus the placeholder this gives nine images
                    // with no add slot. An empty list gets nothing, since the index would be -1.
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

    /**
     * Back and cancel both just close the screen without uploading; the upload button starts the
     * chain in postActive.
     */
    @OnClick({R.id.iv_back, R.id.btn_cancel, R.id.btn_upload})
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_upload:
                postActive();
                break;
        }
    }


    /**
     * 上传所选图片到群相册
     */
    private void postActive() {
        // A size of 1 means only the placeholder is left, so nothing is sent and no dialog is
        // shown.
        if (mLocalBeans.size() == 1) {
            ToastUtil.showToastWithContext(getApplicationContext(),"请选择要上传的图片");
            return;
        }
        // The dialog stays up through every image upload and is dismissed only in addToOurActive's
        // callbacks.
        showLoadingDialog();
        //如果有图片，则先上传图片，然后提交
        if (mLocalBeans != null && mLocalBeans.size() > 1) {
            // Uploads start at index 0 and run one after another. onAllUploaded fires once the
            // chain reaches the placeholder or the last entry.
            uploadImageFileWithQQ(0, new OnAllUploadedListener() {
                @Override
                public void onAllUploaded() {
                    List<PostFileBean> postFileBeans = new ArrayList<>();
                    PostFileBean postFileBean;

                    // Entries without an imageUrl, such as the placeholder or a file that no
                    // longer existed, are left out of the submission.
                    for (ActiveLocalBean localBean : mLocalBeans) {
                        if (!TextUtils.isEmpty(localBean.imageUrl)) {
                            int gold = localBean.gold;
                            postFileBean = new PostFileBean();
                            postFileBean.fileType = 0;
                            postFileBean.fileUrl = localBean.imageUrl;
                            postFileBean.gold = gold;
                            // gold is carried through unchanged. Any positive value also sets
                            // t_is_private to 1; zero or a negative value leaves that field at its
                            // default.
                            if (gold > 0) {
                                postFileBean.t_is_private = 1;
                            }
                            postFileBeans.add(postFileBean);
                        }
                    }
                    addToOurActive(postFileBeans);
                }
            });

        } else {
            addToOurActive(null);
        }
    }

    /**
     * 上传照片文件
     */
    private void uploadImageFileWithQQ(int position, OnAllUploadedListener listener) {
        // Each call handles one index. An empty localPath marks the placeholder and ends the
        // chain. A path whose file is gone is skipped by recursing to the next index without a
        // request. Otherwise one multipart upload is sent, and the next index is requested from
        // its response callback, so at most one upload is in flight.
        String imagePath = mLocalBeans.get(position).localPath;
        if (TextUtils.isEmpty(imagePath)) {
            listener.onAllUploaded();
            return;
        }
        File uploadFile = new File(imagePath);
        if (!uploadFile.exists()) {
            uploadImageFileWithQQ(position + 1, listener);
        } else {
            OkHttpUtils.post()
                    .url("http://app.example:8080/chat_app/share/uploadFileOSS.html")
                    .addFile("file", "image.jpg", uploadFile)
                    .addHeader("Content-Type", "multipart/form-data;")
                    .build()
                    .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                        @Override
                        public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                            // Only the first element of the returned list is read; its url is
                            // stored on the same entry so onAllUploaded can collect it.
                            if (response == null || response.m_object == null || response.m_object.isEmpty()) {
                                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_picture_failed);
                                dismissLoadingDialog();
                                return;
                            }
                            String uploadUrl = response.m_object.get(0).url;
                            if (mLocalBeans != null) {
                                if (mLocalBeans.size() >= position + 1) {
                                    mLocalBeans.get(position).imageUrl = uploadUrl;
                                }
                                // The chain goes on only when a next entry exists and has a path.
                                // For example, [a, b, +] uploads a at 0 and b at 1, then sees + at
                                // 2 and calls onAllUploaded. With nine images and no placeholder,
                                // the upload at index 8 has no next entry and ends the chain.
                                if (mLocalBeans.size() > position + 1 && !TextUtils.isEmpty(mLocalBeans.get(position + 1).localPath)) {
                                    uploadImageFileWithQQ(position + 1, listener);
                                } else {
                                    listener.onAllUploaded();
                                }
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            dismissLoadingDialog();
                            ToastUtil.showToastWithContext(getApplicationContext(),"上传失败");
                        }
                    });
        }
    }

    /**
     * 提交群相册图片
     */
    private void addToOurActive(List<PostFileBean> postFileBeans) {
        // content stays empty when there is nothing to submit; otherwise the PostFileBean list is
        // serialized into one string.
        String content = "";
        if (postFileBeans != null && postFileBeans.size() > 0) {
            content = com.alibaba.fastjson.JSON.toJSONString(postFileBeans);
        }

        // All fields go out as one JSON object in the form field "param": the current user as
        // adminId, the room from the intent as roomNo, and the serialized files as roomFile.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("adminId", getUserIdString());
        paramsMap.put("roomNo", roomid);
        paramsMap.put("roomFile", content);

        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/uploadRoomFile")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int id) {
                        dismissLoadingDialog();
                        // Only code 200 counts as success and closes the screen. Any other code,
                        // or a null response, shows a failure toast and keeps the screen open.
                        if (response != null && response.code == 200) {
                            ToastUtil.showToastWithContext(getApplicationContext(),"上传成功");
                            finish();
                        } else {
                            ToastUtil.showToastWithContext(getApplicationContext(),"上传失败");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The dialog is also dismissed on transport failure, so it never outlives
                        // the submit request.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastWithContext(getApplicationContext(),"上传失败");
                    }
                });
    }
}
