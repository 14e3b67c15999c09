/*
 * Shows the signed-in user's profile page. initView binds the views, starts two server queries
 * that fill the header, name, signature, background and identity badge, and hosts a two-tab pager
 * of child fragments. Every click goes through one onClick switch, which opens another screen, a
 * lazily built settings popup, or the background-image flow: permission check, chooser dialog,
 * camera or picker result, compression, file upload, then a cover-save request. The settings popup
 * starts the update flow: version query, update dialog, storage permission, APK download,
 * signature check, unknown-sources permission, then the system installer. The fields mClickNum and
 * updateBean carry state across the permission and activity-result callbacks that resume these
 * flows.
 */
package com.torvania.miyou.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.InviteEarnActivity;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.activity.ModifyUserInfoActivity;
import com.torvania.miyou.activity.PhotoActivity;
import com.torvania.miyou.activity.UserAlbumListActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UpdateBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.bean.UserInfoData;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.fragment.replace.activity.AlbumChooseActivity;
import com.torvania.miyou.fragment.replace.activity.IdentificationCenterActivity;
import com.torvania.miyou.fragment.replace.activity.MyOrderListActivity;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.MineSetView;
import com.torvania.miyou.view.MyRoundImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.tencent.qcloud.tuikit.tuichat.component.camera.CameraActivity;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener for every view registered in initView, so onClick tells
 * them apart only by view id.
 */
