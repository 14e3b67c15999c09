package com.torvania.miyou.greatplanner.publish;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.PlannerChooseTypeBean;
import com.torvania.miyou.bean.PlannerLocalFileBean;
import com.torvania.miyou.bean.VideoFileBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.greatplanner.richtext.RichTextEditor;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.util.CoverTask;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.VideoInfoUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 上传达人作品
 */

public class UploadPlannerActivity extends BaseActivity {

    @BindView(R.id.et_upload_planner_content)
    AppCompatEditText mEtContent;
    @BindView(R.id.rv_upload_planner_image)
    RecyclerView mRvImage;
    @BindView(R.id.rv_upload_planner_video)
    RecyclerView mRvVideo;
    @BindView(R.id.tv_upload_planner_type)
    TextView mTvType;
    @BindView(R.id.et_upload_planner_label)
    AppCompatEditText mEtLabel;
    @BindView(R.id.et_upload_planner_describe)
    AppCompatEditText mEtDescribe;
    @BindView(R.id.et_upload_planner_subtitle)
    AppCompatEditText mEtSubTitle;
    @BindView(R.id.et_upload_planner_title)
    AppCompatEditText mEtTitle;
    @BindView(R.id.rte_input)
    RichTextEditor mEteInput;

    private final int REQUEST_ALBUM_RICH_IMAGE = 0x111;
    private final int REQUEST_ALBUM_IMAGE_VIDEO = 0x112;
    private final int REQUEST_ALBUM_IMAGE = 0x113;

