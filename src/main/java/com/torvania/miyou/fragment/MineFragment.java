/*
 * Shows the signed-in user's profile page: a collapsing header with nickname, avatar, VIP badge,
 * age, sex, constellation, signature, address and cover image, plus horizontal album and dynamics
 * strips, and taps that open other screens. Data comes from HTTP POSTs whose JSON goes in a single
 * "param" form field. getInfo stores the user-center result in userCenterBean, UserPrefs and
 * AppManager, then calls refreshUser, which paints the header from both sources. onActivityCreated
 * paints once and loads the album and dynamics, onResume reloads user data, verification and red
 * packets, and EventBus messages trigger targeted reloads. The cover flow sets clicknum before
 * checkPermission, gets an image back in onActivityResult, uploads it, and saves it through
 * uplodemainCoverImg, which records mainpicurl so later refreshes keep showing it.
 */
package com.torvania.miyou.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.AgentshopActivity;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.FollowActivity;
import com.torvania.miyou.activity.InviteEarnActivity;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.activity.ModifyUserInfoActivity;
import com.torvania.miyou.activity.MyWelfareActivity;
import com.torvania.miyou.activity.PhotoActivity;
import com.torvania.miyou.activity.SettingActivity;
import com.torvania.miyou.activity.UserAlbumListActivity;
import com.torvania.miyou.activity.UserNewSelfActiveActivity;
import com.torvania.miyou.adapter.UserDynamicAdapter;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.bean.AlbumResponseBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.ReceiveRedBean;
import com.torvania.miyou.bean.RedCountBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.bean.UserInfoData;
import com.torvania.miyou.bean.UserInfosDynamicBean;
import com.torvania.miyou.bean.VerifyBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.AlbumChooseActivity;
import com.torvania.miyou.fragment.replace.activity.ChatSettingActivity;
import com.torvania.miyou.fragment.replace.activity.IdentificationCenterActivity;
import com.torvania.miyou.fragment.replace.activity.MyOrderListActivity;
import com.torvania.miyou.fragment.replace.activity.MyWalletActivity;
import com.torvania.miyou.fragment.replace.activity.StorecollectionActivity;
import com.torvania.miyou.fragment.replace.adapter.MineAlbumAdapter;
import com.torvania.miyou.util.AppBarStateListener;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.MyRoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qcloud.tuikit.tuichat.component.camera.CameraActivity;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    private Unbinder unbinder;

    /**
     * Last certification type seen by getVerifyStatus. It starts at -1, the same value used when a
     * response has no object, so such a first response counts as no change.
     */
    private int actorVerifyState = -1;
    /**
     * Set to true by getVerifyStatus after any response that passes its activity and view checks,
     * including a null response.
     */
    private boolean isGetState;
    private TextView mTvTitle;
    private ImageView mIvEdit;
    private RecyclerView mRvDynamic;
    private UserDynamicAdapter mDynamicAdapter;
    /**
     * Latest user-center data from getInfo. refreshUser skips the age, sex, cover, constellation,
     * signature, address and store-entry block while this is null, and a 200 response with null
     * data sets it back to null.
     */
    private UserInfoData userCenterBean;
    /**
     * Local path of the image picked or shot for the cover, filled in onActivityResult just before
     * the upload.
     */
    private String topbgFile;


    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view must exist before ButterKnife can bind the @OnClick targets in it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView keeps the calls balanced when the
        // view is recreated. refreshMyAlbum then only runs while views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is usable here because onCreateView has already returned the view.
        AppBarLayout appBarLayout = getView().findViewById(R.id.app_bar);
        mTvTitle = getView().findViewById(R.id.tv_title);
        mIvEdit = getView().findViewById(R.id.modify_btn);
        // The title shows the nickname only when the bar is fully collapsed. The edit icon uses
        // the plain drawable only when fully expanded and the black one in every other state.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                if (state == AppBarState.EXPANDED) {
                    //展开状态
                    mTvTitle.setText("");
                    mIvEdit.setImageResource(R.drawable.ic_mine_edit);
                } else if (state == AppBarState.COLLAPSED) {
                    //折叠状态
                    mTvTitle.setText(AppManager.getInstance().getUserInfo().nickName);
                    mIvEdit.setImageResource(R.drawable.ic_mine_edit_black);
                } else {
                    //中间状态
                    mTvTitle.setText("");
                    mIvEdit.setImageResource(R.drawable.ic_mine_edit_black);
                }
            }
        });


        mRvDynamic = getView().findViewById(R.id.rv_dynamic);
        // Keeps the horizontal strip out of the parent's nested scrolling with the AppBarLayout.
        mRvDynamic.setNestedScrollingEnabled(false);
        // Starts with no data, and getActiveList fills it later.
        mDynamicAdapter = new UserDynamicAdapter(R.layout.item_mine_dynamic_layout, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvDynamic.setLayoutManager(linearLayoutManager);
        mRvDynamic.setAdapter(mDynamicAdapter);
        // Every item, whatever its position, opens the same dynamics screen.
        mDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getContext(), UserNewSelfActiveActivity.class));

            }
        });
        // On first creation userCenterBean is still null, so only the AppManager-based parts are
        // drawn until getInfo answers and calls refreshUser again.
        refreshUser();
        getAlbumList();  //相册
        getActiveList();  //动态

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so data changed elsewhere is reloaded. getInfo ends
        // in refreshUser, and a successful red-packet claim calls getInfo again.
        super.onResume();
        getInfo();
        getVerifyStatus();
        receiveRedPacket();
    }


    @OnClick({R.id.modify_btn, R.id.album_rv,
            R.id.ib_vip, R.id.tv_wallet, R.id.rl_service, R.id.rl_chat_setting, R.id.rl_system_setting, R.id.tv_my_store_comein,
            R.id.rl_share_m, R.id.rl_agentshop, R.id.tv_jumcode, R.id.tv_my_welfare, R.id.tv_follow, R.id.rl_my_real_name_authentication,
            R.id.tv_my_album, R.id.rl_dynamic, R.id.rl_my_welfare, R.id.rl_vip, R.id.rl_album, R.id.rl_my_store, R.id.rl_verify})
    public void onClick(View view) {
        // Ids in the annotation that have no case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.modify_btn:
                startActivity(new Intent(getActivity(), ModifyUserInfoActivity.class));
                break;
            case R.id.ib_vip:
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), MeuVipActivity.class));
                break;

            case R.id.tv_my_album:
            case R.id.album_rv:
                UserAlbumListActivity.start(getContext(), "相册", 0);
                break;

            case R.id.rl_dynamic:
                startActivity(new Intent(getContext(), UserNewSelfActiveActivity.class));
                break;

            case R.id.rl_my_store:
                startActivity(new Intent(getContext(), MyOrderListActivity.class));
                break;

            case R.id.rl_my_welfare:
                startActivity(new Intent(getContext(), MyWelfareActivity.class));
                break;

            case R.id.rl_agentshop:
                startActivity(new Intent(getContext(), AgentshopActivity.class));
                break;

            case R.id.tv_follow:
                startActivity(new Intent(getContext(), FollowActivity.class));
                break;
            case R.id.tv_jumcode:
                startActivity(new Intent(getContext(), StorecollectionActivity.class));
                break;
            case R.id.rl_verify:
                startActivity(new Intent(getContext(), IdentificationCenterActivity.class)); //身份认证中心

                break;
            case R.id.tv_wallet:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.rl_service:
                ChatUtils.openC2CChat("502", "客服中心");
                break;
            case R.id.rl_chat_setting:
                startActivity(new Intent(getContext(), ChatSettingActivity.class));
                break;
            case R.id.rl_system_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;

            // clicknum 2 makes checkPermission, or the later permission result, open the upload
            // chooser instead of the cover dialog.
            case R.id.rl_album://上传文件
                clicknum = 2;
                checkPermission();
                break;
            case R.id.tv_my_store_comein: // 我的店铺入口
                // The store page opens in the shared web view, with the current user's t_id added
                // as the userId query parameter.
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("title", "商家入口");
                intent.putExtra("url", String.format("%s?userId=%s", "http://test.example/chat_m-app/Login.html",
                        AppManager.getInstance().getUserInfo().t_id));
                startActivity(intent);
                break;
            case R.id.rl_share_m: // 分享赚钱
                startActivity(new Intent(getContext(), InviteEarnActivity.class));

                break;
            default:
                break;
        }
    }

    /**
     * Collects each of storage write, storage read and camera that is not yet granted. If any is
     * missing, it requests them with code 100 and leaves the next step to
     * onRequestPermissionsResult. Otherwise it acts on clicknum right away: 1 opens the cover
     * dialog, 2 the upload chooser, and any other value, such as the initial 0, does nothing.
     */
    private void checkPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            //需要动态申请的权限集合
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }
            if (list.size() != 0) {
                String[] arrPermission = list.toArray(new String[list.size()]);
                // The fragment's own requestPermissions sends the result to this fragment's
                // onRequestPermissionsResult rather than only to the host activity.
                requestPermissions(arrPermission, 100);
            } else {
                //授给了这3个权限
                switch (clicknum) {
                    case 1:
                        showChooseDialog();
                        break;
                    case 2:
                        showUploadFile();
                        break;
                }
            }
        } else {
            //Android6.0以下的系统，默认授予了这3个权限
            switch (clicknum) {
                case 1:
                    showChooseDialog();
                    break;
                case 2:
                    showUploadFile();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All three permissions are checked again instead of reading grantResults, so a partial
        // grant opens nothing. For example, granting storage but denying camera leaves the
        // condition false. clicknum still holds the value set before the request.
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                switch (clicknum) {
                    case 1:
                        showChooseDialog();
                        break;
                    case 2:
                        showUploadFile();
                        break;
                }

            }
        }
    }

    /**
     * Chooses what checkPermission opens: 1 comes from tapping the top background, 2 from the
     * album upload row, and 0 until either is tapped.
     */
    private int clicknum;

    private void showChooseDialog() {
        // Picker for a new cover image. Its two options start activities whose results come back
        // to onActivityResult under codes 10013 and 10011.
        Dialog dialogWindow = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_usertopbgimage_from_layout, null);
        setDialogView(dialogView, dialogWindow);
        dialogWindow.setContentView(dialogView);

        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialogWindow.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is the screen width minus 200 pixels, so a 1080-pixel-wide display gives
            // 880.
            lp.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialogWindow.setCanceledOnTouchOutside(true);
        // The dialog is shown only while mContext is not finishing, so no window is attached to a
        // closing activity.
        if (!mContext.isFinishing()) {
            dialogWindow.show();
        }

    }

    private void setDialogView(View dialogView, final Dialog dialog) {

        TextView shoot_tv = dialogView.findViewById(R.id.shoot_tv);
        shoot_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera result is read in onActivityResult under code 10013, and only when it
                // carries the "camera_image_path" extra.
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("camera_type", 257);
                startActivityForResult(intent, 10013);
                dialog.dismiss();
            }
        });

        TextView album_tv = dialogView.findViewById(R.id.album_tv);
        album_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10011 is matched in onActivityResult, which reads the chosen path
                // with Matisse.obtainPathResult.
                MediaPicker.pickSingleImage(mContext, 10011);
                dialog.dismiss();
            }
        });

        TextView video_tv = dialogView.findViewById(R.id.video_tv);
        // The video option is hidden, so the cover can only come from a photo or the camera.
        video_tv.setVisibility(View.GONE);
    }


    /**
     * Runs on the main thread because each branch leads to view updates. Album titles reload the
     * album strip, dynamic titles reload the dynamics strip, and the recharge, user-info and
     * VIP-result titles reload the header. Any other title is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        if (TextUtils.equals("user_upload_album_refresh", message.title)
                || TextUtils.equals("mask_home_video_list_refresh", message.title)) {//刷新相册
            getAlbumList();
        } else if (TextUtils.equals("dynamic_refresh", message.title)
                || TextUtils.equals("dynamic_delete_refresh", message.title)) {//刷新动态
            getActiveList();

        } else if (TextUtils.equals(message.title, "recharge_chognzhi_refresh") || TextUtils.equals(message.title, "user_info_refresh")) {
            // 充值成功，刷新头部
            getInfo();
        } else if (TextUtils.equals(message.title, "vip_recharge_result")) {
            //vip充值成功刷新信息
            getInfo();
        }
    }


    /**
     * 上传相册
     */
    private void showUploadFile() {
        // Upload chooser opened after the rl_album permission check. Picture and video both open
        // AlbumChooseActivity, with type 0 and type 1. No result is requested, so the album strip
        // changes only through refreshMyAlbum or a later reload.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_mine_upload_file_layout, null);
        view.findViewById(R.id.tv_picture).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AlbumChooseActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.tv_video).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AlbumChooseActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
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
        // Same finishing check as the cover dialog, but against getActivity().
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Assigned in refreshUser. uplodemainCoverImg draws into it, which needs refreshUser to have
     * run first, as onActivityCreated ensures.
     */
    private ImageView mIvTopBg;

    /**
     * 刷新用户数据
     */
    private void refreshUser() {
        // A late network callback can arrive after onDestroyView. Without a view there is nothing
        // to paint.
        if (getView() == null) {
            return;
        }
        TextView nickNameTv = getView().findViewById(R.id.nick_name_tv);
        nickNameTv.setText(AppManager.getInstance().getUserInfo().nickName);

        // The nickname view is marked selected unless the user is male.
        nickNameTv.setSelected(!AppManager.getInstance().getUserInfo().isSexMan());

        TextView ageTv = getView().findViewById(R.id.age_tv);
        ImageView mIvUservip = getView().findViewById(R.id.iv_uservip);

        // The SVIP icon takes precedence over the VIP icon, and the badge is hidden when the user
        // is neither.
        if (AppManager.getInstance().getUserInfo().isVipOrSVip()) {
            mIvUservip.setVisibility(View.VISIBLE);
            if (AppManager.getInstance().getUserInfo().isSVip()) {
                mIvUservip.setImageResource(R.drawable.icon_user_svip);
            } else {
                mIvUservip.setImageResource(R.drawable.icon_user_vip);
            }
        } else {
            mIvUservip.setVisibility(View.GONE);
        }

        MyRoundImageView headIv = getView().findViewById(R.id.head_iv);
        headIv.setBorderWidth(3);
        headIv.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
        headIv.setShapeType(0);
        Glide.with(mContext).load(AppManager.getInstance().getUserInfo().headUrl)
                .placeholder(R.drawable.default_head).into(headIv);

        mIvTopBg = getView().findViewById(R.id.iv_top_bg);
        // Each refresh sets a new listener, replacing the old one. A tap starts the cover flow
        // with clicknum 1.
        mIvTopBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicknum = 1;
                checkPermission();
            }
        });

        // headUrl is read when tapped, so the viewer gets the avatar URL current at that moment.
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoActivity.class);
                intent.putExtra("image_url", AppManager.getInstance().getUserInfo().headUrl);
                mContext.startActivity(intent);
            }
        });

        if (userCenterBean != null) {
            ageTv.setText(String.format("%s岁", userCenterBean.userAge));//年龄
            ImageView userSex = getView().findViewById(R.id.iv_user_sex);//性别
            // Sex 1 shows the male icon, and any other value shows the female icon.
            if (userCenterBean.userSex == 1) {
                userSex.setImageResource(R.drawable.icon_meet_man);
            } else {
                userSex.setImageResource(R.drawable.icon_meet_woman);
            }

            // mainpicurl wins while the server still reports a different mainImg. Then the
            // server's mainImg is used, and finally the head image. For example, after uploading
            // "a" while the server still returns "b", "a" is shown. Once the server returns "a",
            // the second branch shows the same image.
            if (!TextUtils.isEmpty(mainpicurl) && !TextUtils.equals(mainpicurl, userCenterBean.mainImg)) {
                Glide.with(mContext).load(mainpicurl).placeholder(R.drawable.icon_userbg).centerCrop().into(mIvTopBg);
            } else if (!TextUtils.isEmpty(userCenterBean.mainImg)) { //封面
                Glide.with(mContext).load(userCenterBean.mainImg).placeholder(R.drawable.icon_userbg).centerCrop().into(mIvTopBg);
            } else {
                Glide.with(mContext).load(userCenterBean.userHeadImg).placeholder(R.drawable.icon_userbg).centerCrop().into(mIvTopBg);

            }


            LinearLayout mLlStar = getView().findViewById(R.id.ll_star);
            ImageView mIvStar = getView().findViewById(R.id.iv_user_star);
            TextView mTvStar = getView().findViewById(R.id.tv_user_star);
            // An empty constellation hides the row. A name not in the switch leaves the row
            // visible with whatever icon and text it showed before.
            if (TextUtils.isEmpty(userCenterBean.userConstellation)) {
                mLlStar.setVisibility(View.GONE);
            } else {
                mLlStar.setVisibility(View.VISIBLE);

                switch (userCenterBean.userConstellation) {
                    case "金牛座":
                        mIvStar.setImageResource(R.drawable.jinniu_icon);
                        mTvStar.setText("金牛座");
                        break;
                    case "射手座":
                        mIvStar.setImageResource(R.drawable.sheshou_icon);
                        mTvStar.setText("射手座");
                        break;
                    case "巨蟹座":
                        mIvStar.setImageResource(R.drawable.juxie_icon);
                        mTvStar.setText("巨蟹座");
                        break;
                    case "摩羯座":
                        mIvStar.setImageResource(R.drawable.mojie_icon);
                        mTvStar.setText("摩羯座");
                        break;

                    case "天蝎座":
                        mIvStar.setImageResource(R.drawable.tianxie_icon);
                        mTvStar.setText("天蝎座");
                        break;
                    case "水瓶座":
                        mIvStar.setImageResource(R.drawable.shuiping_icon);
                        mTvStar.setText("水瓶座");
                        break;
                    case "双鱼座":
                        mIvStar.setImageResource(R.drawable.shuangyu_icon);
                        mTvStar.setText("双鱼座");
                        break;
                    case "白羊座":
                        mIvStar.setImageResource(R.drawable.baiyang_icon);
                        mTvStar.setText("白羊座");
                        break;
                    case "双子座":
                        mIvStar.setImageResource(R.drawable.shuangzi_icon);
                        mTvStar.setText("双子座");
                        break;
                    case "狮子座":
                        mIvStar.setImageResource(R.drawable.shizi_icon);
                        mTvStar.setText("狮子座");
                        break;
                    case "处女座":
                        mIvStar.setImageResource(R.drawable.chunv_icon);
                        mTvStar.setText("处女座");
                        break;
                    case "天秤座":
                        mIvStar.setImageResource(R.drawable.tianchen_icon);
                        mTvStar.setText("天秤座");
                        break;
                    default:
                        break;
                }

            }


            //个性签名
            String lazy;
            // An empty signature falls back to the R.string.lazy text.
            if (TextUtils.isEmpty(userCenterBean.userAutograph)) {
                lazy = getString(R.string.lazy);
            } else {
                lazy = userCenterBean.userAutograph;
            }
            TextView signTv = getView().findViewById(R.id.sign_tv);
            signTv.setText(lazy);
            // Passes 1 when userSuperVip is 0 and 0 otherwise, the same rule for userVip, and sex
            // 1 as 1 with every other value as 2. For example, userVip 1 and userSuperVip 0 pass 1
            // then 0.
            ChatUtils.updateSelfProfile(userCenterBean.userHeadImg, userCenterBean.userNickName,
                    userCenterBean.userSuperVip == 0 ? 1 : 0, userCenterBean.userVip == 0 ? 1 : 0
                    , userCenterBean.userSex == 1 ? 1 : 2);

            TextView addressTv = getView().findViewById(R.id.tv_address);
            addressTv.setText(userCenterBean.userAddress);

            TextView mTvMyStoreComein = getView().findViewById(R.id.tv_my_store_comein);
            // Only isBar 1 shows the store entry, which onClick opens as a web page.
            if (userCenterBean.isBar == 1) {
                mTvMyStoreComein.setVisibility(View.VISIBLE);
            } else {
                mTvMyStoreComein.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 红包
     */
    private void receiveRedPacket() {
        // Two-step flow: first ask for the packet count, and claim only when the status is 1, the
        // object is present and total is above 0. A successful claim calls getInfo so the header
        // is reloaded.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/getRedPacketCount.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse<RedCountBean>) response, id);
            }

            public void handleResponse(BaseResponse<RedCountBean> response, int id) {
                // Drops the response if the host activity is gone or finishing, because the claim
                // and getInfo would both touch the UI.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null
                        && response.m_istatus == 1
                        && response.m_object != null
                        && response.m_object.total > 0) {

                    Map<String, Object> params1 = new HashMap<>();
                    // The claim identifies the user through mContext.getUserIdString(), while the
                    // count request uses the AppManager t_id.
                    params1.put("userId", mContext.getUserIdString());
                    OkHttpUtils.post().url("http://app.example:8080/chat_app/app/receiveRedPacket.html").addParams("param", JsonUtils.toJson(params1)).build().execute(new ResponseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((BaseResponse<ReceiveRedBean>) response, id);
                        }

                        public void handleResponse(BaseResponse<ReceiveRedBean> response, int id) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (response != null && response.m_istatus == 1) {
                                getInfo();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Cover URL saved by the last successful uplodemainCoverImg. refreshUser keeps preferring it
     * over the server's mainImg until the two match.
     */
    private String mainpicurl;

    private void getInfo() {
        // Loads the user center for the current t_id. On code 200 it saves the profile fields to
        // UserPrefs, syncs the head URL and nickname into prefs and AppManager, pushes the profile
        // to the chat layer, and repaints.
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/userCenter").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse<UserInfoData>) response, id);
            }

            public void handleResponse(BaseNewResponse<UserInfoData> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The view check comes before any state changes, so a late response after
                // onDestroyView leaves the prefs untouched too.
                if (getView() == null) {
                    return;
                }
                if (response != null && response.code == 200) {
                    UserInfoData result = response.data;
                    // Assigned before the null check, so a 200 response with null data clears the
                    // header data and skips the repaint.
                    userCenterBean = result;
                    if (result != null) {
                        UserPrefs.saveVipStatus(mContext, result.userVip, result.userSuperVip);
                        UserPrefs.saveUserAddress(mContext, result.userAddress);

                        UserPrefs.saveConstellation(mContext, result.userConstellation);
                        UserPrefs.saveSex(mContext, result.userSex);
                        UserPrefs.saveAge(mContext, String.valueOf(result.userAge));

                        String headerUrl = UserPrefs.loadUserInfo(mContext).headUrl;
                        // Prefs take the server head URL whenever theirs is empty or different,
                        // even an empty one. AppManager changes only when the new URL is
                        // non-empty, so an empty server value clears prefs but keeps the in-memory
                        // avatar.
                        if (TextUtils.isEmpty(headerUrl) || !headerUrl.equals(result.userHeadImg)) {
                            UserPrefs.saveHeadUrl(mContext, result.userHeadImg);
                            if (!TextUtils.isEmpty(result.userHeadImg)) {
                                AppManager.getInstance().getUserInfo().headUrl = result.userHeadImg;
                            }
                        }

                        String nickName = result.userNickName;
                        String prefsNickName = UserPrefs.loadUserInfo(mContext).nickName;
                        // Unlike the head URL, both prefs and AppManager take the server nickname
                        // whenever it differs. For example, prefs "A" and server "B" set both to
                        // "B", and a null server nickname is stored as well.
                        if (TextUtils.isEmpty(prefsNickName) || !prefsNickName.equals(nickName)) {
                            UserPrefs.saveNickName(mContext, nickName);
                            AppManager.getInstance().getUserInfo().nickName = nickName;
                        }
                        ChatUtils.updateSelfProfile(result.userHeadImg, result.userNickName,
                                result.userSuperVip == 0 ? 1 : 0, result.userVip == 0 ? 1 : 0
                                , result.userSex == 1 ? 1 : 2);
                        // refreshUser runs last so it reads the updated AppManager fields and
                        // userCenterBean.
                        refreshUser();
                    }

                }
            }
        });
    }

    /**
     * 相册列表
     */
    private void getAlbumList() {
        // Requests page 1 only. Each successful response gives the strip a new layout manager and
        // a new MineAlbumAdapter rather than reusing the old ones. Nothing changes when the
        // response fails, has no data, or the view is gone.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", 1);
        params.put("type", -1);
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/getMyAnnualAlbum.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse<AlbumResponseBean<AlbumBean>>) response, id);
            }

            public void handleResponse(BaseResponse<AlbumResponseBean<AlbumBean>> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    AlbumResponseBean<AlbumBean> object = response.m_object;
                    if (object != null && object.data != null && getView() != null) {
                        RecyclerView mineRv = getView().findViewById(R.id.album_rv);
                        mineRv.setNestedScrollingEnabled(false);
                        mineRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        MineAlbumAdapter mineAlbumAdapter = new MineAlbumAdapter(mContext);
                        mineRv.setAdapter(mineAlbumAdapter);
                        mineAlbumAdapter.setAlbums(object.data);
                    }
                }
            }
        });
    }

    /**
     * 获取用户认证状态
     */
    private void getVerifyStatus() {
        // Reads the user's certification type. A response without an object counts as -1, and
        // actorVerifyState is updated only when the value changes.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/getUserIsIdentification.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse<VerifyBean>) response, id);
            }

            public void handleResponse(BaseResponse<VerifyBean> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (getView() == null) {
                    return;
                }

                if (response != null) {
                    int state = -1;
                    if (response.m_object != null) {
                        state = response.m_object.t_certification_type;
                    }

                    if (state != actorVerifyState) {
                        actorVerifyState = state;
                        int[] verifyLabelIds = new int[]{R.string.apply_actor, R.string.actor_ing, R.string.set_money, R.string.apply_actor};
                    }
                }
                isGetState = true;
            }
        });
    }


    /**
     * 刷新动态
     */
    private void getActiveList() {
        // Requests the first page with "current" set to 10. Items whose fileType is 2 are dropped
        // before display.
        Map<String, Object> param = new HashMap();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id);
        param.put("page", 1);
        param.put("current", 10);
        param.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.example:9090/chat_app/message/getDynamic").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse<List<UserInfosDynamicBean>>) response, id);
            }

            public void handleResponse(BaseNewResponse<List<UserInfosDynamicBean>> response, int id) {
                // Unlike the other loaders, this guard checks mContext rather than getActivity()
                // and does not check the view, since only the adapter created in onActivityCreated
                // is touched.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {

                    List<UserInfosDynamicBean> dynamicBean = response.data;
                    // A null or empty result clears the strip, and a non-200 response leaves it as
                    // it was. For example, five items with two of fileType 2 show three. If all
                    // are filtered out, an empty list is set rather than null.
                    if (dynamicBean != null && dynamicBean.size() > 0) {
                        List<UserInfosDynamicBean> userDynamicList = new ArrayList<>();
                        for (int i = 0; i < dynamicBean.size(); i++) {
                            if (dynamicBean.get(i).fileType != 2) {
                                userDynamicList.add(dynamicBean.get(i));
                            }
                        }
                        mDynamicAdapter.setNewData(userDynamicList);
                    } else {
                        mDynamicAdapter.setNewData(null);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, so topbgFile keeps its previous value.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 10011) {
            // The first path is taken as the cover, matching the single-image pick started in
            // setDialogView.
            List<String> path = Matisse.obtainPathResult(data);
            topbgFile = path.get(0);
            // The loading dialog opens before the file checks. Every failure path below, and the
            // two network steps, must dismiss it.
            mContext.showLoadingDialog();
        } else if (requestCode == 10013 && data.hasExtra("camera_image_path")) {
            topbgFile = data.getStringExtra("camera_image_path");
            mContext.showLoadingDialog();
        } else {
            // Other request codes, or a camera result without the path extra, leave the method
            // before any dialog is shown.
            return;
        }
        // Covers a camera extra that is present but null. Without this check, new File would be
        // given null.
        if (topbgFile == null) {
            mContext.dismissLoadingDialog();
            return;
        }

        File file = new File(topbgFile);
        if (!file.exists()) {
            mContext.dismissLoadingDialog();
            return;
        }
        // Sent as a multipart part named "file" with the fixed file name "image.jpg", whatever the
        // real format. The loading dialog stays open into uplodemainCoverImg, which closes it.
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "image.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<List<UploadFileBean>>) response, id);
                    }

                    public void handleResponse(final BaseResponse<List<UploadFileBean>> response, int id) {
                        // Any non-1 status or empty result list counts as a failed upload and
                        // shows the same toast as a network error.
                        if (response == null || response.m_istatus != 1
                                || response.m_object == null || response.m_object.isEmpty()) {
                            mContext.dismissLoadingDialog();
                            ToastUtil.showToast("上传失败了哟");
                            return;
                        }
                        // Only the first returned URL is used as the new cover.
                        uplodemainCoverImg(AppManager.getInstance().getUserInfo().t_id, response.m_object.get(0).url);
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        super.onError(call, exception, id);
                        mContext.dismissLoadingDialog();
                        ToastUtil.showToast("上传失败了哟");
                    }
                });

    }


    private void uplodemainCoverImg(int userId, String coverImg) {
        // Saves the uploaded URL as the user's cover. On code 200 it records mainpicurl and draws
        // the image into mIvTopBg right away, without waiting for getInfo. Every path closes the
        // loading dialog opened in onActivityResult.
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", userId);
        params.put("mainCoverImg", coverImg);
        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/setMainCoverImg").addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                BaseNewResponse mResponse = (BaseNewResponse) response;
                if (mResponse == null || mResponse.code != 200) {
                    mContext.dismissLoadingDialog();
                    ToastUtil.showToast("封面上传失败了哟");
                    return;
                }
                // Kept so that later refreshUser calls keep this image even while the user-center
                // response still returns the old mainImg.
                mainpicurl = coverImg;
                Glide.with(mContext).load(coverImg).placeholder(R.drawable.icon_userbg).centerCrop().into(mIvTopBg);
                mContext.dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                super.onError(call, exception, id);
                mContext.dismissLoadingDialog();
                ToastUtil.showToast("封面上传失败了哟");
            }
        });
    }
}
