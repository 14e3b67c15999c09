/*
 * Lets the user pick up to three photos, compresses them, uploads each one and passes the
 * resulting URLs to SelfAuditionActivity. mBeansList drives the two-column grid: photo items carry
 * isShowAdd 1, and the add tile carries isShowAdd 0 and stays last while fewer than three items
 * remain. mCompressList holds the photo paths in the same order as the photo items. The Next
 * button starts compression. Each compressed file is counted, and once all are done message 0
 * starts the uploads. Each returned URL posts message 1, and when the URL count matches the file
 * count the joined URLs open the next screen.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.GirlFillInfoBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GirlFillInfoActivity extends BaseActivity {

    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private GirlFillInfoAdapter infoAdapter;
    /**
     * Grid items: photo items first, then at most one trailing add tile.
     */
    private List<GirlFillInfoBean> mBeansList = new ArrayList<>();
    /**
     * Local paths of the chosen photos, index-aligned with the photo items in mBeansList.
     */
    private List<String> mCompressList = new ArrayList<>();
    /**
     * Compressed files for the current upload round; cleared each time Next is pressed.
     */
    private List<File> mUploadImagesList = new ArrayList<>();
    /**
     * Remote URLs returned by the uploads, added in the order the responses arrive.
     */
    private List<String> mAliYunImaList = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_girl_fill_info);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        //2D的线性渐变
        LinearGradient linearGradientVertical = new LinearGradient(0, 0, 0, mTvTip.getLineHeight(), ContextCompat.getColor(this, R.color.yellow_F6D4A9),
                ContextCompat.getColor(this, R.color.yellow_E6B58B), Shader.TileMode.REPEAT);
        // The gradient spans one line height vertically, and REPEAT tiles it down any further
        // lines of the tip text.
        mTvTip.getPaint().setShader(linearGradientVertical);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRvContent.setLayoutManager(layoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
                (int) getResources().getDimension(R.dimen.item_mask_image_space));
        mRvContent.addItemDecoration(itemDecoration);

        infoAdapter = new GirlFillInfoAdapter(this);
        mRvContent.setAdapter(infoAdapter);
        infoAdapter.setListener(new GirlFillInfoAdapter.OnGirlFillInfoClickListener() {
            @Override
            public void onDeleteClick(int pos, GirlFillInfoBean info) {
                //删除照片，需要添加一个点击自动添加
                if (mBeansList.size() > 0) {
                    // One pos indexes both lists, which only works because the photo items sit
                    // before the add tile in the same order as mCompressList.
                    mBeansList.remove(pos);
                    mCompressList.remove(pos);
                }
                // Any add tile is dropped before a new bean is appended at the end.
                for (int i = 0; i < mBeansList.size(); i++) {
                    if (mBeansList.get(i).isShowAdd == 0) {
                        mBeansList.remove(i);
                    }
                }
                GirlFillInfoBean addGirlBean = new GirlFillInfoBean();
                info.isShowAdd = 0;
                mBeansList.add(addGirlBean);
                infoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int pos, GirlFillInfoBean info) {
                // Only the add tile opens the picker; tapping a photo does nothing here.
                if (info.isShowAdd == 0) {
                    // The limit is three minus the photos already chosen; with two photos, for
                    // example, only one more can be picked.
                    int maxCount = 3;
                    for (int i = 0; i < mBeansList.size(); i++) {
                        if (mBeansList.get(i).isShowAdd == 1) {
                            maxCount = maxCount - 1;
                        }
                    }
                    // Request code 2 must match the check in onActivityResult.
                    MediaPicker.pickImagesLimited(GirlFillInfoActivity.this, 2, maxCount);
                }
            }
        });
        GirlFillInfoBean bean = new GirlFillInfoBean();
        bean.isShowAdd = 0;
        mBeansList.add(bean);
        infoAdapter.setItems(mBeansList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code, or a cancelled pick, are ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            //返回图片
            List<String> listPath = Matisse.obtainPathResult(data);
            //去处理文件
            dealImageFile(listPath);
        }
    }

    private void dealImageFile(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                if (!TextUtils.isEmpty(path)) {
                    GirlFillInfoBean addGirlBean = new GirlFillInfoBean();
                    addGirlBean.imgPath = path;
                    addGirlBean.isShowAdd = 1;
                    mBeansList.add(addGirlBean);
                    mCompressList.add(path);
                } else {
                    // The position in the toast is 1-based, so a failed first path is reported as
                    // the first picture.
                    ToastUtil.showToastWithContext(getApplicationContext(), "第" + (i + 1) + "个图片文件读取失败，请选择其他图片");
                }
            }
            //移除添加按钮项
            for (int i = 0; i < mBeansList.size(); i++) {
                if (mBeansList.get(i).isShowAdd == 0) {
                    mBeansList.remove(i);
                }
            }
            // Example: one photo plus two new ones makes three items once the add tile is removed,
            // so no add tile returns.
            if (mBeansList.size() < 3) {
                GirlFillInfoBean addGirlBean = new GirlFillInfoBean();
                addGirlBean.isShowAdd = 0;
                mBeansList.add(addGirlBean);
            }
            infoAdapter.setItems(mBeansList);
        }
    }

    /**
     * 用Luban压缩图片，全部压缩完成后开始上传
     */
    private void compressImageWithLuBan(List<String> paths) {
        // paths is mCompressList itself, so its size is the target count for onSuccess.
        MediaPicker.compressImages(AppManager.getInstance(), paths, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                GirlFillInfoActivity.this.mUploadImagesList.add(file);
                // With three paths, message 0 is sent only after the third file is compressed.
                if (paths.size() == mUploadImagesList.size()) {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Files compressed before the error stay in mUploadImagesList until the next Next
                // press clears them.
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }

    /**
     * A Handler created without a Looper binds to the thread that builds this activity, so both
     * messages are handled on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mUploadImagesList.size() > 0) {
                        // URLs from an earlier round are cleared so that the count check in case 1
                        // starts from zero.
                        mAliYunImaList.clear();
                        for (int j = 0; j < mUploadImagesList.size(); j++) {
                            File file = mUploadImagesList.get(j);
                            uploadAliYun(file);
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                    break;
                case 1:
                    // Example: with two files, the first response only adds a URL; the second
                    // makes the counts equal and joins them as "url1,url2".
                    if (mUploadImagesList.size() == mAliYunImaList.size()) {
                        dismissLoadingDialog();
                        StringBuffer imgPath = new StringBuffer();
                        for (int i = 0; i < mAliYunImaList.size(); i++) {
                            if (i == mAliYunImaList.size() - 1) {
                                imgPath.append(mAliYunImaList.get(i));
                            } else {
                                imgPath.append(mAliYunImaList.get(i) + ",");
                            }
                        }
                        LogUtil.logDebug("mAliYunImaList:", imgPath.toString());
                        //自我鉴赏页面
                        SelfAuditionActivity.startActivity(GirlFillInfoActivity.this, imgPath.toString());
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * 上传图片到OSS
     */
    private void uploadAliYun(File file) {
        OkHttpUtils.post()
                .url("http://app.backend.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        if (response != null) {
                            if (response.m_object != null) {
                                // Only the first entry's url is kept for each uploaded file.
                                mAliYunImaList.add(response.m_object.get(0).url);
                                mHandler.sendEmptyMessage(1);
                            } else {
                                // A response with no object ends the round and shows the server's
                                // message; a null response is ignored.
                                dismissLoadingDialog();
                                ToastUtil.showToast(response.m_strMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
    }

    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Requires at least one chosen photo; the old compressed files are cleared so the
                // count in onSuccess covers only this round.
                if (mCompressList.size() > 0) {
                    mUploadImagesList.clear();
                    showLoadingDialog();
                    //去上传
                    compressImageWithLuBan(mCompressList);
                } else {
                    ToastUtil.showToast("请先选择图片");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the verify directory and the compressed copies written under compressPath.
        FileUtils.deleteDir(AppConstants.verifyPath);
        FileUtils.deleteDir(AppConstants.compressPath);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
