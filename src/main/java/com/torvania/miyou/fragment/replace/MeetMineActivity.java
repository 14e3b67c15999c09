/*
 * Shows a profile page for the id from mContext.getUserId(): a collapsing header with an avatar, a
 * blurred copy of it as background, the name with a sex icon, a constellation and an address,
 * above a two-column grid of image URLs. On start, getMeetMineInfo requests the profile and fills
 * the header and the grid from the reply. Tapping a grid item opens a full-screen viewer over the
 * non-empty URLs, and tapping an item's close child opens a bottom sheet that can pick a new image
 * or remove that item. A picked image goes through onActivityResult, compression, a multipart
 * upload and then a second request that registers the returned URL, after which the URL is put at
 * the front of the grid.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoViewActivity;
import com.torvania.miyou.adapter.FileImageAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.MeetMineInfoBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.AppBarStateListener;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.view.MyRoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhihu.matisse.Matisse;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetMineActivity extends BaseActivity {
    @BindView(R.id.view_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.iv_top_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_header)
    MyRoundImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_star)
    TextView mTvStar;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.rv_file)
    RecyclerView mRvFile;

    /**
     * Backs the grid, and its data list holds plain URL strings. The click handlers and the delete
     * action read that list, getMeetMineInfo replaces it and uploadMeetMineFile inserts into it.
     */
    private FileImageAdapter mFileAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_meet_mine);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Light status bar text, to match the white title and icons used while the header image is
        // expanded.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        mRvFile.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with no data, so the empty view set just below shows until getMeetMineInfo
        // supplies the image list.
        mFileAdapter = new FileImageAdapter(R.layout.item_meet_mine, null);
        mRvFile.setAdapter(mFileAdapter);
        mFileAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_meet_mine_details_empty, null, false));

        // Recolors the title and both icons as the app bar moves. The colors are white over the
        // image in every state except COLLAPSED, where the title takes the gray resource and the
        // icons turn black.
        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                if (state == AppBarState.EXPANDED) {
                    mTvTitle.setTextColor(Color.WHITE);
                    mIvBack.setColorFilter(Color.WHITE);
                    mIvMore.setColorFilter(Color.WHITE);
                } else if (state == AppBarState.COLLAPSED) {
                    mTvTitle.setTextColor(ContextCompat.getColor(MeetMineActivity.this, R.color.gray_323233));
                    mIvBack.setColorFilter(Color.BLACK);
                    mIvMore.setColorFilter(Color.BLACK);
                } else {
                    mTvTitle.setTextColor(Color.WHITE);
                    mIvBack.setColorFilter(Color.WHITE);
                    mIvMore.setColorFilter(Color.WHITE);
                }
            }
        });

        // Asynchronous: the profile arrives later in the callback, which checks isFinishing before
        // it touches any view.
        getMeetMineInfo();

        mFileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the close child opens the sheet, and the position passed here is the index
                // that the sheet's delete option later removes.
                if (view.getId() == R.id.iv_close) {
                    showUploadFile(position);
                }
            }
        });

        mFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early unless canClick reports true, so a quick repeated tap does not
                // open the viewer twice.
                if (!ClickUtils.canClick()) {
                    return;
                }
                List<String> urls = mFileAdapter.getData();
                List<ActiveFileBean> data = new ArrayList<>();
                // Counts the non-empty entries before the tapped one. Example: with data [a, "",
                // b, c] and a tap on position 3, index 1 is skipped and indices 0 and 2 are
                // counted, so the viewer gets [a, b, c] with click_position 2. If the tapped entry
                // is itself empty, the index points at the next non-empty item.
                int clickPosition = 0;
                // Empty URLs are skipped, so the viewer list can be shorter than the adapter list;
                // click_position is shifted to match the viewer list.
                for (int i = 0; i < urls.size(); i++) {
                    if (!TextUtils.isEmpty(urls.get(i))) {
                        if (i < position) {
                            clickPosition++;
                        }
                        ActiveFileBean file = new ActiveFileBean();
                        file.t_file_url = urls.get(i);
                        data.add(file);
                    }
                }
                // When every URL is empty the list is empty and nothing opens.
                if (data.size() > 0) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    // The ArrayList goes in as a Serializable extra under "image_url"; the viewer
                    // receives it with click_position as the starting index.
                    intent.putExtra("image_url", (Serializable) data);
                    intent.putExtra("click_position", clickPosition);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * MeetMineActivity_ViewBinding attaches debounced click listeners to both icons and forwards
     * them here.
     */
    @OnClick(value = {R.id.iv_back, R.id.iv_more})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                break;
        }
    }

    /**
     * 显示菜单
     */
    private void showUploadFile(int position) {
        // A new dialog is built on each call, and each option closes it itself. The layout is
        // inflated with no parent, so its root only gets sized through the window attributes set
        // below.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_meet_mine_details, null);
        view.findViewById(R.id.tv_select_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 相册
                MediaPicker.pickImages(mContext, 6, 1);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_delete_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFileAdapter != null) {
                    List<String> data = mFileAdapter.getData();
                    if (data != null) {
                        // Guards against a position that no longer exists, for example if the list
                        // was replaced after the sheet opened. When it is out of range the tap
                        // does nothing and the sheet stays open.
                        if (data.size() > position) {
                            // The item is removed straight from the adapter's own list, so the
                            // adapter has to be told afterwards; the next line redraws the whole
                            // grid.
                            data.remove(position);
                            mFileAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point outSize = new Point();
        // Display width in pixels, used below so the sheet spans the full screen.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            // 底部弹出，宽度撑满屏幕
            window.getAttributes().width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips show() while the activity is finishing, so no dialog is attached to a window that
        // is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any request code other than 6, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // Only the first returned path is used, and a path that is empty or points to
                    // no file stops the flow here.
                    List<String> photoList = Matisse.obtainPathResult(data);
                    if (photoList != null) {
                        if (photoList.size() > 0) {
                            String imgPath = photoList.get(0);
                            if (!TextUtils.isEmpty(imgPath)) {
                                File file = new File(imgPath);
                                if (!file.exists()) {
                                    LogUtil.log("文件不存在 ");
                                    return;
                                }

                                // Logs the size in whole kilobytes because of integer division:
                                // 1536 bytes logs as 1.
                                LogUtil.log("文件大小: " + file.length() / 1024);
                                dealImageFile(imgPath);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 处理选择的图片
     */
    private void dealImageFile(String imgPath) {
        // 对图片进行压缩处理
        compressImageWithLuBan(imgPath);
    }

    /**
     * 鲁班压缩器 (异步)
     */
    private synchronized void compressImageWithLuBan(String imgPath) {
        // The loading dialog shown in onStart stays up across compression and the following
        // upload. It is dismissed either here on failure or in uploadFileOss's callbacks.
        MediaPicker.compressImageKeepDir(mContext, imgPath, AppConstants.imagePath, new CompressListener() {
            @Override
            public void onStart() {
                if (!isFinishing()) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(File file) { // 压缩成功后调用，返回压缩后的图片文件
                // An empty path from the compressed file counts as failure and gets the same toast
                // and dismiss as onError.
                String newImagePath = file.getAbsolutePath();
                if (!TextUtils.isEmpty(newImagePath)) {
                    // 上传图片
                    uploadFileOss(file);
                } else {
                    ToastUtil.showToastWithContext(mContext, "图片处理失败");
                    if (!isFinishing()) {
                        dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onError(Throwable e) { // 当压缩过程出现问题时调用
                ToastUtil.showToastWithContext(mContext, "图片处理失败");
                if (!isFinishing()) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    private void uploadFileOss(File file) {
        // Sends the compressed file as a multipart field named "file" with the fixed name
        // "image.jpg". The reply is parsed as a list of UploadFileBean.
        OkHttpUtils.
                post()
                .url("http://app.chatserver.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg",file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // Dismissed before the isFinishing check, so the loading dialog closes
                        // even when the activity is on its way out.
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        // m_istatus == 1 marks success, and only the url of the first returned
                        // entry is registered.
                        if (response != null && response.m_istatus == 1) {
                            if (response.m_object != null) {
                                String url = response.m_object.get(0).url;
                                uploadMeetMineFile(url);
                            } else {
                                // 上传失败
                                ToastUtil.showToast("上传失败");
                            }
                        } else {
                            // 上传失败
                            ToastUtil.showToast("上传失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast("服务器异常");
                    }
                });
    }

    private void uploadMeetMineFile(String url) {
        // A new loading dialog is opened, since uploadFileOss closed the previous one before
        // calling here.
        showLoadingDialog();
        Map<String, Object> jsonMap = new HashMap<>();
        // Both values go into one JSON string sent as the single form field "param", the same way
        // getMeetMineInfo sends its request.
        jsonMap.put("adminId", mContext.getUserId());
        jsonMap.put("coverImg", url);
        OkHttpUtils.post()
                .url("http://app.chatserver.example:9090/chat_app/user/replaceCoverImg")
                .addParams("param", JsonUtils.toJson(jsonMap))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<MeetMineInfoBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<MeetMineInfoBean> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // The server's message is shown whatever the code; the grid only
                            // changes when the code is 200.
                            ToastUtil.showToast(response.msg);
                            if (response.code == 200) {
                                // 成功
                                mFileAdapter.addData(0, url);
                                // Once an image has been added, the upload guide flag is switched
                                // off, and it is written only while it is still on.
                                if (UserPrefs.isShowMeetUploadGuide(mContext)) {
                                    UserPrefs.saveShowMeetUploadGuide(mContext, false);
                                }
                            }
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast("服务器异常");
                    }
                });
    }

    /**
     * Loads the profile once at start. No loading dialog is shown here, and the header and grid
     * are filled only when the code is 200 and data is present.
     */
    private void getMeetMineInfo() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("adminId", mContext.getUserId());
        OkHttpUtils.post()
                .url("http://app.chatserver.example:9090/chat_app/user/userPage")
                .addParams("param", JsonUtils.toJson(jsonMap))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<MeetMineInfoBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<MeetMineInfoBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            MeetMineInfoBean data = response.data;
                            if (data != null) {
                                // Replaces the whole grid with the server list, dropping anything
                                // added or removed on this screen before the reply came in.
                                mFileAdapter.setNewData(data.imageList);
                                // A non-empty list means images already exist, so the upload guide
                                // flag is cleared here as well.
                                if (data.imageList != null && data.imageList.size() > 0) {
                                    // 保存值
                                    UserPrefs.saveShowMeetUploadGuide(mContext, false);
                                }
                                mIvHeader.setBorderWidth(2);
                                mIvHeader.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
                                mIvHeader.setType(0);
                                // The same avatar URL is loaded twice: sharp and center-cropped
                                // into the round header, and center-cropped then blurred, with a
                                // 1000 ms cross-fade, into the background.
                                Glide.with(mContext)
                                        .load(data.userHeadImg)
                                        .placeholder(R.drawable.icon_default_rabbit)
                                        .centerCrop()
                                        .into(mIvHeader);
                                Glide.with(mContext)
                                        .load(data.userHeadImg)
                                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new BlurTransformation())
                                        .placeholder(R.drawable.icon_default_rabbit)
                                        .into(mIvBg);

                                // 0女，其余为男
                                if (data.userSex == 0) {
                                    mTvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_meet_mine_details_woman, 0);
                                } else {
                                    mTvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_meet_mine_details_man, 0);
                                }
                                mTvName.setText(data.userNickName);

                                if (!TextUtils.isEmpty(data.userConstellation)) {
                                    // Picks a left icon for each of the twelve constellation
                                    // names. A name that matches none of them keeps whatever
                                    // drawable mTvStar already had, but its text is still shown.
                                    switch (data.userConstellation) {
                                        case "白羊座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_byz, 0, 0, 0);
                                            break;
                                        case "金牛座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_jnz, 0, 0, 0);
                                            break;
                                        case "双子座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_sziz, 0, 0, 0);
                                            break;
                                        case "巨蟹座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_jxz, 0, 0, 0);
                                            break;
                                        case "狮子座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_szz, 0, 0, 0);
                                            break;
                                        case "处女座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_cnz, 0, 0, 0);
                                            break;
                                        case "天秤座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_tcz, 0, 0, 0);
                                            break;
                                        case "天蝎座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_txz, 0, 0, 0);
                                            break;
                                        case "射手座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_ssz, 0, 0, 0);
                                            break;
                                        case "摩羯座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_mjz, 0, 0, 0);
                                            break;
                                        case "水瓶座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_spz, 0, 0, 0);
                                            break;
                                        case "双鱼座":
                                            mTvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_main_syz, 0, 0, 0);
                                            break;
                                    }
                                    // Prefixes a middle dot, so a value X is shown as "· X".
                                    mTvStar.setText(String.format("· %s", data.userConstellation));
                                    mTvStar.setVisibility(View.VISIBLE);
                                } else {
                                    mTvStar.setVisibility(View.GONE);
                                }

                                // Each single space becomes " · ", so "A B" shows as "A · B". A
                                // null or empty address gives "", which hides the view.
                                String addressTemp = TextUtils.isEmpty(data.userAddress) ? "" : data.userAddress.replace(" ", " · ");
                                if (TextUtils.isEmpty(addressTemp)) {
                                    mTvAddress.setVisibility(View.GONE);
                                } else {
                                    mTvAddress.setText(addressTemp);
                                    mTvAddress.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }
}
