/*
 * Shows a chat room's details and lets the user act on it. The room is fetched from the server by
 * room number and bound into the header, the stats rings, the member grid and the buttons. It is
 * fetched again after an edit succeeds or a matching EventBus message arrives. The loaded
 * MaskClubBean in mGroupInfo is the shared state: its userIdentity, roomType and joinType decide
 * which buttons show and which branch a click takes. Edits to the name, notice or image come back
 * through onActivityResult, are posted with pushCreateClub and are then copied to the IM group,
 * while joining and leaving go to the server first and then to the IM group.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.fragment.replace.activity.StoreBuyOrderActivity;
import com.torvania.miyou.fragment.replace.mask.ClubMemberAddActivity;
import com.torvania.miyou.fragment.replace.mask.ClubMemberAdapter;
import com.torvania.miyou.fragment.replace.mask.ClubMemberSelectActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubMemberActivity;
import com.torvania.miyou.fragment.replace.mask.MaskPushPartyInfoActivity;
import com.torvania.miyou.fragment.replace.mask.NewPartyListActivity;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.CircleProgressBarGroup;
import com.torvania.miyou.view.MyRoundImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupInfoActivity extends BaseActivity {
    /**
     * Request code 0x10, which is 16, for picking a new room image; onActivityResult matches it to
     * read the Matisse selection and start cropping.
     */
    private static int PARAM_GROUP_REQUEST_CODE_HEAD = 0x10;
    /**
     * Request code 0x09, which is 9, for the name editor opened from tv_name; its result carries
     * the new name in the "content" extra.
     */
    private static int PARAM_GROUP_REQUEST_CODE_NAME = 0x09;

    /**
     * Intent extra keys read in onContentAdded. The group id becomes both mGroupId and
     * mGroupOriginalId, and the event id is passed on to the paid-join order screen.
     */
    public static final String PARAM_GROUP_CHAT_ID = "group_id";
    public static final String PARAM_GROUP_EVENT_ID = "event_id";

    @BindView(R.id.iv_group_head)
    MyRoundImageView mIvGroupHead;
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_group_dis)
    TextView mTvGroupDis;
    @BindView(R.id.tv_group_num)
    TextView mTvGroupNum;
    @BindView(R.id.rv_group_user)
    RecyclerView mRvGroupUser;
    @BindView(R.id.btn_join)
    Button mBtnJoin;
    @BindView(R.id.btn_join_chat)
    Button mBtnJoinChat;
    @BindView(R.id.tv_women_num)
    CircleProgressBarGroup mPbGirl;
    @BindView(R.id.tv_girl_num)
    TextView mTvGirlNum;
    @BindView(R.id.tv_men_num)
    CircleProgressBarGroup mPbMen;
    @BindView(R.id.tv_men)
    TextView mTvMenNum;
    @BindView(R.id.tv_online_num)
    CircleProgressBarGroup mPbActive;
    @BindView(R.id.tv_online)
    TextView mTvActiveNum;
    @BindView(R.id.iv_reduce)
    ImageView mIvReduce;
    @BindView(R.id.ll_group_user)
    LinearLayout mLlGroupUser;
    @BindView(R.id.ll_group_user_list)
    LinearLayout mLlGroupUserList;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_group_party)
    TextView mTvGroupParty;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.tv_group_user)
    TextView mTvGroupUser;
    @BindView(R.id.pb_party_num)
    CircleProgressBarGroup mPbParty;
    @BindView(R.id.tv_party_num)
    TextView mTvPartyNum;

    private ClubMemberAdapter mAdapter;
    /**
     * Request code 0x118, which is 280, for the notice editor; the returned text is read from the
     * "choose_position" extra.
     */
    private final int REQUEST_MODIFY_NOTICE = 0x118;
    /**
     * Room number sent as roomNo in each server call and used as the IM group id for join, create,
     * chat and profile sync.
     */
    private String mGroupId;
    private String mStoreEventId;
    /**
     * Latest room info from getClubDetails. It is null until the first successful response and is
     * replaced as a whole on each refresh, so click handlers read the newest values.
     */
    private MaskClubBean mGroupInfo;

    /**
     * Holds the same intent value as mGroupId; the IM quit, dismiss and conversation-delete calls
     * made after leaving use this one.
     */
    private String mGroupOriginalId;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Opens the screen without an event id, so mStoreEventId is null and the paid-join path for
     * roomType "4" passes null to the order screen.
     */
    public static void startActivity(Context context, String group_id) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra(PARAM_GROUP_CHAT_ID, group_id);
        context.startActivity(intent);
    }
    /**
     * Also carries the event id that is needed when a roomType "4" room must be paid for before
     * joining.
     */
    public static void startActivity(Context context, String group_id,String event_id) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra(PARAM_GROUP_CHAT_ID, group_id);
        intent.putExtra(PARAM_GROUP_EVENT_ID, event_id);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_info);
    }

    @Override
    protected void onDestroy() {
        // The unregister balances the register in onContentAdded, so events stop reaching a
        // destroyed activity; the two folder deletions clear what the image pipeline left behind.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FileUtils.deleteDir(AppConstants.compressPath); // 删除压缩图
        FileUtils.deleteDir(AppConstants.cropPath); // 删除裁切图
    }

    @Override
    protected void onContentAdded() {
        // Hides the base class header and asks ImmersionBar for light status bar icons by turning
        // dark font off.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Registers for the refresh events handled in refreshMyAlbum; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mGroupOriginalId = getIntent().getStringExtra(PARAM_GROUP_CHAT_ID);
        mGroupId = mGroupOriginalId;
        mStoreEventId = getIntent().getStringExtra(PARAM_GROUP_EVENT_ID);
        // Member preview grid with 4 columns. The adapter starts with no data and is filled by
        // setNewData once the details load.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRvGroupUser.setLayoutManager(manager);
        mAdapter = new ClubMemberAdapter(R.layout.item_club_details_member, null);
        mRvGroupUser.setAdapter(mAdapter);
        // Every cell opens the same member list for this room; the tapped position is not used.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(GroupInfoActivity.this,GroupPeopleActivity.class);
                intent.putExtra(PARAM_GROUP_CHAT_ID, mGroupId);
                startActivity(intent);
            }
        });
        // First load. Until it succeeds mGroupInfo stays null, and most click branches either
        // return or retry this call.
        getClubDetails();
    }

    /**
     * One handler for all bound views; iv_top_bg and any id not listed fall through to finish().
     * Branches that need room data return early while mGroupInfo is null, and editing actions are
     * limited to userIdentity 2 or 3.
     */
    @OnClick({R.id.iv_top_bg, R.id.iv_report, R.id.iv_group_head, R.id.iv_add, R.id.iv_reduce, R.id.tv_name, R.id.tv_group_dis, R.id.ll_group_num, R.id.ll_group_user_list, R.id.btn_join, R.id.btn_join_chat, R.id.tv_group_party})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group_party:
                // 查看派对
                if (mGroupInfo != null) {
                    // NewPartyListActivity gets type 1 for roomType "5" and type 2 for every other
                    // room type.
                    if (TextUtils.equals(mGroupInfo.roomType, "5")) {//俱乐部
                        NewPartyListActivity.invoke(mContext, mGroupId, 1);
                    } else {//群组
                        NewPartyListActivity.invoke(mContext, mGroupId, 2);
                    }
                }
                break;
            case R.id.iv_add:
                // 添加成员
                ClubMemberAddActivity.startActivity(mContext, mGroupId);
                break;
            case R.id.iv_group_head:
                // 头像
                if (mGroupInfo == null) {
                    return;
                }
                // Only identities 2 and 3 may change the image; for anyone else the tap does
                // nothing. The picker result comes back under PARAM_GROUP_REQUEST_CODE_HEAD.
                if (mGroupInfo.userIdentity != 2 && mGroupInfo.userIdentity != 3) {
                    return;
                }
                MediaPicker.pickSingleImage(mContext, PARAM_GROUP_REQUEST_CODE_HEAD);
                break;
            case R.id.iv_reduce:
                // 删除用户
                ClubMemberSelectActivity.startActivity(mContext, mGroupId, "do_delete", TextUtils.equals(mGroupInfo.roomType, "5") ? "param_type_club" : "param_type_group");
                break;
            case R.id.iv_top_bg:
            default:
                // 关闭
                finish();
                break;
            case R.id.iv_report:
                // 举报
                showReport();
                break;
            case R.id.ll_group_num:
            case R.id.ll_group_user_list:
                //成员列表
                if (mGroupInfo == null) {
                    return;
                }
                // Passes the user's identity on to the member list; the type string is
                // "notice_type_club" for roomType "5" and "param_type_group" otherwise.
                MaskClubMemberActivity.startActivity(mContext, mGroupId, mGroupInfo.userIdentity, TextUtils.equals(mGroupInfo.roomType, "5") ? "notice_type_club" : "param_type_group");
                break;
            case R.id.tv_name:
                // 群组名称
                if (mGroupInfo == null) {
                    return;
                }
                if (mGroupInfo.userIdentity != 2 && mGroupInfo.userIdentity != 3) {
                    return;
                }
                // Opens the text editor filled with the current name; the edited value returns to
                // onActivityResult under request code 9.
                MaskPushPartyInfoActivity.startActivity(mContext, "群组名称", mGroupInfo.roomName, PARAM_GROUP_REQUEST_CODE_NAME);
                break;
            case R.id.tv_group_dis:
                // 群组公告
                if (mGroupInfo == null) {
                    return;
                }
                // Non-editors only get a read-only preview, and only when a notice exists. Editors
                // with identity 2 or 3 open the edit screen instead, whose result returns under
                // request code 0x118.
                if (mGroupInfo.userIdentity != 2 && mGroupInfo.userIdentity != 3) {
                    // 预览
                    if (!TextUtils.isEmpty(mGroupInfo.roomContent)) {
                        GroupPreviewNoticeActivity.startActivity(mContext, mGroupInfo.roomContent);
                    }
                    return;
                }
                // 编辑
                GroupModifyNoticeActivity.startActivity(mContext, TextUtils.equals(mGroupInfo.roomType, "5") ? "notice_type_club" : "notice_type_group", REQUEST_MODIFY_NOTICE);
                break;
            case R.id.btn_join:
                // 加入群聊
                if (mGroupInfo != null) {
                    // The order of checks matters. A non-member (identity 0 or less) in a roomType
                    // "4" room must pay first, so this test runs before the identity 0 join path.
                    // Example: identity 0 with roomType "4" goes to the order screen; identity 0
                    // with roomType "1" and joinType 2 shows the apply dialog; with joinType 1 it
                    // joins directly.
                    if (mGroupInfo.userIdentity <= 0 && TextUtils.equals(mGroupInfo.roomType, "4")) {
                        // 直接付费 请求
                        StoreBuyOrderActivity.startActivity(mContext, "4", mStoreEventId, 9);
                        return;
                    }
                    if (mGroupInfo.userIdentity == 0) {
                        if (mGroupInfo.joinType == 2) {
                            showApplyTip();
                        } else {
                            doJoinClub("");
                        }
                    } else if (mGroupInfo.userIdentity == 3) {
                        // Identity 3 gets the dissolve confirmation (type 1). Any other identity
                        // reaching here, such as 1 or 2, gets the plain leave confirmation (type
                        // 0).
                        showSureTip(1);
                    } else {
                        showSureTip(0);
                    }
                } else {
                    // No room data yet, so a tap retries the load instead of acting.
                    getClubDetails();
                }
                break;
            case R.id.btn_join_chat:
                // 加入群聊
                if (mGroupInfo != null) {
                    // getClubDetails makes this button visible only for identity 0 in a roomType
                    // "4" room whose member list lacks the current user. It skips the payment
                    // branch and goes straight to the join or apply flow.
                    if (mGroupInfo.joinType == 2) {
                        showApplyTip();
                    } else {
                        doJoinClub("");
                    }
                } else {
                    getClubDetails();
                }
                break;
        }
    }

    /**
     * Bottom sheet with report and cancel; report opens ReportActivity with the room number under
     * "actor_id".
     */
    private void showReport() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_report_layout, null);
        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupInfoActivity.this, ReportActivity.class);
                intent.putExtra("actor_id", mGroupId);
                startActivity(intent);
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
        // The sheet is sized to the full display width. show() runs only while the activity is not
        // finishing.
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Runs on the main thread for EventBus messages. Create, delete and club-list refresh messages
     * reload the details. A purchase-done message reloads and joins at once, but only when
     * joinType is 1; for other join types nothing happens here. mGroupInfo must already be loaded,
     * because joinType is read from it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        if (TextUtils.equals(message.title, "group_chat_create_delete_refresh")||TextUtils.equals(message.title, "club_list_m_refresh")) {
            getClubDetails();
        } else if(TextUtils.equals(message.title, "group_event_buy_join_refresh")){
            if(mGroupInfo.joinType == 1){
                getClubDetails();
                doJoinClub("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker, editor or crop leaves the
        // room unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MODIFY_NOTICE) {
                // 编辑公告
                if (data != null) {
                    // Empty text is ignored, so an editor that returns nothing does not clear the
                    // notice on the server.
                    String content = data.getStringExtra("choose_position");
                    if (!TextUtils.isEmpty(content)) {
                        pushCreateClub(null, content, null);
                    }
                }
            } else if (requestCode == PARAM_GROUP_REQUEST_CODE_NAME) {
                // 修改群名称
                pushCreateClub(data.getStringExtra("content"), null, null);
            } else if (requestCode == PARAM_GROUP_REQUEST_CODE_HEAD) {
                // 修改头像
                List<Uri> mSelected = Matisse.obtainResult(data);
                // Only the first selected image is used. A file that does not exist is just logged
                // here; cutWithUCrop checks again and shows the not-found toast.
                if (mSelected != null && mSelected.size() > 0) {
                    try {
                        String path = FileUtils.getFilePath(this, mSelected.get(0));
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (!file.exists()) {// 检测文件是否存在
                                LogUtil.d("文件不存在 ");
                            } else {
                                LogUtil.d("文件大小: " + file.length() / 1024);
                            }
                            // false selects the square crop into cropPath with result code 15,
                            // which the branch below handles.
                            cutWithUCrop(path, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
                    }
                }
            } else if (requestCode == 15) {
                // Crop result: UCrop.getOutput gives the saved Uri, which is turned back into a
                // path, then compressed and uploaded.
                String path = FileUtils.getFilePath(this, UCrop.getOutput(data));
                compressImageWithLuBan(path);
            }
        }
    }

    /**
     * Crops the image with UCrop into a PNG named by timestamp. With isClipAvatar the aspect is
     * screen width to 435dp, saved under headPath with code 12. Otherwise the crop is square and
     * saved under cropPath with code 15; a screen width of 1080 gives aspect 1080:1080 and a max
     * result of 1080x1080 px.
     */
    private void cutWithUCrop(String path, boolean isClipAvatar) {

        // 裁切的比例
        int width; // 宽
        int height;// 高

        if (isClipAvatar) { // 选择头像
            width = DensityUtil3.getScreenWidth(mContext);
            height = DensityUtil3.dp2px(mContext, 435);
        } else { // 上传相册图片
            width = DensityUtil3.getScreenWidth(mContext);
            height = DensityUtil3.getScreenWidth(mContext);
        }

        // 裁切后保存的路径
        String savePath = isClipAvatar ? AppConstants.headPath : AppConstants.cropPath;

        // 创建一个当前路径的文件夹
        File dirRoot = new File(FileUtils.appPath);
        // mkdir creates a single level and returns false on failure. The result is only logged,
        // and cropping goes on either way.
        if (!dirRoot.exists()) {
            boolean res = dirRoot.mkdir();
            LogUtil.d("res: " + res);
        }

        File file = new File(savePath);
        if (!file.exists()) {
            boolean res = file.mkdir();
            LogUtil.d("res: " + res);
        }

        // 删除文件, 避免临时图片堆积太多
        if (!isClipAvatar) {
            // Clearing cropPath also removes the previous crop, so only the new output is left in
            // that folder.
            FileUtils.deleteDir(savePath);
        }

        // 生成唯一的文件名
        String name = System.currentTimeMillis() + ".png";
        // The destination is a file Uri inside the save folder, named by the current millisecond
        // time; UCrop writes the cropped PNG there.
        Uri destURI = Uri.fromFile(new File(file.getPath() + File.separator + name));

        int code = isClipAvatar ? 12 : 15;
        File cutFile = new File(path);
        if (!cutFile.exists()) {
            ToastUtil.showToastResWithContext(mContext, R.string.file_not_exist);
        } else {
            Uri sourceUri;
            sourceUri = Uri.fromFile(new File(path));
            UCrop uCrop = UCrop.of(sourceUri, destURI)
                    .withAspectRatio(width, height)
                    .withMaxResultSize(width, height);
            // The crop result comes back through onActivityResult under the chosen code.
            uCrop.start(this, code);
        }
    }

    /**
     * Compresses into compressPath. The loading dialog opened in onStart stays up through the
     * upload and is closed by onError here or by beginUpload's callbacks.
     */
    private void compressImageWithLuBan(String imgPath) {
        MediaPicker.compressImage(AppManager.getInstance(), imgPath, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后上传
                beginUpload(file);
            }

            @Override
            public void onError(Throwable e) {
                // 压缩出错
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }

    /**
     * Uploads the compressed file as multipart part "file" named "cover.jpg", whatever its real
     * name. When m_istatus is 1, the first returned url becomes the new roomHeadImg via
     * pushCreateClub; otherwise the server message is shown.
     */
    private void beginUpload(File file) {
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int id) {
                        // The callback delivers a plain Object, which is cast to the typed
                        // response here.
                        handleUploadResponse((BaseResponse) o, id);
                    }

                    public void handleUploadResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        dismissLoadingDialog();
                        if (response.m_istatus == 1) {
                            // When the status is 1, m_object is expected to hold at least one
                            // entry, since element 0 is read without a size check.
                            String mSelected = response.m_object.get(0).url;
                            pushCreateClub(null, null, mSelected);
                        } else {
                            ToastUtil.showToast(response.m_strMessage);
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

    /**
     * Confirmation sheet shown before leaving. Type 0 asks to delete and exit and sends exit type
     * 2; type 1 warns that the group and its members will be dissolved and sends exit type 1.
     */
    private void showSureTip(int type) {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_group_tip_layout, null);
        TextView tvTip = view.findViewById(R.id.tv_title);
        tvTip.setText(type == 0 ? "确定删除并退出？" : "您是群主，退出后此群将被解散，并同时解散群成员");
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setText(type == 0 ? "确定" : "退出并解散");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushDeleteClubPeople(type == 1 ? 1 : 2);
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
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Centered dialog for rooms with joinType 2: the user must type a verification message, which
     * becomes joinContent in doJoinClub. Its width is the display width minus 200 px, so 1080
     * gives 880.
     */
    private void showApplyTip() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_apply_group_tip_layout, null);
        EditText etContent = view.findViewById(R.id.et_content);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Blank or whitespace-only input is rejected with a toast, and the dialog stays
                // open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入验证信息");
                    return;
                }
                doJoinClub(content);
                KeyboardUtils.hideSoftInput(etContent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only while mContext is not finishing.
        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Sends a partial room edit. roomNo is always set, and the name, notice and image are each
     * added only when non-empty, so null arguments leave those fields untouched. For example,
     * pushCreateClub(null, "Hi", null) sends only roomNo and roomContent.
     */
    private void pushCreateClub(String roomName, String roomContent, String roomHeadImg) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomNo", mGroupId);
        if (!TextUtils.isEmpty(roomName)) {
            map.put("roomName", roomName);
        }
        if (!TextUtils.isEmpty(roomHeadImg)) {
            map.put("roomHeadImg", roomHeadImg);
        }
        if (!TextUtils.isEmpty(roomContent)) {
            map.put("roomContent", roomContent);
        }
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/editChatRoomInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseNewResponse) o, id);
                    }

                    public void handleResponse(BaseNewResponse<Object> response, int id) {
                        // A response that arrives after the screen starts closing is ignored.
                        if (isFinishing()) return;
                        if (response != null) {
                            if (response.code == 200) {
                                // On success the new name or face URL is copied to the IM group
                                // profile. The branches are exclusive, so the name wins if both
                                // were given. IM failures are only logged and do not undo the
                                // server change.
                                if (!TextUtils.isEmpty(roomName)) {
                                    V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
                                    groupInfo.setGroupName(roomName); // 群名称
                                    groupInfo.setGroupID(mGroupId); // 群ID
                                    V2TIMManager.getGroupManager().setGroupInfo(groupInfo, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.d("modifyGroupInfo:", "onSuccess");

                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            LogUtil.d("modifyGroupInfo:", code + desc);
                                        }
                                    });
                                } else if (!TextUtils.isEmpty(roomHeadImg)) {
                                    V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
                                    groupInfo.setFaceUrl(roomHeadImg); // 群头像URL
                                    groupInfo.setGroupID(mGroupId);
                                    V2TIMManager.getGroupManager().setGroupInfo(groupInfo, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.d("modifyGroupInfo:", "onSuccess");
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            LogUtil.d("modifyGroupInfo:", code + desc);
                                        }
                                    });
                                }
                                // Reload so the screen shows the saved values.
                                getClubDetails();
                            }
                            // The server message is shown for success and failure codes alike.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }


    /**
     * Joins the IM group and opens its chat. Error 10013 is handled like success; 10015 or 10010
     * makes createTGroup build the IM group and retry the join; any other code shows a failure
     * toast.
     */
    private void joinGroupIm() {
        ChatUtils.joinGroup2(mGroupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (isFinishing()) return;
                // Reads mGroupInfo for the chat title and type, so the room must be loaded before
                // a join starts.
                ChatUtils.openChatWithDraft(mGroupId, mGroupInfo.roomName, mGroupInfo.roomType);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                if (isFinishing()) return;
                if (code == 10013) {
                    ChatUtils.openChatWithDraft(mGroupId, mGroupInfo.roomName, mGroupInfo.roomType);
                    finish();
                } else if (code == 10015 || code == 10010) {
                    // 创建群
                    createTGroup();
                } else {
                    ToastUtil.showToast("操作失败");
                }
            }
        });
    }

    /**
     * Creates the IM group from this room's number, name and image, using "1" when roomType is
     * empty. Success, or error 10021 or 10025, leads back to joinGroupIm; any other error shows a
     * failure toast.
     */
    private void createTGroup() {
        ChatUtils.createMeetingGroup(mGroupId, TextUtils.isEmpty(mGroupInfo.roomType) ? "1" : mGroupInfo.roomType, mGroupInfo.roomName, mGroupInfo.roomHeadImg, 0, new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object o) {
                String groupId = (String) o;
                joinGroupIm();
            }

            @Override
            public void onError(int code, String desc) {
                if (code == 10021 || code == 10025) {
                    joinGroupIm();
                } else {
                    ToastUtil.showToast("操作失败");
                }
            }
        });
    }

    /**
     * Asks the server to add the current user, with content as the apply message (empty for direct
     * joins). Code 200 with joinType 1 posts a create refresh and joins the IM group. Code 200
     * with any other joinType only posts a delete refresh and stays. Code 702 opens the chat
     * directly and closes the screen.
     */
    private void doJoinClub(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("roomNo", mGroupId);
        map.put("joinContent", content);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/joinChatRoom")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseNewResponse) o, id);
                    }

                    public void handleResponse(BaseNewResponse<Object> response, int id) {
                        if (isFinishing()) return;
                        if (response != null) {
                            // The server message is shown before branching, for every non-null
                            // response.
                            ToastUtil.showToast(response.msg);
                            if (response.code == 200) {
                                if (mGroupInfo.joinType == 1) {
                                    EventBus.getDefault().post(new EventMessage("group_chat_create_refresh", true));
                                    joinGroupIm();
                                } else {
                                    EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                                }
                            } else if (response.code == 702) {
                                ChatUtils.openChatWithDraft(mGroupId, mGroupInfo.roomName, mGroupInfo.roomType);
                                finish();
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) return;
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    /**
     * After the server exit succeeds, type 1 dissolves the IM group and type 2 quits it. Both then
     * delete the local conversation "group_<id>", for example "group_1001", post a refresh and
     * close. A non-200 code shows a toast and stays; a null response does nothing.
     */
    private void pushDeleteClubPeople(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomNo", mGroupId);
        map.put("adminId", getUserIdString());
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/exitChatRoom")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseNewResponse) o, id);
                    }

                    public void handleResponse(BaseNewResponse<Object> response, int id) {
                        if (isFinishing()) return;
                        if (response != null) {
                            if (response.code == 200) {
                                if (type == 1) {
                                    // 解散群
                                    deleteTimGroup();
                                } else {
                                    // 退出群
                                    V2TIMManager.getInstance().quitGroup(mGroupOriginalId, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.d("退出群成功.");
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            LogUtil.d("退出群失败. code: " + code + " errmsg: " + desc);
                                        }
                                    });
                                }
                                // 删除群会话
                                V2TIMManager.getConversationManager().deleteConversation(String.format("group_%s", mGroupOriginalId), new V2TIMCallback() {
                                    @Override
                                    public void onError(int code, String desc) {
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                                // The refresh event tells other screens to reload. finish runs
                                // without waiting for the IM callbacks above.
                                EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                                finish();
                                return;
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Dismisses the IM group by its original id. Both callbacks are empty, so neither outcome is
     * reported.
     */
    private void deleteTimGroup() {
        V2TIMManager.getInstance().dismissGroup(mGroupOriginalId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Loads the room by roomNo for the current user and binds every view. A non-200 code shows a
     * toast and closes the screen. A null response or a network error only hides the loader and
     * leaves mGroupInfo as it was.
     */
    private void getClubDetails() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("roomNo", mGroupId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getChatRoomInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((BaseNewResponse) o, id);
                    }

                    public void handleResponse(BaseNewResponse<MaskClubBean> response, int id) {
                        dismissLoadingDialog();
                        // The loader is closed first, so it is gone even when the result is then
                        // ignored.
                        if (isFinishing()) return;
                        if (response != null) {
                            if (response.code == 200) {
                                mGroupInfo = response.data;
                                if (mGroupInfo != null) {
                                    Glide.with(GroupInfoActivity.this).load(mGroupInfo.roomHeadImg).placeholder(R.drawable.default_back).centerCrop().into(mIvTopBg);
                                    // The same image is used twice: as a center-cropped background
                                    // and as a circular head with a white border of width 3. A
                                    // corner radius of 0 leaves the round shape to the transform.
                                    Glide.with(GroupInfoActivity.this).load(mGroupInfo.roomHeadImg).transform(new GlideCircleTransform(GroupInfoActivity.this)).placeholder(R.drawable.default_head).into(mIvGroupHead);
                                    mIvGroupHead.setBorderWidth(3);
                                    mIvGroupHead.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
                                    mIvGroupHead.setCornerRadius(0);
                                    mTvName.setText(mGroupInfo.roomName);
                                    // Clubs show the bare room number; other rooms get the "群号："
                                    // prefix, for example "群号：1001". The line hides when roomNo is
                                    // empty.
                                    mTvNum.setText(String.format("%s%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "" : "群号：", mGroupInfo.roomNo));
                                    mTvNum.setVisibility(TextUtils.isEmpty(mGroupInfo.roomNo) ? View.GONE : View.VISIBLE);
                                    mTvGroupDis.setText(TextUtils.isEmpty(mGroupInfo.roomContent) ? "暂无公告" : mGroupInfo.roomContent);
                                    // The percentage fields are cast to int, which drops any
                                    // fraction, so 66.7 would show as 66.
                                    mPbGirl.setProgress((int) mGroupInfo.womanPercantage, "%");
                                    mTvGirlNum.setText(String.format("%s人", mGroupInfo.woman));
                                    mPbMen.setProgress((int) mGroupInfo.manPercantage, "%");
                                    mTvMenNum.setText(String.format("%s人", mGroupInfo.man));
                                    mPbActive.setProgress((int) mGroupInfo.onlinePercantage, "%");
                                    mTvActiveNum.setText(String.format("%s人", mGroupInfo.online));
                                    // For a roomType "4" room with identity 0, both join buttons
                                    // show, unless the current user's id is in roomUser. In that
                                    // case join-chat is hidden and the main button reads as leave;
                                    // roomType is "4" here, so the group wording is chosen.
                                    if (TextUtils.equals(mGroupInfo.roomType, "4") && mGroupInfo.userIdentity == 0) {
                                        mBtnJoinChat.setVisibility(View.VISIBLE);
                                        mBtnJoin.setText("报名并加入");
                                        List<MaskDetailsUserBean> users = mGroupInfo.roomUser;
                                        if (users != null && users.size() > 0) {
                                            for (int i = 0; i < users.size(); i++) {
                                                if (users.get(i).userId == AppManager.getInstance().getUserInfo().t_id) {
                                                    mBtnJoinChat.setVisibility(View.GONE);
                                                    mBtnJoin.setText(String.format("退出%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                                }
                                            }
                                        }
                                    } else {
                                        mBtnJoinChat.setVisibility(View.GONE);
                                        // Identities 1 and 2 get the leave label, 3 the
                                        // leave-and-dissolve label and 0 the join label; any other
                                        // value disables the join button. The notice view is
                                        // enabled only for identity 3.
                                        if (mGroupInfo.userIdentity == 1) {
                                            mBtnJoin.setText(String.format("退出%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                            mTvGroupDis.setEnabled(false);
                                        } else if (mGroupInfo.userIdentity == 2) {
                                            mBtnJoin.setText(String.format("退出%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                            mTvGroupDis.setEnabled(false);
                                        } else if (mGroupInfo.userIdentity == 3) {
                                            mBtnJoin.setText(String.format("退出并解散%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                            mTvGroupDis.setEnabled(true);
                                        } else if (mGroupInfo.userIdentity == 0) {
                                            mBtnJoin.setText(String.format("加入%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                            mTvGroupDis.setEnabled(false);
                                        } else {
                                            mBtnJoin.setEnabled(false);
                                            mTvGroupDis.setEnabled(false);
                                        }
                                    }
                                    // Only hidden here and not set back to visible anywhere in
                                    // this class.
                                    if (TextUtils.equals(mGroupInfo.roomType, "4")) {
                                        mTvGroupParty.setVisibility(View.GONE);
                                    }
                                    // For example, a group with roomUserCount 12 reads "查看12名群成员".
                                    mTvGroupNum.setText(String.format("查看%s名%s成员", mGroupInfo.roomUserCount, TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群"));
                                    mAdapter.setNewData(mGroupInfo.roomUser);
                                    // The add and remove icons stay INVISIBLE, keeping their
                                    // layout space, unless identity is 2 or 3.
                                    mIvAdd.setVisibility(mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3 ? View.VISIBLE : View.INVISIBLE);
                                    mIvReduce.setVisibility(mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3 ? View.VISIBLE : View.INVISIBLE);
                                }
                            } else {
                                ToastUtil.showToast(response.msg);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the loader; the screen keeps its previous
                        // data, or stays empty on the first load.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The IM message listener is added on resume and removed on pause, so it is attached only
     * while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }
    /**
     * Listener that only calls the default implementation, so incoming messages cause no change on
     * this screen.
     */
    V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
        }
    };
}
