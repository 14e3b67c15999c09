/*
 * Builds and sends a welfare card for a group chat, identified by the chatId extra that invoke
 * puts on the Intent. The user fills four text fields, a count, an address from
 * GroupAddressActivity, a start date, an end date and a picture. The picture is picked, compressed
 * and uploaded before submission, and only its returned URL is kept. pushwelfare checks that every
 * piece is present, serializes them to JSON and posts them; on success it broadcasts a refresh
 * event and closes. The end date is tied to the start date: picking the start clears the end, and
 * the end picker only offers dates 1 to 30 days after the start.
 */
package com.torvania.miyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.PhoneUtil;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.LogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;

/**
 * 发布福利卡
 */
public class PushWelfareCardActivity extends BaseActivity {
    /**
     * These view fields are null until ButterKnife binds them to the layout that getContentView
     * inflates, so nothing may touch them before onContentAdded runs.
     */
    @BindView(R.id.et_pushwelfaretitle)
    EditText mEtpushwelfaretitle;
    @BindView(R.id.et_pushwelfarecontent)
    EditText mEtpushwelfarecontent;
    @BindView(R.id.et_pushwelfarevalue)
    EditText mEtpushwelfarevalue;
    @BindView(R.id.et_pushwelfarephone)
    EditText mEtpushwelfarephone;
    @BindView(R.id.tv_pushwelfarenum)
    TextView mTvpushwelfarenum;
    @BindView(R.id.tv_pushwelfareaddress)
    TextView mTvpushwelfareaddress;
    @BindView(R.id.tv_pushwelfareenddate)
    TextView mTvpushwelfareenddate;
    @BindView(R.id.iv_subtract)
    ImageView mIvsubtract;
    @BindView(R.id.iv_add)
    ImageView mIvadd;
    @BindView(R.id.rl_pushwelfare_address)
    RelativeLayout mRlpushwelfareaddress;
    @BindView(R.id.rl_pushwelfare_enddate)
    RelativeLayout mRlpushwelfareenddate;
    @BindView(R.id.btn_pushwelfarecard)
    Button mBtnpushwelfarecard;
    @BindView(R.id.iv_pushwelfare_img)
    ImageView mIvpushwelfareimg;
    @BindView(R.id.iv_pushwelfare_choosepic)
    ImageView mIvpushwelfarechoosepic;
    @BindView(R.id.tv_pushwelfare_startdate)
    TextView mTvpushwelfarestartdate;
    @BindView(R.id.rl_pushwelfare_startdate)
    RelativeLayout mRlpushwelfarestartdate;
    @BindView(R.id.ly_pushwelfare_num)
    LinearLayout mLypushwelfarenum;
    /** 福利卡数量*/
    private int welfarenum = 1;
    /**
     * The pickers are kept in fields because the cancel and confirm buttons in their custom
     * layouts need the built instance to call dismiss and returnData.
     */
    private TimePickerView starttimePickerView,endtimePickerView;
    /**
     * Stays null until an address is chosen; pushwelfare treats an empty value as "no address
     * selected".
     */
    private String pushwelfareAddress;
    /**
     * Epoch milliseconds from the pickers, where 0 means not chosen yet; pushwelfare rejects a
     * submission while either one is still 0.
     */
    private long pushstartDate,pushendDate;
    /**群组id*/
    private String chatId;
    /**
     * Request codes that onActivityResult uses to tell an address pick from an image pick; the two
     * values must stay distinct.
     */
    private final int REQUEST_SELECT_POSITION = 0x180;
    private final int REQUEST_CODE_CHOOSE_PIC = 0xA0;
    /**
     * Holds the remote URL returned by the upload, not a local file path, and it is sent as the
     * "img" parameter.
     */
    private String welfareimg;
    /**最小间隔时间*/
    private long minDate = 24 * 60 * 60 * 1000;


    /**
     * Static launcher; the chatId passed here is read back in initView and later sent with the
     * card.
     */
    public static void invoke(Context context,String chatId){
        Intent intent = new Intent(context,PushWelfareCardActivity.class);
        intent.putExtra("chatId",chatId);
        context.startActivity(intent);
    }