public class MineNewFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvAlbumNum,mTvOrderNum,mTvStoreNum;
    private TextView mTvSign;
    private UserInfoData mUserInfo;
    private ImageView mIvTopBg;
    private MyRoundImageView mMrivHeader;
    private TextView mTvName;
    private TextView mTvAuthentication;
    private ImageView mIvAuthentication;

    /**
     * Chooses which dialog follows a permission check: 1 opens the camera/album chooser for the
     * background image, 2 opens the picture/video upload dialog, and any other value opens
     * nothing. It is set before checkPermission so that onRequestPermissionsResult can resume the
     * same action after the system prompt returns.
     */
    private int mClickNum;
    /**
     * Holds the last version reply from checkUpdate, so the update dialog can be built again after
     * the storage permission prompt (request 101) has dismissed it.
     */
    private UpdateBean updateBean;
    /**
     * Built on the first settings click and reused afterwards, so the check-update listener is
     * attached only once.
     */
    private BasePopupView popupView;
    private LinearLayout mLlStore;

    /**
     * Child pages shown by the pager, in the same order as mTitles; the adapter reads this list
     * directly rather than keeping its own copy.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles indexed by pager position; getPageTitle uses the adapter's position, so this
     * array needs at least as many entries as the fragments list.
     */
    private final String[] mTitles = {"动态", "探店"};
    private SlidingTabLayout tbMine;
    private ViewPager viewPager;
    private MinePagerAdapter myPagerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_newmine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration; EventBus rejects registering the same subscriber twice, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);
        mIvTopBg = view.findViewById(R.id.iv_top_bg);
        mMrivHeader = view.findViewById(R.id.mriv_header);
        mTvName = view.findViewById(R.id.tv_user_name);
        mTvAuthentication = view.findViewById(R.id.tv_authentication);
        mIvAuthentication = view.findViewById(R.id.iv_authentication);
        mTvSign = view.findViewById(R.id.tv_user_sign);
        mTvAlbumNum = view.findViewById(R.id.tv_album_num);
        mTvOrderNum = view.findViewById(R.id.tv_order_num);
        mTvStoreNum = view.findViewById(R.id.tv_store_num);
        tbMine = view.findViewById(R.id.tb_mine);
        viewPager = view.findViewById(R.id.viewPager);
        mLlStore = view.findViewById(R.id.ll_store);

        // The child fragment manager ties the pages to this fragment, so they are kept and
        // restored with it rather than with the hosting activity.
        myPagerAdapter = new MinePagerAdapter(getChildFragmentManager());
        // Cleared first because the list is a field that outlives the view: when the view is
        // recreated initView runs again and would otherwise append a second pair of pages.
        fragments.clear();
        fragments.add(new MineNewDynamicFragment());
        fragments.add(new MineNewAgentshopFragment());
        viewPager.setAdapter(myPagerAdapter);
        // Must come after setAdapter, since the tab layout builds its tabs from the titles and
        // count of the adapter it finds on the pager.
        tbMine.setViewPager(viewPager);

        mIvTopBg.setOnClickListener(this);
        mMrivHeader.setOnClickListener(this);
        mTvAuthentication.setOnClickListener(this);
        mIvAuthentication.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mLlStore.setOnClickListener(this);

        view.findViewById(R.id.tb_view).setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        view.findViewById(R.id.iv_open_set).setOnClickListener(this);
        view.findViewById(R.id.iv_modify).setOnClickListener(this);
        view.findViewById(R.id.ll_album).setOnClickListener(this);
        view.findViewById(R.id.ll_order).setOnClickListener(this);
        view.findViewById(R.id.tv_vip).setOnClickListener(this);


        // Both queries run asynchronously and their callbacks write into the views found above, so
        // those lookups must happen before these calls.
        getUserData();
        getVerifyIdentityInfo();
    }


    /**
     * 收到充值或资料变更事件时刷新用户数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        // Three event titles lead to the same reload of user data; any other title is ignored.
        if (TextUtils.equals(event.title, "recharge_chognzhi_refresh") || TextUtils.equals(event.title, "user_info_refresh")) {
            getUserData();
        } else if (TextUtils.equals(event.title, "vip_recharge_result")) {
            getUserData();
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_vip: // 我的 vip 充值
                intent = new Intent(getContext(), MeuVipActivity.class);
                startActivity(intent);
                break;
            case R.id.tb_view: // 更换背景图
                // The title-bar view and the background image both start the choose-image flow
                // with action 1.
                mClickNum = 1;
                checkPermission();
                break;
            case R.id.iv_share: // 分享
                startActivity(new Intent(getContext(), InviteEarnActivity.class));
                break;
            case R.id.iv_open_set: //打开设置
                // The popup is built on the first click only; later clicks just show the same
                // instance again.
                if (popupView == null) {
                    MineSetView setView = new MineSetView(mContext);
                    popupView = new XPopup.Builder(mContext)
                            .hasShadowBg(Boolean.valueOf(true))
                            .popupPosition(PopupPosition.Right)
                            .enableDrag(false)
                            .asCustom(setView);

                    setView.setCheckUpdate(new MineSetView.CheckUpdateListener() {
                        @Override
                        public void onCheckUpdate() {
                            // The loading dialog shown here is closed by checkUpdate's response
                            // and error callbacks, not by this listener.
                            if (mContext != null) {
                                mContext.showLoadingDialog();
                            }
                            checkUpdate();
                        }
                    });
                }
                popupView.show();
                break;
            case R.id.ll_album: //相册
                UserAlbumListActivity.start(getContext(), "相册", 0);
                break;
            case R.id.ll_order://订单
                this.startActivity(new Intent(getContext(), MyOrderListActivity.class));
                break;
            case R.id.ll_store:
                intent = new Intent(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("title", "商家入口");
                // The page address gets the current user's id appended as a userId query
                // parameter; for a t_id of 1024 the final address ends in ?userId=1024.
                intent.putExtra("url", String.format("%s?userId=%s","http://test.service.example/chat_m-app/Login.html", AppManager.getInstance().getUserInfo().t_id));
                startActivity(intent);
                break;
            case R.id.iv_modify:
            case R.id.tv_user_sign: //个人资料
                startActivity(new Intent(getActivity(), ModifyUserInfoActivity.class));
                break;
            case R.id.mriv_header: //头像
                // The header opens a full image view of the singleton's head URL, which
                // getUserData keeps in step with the server when a new value arrives.
                String url = AppManager.getInstance().getUserInfo().headUrl;
                Intent intent2 = new Intent(mContext, PhotoActivity.class);
                intent2.putExtra("image_url", url);
                mContext.startActivity(intent2);
                break;
            case R.id.tv_authentication:
            case R.id.iv_authentication:
                startActivity(new Intent(getContext(), IdentificationCenterActivity.class));
                break;
            case R.id.iv_top_bg:
                mClickNum = 1;
                checkPermission();
                break;
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Runtime permissions exist only from Android 6.0; below that they are granted at install
        // time, so the chosen action runs straight away in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            List<String> permissions = new ArrayList<>();
            // Only permissions not yet held are collected, so the prompt asks just for what is
            // missing; with all three already granted the list stays empty and the action runs
            // immediately.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() == 0) {
                switch (mClickNum) {
                    case 1:
                        showChooseDialog();
                        break;
                    case 2:
                        showUploadFile();
                        break;
                }
            } else {
                // Request code 100 is matched in onRequestPermissionsResult, which resumes the
                // action stored in mClickNum once all three permissions are held.
                requestPermissions(permissions.toArray(new String[0]), 100);
            }
        } else {
            switch (mClickNum) {
                case 1:
                    showChooseDialog();
                    break;
                case 2:
                    showUploadFile();
                    break;
            }
        }
    }

    /**
     * 选择文件上传的类型   图片  或者 视频
     */
    private void showUploadFile() {
        // Offers picture or video; the picture entry passes type 0 and the video entry type 1 to
        // AlbumChooseActivity, and each choice closes the dialog after starting that screen.
        Dialog uploadDialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mine_upload_file_layout, null);
        view.findViewById(R.id.tv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlbumChooseActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                uploadDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlbumChooseActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                uploadDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();
            }
        });
        uploadDialog.setContentView(view);

        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);

        Window window = uploadDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is made 200 pixels narrower than the display and centred; on a
            // 1080-pixel-wide screen it is 880 pixels wide.
            lp.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        uploadDialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog
        // is simply not shown then.
        if (!getActivity().isFinishing()) {
            uploadDialog.show();
        }
    }

    /**
     * 显示对话框
     */
    private void showChooseDialog() {
        // Uses the same sizing as the upload dialog; setDialogView wires the camera and album
        // entries before the view becomes the content.
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        @SuppressLint("InflateParams")
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_usertopbgimage_from_layout, null);
        setDialogView(view, dialog);
        dialog.setContentView(view);

        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 设置显示拍照/相册dialog
     */
    private void setDialogView(View view, Dialog dialog) {
        // 拍照
        TextView tvShoot = view.findViewById(R.id.shoot_tv);
        tvShoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("camera_type", 257);
                // Request code 10013 brings the captured image path back through onActivityResult
                // into compression and upload; the camera type value is passed to CameraActivity
                // as given.
                startActivityForResult(intent, 10013);
                //关闭
                dialog.dismiss();
            }
        });

        // 相册
        TextView tvAlbum = view.findViewById(R.id.album_tv);
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started with request code 10011, whose result onActivityResult
                // reads with Matisse.
                MediaPicker.pickSingleImage(mContext, 10011);
                dialog.dismiss();
            }
        });

        // 录像
        TextView tvVideo = view.findViewById(R.id.video_tv);
        // The video entry is hidden, so this dialog offers only camera and album.
        tvVideo.setVisibility(View.GONE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 100 all three permissions are checked again instead of reading grantResults;
        // if any is still missing nothing happens, with no message, and the user must click again.
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                switch (mClickNum) {
                    case 1:
                        showChooseDialog();
                        break;
                    case 2:
                        showUploadFile();
                        break;
                }
            }
        } else if (requestCode == 101) {
            // For request 101 the update dialog that was dismissed while the prompt was up is
            // rebuilt from the stored updateBean once both storage permissions are held; otherwise
            // a refusal toast is shown.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (updateBean != null) {
                    showUpdateDialog(updateBean);
                }
            } else {
                ToastUtil.showToast("拒绝权限将无法执行该操作~");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10086 is the return from the unknown-sources settings screen opened by
        // setUnkownDialogView. It carries no data, so it is handled before the null-data check.
        // The downloaded file is signature-checked again before the install is retried, and
        // checkIsAndroidO shows the settings dialog again if permission is still off.
        if (requestCode == 10086) {
            File apk = new File(AppConstants.updatePath, "chatNew.apk");
            if (apk.isFile() && hasSameSignatureAsApp(apk)) {
                checkIsAndroidO(apk);
            }
            return;
        }
        // A cancelled picker or camera returns null data, which ends the flow here with nothing
        // shown.
        if (data == null) return;

        String path = null;
        if (requestCode == 10011) {
            // 获取选择后的图片
            List<String> pathList = Matisse.obtainPathResult(data);
            // Only the first selected path is used, since the background takes a single image.
            path = pathList.get(0);
        } else if (requestCode == 10013) {
            if (data.hasExtra("camera_image_path")) {
                path = data.getStringExtra("camera_image_path");
            }
        }

        // 压缩后上传
        if (path != null && new File(path).exists()) {
            if (mContext != null) {
                mContext.showLoadingDialog();
            }
            // The loading dialog shown just above stays up through compression, upload and the
            // cover-save request; each failure path and the final cover-save reply close it.
            compressImageWithLuBan(path);
        }
    }

    /**
     * 用统一图片压缩方式Luban压缩
     */
    private void compressImageWithLuBan(String realPath) {
        // Compresses into AppConstants.compressPath; the resulting file is then uploaded as the
        // multipart field file with the name image.jpg.
        MediaPicker.compressImageKeepDir(getActivity(), realPath, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    OkHttpUtils.post().url("http://app.service.example:8080/chat_app/share/uploadFileOSS.html")
                            .addFile("file", "image.jpg", file)
                            .addHeader("Content-Type", "multipart/form-data;")
                            .build().execute(new ResponseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            BaseResponse<List<UploadFileBean>> object = (BaseResponse<List<UploadFileBean>>) response;
                            // The URL in the first entry of the upload reply becomes the input to
                            // the cover-save request, which also takes over closing the loading
                            // dialog.
                            uploadMineCoverImg(AppManager.getInstance().getUserInfo().t_id, object.m_object.get(0).url);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            if (mContext != null) {
                                mContext.dismissLoadingDialog();
                            }
                            ToastUtil.showToast("上传失败了哟");
                        }
                    });
                } else {
                    // A null compressed file ends the flow quietly, apart from closing the loading
                    // dialog.
                    if (mContext != null) {
                        mContext.dismissLoadingDialog();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // A compression failure shows the choose-picture error toast and closes the
                // loading dialog.
                ToastUtil.showToastResWithContext(getActivity(), R.string.choose_picture_failed);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
            }
        });
    }


    /**
     * 获取用户数据
     */
    private void getUserData() {
        // The user id comes from the in-memory singleton and is sent as JSON in a single param
        // field, the same request shape used by the other user endpoints in this fragment.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/userCenter")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                BaseNewResponse<UserInfoData> object = (BaseNewResponse<UserInfoData>) response;
                // The reply can arrive after the fragment is detached or its view destroyed, so
                // all view and preference work stops in that case.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }

                // Only code 200 with a non-null data object changes anything; other replies leave
                // the page as it was, with no toast.
                if (object != null && object.code == 200) {
                    // 用户个人信息
                    mUserInfo = object.data;
                    // Fields are written to preferences first, then pushed to the chat profile,
                    // then shown. The chat profile call turns a 0 in userSuperVip or userVip into
                    // 1 and any other value into 0, and a userSex of 1 into 1 and any other value
                    // into 2.
                    if (mUserInfo != null) { // 用户相关的基本信息字段保存
                        // 是否为vip用户
                        UserPrefs.saveVipStatus(mContext, mUserInfo.userVip, mUserInfo.userSuperVip);
                        // 用户的地址
                        UserPrefs.saveUserAddress(mContext, mUserInfo.userAddress);
                        // 用户星座
                        UserPrefs.saveConstellation(mContext, mUserInfo.userConstellation);
                        // 用户性别
                        UserPrefs.saveSex(mContext, mUserInfo.userSex);
                        //用户年龄
                        UserPrefs.saveAge(mContext, String.valueOf(mUserInfo.userAge));

                        // 如果用户头像发生变化,则保存到本地
                        String headImgUrl = UserPrefs.loadUserInfo(mContext).headUrl;
                        // The head URL is saved only when none is stored or it differs from the
                        // server's; the singleton is updated only for a non-empty URL, and since
                        // the header below loads the singleton's URL, an empty server value leaves
                        // the earlier image on screen.
                        if (TextUtils.isEmpty(headImgUrl) || !headImgUrl.equals(mUserInfo.userHeadImg)) {
                            UserPrefs.saveHeadUrl(mContext, mUserInfo.userHeadImg);
                            // 给单例的用户赋值
                            if (!TextUtils.isEmpty(mUserInfo.userHeadImg)) {
                                AppManager.getInstance().getUserInfo().headUrl = mUserInfo.userHeadImg;
                            }
                        }
                        // 用户昵称
                        String nickName = mUserInfo.userNickName;
                        String preNickName = UserPrefs.loadUserInfo(mContext).nickName;
                        // The nickname gets the same change check, and here the singleton takes
                        // the server value whether or not it is empty; the name view below reads
                        // it from the singleton.
                        if (TextUtils.isEmpty(preNickName) || !preNickName.equals(nickName)) {
                            UserPrefs.saveNickName(mContext, nickName);
                            // 给单例的用户赋值
                            AppManager.getInstance().getUserInfo().nickName = nickName;
                        }

                        // 更新用户信息
                        ChatUtils.updateSelfProfile(mUserInfo.userHeadImg, mUserInfo.userNickName, mUserInfo.userSuperVip == 0 ? 1 : 0, mUserInfo.userVip == 0 ? 1 : 0, mUserInfo.userSex == 1 ? 1 : 2);

                        // The header gets a 2-pixel white border with no corner rounding before
                        // the image is loaded into it.
                        mMrivHeader.setBorderWidth(2);
                        mMrivHeader.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
                        mMrivHeader.setCornerRadius(0);
                        Glide.with(mContext).load(AppManager.getInstance().getUserInfo().headUrl).placeholder(R.drawable.icon_default_rabbit).centerCrop()
                                .into(mMrivHeader);
                        mTvName.setText(AppManager.getInstance().getUserInfo().nickName);
                        // An empty signature shows the placeholder string from R.string.lazy.
                        String signString = TextUtils.isEmpty(mUserInfo.userAutograph) ? getString(R.string.lazy) : mUserInfo.userAutograph;
                        mTvSign.setText(signString);

                        // The background prefers the custom cover image and falls back to the head
                        // image when no cover is set.
                        if (!TextUtils.isEmpty(mUserInfo.mainImg)) {
                            Glide.with(mContext).load(mUserInfo.mainImg).placeholder(R.drawable.icon_userbg).centerCrop().into(mIvTopBg);
                        } else {
                            Glide.with(mContext).load(mUserInfo.userHeadImg).placeholder(R.drawable.icon_userbg).centerCrop().into(mIvTopBg);
                        }

                        // The store entry is visible only when isBar is exactly 1; any other value
                        // hides it.
                        if(mUserInfo.isBar == 1){
                            mLlStore.setVisibility(View.VISIBLE);
                        }else{
                            mLlStore.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });

    }

    /**
     * 查询当前用户的认证信息
     */
    private void getVerifyIdentityInfo() {
        Map<String, Object> map = new HashMap<>();
        // Unlike getUserData, the id here comes from the hosting activity's getUserIdString rather
        // than the singleton.
        map.put("adminId", mContext.getUserIdString());
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/getUserIsIdentification")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                BaseNewResponse<Object> object = (BaseNewResponse<Object>) response;
                // The guard checks the activity rather than the fragment's view, so the reply is
                // dropped only once the activity is finishing.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (object != null && object.code == 200 && object.data != null) {
                    // data is turned back into text with toString and parsed with fastjson to read
                    // idCardIdentity; getIntValue gives 0 when the key is absent, which shows as
                    // unverified. Values other than 0, 1 and 2 leave both views as they were.
                    int idCardIdentity = com.alibaba.fastjson.JSON.parseObject(object.data.toString()).getIntValue("idCardIdentity");
                    // 0 未认证  1 通过  2 审核中
                    switch (idCardIdentity) {
                        case 0:
                            mTvAuthentication.setText("未认证");
                            mTvAuthentication.setVisibility(View.VISIBLE);
                            mIvAuthentication.setVisibility(View.GONE);
                            break;
                        case 1:
                            mTvAuthentication.setVisibility(View.GONE);
                            mIvAuthentication.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            mTvAuthentication.setText("认证中");
                            mTvAuthentication.setVisibility(View.VISIBLE);
                            mIvAuthentication.setVisibility(View.GONE);
                            break;
                    }

                }
            }
        });

    }

    /**
     * 上传个人信息封面
     */
    private void uploadMineCoverImg(int userId, String imgUrl) {
        Map<String, Object> map = new HashMap<>();
        // The uploaded file's URL is saved as the user's cover; on success the reply's data is
        // loaded as the new background image.
        map.put("adminId", userId);
        map.put("mainCoverImg", imgUrl);
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/setMainCoverImg")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                BaseNewResponse object = (BaseNewResponse) response;
                // The loading dialog opened before compression is closed here whatever the reply
                // says.
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                if (object != null) {
                    if (object.code == 200) {
                        Glide.with(mContext).load(object.data).placeholder(R.drawable.icon_userbg).centerCrop().into(mIvTopBg);
                    } else {
                        // A non-200 reply shows the server's own message; a null reply shows the
                        // generic system error.
                        ToastUtil.showToast(object.msg);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }


    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final UpdateBean bean) {
        // The update dialog fills the display width and can't be closed by back or an outside
        // touch, so it closes only through its own buttons or the download flow.
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_layout, null);
        setUpdateDialogView(view, dialog, bean);
        dialog.setContentView(view);

        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = outSize.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }

    private void setUpdateDialogView(View view, Dialog dialog, final UpdateBean bean) {
        // 忽略更新
        TextView tvIgnore = view.findViewById(R.id.tv_ignore_update);
        // A t_version_update of 1 hides the ignore link, leaving only the update button and the
        // close icon; any other value shows the link underlined.
        if (bean.t_version_update == 1) {
            tvIgnore.setVisibility(View.GONE);
        } else {
            tvIgnore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvIgnore.getPaint().setAntiAlias(true);
            tvIgnore.setVisibility(View.VISIBLE);
        }

        // 说明
        TextView descriptionTV = view.findViewById(R.id.tv_des);
        String description = bean.t_version_depict;
        // An empty description keeps the text the layout already has.
        if (!TextUtils.isEmpty(description)) {
            descriptionTV.setText(description);
        }


        // 更新
        final Button uploadButton = view.findViewById(R.id.btn_upload);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back stays disabled while the download runs, during which this button's text
                // shows the progress.
                dialog.setCancelable(false);
                // 用户同意升级后，申请权限，开始下载安装包
                checkUpdatePermission(bean, dialog, uploadButton);
            }
        });

        // 忽略更新
        view.findViewById(R.id.tv_ignore_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // 取消更新
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查更新权限
     * Android 6.0 及以上需申请SD卡读写权限
     */
    private void checkUpdatePermission(UpdateBean bean, Dialog dialog, Button btnUpdate) {
        // From Android 6.0 downloading needs both storage permissions; when both are already held
        // the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() == 0) {
                downloadApkFile(bean, dialog, btnUpdate);
            } else {
                // The dialog is dismissed while the prompt is up; for request 101
                // onRequestPermissionsResult rebuilds it from updateBean when both permissions are
                // granted, and the user then presses update again.
                requestPermissions(permissions.toArray(new String[0]), 101);
                dialog.dismiss();
            }
        } else {
            downloadApkFile(bean, dialog, btnUpdate);
        }
    }

    /**
     * 开始下载APK文件
     */
    private void downloadApkFile(UpdateBean bean, Dialog dialog, Button btnUpdate) {
        String url = bean.t_download_url;
        // A missing download URL ends the flow with the update-failed toast; the dialog stays
        // open.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToastResWithContext(mContext, R.string.update_fail);
            return;
        }

        File baseFile = new File(FileUtils.appPath);
        // 目录不存在则创建
        if (!baseFile.exists()) {
            // mkdir creates a single level and fails if its parent is missing; any failure here
            // abandons the update without a message and with the dialog still open.
            if (!baseFile.mkdir()) {
                return;
            }
        }

        File file = new File(AppConstants.updatePath);
        if (!file.exists()) {
            if (!file.mkdir()) {
                return;
            }
        } else {
            // An existing update directory is passed to FileUtils.deleteDir before the new
            // download is written into it.
            FileUtils.deleteDir(file.getPath());
        }

        // The file name here must match the one onActivityResult looks for under
        // AppConstants.updatePath after the unknown-sources settings screen.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(AppConstants.updatePath, "chatNew.apk") {
            @Override
            public void onResponse(File response, int id) {
                try {
                    dialog.dismiss();
                    // The download is installed only if it is an existing file whose package name
                    // and signing certificates match this app; anything else gives the
                    // update-failed toast.
                    if (response != null && response.exists() && response.isFile() && hasSameSignatureAsApp(response)) {
                        checkIsAndroidO(response);
                    } else {
                        ToastUtil.showToastResWithContext(mContext, R.string.update_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.showToastResWithContext(mContext, R.string.update_fail);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                ToastUtil.showToastResWithContext(mContext, R.string.update_fail);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // progress is a fraction from 0 to 1, so 0.427 becomes 42 after the int cast, and
                // the button reads 42 followed by the percent string resource.
                int percent = (int) (progress * 100);
                String percentStr = percent + getResources().getString(R.string.percent);
                btnUpdate.setText(percentStr);
            }
        });
    }

    private String getCurrentVersionName() {
        try {
            // Returns null if the package can't be found, which makes checkUpdate stop without
            // showing any dialog.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads the archive's signatures with GET_SIGNATURES and compares both sides as sets, so order
     * and repeats don't matter: an installed set {A} against an archive with {A} passes, against
     * {A, B} fails. An unreadable archive, one with no signatures, or one with another package
     * name fails before any comparison.
     */
    private boolean hasSameSignatureAsApp(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 版本判断，Android 8.0以上的手机是否允许非商店应用安装
     */
    private void checkIsAndroidO(File file) {
        // From Android 8.0 installing needs the per-app unknown-sources permission; without it the
        // user is sent through a dialog to settings, and the install resumes in onActivityResult
        // with code 10086.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
            LogUtil.log("=====未知来源安装权限: " + canInstall);
            if (!canInstall) {// 进入设置系统应用权限界面
                showUnkownPermissionDialog();
            } else {// 安装界面
                installApk(file);
            }
        } else {
            installApk(file);
        }
    }

    /**
     * 安装app
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 a file URI can't be handed to another app, so the APK is offered as a
        // content URI with a read grant; the authority built here must match the provider the app
        // declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //参数1 上下文, 参数2 Provider authority, 参数3 共享的文件
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 显示文件来源安装对话框
     */
    private void showUnkownPermissionDialog() {
        // Full width and not closable by an outside touch, but back still closes it since
        // setCancelable stays on.
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_set_unkown_permission_layout, null);
        setUnkownDialogView(view, dialog);
        dialog.setContentView(view);

        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = outSize.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }


    private void setUnkownDialogView(View view, Dialog dialog) {
        TextView tvShoot = view.findViewById(R.id.cancel_tv);
        tvShoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvAlbum = view.findViewById(R.id.set_tv);
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The per-app settings screen exists only from Android 8.0; on older versions this
                // button just closes the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 打开未知来源安装权限设置界面
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    // Its result reaches onActivityResult as 10086, which rechecks and installs
                    // the downloaded APK.
                    startActivityForResult(intent, 10086);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 检查app更新
     */
    private void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        // The reply's version is compared with the installed version name for equality only, so
        // any difference opens the update dialog and a match shows the already-latest toast.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("version_type", "android");
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/getNewVersion.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                BaseResponse<UpdateBean> object = (BaseResponse<UpdateBean>) response;
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                if (object != null) {
                    // Only an m_istatus of 1 with a non-null object is acted on; any other reply
                    // just closes the loading dialog.
                    if (object.m_istatus == 1) {
                        // Kept in the field so the permission callback for request 101 can rebuild
                        // the dialog later.
                        updateBean = object.m_object;
                        if (updateBean != null) {
                            String newVersion = updateBean.t_version;
                            String currentVersion = getCurrentVersionName();
                            // If either version is empty the check ends silently, with the loading
                            // dialog already closed above.
                            if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(currentVersion)) {
                                return;
                            }
                            if (!TextUtils.equals(currentVersion, newVersion)) {
                                showUpdateDialog(updateBean);
                            } else {
                                ToastUtil.showToastResWithContext(mContext, R.string.already_the_latest);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so the fragment stops receiving events while it
        // has no view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns pages straight from the shared fragments list; FragmentPagerAdapter calls getItem
     * only for positions it hasn't attached yet and keeps those instances afterwards.
     */
    private class MinePagerAdapter extends FragmentPagerAdapter {
        public MinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, so adding a page also needs a matching
            // title in mTitles.
            return fragments.size();
        }
    }
}