    private Bitmap bitmap;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_upload_planner);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mRvVideo.setNestedScrollingEnabled(false);
        mRvImage.setNestedScrollingEnabled(false);
        initVideoList();
        initImageList();

        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决scrollview中嵌套edittext 而导致不能上下滚动的问题
                if (mEtContent.canScrollVertically(1) || mEtContent.canScrollVertically(-1)) {
                    //表示当前EditText可以滚动
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //当手指松开时，让父控件重新获取onTouch权限
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        initRteListener();
    }

    private void initVideoList() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(new Object());
        }
        VideoListAdapter adapter = new VideoListAdapter(R.layout.item_upload_planner_video, list);
        mRvVideo.setAdapter(adapter);

        MediaPicker.pickVideo(this, REQUEST_ALBUM_IMAGE_VIDEO);
    }

    private void initImageList() {
        mRvImage.setLayoutManager(new GridLayoutManager(this, 4));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new Object());
        }
        ImageListAdapter adapter = new ImageListAdapter(R.layout.item_upload_planner_image, list);
        mRvImage.setAdapter(adapter);
    }

    /**
     * 监听器
     */
    private void initRteListener() {
        mEteInput.setOnRtImageClickListener(new RichTextEditor.OnRtImageClickListener() {

            @Override
            public void onRtImageClick(View view, String imagePath) {
                if (!TextUtils.isEmpty(imagePath)) {
                    List<String> image_urls = getEditImageData();
                    int index = image_urls.indexOf(imagePath);
                    // 大图浏览
                    cc.shinichi.library.ImagePreview.getInstance()
                            .setContext(mContext)
                            .setImageList(image_urls)
                            .setIndex(index)
                            .setBigImageLongClickListener(new cc.shinichi.library.view.listener.OnBigImageLongClickListener() {
                                @Override
                                public boolean onLongClick(Activity activity, View view, int position) {
                                    return false;
                                }
                            })
                            .setEnableDragClose(false)
                            .setEnableUpDragClose(true)
                            .setShowDownButton(true)
                            .start();
                }
            }
        });
    }

    private List<String> getEditImageData() {
        List<String> list = new ArrayList<>();
        List<RichTextEditor.EditorItem> items = mEteInput.buildEditData();
        for (RichTextEditor.EditorItem item : items) {
            if (!TextUtils.isEmpty(item.imagePath)) {
                list.add(item.imagePath);
            }
        }
        return list;
    }


    @OnClick({R.id.iv_back, R.id.tv_upload_planner_type, R.id.btn_upload_planner_sure,
              R.id.fl_upload_planner_image,
              R.id.fl_upload_planner_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_upload_planner_type:
                showChooseTypeDialog();
                break;
            case R.id.btn_upload_planner_sure:
                if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
                    ToastUtil.showToast("");
                }
                if (TextUtils.isEmpty(mEtSubTitle.getText().toString())) {
                    ToastUtil.showToast("");
                }
                if (TextUtils.isEmpty(mEtDescribe.getText().toString())) {
                    ToastUtil.showToast("");
                }
                if (TextUtils.isEmpty(mEtLabel.getText().toString())) {
                    ToastUtil.showToast("");
                }
                break;
            case R.id.fl_upload_planner_image:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                mEtContent.clearFocus();
                judgePermission();
                break;
            case R.id.fl_upload_planner_text:
                mEtContent.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtContent, 0);

                break;
            default:
                finish();
        }
    }

    /**
     * 展示选择类型
     */
    private void showChooseTypeDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_planner_choose_type, null);
        RecyclerView rvTypeChoose = inflate.findViewById(R.id.rv_planner_choose_type);
        rvTypeChoose.setLayoutManager(new LinearLayoutManager(this));

        String planTypeText = mTvType.getText().toString();
        List<PlannerChooseTypeBean> typeList = new ArrayList<>();
        typeList.add(new PlannerChooseTypeBean("", TextUtils.equals(planTypeText, "")));
        typeList.add(new PlannerChooseTypeBean("", TextUtils.equals(planTypeText, "")));
        typeList.add(new PlannerChooseTypeBean("", TextUtils.equals(planTypeText, "")));

        BaseQuickAdapter<PlannerChooseTypeBean, BaseViewHolder> adapter = new BaseQuickAdapter<PlannerChooseTypeBean,
                BaseViewHolder>(R.layout.item_planner_type_choose, typeList) {
            @Override
            protected void convert(BaseViewHolder helper, PlannerChooseTypeBean item) {
                TextView tvTypeContent = helper.getView(R.id.tv_type_content);
                tvTypeContent.setText(item.typeContent);
                tvTypeContent.setSelected(item.isSelect);
            }
        };
        rvTypeChoose.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlannerChooseTypeBean bean = (PlannerChooseTypeBean) adapter.getItem(position);
                mTvType.setText(bean.typeContent);
                dialog.dismiss();
            }
        });

        View tvCancel = inflate.findViewById(R.id.tv_type_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!mContext.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * 检查存储权限后选择图片
     */
    private void judgePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //没有写文件的权限，加入申请列表
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //没有读文件的权限，加入申请列表
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 100);
            } else {
                MediaPicker.pickImages(this, REQUEST_ALBUM_RICH_IMAGE, 1);
            }
        } else {
            //6.0以下权限可以直接访问
            MediaPicker.pickImages(this, REQUEST_ALBUM_RICH_IMAGE, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                MediaPicker.pickImages(this, REQUEST_ALBUM_RICH_IMAGE, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_RICH_IMAGE) {
                List<Uri> uris = Matisse.obtainResult(data);
                List<String> paths = Matisse.obtainPathResult(data);
                if (uris != null && uris.size() > 0) {
                    LogUtil.log("onActivityResult:", paths.get(0));
                    ContentResolver contentResolver = getContentResolver();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uris.get(0)));
                        mEteInput.insertImage(paths.get(0), bitmap.getWidth(), bitmap.getHeight());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_ALBUM_IMAGE_VIDEO) {
                // 选择视频
                List<Uri> uris = Matisse.obtainResult(data);
                List<String> paths = Matisse.obtainPathResult(data);
                if (uris != null && uris.size() > 0 && paths != null && paths.size() > 0) {
                    String videoPath = paths.get(0);
                    Uri videoUri = uris.get(0);
                    if (!TextUtils.isEmpty(videoPath) && videoUri != null) {
                        // 处理视频文件
                        dealVideoFile(videoPath);
                    }
                }
            }
        }
    }

    /**
     * 处理选中的视频文件
     *
     * @param compressedPath 视频文件路径
     */
    private void dealVideoFile(String compressedPath) {
        try {
            // 1.获取文件
            if (!TextUtils.isEmpty(compressedPath)) {
                File file = new File(compressedPath);
                if (!file.exists()) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.file_not_exist);
                    return;
                }
                if (!FileUtils.checkFileSize(file, 30)) {
                    //视频超出大小限制
                    ToastUtil.showToast("");
                    return;
                }
                //2.生成视频封面
                new CoverTask(compressedPath) {
                    @Override
                    public void onCoverReady(File coverFile) {
                        super.onCoverReady(coverFile);
                        if (success) {
                            // 封面生成成功
                            PlannerLocalFileBean localFile = new PlannerLocalFileBean();
                            localFile.coverPath = coverFile.getAbsolutePath();
                            //获取视频信息 宽高 时长
                            VideoFileBean videoFileBean = VideoInfoUtils.getVideoInfo(compressedPath);
                            localFile.videoDuration = videoFileBean.videoDuration;
                            localFile.videoWidth = videoFileBean.videoWidth;
                            localFile.videoHeight = videoFileBean.videoHeight;

                        } else {
                            ToastUtil.showToastWithContext(getApplicationContext(), "\u89c6\u9891\u6587\u4ef6\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u9009" +
                                    "\u62e9\u5176\u4ed6\u89c6\u9891");
                        }
                    }
                }.start();
            } else {
                ToastUtil.showToastWithContext(getApplicationContext(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPushWorkDetails() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        maps.put("worksAttractionPoint", "");
        maps.put("worksContent", "");
        maps.put("worksExplain", "");
        maps.put("worksFile", "");
        maps.put("worksLabel", "");
        maps.put("worksTitle", "");
        maps.put("worksType", "");

        OkHttpUtils
                .post().url("http://api.planner.example:9090/chat_app/planner/saveWorks")
                .addParams("param", JsonUtils.toJson(maps))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object object, int id) {
                        handleResponse((BaseNewResponse<String>) object, id);
                    }

                    public void handleResponse(BaseNewResponse<String> object, int id) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });

    }
}