    /**
     * The layout inflated here is the one whose views the annotated fields bind to.
     */
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_pushwelfarecard);
    }

    @Override
    protected void onContentAdded() {
        // Turns off the base header because this layout supplies its own back button (iv_back),
        // and sets dark status bar icons so they stay visible on a light background.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
    }

    private void initView(){
        // Reads the group id put there by invoke; if the activity was started another way, it
        // stays null and is posted as null.
        chatId = getIntent().getStringExtra("chatId");
        /**默认创建一个福利卡*/
        mTvpushwelfarenum.setText(String.valueOf(welfarenum));
        mIvpushwelfareimg.setVisibility(View.GONE);
        mEtpushwelfaretitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            // Only warns once the title is longer than 10 characters; the text itself is not
            // trimmed, so a longer title can still be submitted.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>10){
                    ToastUtil.showToast("福利卡主题不能超过10个字哟~");
                    return;
                }
            }
        });
        mEtpushwelfarecontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            // Same warning pattern as the title watcher, with a 25-character threshold for the
            // content field.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>25){
                    ToastUtil.showToast("福利卡主题不能超过25个字哟~");
                    return;
                }
            }
        });
        // Each text field hides the soft keyboard when it loses focus, so moving to a picker row
        // does not leave the keyboard covering the dialog.
        mEtpushwelfaretitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    closeSoft(mEtpushwelfaretitle);
                }
            }
        });
        mEtpushwelfarecontent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    closeSoft(mEtpushwelfarecontent);
                }
            }
        });
        mEtpushwelfarevalue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    closeSoft(mEtpushwelfarevalue);
                }
            }
        });

        mEtpushwelfarephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    closeSoft(mEtpushwelfarephone);
                }
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.iv_subtract,R.id.iv_add,R.id.btn_pushwelfarecard,R.id.rl_pushwelfare_startdate
            ,R.id.rl_pushwelfare_address,R.id.rl_pushwelfare_enddate,R.id.iv_pushwelfare_choosepic,R.id.iv_pushwelfare_img
            ,R.id.ly_pushwelfare_num})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_pushwelfare_num:
                showWelfareTip();
                break;
            case R.id.iv_subtract:
                // Keeps the count at 1 or more; at 1 the tap only shows a toast. The add button
                // below has no upper bound.
                if(welfarenum>1){
                    welfarenum = welfarenum - 1;
                    mTvpushwelfarenum.setText(String.valueOf(welfarenum));
                }else {
                    ToastUtil.showToast("福利卡最小数量为1哟");
                }
                break;
            case R.id.iv_add:
                welfarenum = welfarenum + 1;
                mTvpushwelfarenum.setText(String.valueOf(welfarenum));
                break;
            // The end-date range is computed from the start date, so opening the start picker
            // clears any chosen end date. This happens on the tap itself, so the end is cleared
            // even if the user then cancels the start picker.
            case R.id.rl_pushwelfare_startdate:
                selectstartTime();
                mTvpushwelfareenddate.setText("请选择");
                pushendDate = 0;
                break;
            case R.id.rl_pushwelfare_address:
                startActivityForResult(new Intent(mContext, GroupAddressActivity.class), REQUEST_SELECT_POSITION);
                break;
            case R.id.rl_pushwelfare_enddate:
                // The end picker needs a start date to compute its range from; with pushstartDate
                // still 0 it would offer dates near the epoch.
                if(pushstartDate==0){
                    ToastUtil.showToast("请先选择福利卡开始时间");
                    return;
                }
                selectendTime();
                break;
            case R.id.btn_pushwelfarecard:
                pushwelfare();
                break;
            // Both the placeholder icon and the preview image open the picker, so tapping a
            // preview replaces the current picture; the result comes back to onActivityResult with
            // REQUEST_CODE_CHOOSE_PIC.
            case R.id.iv_pushwelfare_choosepic:
            case R.id.iv_pushwelfare_img:
                MediaPicker.pickSingleImage(mContext, REQUEST_CODE_CHOOSE_PIC);
                break;

        }
    }

    /**
     * 福利卡数量点击提示吧
     */
    private void showWelfareTip() {
        // Opens a dialog for typing the count directly, as an alternative to the add and subtract
        // buttons.
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View quitView = LayoutInflater.from(this).inflate(R.layout.customdialog_view, null);
        TextView tvTitle = quitView.findViewById(R.id.tv_title);
        EditText input = quitView.findViewById(R.id.et_input);
        tvTitle.setText("修改数量");
        input.setHint("福利卡数量");
        quitView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                // Blank input counts as a cancel: the keyboard is hidden and the dialog closes
                // with the count unchanged.
                if (TextUtils.isEmpty(content)) {
                    KeyboardUtils.hideSoftInput(mContext);
                    dialog.dismiss();
                    return;
                }

                int num;
                // Input that is not an integer, including values beyond int range, shows a toast
                // and leaves the dialog open for another try.
                try {
                    num = Integer.parseInt(content);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入正确的福利卡数量");
                    return;
                }
                // Only exactly zero is rejected here; any other parsed integer becomes the new
                // count.
                if(num==0){
                    ToastUtil.showToast("福利卡最小设置数量为1");
                    return;
                }
                welfarenum = num;
                mTvpushwelfarenum.setText(String.valueOf(welfarenum));
                dialog.dismiss();
            }
        });
        dialog.setContentView(quitView);
        Point outSize = new Point();
        // Sizes the dialog from the current display width minus 200 pixels, so on a
        // 1080-pixel-wide screen it is 880 pixels wide and centred.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = outSize.x - 200;
            win.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Showing a dialog on a finishing activity can throw a window token error, so the dialog
        // is shown only while the activity is alive.
        if (!isFinishing()){
            dialog.show();
        }
    }

    /**
     * 群组发布福利卡
     */
    private void pushwelfare(){
        // Reads and trims every text field first; the checks below then run in a fixed order, and
        // the first one that fails shows its own toast and stops the submission.
        String welfaretitle = mEtpushwelfaretitle.getText().toString().trim();
        String welfarecontent = mEtpushwelfarecontent.getText().toString().trim();
        String welfarevalue = mEtpushwelfarevalue.getText().toString().trim();
        String phone = mEtpushwelfarephone.getText().toString().trim();


        if(TextUtils.isEmpty(welfaretitle)){
            ToastUtil.showToast("请输入福利卡标题");
            return;
        }

        if(TextUtils.isEmpty(welfarecontent)){
            ToastUtil.showToast("请输入福利卡内容");
            return;
        }

        if(TextUtils.isEmpty(welfarevalue)){
            ToastUtil.showToast("请输入福利卡价值");
            return;
        }

        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast("请输入手机号");
            return;
        }else {
            // A non-empty phone number must also pass PhoneUtil's format check before the
            // remaining fields are checked.
            if(!PhoneUtil.isPhoneNumber(phone)){
                dismissLoadingDialog();
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.wrong_phone_number);
                return;
            }
        }

        if(TextUtils.isEmpty(pushwelfareAddress)){
            ToastUtil.showToast("请选择地址");
            return;
        }

        if(pushstartDate==0){
            ToastUtil.showToast("请选择开始日期");
            return;
        }
        if(pushendDate==0){
            ToastUtil.showToast("请选择截止日期");
            return;
        }

        // The image check comes last. welfareimg is set only after an upload succeeds, so a
        // picture that is still uploading counts as missing.
        if(TextUtils.isEmpty(welfareimg)){
            ToastUtil.showToast("请选择福利卡图片");
            return;
        }
        showLoadingDialog();
        // Every field goes into one map. The map is serialized to JSON and sent as a single form
        // field named "param", not as separate form fields. The count, start and stop values are
        // sent as numbers, with the dates in epoch milliseconds.
        Map<String,Object> params = new HashMap<>();
        params.put("name",welfaretitle);
        params.put("content",welfarecontent);
        params.put("value",welfarevalue);
        params.put("num",welfarenum);
        params.put("startTime",pushstartDate);
        params.put("stopTime",pushendDate);
        params.put("phone",phone);
        params.put("address",pushwelfareAddress);
        params.put("img",welfareimg);
        params.put("chatId",chatId);
        // The creator id comes from the logged-in user held by AppManager, so this assumes the
        // user info is already loaded.
        params.put("createUser", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/createWelfare")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2(){
            // A network failure shows a generic failure toast and closes the loading dialog that
            // was opened before the request.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToast("发布失败");
                dismissLoadingDialog();
            }

            // The loading dialog is dismissed before the isFinishing check, so it is closed even
            // if the user has already left the screen. A code of 200 counts as success; any other
            // code shows the server's message.
            public void handleResponse(BaseNewResponse response, int id) {
                dismissLoadingDialog();
                if(isFinishing()){
                    return;
                }
                if(response!=null){
                    if(response.code==200){
                        ToastUtil.showToast("发布成功");
                        // Tells other screens to reload their welfare card list before this one
                        // finishes, so the new card shows up without a manual refresh.
                        EventBus.getDefault().post(new EventMessage("welfarecard_group_list_refresh"));
                        finish();
                    }else {
                        ToastUtil.showToast(response.msg);
                    }
                }else {
                    ToastUtil.showToast("服务器异常");
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // The callback delivers an untyped object that is cast to BaseNewResponse here; a
                // body of another type would throw a ClassCastException.
                BaseNewResponse baseResponse = ( BaseNewResponse ) response;
                handleResponse(baseResponse, id);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks (any result other than RESULT_OK) are ignored, so the address and
        // picture keep their earlier values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PIC:
                    // The loading dialog opens here and stays up while compression and upload run;
                    // their callbacks close it. The started flag makes sure it is closed and a
                    // failure toast is shown whenever that chain never begins.
                    showLoadingDialog();
                    List<Uri> mResults = Matisse.obtainResult(data);
                    boolean started = false;
                    if (mResults != null && mResults.size() > 0) {
                        try {
                            // Only the first chosen item is used, and its content Uri is resolved
                            // to a file path, since the compressor works on a path.
                            String path = FileUtils.getFilePath(this, mResults.get(0));
                            //压缩图片
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                // The existence and size checks only write to the log; compression
                                // starts either way and reports any failure through its own
                                // onError.
                                if (!file.exists()) {
                                    LogUtil.d("文件不存在 ");
                                } else {
                                    LogUtil.d("文件大小: " + file.length() / 1024);
                                }
                                // Passing false sends the upload result into the welfare card
                                // picture slot in beginUpload.
                                boolean isHead = false;
                                compressImageWithLuBan(isHead, path);
                                started = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!started) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
                    }
                    break;
                case REQUEST_SELECT_POSITION:
                    if (data != null) {
                        PoiBean poiBean = (PoiBean) data.getSerializableExtra("choose_position");
                        if (poiBean != null) {
                            // Builds the display address as city, separator and place title when
                            // the city is known, or just the title when it is not. If the title is
                            // empty, the earlier address is kept and shown again.
                            if (!TextUtils.isEmpty(poiBean.title)) {
                                if (!TextUtils.isEmpty(poiBean.addCity)) {
                                    pushwelfareAddress = poiBean.addCity + mContext.getResources().getString(R.string.middle_point) + poiBean.title;
                                } else {
                                    pushwelfareAddress = poiBean.title;
                                }
                            }
                            mTvpushwelfareaddress.setText(pushwelfareAddress);
                            // Switches the text from the hint colour to the normal colour once a
                            // real address is shown.
                            mTvpushwelfareaddress.setTextColor(Color.parseColor("#323233"));
                        }
                    }
                    break;
                default:
            }
        }
    }


    /**
     * 压缩
     *
     * @param path
     */
    private void compressImageWithLuBan(boolean isHead, String path) {
        // Compresses into AppConstants.compressPath and chains straight into the upload on
        // success; on failure it closes the loading dialog opened in onActivityResult.
        MediaPicker.compressImage(AppManager.getInstance(), path, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                beginUpload(isHead, file);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }


    /**
     * 开始上传文件
     *
     * @param file
     */
    private void beginUpload(boolean isHead, File file) {
        // Uploads the compressed file as a multipart part named "file" with a fixed file name; the
        // server's reply holds a list of uploaded file entries.
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build().execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the toast shows the exception's own message, and welfareimg keeps any
                // earlier URL.
                super.onError(call, e, id);
                dismissLoadingDialog();
                ToastUtil.showToast(e.getMessage());
            }

            public void handleUpload(BaseResponse<List<UploadFileBean>> response, int id) {
                dismissLoadingDialog();
                // A missing body or an empty list counts as a failed pick. Otherwise the URL of
                // the first entry is used.
                if (response == null || response.m_object == null || response.m_object.isEmpty()) {
                    ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
                    return;
                }
                String url = response.m_object.get(0).url;
                //不是头像时，更新福利卡图片
                if (!isHead) {
                    welfareimg = url;
                    // An empty URL brings the placeholder back and hides the preview, so the image
                    // check in pushwelfare fails again.
                    if (!TextUtils.isEmpty(welfareimg)) {
                        mIvpushwelfarechoosepic.setVisibility(View.GONE);
                        mIvpushwelfareimg.setVisibility(View.VISIBLE);
                    } else {
                        mIvpushwelfarechoosepic.setVisibility(View.VISIBLE);
                        mIvpushwelfareimg.setVisibility(View.GONE);
                    }
                    ((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
                            .load(welfareimg)
                            .placeholder(R.drawable.default_back))
                            .transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransform(10)}))
                            .into(mIvpushwelfareimg);
                }
            }

            @Override
            public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                handleUpload(response, id);
            }
        });
    }

    /**
     * 选择开始时间
     */
    private void selectstartTime(){
        // Both the first selection and the lower bound are now, so past dates cannot be picked.
        // Calendar months start at zero, so 11 in the upper bound means the last month of that
        // year.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);
        //时间选择器 ，自定义布局
        starttimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the picked moment as epoch milliseconds; this is the value sent as
                // startTime and the base for the end picker's range.
                pushstartDate = date.getTime();
                String startdate = String.format("%s", TimeUtils.formatDate(pushstartDate));
                mTvpushwelfarestartdate.setText(startdate);
                mTvpushwelfarestartdate.setTextColor(Color.parseColor("#323232"));
            }
        }).setDate(selectedDate).setRangDate(startDate,endDate).setLayoutRes(R.layout.layout_custom_date_pick, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                final TextView tvSure = v.findViewById(R.id.tv_sure);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        starttimePickerView.dismiss();
                    }
                });
                tvTitle.setText("选择日期");
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm tells the picker to call onTimeSelect with the current wheel
                        // value before closing; cancel just closes, so the stored start date is
                        // left as it was.
                        starttimePickerView.returnData();
                        starttimePickerView.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(mContext, R.color.gray_F8F8F8)).build();
        starttimePickerView.show();
    }


    /**
     * 选择截止时间
     */
    private void selectendTime(){
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The range runs from one day to 30 days after the start. minDate is a long, so minDate *
        // 30 is worked out in long arithmetic: 86,400,000 × 30 = 2,592,000,000, which would
        // overflow an int. For a start of S, the earliest end is S + 86,400,000 and the latest is
        // S + 2,592,000,000.
        endDate.setTimeInMillis(pushstartDate+minDate * 30);
        startDate.setTimeInMillis(pushstartDate+minDate);
        //时间选择器 ，自定义布局
        endtimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the end as epoch milliseconds and sends it as stopTime; because of the
                // range, it always falls 1 to 30 days after pushstartDate.
                pushendDate = date.getTime();
                String enddate = String.format("%s", TimeUtils.formatDate(pushendDate));
                mTvpushwelfareenddate.setText(enddate);
                mTvpushwelfareenddate.setTextColor(Color.parseColor("#323232"));
            }
        }).setDate(startDate).setRangDate(startDate,endDate).setLayoutRes(R.layout.layout_custom_date_pick, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                final TextView tvSure = v.findViewById(R.id.tv_sure);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        endtimePickerView.dismiss();
                    }
                });

                tvTitle.setText("选择日期");
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        endtimePickerView.returnData();
                        endtimePickerView.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(mContext, R.color.gray_F8F8F8)).build();
        endtimePickerView.show();
    }

    /**
     * 关闭键盘事件
     */
    private void closeSoft(EditText editText){
        if (editText != null) {
            try {
                // Hides the keyboard using the window token of the field that lost focus. Any
                // exception from the input method service is logged and ignored, so a focus change
                // never crashes the screen.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) return;
                if (imm.isActive()) {
                    //关闭软键盘，不显示
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
