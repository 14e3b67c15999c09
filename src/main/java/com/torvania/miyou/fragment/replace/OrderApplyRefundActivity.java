/*
 * Runs the refund request screen for one order. start() passes the order as JSON plus a contact
 * phone, and onContentAdded parses the order and fills the views through initViewData. A
 * horizontal image strip holds up to three photos followed by one placeholder item. Tapping the
 * placeholder checks permissions and then offers the camera or the album; onActivityResult merges
 * the returned paths back into the strip. mSelectMaxNum is shared by the strip and the album
 * picker as the number of images still allowed. The reason dialog writes its choice into
 * mTvReason, and the confirm dialog opens the results screen for orderId and closes this one.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.OrderApplyRefundResultsActivity;
import com.torvania.miyou.activity.PhotoViewActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.OrderApplyRefundBean;
import com.torvania.miyou.bean.OrderListBean;
import com.torvania.miyou.bean.RefundReasonBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.listener.OnAllUploadedListener;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.google.gson.Gson;
import com.tencent.qcloud.tuikit.tuichat.component.camera.CameraActivity;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 申请退款界面
 */
public class OrderApplyRefundActivity extends BaseActivity {
    @BindView(R.id.iv_goods_image)
    ImageView mIvImage;
    @BindView(R.id.tv_goods_name)
    TextView mTvName;
    @BindView(R.id.tv_goods_num)
    TextView mTvNum;
    @BindView(R.id.tv_goods_address)
    TextView mTvAddress;
    @BindView(R.id.tv_contract_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_goods_price)
    TextView mTvPrice;
    @BindView(R.id.tv_refund_reason)
    TextView mTvReason;
    @BindView(R.id.tv_refund_money)
    TextView mTvMoney;
    @BindView(R.id.tv_refund_notice)
    TextView mTvNotice;
    @BindView(R.id.et_refund_describe)
    EditText mEtDescribe;
    @BindView(R.id.tv_refund_describe_num)
    TextView mTvDescribeNum;
    @BindView(R.id.rv_refund_image)
    RecyclerView mRvImage;
    @BindView(R.id.tv_refund_reason_tag)
    TextView mTvReasonTag;
    @BindView(R.id.tv_refund_money_tag)
    TextView mTvMoneyTag;
    @BindView(R.id.tv_refund_way_tag)
    TextView mTvWayTag;
    /**
     * Parsed from the "order_data" extra. It stays null when that extra is empty, and then
     * initViewData leaves every order view, orderId and the image adapter unset.
     */
    private OrderListBean mOrderListBean;
    private String mPhone;
    /**
     * Set only in initViewData from the order id, and later handed to the results screen by the
     * confirm dialog.
     */
    private String orderId;
    private RefundImageAdapter mRefundAdapter;
    /**
     * Count of images the user may still add, passed to the album picker as its limit. Whenever
     * the placeholder is re-added it is recomputed as three minus the number of images shown.
     */
    private int mSelectMaxNum = 3;
    private String orderurl;
    private List<String> userselectpic = new ArrayList<>();
    /**
     * The data string must be JSON for OrderListBean, because onContentAdded parses it with Gson.
     */
    public static void start(Context context, String data, String phone) {
        Intent intent = new Intent(context, OrderApplyRefundActivity.class);
        intent.putExtra("order_data", data);
        intent.putExtra("mPhone", phone);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_order_apply_refund);
    }

    @Override
    protected void onContentAdded() {
        // The layout brings its own back button (iv_back), so the base header is turned off, and
        // the status bar icons are made dark.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // An empty or missing extra skips parsing and leaves mOrderListBean null instead of
        // handing Gson an empty string.
        String dataStr = getIntent().getStringExtra("order_data");
        if (!TextUtils.isEmpty(dataStr)) {
            mOrderListBean = new Gson().fromJson(dataStr, OrderListBean.class);
        }
        mPhone = getIntent().getStringExtra("mPhone");

        // Must run before any image result arrives. If the order is null it returns before
        // creating mRefundAdapter, and onActivityResult then drops picked images because of its
        // null check.
        initViewData();

        mEtDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed on every change. Clearing the field shows the full
                // limit again. For example, 150 typed characters show 50 remaining.
                if (!TextUtils.isEmpty(s)) {
                    mTvDescribeNum.setText(String.format("您还可输入%s字", 200 - s.length()));
                } else {
                    mTvDescribeNum.setText(String.format("您还可输入%s字", 200));
                }
            }
        });
    }

    private void initViewData() {
        if (mOrderListBean == null) {
            return;
        }
        orderId = String.valueOf(mOrderListBean.id);
        // Glide applies the transformations in order, so the image is centre-cropped first and the
        // rounded corners are cut from the cropped bitmap.
        Glide.with(this).load(mOrderListBean.mealImg).transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(4)}).into(mIvImage);

        mTvName.setText(mOrderListBean.mealName);
        mTvNum.setText("X" + mOrderListBean.orderNum);
        mTvAddress.setText(mOrderListBean.barName);
        mTvPhone.setText(mPhone);

        // The total is unit price times quantity in BigDecimal, so no floating-point rounding
        // occurs. For example, 19.90 times 2 gives 39.80, and the same figure is shown as the
        // refund amount.
        mTvPrice.setText("" + mOrderListBean.mealPrice.multiply(new BigDecimal(mOrderListBean.orderNum)));
        mTvMoney.setText("" + mOrderListBean.mealPrice.multiply(new BigDecimal(mOrderListBean.orderNum)));

        // Html.fromHtml colours only the trailing asterisk, marking each of these three fields as
        // required.
        mTvReasonTag.setText(Html.fromHtml("退款原因<font color=\"#FE5B25\">*</font>"));
        mTvMoneyTag.setText(Html.fromHtml("退款金额<font color=\"#FE5B25\">*</font>"));
        mTvWayTag.setText(Html.fromHtml("退款方式<font color=\"#FE5B25\">*</font>"));

        mTvNotice.setText("1、财务审核时间为用户申请退款之日起7个工作日，审核通过将直接退款\t到您的付款账户。\n" +
                "2、用户退款将不返回所支付的MI柚券。\n" +
                "3、用户退款金额将根据商家退款规则进行核算。\n" +
                "4、如有疑问请联系官方客服。");

        // The strip's data keeps this shape: image items with a non-empty imagePath, then at most
        // one placeholder built with the remaining count. It starts with just the placeholder and
        // room for three images.
        List<OrderApplyRefundBean> list = new ArrayList<>();
        //初始显示一个按钮
        list.add(new OrderApplyRefundBean(mSelectMaxNum));
        mRvImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRefundAdapter = new RefundImageAdapter(R.layout.item_order_apply_refund, list);
        mRvImage.setAdapter(mRefundAdapter);
        mRefundAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item with an empty path is the placeholder and starts the add-image flow. Any
                // other item opens the full-screen viewer.
                if (TextUtils.isEmpty(mRefundAdapter.getItem(position).imagePath)) {
                    checkPermission();
                } else {
                    List<OrderApplyRefundBean> data = mRefundAdapter.getData();
                    // Only real images go to the viewer. Because the placeholder is always last,
                    // an image's adapter position equals its index in this list, so click_position
                    // points at the tapped image.
                    List<ActiveFileBean> list = new ArrayList<>();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            if (!TextUtils.isEmpty(data.get(i).imagePath)) {
                                ActiveFileBean bean = new ActiveFileBean();
                                bean.t_file_url = data.get(i).imagePath;
                                list.add(bean);
                            }
                        }
                    }

                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("image_url", (Serializable) list);
                    intent.putExtra("click_position", position);
                    startActivity(intent);
                }
            }
        });

        // Deletes the image at the tapped position, then rebuilds the placeholder. For example,
        // three images with no placeholder become two images plus a placeholder that allows one
        // more.
        mRefundAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
                mSelectMaxNum--;
                // The image is removed by position before any placeholder is stripped, while
                // positions still match what the user tapped.
                mRefundAdapter.remove(position);
                List<OrderApplyRefundBean> oldData = mRefundAdapter.getData();
                //去掉数据中相同的按钮的数据
                ListIterator<OrderApplyRefundBean> iter = oldData.listIterator();
                while (iter.hasNext()) {
                    if (TextUtils.isEmpty(iter.next().imagePath)) {
                        iter.remove();
                    }
                }

                // Whatever the decrement above left, mSelectMaxNum is reset here from the real
                // image count, and a new placeholder goes to the end.
                if (oldData.size() < 3) {
                    mSelectMaxNum = 3 - oldData.size();
                    oldData.add(new OrderApplyRefundBean(mSelectMaxNum));
                }
                // setNewData swaps in the rebuilt list and redraws the strip.
                mRefundAdapter.setNewData(oldData);
            }
        });
    }

    /**
     * 检查相机和存储权限
     */
    private void checkPermission() {
        // Runtime permission checks apply only from Android 6.0. On older versions the permissions
        // come with installation, so the chooser opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有授权写SD卡
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有授权读取SD卡
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 没有授权相机
                permissions.add(Manifest.permission.CAMERA);
            }

            if (permissions.size() != 0) {
                // Asks only for the permissions still missing. Request code 100 is matched in
                // onRequestPermissionsResult, which reopens the chooser once all three are
                // granted.
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
            } else {
                showChooseDialog();
            }
        } else {
            showChooseDialog();
        }
    }

    /**
     * 打开选择文件夹/相机窗口
     * 从相册选择，拍摄照片
     */
    private void showChooseDialog() {
        // Centred chooser with the title "上传图片" and its options wired in setDialogView.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_usertopbgimage_from_layout, null);

        TextView mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mTitleTv.setText("上传图片");

        setDialogView(view, dialog);

        dialog.setContentView(view);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is the screen width minus 200 pixels. For example, a 1080-pixel-wide
            // display gives an 880-pixel dialog.
            lp.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true);

        // A dialog is not shown on an activity that is already finishing, since its window would
        // have nothing to attach to.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    private void setDialogView(final View view, final Dialog dialog) {
        TextView mShootTv = (TextView) view.findViewById(R.id.shoot_tv);
        mShootTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderApplyRefundActivity.this, CameraActivity.class);
                // Request code 10013 routes the camera result to the camera branch of
                // onActivityResult.
                intent.putExtra("camera_type", 0x101);
                startActivityForResult(intent, 10013);
                dialog.dismiss();
            }
        });

        TextView mAlbumTv = (TextView) view.findViewById(R.id.album_tv);
        mAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mSelectMaxNum caps the album selection, so the strip cannot pass
                // three images. For example, with one image shown the user may pick two.
                MediaPicker.pickImages(mContext, 10011, mSelectMaxNum);
                dialog.dismiss();
            }
        });

        TextView mVideotv = view.findViewById(R.id.video_tv);
        // The video option of the shared chooser layout is hidden, so only photos can be added.
        mVideotv.setVisibility(View.GONE);
    }

    /**
     * The default branch handles iv_back and closes the screen.
     */
    @OnClick({R.id.tv_refund_reason, R.id.iv_back, R.id.btn_apply})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_refund_reason:
                showReasonDialog();
                break;

            case R.id.btn_apply:
                // The apply button only opens the confirmation dialog. Its sure button is what
                // leads to the results screen.
                showSureDialog();
                break;

            default:
                finish();
                break;
        }
    }

    /**
     * 弹出确定退款的弹窗
     */
    private void showSureDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_refund_sure_layout, null);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the results screen for orderId, then finishes, so going back from the
                // results screen does not return to this form.
                OrderApplyRefundResultsActivity.invoke(mContext, orderId);
                dialog.dismiss();
                finish();
            }
        });

        dialog.setContentView(view);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }

        // This dialog ignores taps outside it and closes only through its close icon or the sure
        // button.
        dialog.setCanceledOnTouchOutside(false);

        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 弹出选择退款原因的弹窗
     */
    private void showReasonDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_apply_refund_reason, null);

        view.findViewById(R.id.iv_reason_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView mReasonRv = view.findViewById(R.id.rv_reason);
        mReasonRv.setLayoutManager(new LinearLayoutManager(this));

        List<RefundReasonBean> list = new ArrayList<>();
        list.add(new RefundReasonBean("买多了/买错了"));
        list.add(new RefundReasonBean("后悔了，不想要了"));
        list.add(new RefundReasonBean("联系不上商家"));
        list.add(new RefundReasonBean("预约不上"));
        list.add(new RefundReasonBean("没看清使用规则，要用时才发现限制多"));
        list.add(new RefundReasonBean("去过了，不太满意"));
        list.add(new RefundReasonBean("朋友/网上评价不好"));
        list.add(new RefundReasonBean("商家营业但不接待"));
        list.add(new RefundReasonBean("商家停业/装修/转让"));
        list.add(new RefundReasonBean("商家说可以直接以团购价到店消费"));
        list.add(new RefundReasonBean("店里活动更优惠"));
        list.add(new RefundReasonBean("其它"));

        // Marks the entry matching the reason currently shown as selected. Text that matches no
        // entry, or is empty, leaves all twelve unselected.
        String reason = mTvReason.getText().toString().trim();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(reason) && TextUtils.equals(reason, list.get(i).reasonContent)) {
                list.get(i).isSelect = true;
            }
        }

        final RefundReasonAdapter adapter = new RefundReasonAdapter(R.layout.item_order_apply_refund_reason, list);
        mReasonRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                // The chosen reason is kept only as this TextView's text, which the next opening
                // of the dialog reads to restore the selection.
                mTvReason.setText(adapter.getItem(position).reasonContent);
                mTvReason.setTextColor(ContextCompat.getColor(OrderApplyRefundActivity.this, R.color.gray_646566));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = point.x;
            // Full-width bottom sheet at 70 percent of the screen height. For example, a
            // 2000-pixel-tall display gives a 1400-pixel sheet.
            lp.height = (int) (point.y * 0.7);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }

        dialog.setCanceledOnTouchOutside(false);

        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Re-reads all three permissions instead of grantResults, and opens the chooser only
            // if every one is granted. Any denial leaves the screen as it was.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showChooseDialog();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers return a non-OK code and change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10011) {
                //相册
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList != null && pathList.size() > 0) {
                    if (mRefundAdapter != null) {
                        //刷新数据
                        List<OrderApplyRefundBean> oldData = mRefundAdapter.getData();
                        //去掉数据中相同的按钮的数据
                        ListIterator<OrderApplyRefundBean> iter = oldData.listIterator();
                        while (iter.hasNext()) {
                            if (TextUtils.isEmpty(iter.next().imagePath)) {
                                iter.remove();
                            }
                        }

                        // Images picked in the album go after the existing ones. For example, one
                        // image plus two picked makes three with no placeholder; mSelectMaxNum
                        // then keeps its old value, but the picker cannot open again until an
                        // image is deleted.
                        for (int i = 0; i < pathList.size(); i++) {
                            oldData.add(new OrderApplyRefundBean(pathList.get(i)));
                        }
                        if (oldData.size() < 3) {
                            mSelectMaxNum = 3 - oldData.size();
                            oldData.add(new OrderApplyRefundBean(mSelectMaxNum));
                        }

                        mRefundAdapter.setNewData(oldData);
                    }
                }

            }
            if (requestCode == 10013) {
                //相机
                if (data != null && data.hasExtra("camera_image_path")) {
                    String path = data.getStringExtra("camera_image_path");

                    //路径不为空则加入图片列表，反之提示拍照有误
                    if (!TextUtils.isEmpty(path)) {
                        if (mRefundAdapter != null) {
                            //刷新数据
                            List<OrderApplyRefundBean> oldData = mRefundAdapter.getData();
                            //去掉数据中相同的按钮的数据
                            ListIterator<OrderApplyRefundBean> iter = oldData.listIterator();
                            while (iter.hasNext()) {
                                if (TextUtils.isEmpty(iter.next().imagePath)) {
                                    iter.remove();
                                }
                            }

                            // A single photo is appended and the placeholder is rebuilt, the same
                            // way as for album results.
                            oldData.add(new OrderApplyRefundBean(path));
                            if (oldData.size() < 3) {
                                mSelectMaxNum = 3 - oldData.size();
                                oldData.add(new OrderApplyRefundBean(mSelectMaxNum));
                            }

                            mRefundAdapter.setNewData(oldData);
                            // Returning here skips the error toast. The toast is shown only when
                            // the path is empty or the adapter was never created.
                            return;
                        }
                    }
                    ToastUtil.showToast("文件出错，请重选拍摄");
                }
            }
        }
    }

    /**
     * 处理图片文件，进行压缩
     */
    private void dealImageFile(String path) {
        // Hands the image path straight to the compression step.
        compressImageWithLuBan(path);
    }

    /**
     * 压缩单张图片
     */
    private synchronized void compressImageWithLuBan(String path) {
        // Compresses one image into AppConstants.compressPath, with a loading dialog shown from
        // onStart until success or error. The method is synchronized on the activity.
        MediaPicker.compressImage(getApplicationContext(), path, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(File file) {
                TextUtils.isEmpty(file.getAbsolutePath());
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // A compression failure shows the choose-picture-failed message and closes the
                // loading dialog.
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_picture_failed);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 分别上传图片文件
     */
    private void uploadImageFileToAliYun(final int index, OnAllUploadedListener onAllUploadedListener) {

        // Uploads walk forward by index. An empty path ends the chain through onAllUploaded, and a
        // path whose file does not exist recurses with index + 1.
        String path = "mLocalBeans.get(index).localPath";

        if (TextUtils.isEmpty(path)) {
            onAllUploadedListener.onAllUploaded();
            return;
        }
        File uploadFile = new File("mLocalBeans.get(index).localPath");
        if (!uploadFile.exists()) {
            uploadImageFileToAliYun(index + 1, onAllUploadedListener);
            return;
        }
        // Sends the file as a multipart "file" part named image.gif when the path ends in .gif,
        // otherwise image.jpg.
        OkHttpUtils.post().url("http://app.example:8080/chat_app/share/uploadFileOSS.html")
            .addFile("file", "mLocalBeans.get(index).localPath".endsWith(".gif") ? "image.gif" : "image.jpg", uploadFile)
            .addHeader("Content-Type", "multipart/form-data;")
            .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // ResponseCallback delivers a parsed object, which is cast to the upload response
                // shape before handling.
                BaseResponse<List<UploadFileBean>> baseResponse = (BaseResponse<List<UploadFileBean>>) response;
                handleUploadResponse(baseResponse, id);
            }

            /**
             * 处理上传结果
             */
            public void handleUploadResponse(BaseResponse<List<UploadFileBean>> baseResponse, int id) {

                // Results that arrive after the screen has started finishing are dropped, so no
                // toast appears over another screen.
                if (OrderApplyRefundActivity.this.isFinishing()) {
                    return;
                }
                // A null response shows the system error message, and a response without m_object
                // shows the server's message. Otherwise the first entry's url is read.
                if (baseResponse == null) {
                    ToastUtil.showToastRes(R.string.system_error);
                } else {
                    if (baseResponse.m_object == null) {
                        ToastUtil.showToast(baseResponse.m_strMessage);
                    } else {
                        String url = baseResponse.m_object.get(0).url;
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Upload failures are left to ResponseCallback's own error handling.
                super.onError(call, e, id);
            }
        });
    }
}
