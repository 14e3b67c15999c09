/*
 * Lets the signed-in user view and edit their profile, then save it to the server in one request.
 * On start it fires three independent requests: the current profile fills the views and the head
 * image, a label list, and the hobby options the hobby dialog needs. Text fields are edited on
 * ModifyTwoActivity and come back through onActivityResult. Job, height and weight use an option
 * picker, birthday a date picker, city a two-level picker from a bundled asset, and hobbies a
 * bottom dialog. Every edit reruns checkInput, which recolours the submit button. Submitting
 * validates, uploads a newly cropped head image first when there is one, then posts every field
 * and closes the screen on success.
 */
package com.torvania.miyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.UserLabelAdapter;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.CoverUrlBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.bean.PersonBean;
import com.torvania.miyou.bean.ScreenhobbyBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.bean.UserInfoData;
import com.torvania.miyou.bean.UserLabelEntity;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.config.ServiceConfig;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.AssetUtil;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 编辑用户信息
 */
public class ModifyUserInfoActivity extends BaseActivity {

    @BindView(R.id.tv_job)
    TextView mJobTv;
    @BindView(R.id.age_tv)
    TextView mAgeTv;
    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.sign_tv)
    TextView mSignTv;
    @BindView(R.id.head_img_iv)
    ImageView mHeadImgIv;
    @BindView(R.id.tv_nickname)
    TextView mNickTv;
    @BindView(R.id.tv_phone)
    TextView mMobileTv;
    @BindView(R.id.we_chat_tv)
    TextView mWeChatTv;
    @BindView(R.id.qq_chat_tv)
    TextView mQqTv;
    @BindView(R.id.high_tv)
    TextView mHighTv;
    @BindView(R.id.body_tv)
    TextView mBodyTv;
    @BindView(R.id.tv_submit)
    TextView mSubmitTv;
    @BindView(R.id.tv_name_tag)
    TextView mTvNameTag;
    @BindView(R.id.tv_age_tag)
    TextView mTvAgeTag;
    @BindView(R.id.tv_like_tag)
    TextView mTvLikeTag;
    @BindView(R.id.tag_ll)
    LinearLayout mTagLl;
    /**
     * The root LinearLayout that controlKeyboardLayout scrolls when the visible window area
     * shrinks.
     */
    @BindView(R.id.scroll_view)
    LinearLayout mScrollView;
    /**
     * Hint shown in place of the hobby tags whenever no tag view is present.
     */
    @BindView(R.id.tag_tv)
    TextView mTagTv;

    /**
     * True only when the launching intent carries the "verify" extra set by verifyStart; false for
     * any other launch.
     */
    private boolean isVerify;
    /**
     * Replaced by getLabelList only when the server returns a non-empty list, so a failed or empty
     * reply keeps the previous list.
     */
    private List<LabelBean> mLabelBeans = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * Remote head URL: filled from the profile reply, replaced after a successful head upload, and
     * sent as headImg; an empty value is sent as an empty string.
     */
    private String mHeadImageHttpUrl = "";
    /**
     * Path of a cropped head image not yet uploaded. When non-empty, submit compresses and uploads
     * it before saving; each new head crop clears it first.
     */
    private String mHeadImageLocalPath = "";
    private PersonBean<LabelBean, CoverUrlBean> personBean;
    /**
     * Set by checkNickName from the server reply; while true, checkInput rejects the form with the
     * repeated-nickname message.
     */
    private boolean mNickReapt = false;
    /**
     * Request codes for the screens started here, matched against requestCode in onActivityResult.
     */
    private final int SET_PHONE_NUMBER = 8;
    private String mRequestPhone = "";
    private final int SET_NICK = 9;
    private final int SET_WE_CHAT = 16;
    private final int SET_SIGN = 17;
    private final int SET_QQ = 18;
    private ServiceConfig mQServiceCfg;
    private OptionsPickerView optionsPickerCity;
    /**
     * Posted by the nickname watcher with a delay, so a check only runs once typing pauses.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            //在这里调用服务器的接口，获取数据
            checkNickName();
        }
    };
    /**
     * Parallel lists: mCityList.get(i) holds the cities of mProvincesList.get(i). Both are filled
     * once, by parseCityData.
     */
    private List<String> mProvincesList = new ArrayList<>();
    private List<List<String>> mCityList = new ArrayList<>();
    private OptionsPickerView optionsPickerView;
    /**
     * Text of the last picked option, read back from the options list by the picker's selection
     * index.
     */
    private String mOptionSelectStr = "";
    /**
     * 选择职业
     */
    private final int JOB = 0;
    /**
     * 婚姻状况
     */
    private final int MARRIAGE = 2;
    /**
     * 身高
     */
    private final int HIGH = 3;
    /**
     * 体重
     */
    private final int BODY = 4;
    private TimePickerView datePick;
    /**
     * Title the custom picker layout shows; selectOptions sets it before building the picker,
     * because customLayout reads it during the build.
     */
    private String optionTitle = "提示";
    /**
     * Height and weight are kept as bare numbers, such as "170", and only the views add "cm"/"kg";
     * the bare values are what uploadInfo sends.
     */
    private String mUserHeight;
    private String mUserWeight;
    /**
     * Hobby options from getScreenConditions, null until that reply arrives. Each entry's
     * isSelected flag carries the dialog selection between openings.
     */
    private List<UserLabelEntity> mHobbyList;
    /**
     * Comma-joined labelIds of the chosen hobbies, such as "3,7"; empty or null means none are
     * chosen, and checkInput then blocks submit.
     */
    private String mMyLikeIds;
    private UserLabelAdapter mHobbyAdapter;

    /**
     * Starts this screen with the "verify" extra set, so isVerify reads true in onContentAdded.
     */
    public static void verifyStart(Context context) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra("verify", true);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_modify_user_info_layout);
    }

    @Override
    protected void onContentAdded() {
        // The three requests at the end run in parallel and their replies can arrive in any order.
        // The hobby dialog waits for getScreenConditions, while getUsernewInfo fills the views on
        // its own.
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        isVerify = getIntent().getBooleanExtra("verify", false);
        mQServiceCfg = ServiceConfig.getInstance(this);
        setListener();
        controlKeyboardLayout();
        getLabelList();
        getUsernewInfo();
        getScreenConditions();
    }


    @OnClick({R.id.tv_job, R.id.body_tv, R.id.high_tv, R.id.sign_tv, R.id.age_tv, R.id.city_tv,
            R.id.tv_nickname, R.id.tv_submit, R.id.head_img_iv, R.id.tv_phone, R.id.iv_head_update,
            R.id.we_chat_tv, R.id.qq_chat_tv, R.id.ll_like})
    public void onClick(View v) {
        // The nickname, WeChat, signature and QQ rows all open ModifyTwoActivity with the current
        // text and a "modify_two" mode of 0 to 3. Each uses its own request code, so
        // onActivityResult knows which view to update.
        switch (v.getId()) {
            case R.id.tv_nickname:
                String nameStr = mNickTv.getText().toString().trim();
                Intent intent = new Intent(this, ModifyTwoActivity.class);
                intent.putExtra("modify_two", 0);
                intent.putExtra("modify_content", nameStr);
                startActivityForResult(intent, SET_NICK);
                break;
            case R.id.head_img_iv:
                break;
            case R.id.iv_head_update:
                // The 3 matches the request code that onActivityResult treats as a picked head
                // image, as opposed to code 2 for a cover.
                MediaPicker.pickSingleImage(this, 3);
                break;
            case R.id.tv_phone:
                ToastUtil.showToast("暂不支持手机号修改");
                break;
            // Submit chain: checkInput(true) toasts the first failing rule. With a pending local
            // head image it runs compress, then beginUpload, then uploadInfo; otherwise it calls
            // uploadInfo directly. The loading dialog is dismissed at whichever step finishes or
            // fails.
            case R.id.tv_submit:
                if (!submitCheckInput()) {
                    return;
                }
                showLoadingDialog();
                if (!TextUtils.isEmpty(mHeadImageLocalPath)) {
                    compressImageWithLuBan(false, mHeadImageLocalPath);
                } else {
                    uploadInfo();
                }
                break;
            case R.id.tv_job:
                selectOptions(JOB);
                break;
            case R.id.we_chat_tv:
                String wChatStr = mWeChatTv.getText().toString().trim();
                Intent wIntent = new Intent(this, ModifyTwoActivity.class);
                wIntent.putExtra("modify_two", 1);
                wIntent.putExtra("modify_content", wChatStr);
                startActivityForResult(wIntent, SET_WE_CHAT);
                break;
            case R.id.sign_tv:
                String signStr = mSignTv.getText().toString().trim();
                Intent sIntent = new Intent(this, ModifyTwoActivity.class);
                sIntent.putExtra("modify_two", 2);
                sIntent.putExtra("modify_content", signStr);
                startActivityForResult(sIntent, SET_SIGN);
                break;
            case R.id.qq_chat_tv:
                String qqStr = mQqTv.getText().toString().trim();
                Intent qqIntet = new Intent(this, ModifyTwoActivity.class);
                qqIntet.putExtra("modify_two", 3);
                qqIntet.putExtra("modify_content", qqStr);
                startActivityForResult(qqIntet, SET_QQ);
                break;
            case R.id.city_tv:
                selectCity();
                break;
            case R.id.age_tv:
                selectDate();
                break;
            case R.id.high_tv:
                selectOptions(HIGH);
                break;
            case R.id.body_tv:
                selectOptions(BODY);
                break;
            case R.id.ll_like:
                // A tap before the hobby options have loaded retries the fetch and tells the user
                // to try again, instead of opening an empty dialog.
                if (mHobbyList == null) {
                    getScreenConditions();
                    ToastUtil.showToast("服务器异常,请稍后再试");
                } else {
                    showLikeDialog();
                }
                break;
            default:
                // Any other view id closes the screen.
                finish();
                break;
        }
    }

    /**
     * 兴趣爱好
     */
    private void showLikeDialog() {
        // Marks every option whose labelId string equals one of the saved ids, so the dialog opens
        // with the current choice ticked. Flags already true are not cleared here.
        if (mHobbyList != null && !TextUtils.isEmpty(mMyLikeIds)) {
            String[] mMyLikeArray = mMyLikeIds.split(",");
            for (int i = 0; i < mHobbyList.size(); i++) {
                for (int j = 0; j < mMyLikeArray.length; j++) {
                    if (TextUtils.equals(mMyLikeArray[j], mHobbyList.get(i).labelId + "")) {
                        mHobbyList.get(i).isSelected = true;
                    }
                }
            }
        }
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_like_layout, null);
        RecyclerView rvLike = view.findViewById(R.id.rv_like);

        // Three hobby options per row; the adapter reads the isSelected flags of the same list
        // objects that this method mutates.
        rvLike.setLayoutManager(new GridLayoutManager(this, 3));
        mHobbyAdapter = new UserLabelAdapter(R.layout.item_user_like_layout, mHobbyList);
        rvLike.setAdapter(mHobbyAdapter);
        mHobbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection rule, counted before the tap. With fewer than two selected, the tapped
                // option just toggles. Otherwise, tapping an unselected option selects it and
                // clears the first selected option in list order. For example, with A and C
                // ticked, tapping E leaves C and E.
                if (mHobbyList != null) {
                    UserLabelEntity entity = mHobbyList.get(position);
                    List<Integer> mSelectedIds = new ArrayList<>();
                    int mSelectCount = 0;
                    for (int i = 0; i < mHobbyList.size(); i++) {
                        if (mHobbyList.get(i).isSelected) {
                            mSelectCount++;
                            mSelectedIds.add(mHobbyList.get(i).labelId);
                        }
                    }
                    if (mSelectCount < 2) {
                        if (entity.isSelected) {
                            entity.isSelected = false;
                        } else {
                            entity.isSelected = true;
                        }
                    } else {
                        if (!entity.isSelected) {
                            entity.isSelected = true;
                            if (mSelectedIds.size() > 0) {
                                for (int i = 0; i < mHobbyList.size(); i++) {
                                    if (mHobbyList.get(i).labelId == mSelectedIds.get(0)) {
                                        mHobbyList.get(i).isSelected = false;
                                    }
                                }
                            }
                        } else {
                            entity.isSelected = false;
                        }
                    }
                    mHobbyAdapter.notifyDataSetChanged();
                }

            }
        });

        // Done collects the ticked options. With at least one, setLabelView rebuilds the tags and
        // the id string; with none, it empties mMyLikeIds, removes the tags and shows the hint.
        view.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UserLabelEntity> mLikeConditionList = new ArrayList<>();
                for (int i = 0; i < mHobbyList.size(); i++) {
                    UserLabelEntity entity = mHobbyList.get(i);
                    if (entity.isSelected) {
                        mLikeConditionList.add(entity);
                    }
                }
                if (mLikeConditionList.size() > 0) {
                    setLabelView(mLikeConditionList);
                } else {
                    mMyLikeIds = "";
                    if (mTagLl.getChildCount() > 0) {
                        mTagLl.removeAllViews();
                    }
                    mTagTv.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        //window设置
        Point outSize = new Point();
        // The dialog is sized to the full display width and slides in at the bottom.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }

        dialog.setCanceledOnTouchOutside(true);
        // Skips showing the dialog if the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 监听昵称的变化
     */
    private void setListener() {
        mNickTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change cancels the pending check, so only the last edit within the delay
                // triggers a request.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    mHandler.removeCallbacks(delayRun);
                }
                // Only changes made while the view holds focus schedule a check; text set from
                // code on an unfocused view does not.
                if (mNickTv.hasFocus()) {
                    mHandler.postDelayed(delayRun, 1000);
                }
            }
        });
    }

    /**
     * 检查昵称是否重复
     */
    private void checkNickName() {
        // An empty nickname sends no request and leaves mNickReapt unchanged.
        String nick = mNickTv.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserId());
        param.put("nickName", nick);

        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getNickRepeat.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onResponse(BaseResponse<Boolean> response, int id) {
                        // Only a reply with m_istatus 1 updates the flag: m_object false marks the
                        // nickname as repeated and shows a toast, true clears the mark. Any other
                        // reply leaves the flag as it was.
                        if (response != null && response.m_istatus == 1) {
                            if (!response.m_object) {
                                mNickReapt = true;
                                ToastUtil.showToastResWithContext(ModifyUserInfoActivity.this, R.string.nick_repeat);
                            } else {
                                mNickReapt = false;
                            }
                        }
                    }
                });
    }

    private void selectCity() {
        // The first call only loads the asset; parseCityData then calls back into this method,
        // which opens the picker once both lists are filled.
        if (mProvincesList.size() <= 0 || mCityList.size() <= 0) {
            parseCityData();
            return;
        }
        optionsPickerCity = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                String city = "";
                // options1 indexes the province and options2 indexes the city within that
                // province; an empty city list yields an empty city part.
                if (mProvincesList.size() > 0) {
                    province = mProvincesList.get(options1);
                }

                if (mCityList.size() > 0 && mCityList.get(options1).size() > 0) {
                    city = mCityList.get(options1).get(options2);
                }
                // Stored as "province city" with one space, and sent as-is by uploadInfo as the
                // city field.
                mCityTv.setText(String.format("%s %s", province, city));
                if (checkInput()) {
                    mSubmitTv.setTextColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.green_5A6E4C));
                } else {
                    mSubmitTv.setTextColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.gray_999999));
                }
            }
        })
                .setTitleText("选择城市")
                .setDividerColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5f)
                .setSubmitColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.gray_666666))
                .setCancelColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.black_333333))
                .setTitleColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.black_222222))
                .setTitleBgColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.gray_F8F8F8))
                .setTextColorCenter(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.gray_F8F8F8))
                .build();

        optionsPickerCity.setPicker(mProvincesList, mCityList);//添加数据源
        optionsPickerCity.setSelectOptions(4);//设置当前选项
        optionsPickerCity.show();
    }

    /**
     * Expects a JSON object whose "provinces" array holds entries with a "name" string and a
     * "citys" array of strings. It appends to both lists in the same order, keeping them parallel.
     */
    private void parseCityData() {
        String area = AssetUtil.readAsset(getBaseContext(), "city.json");
        JSONObject jsonObject = JSON.parseObject(area);
        JSONArray jsonArray = jsonObject.getJSONArray("provinces");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String province = json.getString("name");
            mProvincesList.add(province);
            JSONArray city = json.getJSONArray("citys");
            List<String> cityStrList = new ArrayList<>();
            for (int j = 0; j < city.size(); j++) {
                cityStrList.add((String) city.get(j));
            }
            mCityList.add(cityStrList);
        }

        selectCity();
    }

    /**
     * Builds the option list for the requested kind, then a picker whose selection writes back to
     * the matching view. The title is set on the field before the build.
     */
    private void selectOptions(final int type) {
        final List<String> options = new ArrayList<>();
        switch (type) {
            case JOB:
                optionTitle = "选择职业";
                options.add("公司职员");
                options.add("公司管理层");
                options.add("公务员");
                options.add("医务人员");
                options.add("科研人员");
                options.add("航空业");
                options.add("个人自媒体");
                options.add("模特");
                options.add("私营业主");
                options.add("创业者");
                options.add("军人");
                options.add("兼职人员");
                options.add("高校学生");
                options.add("自由职业者");
                options.add("无工作");
                options.add("其他");
                break;
            case MARRIAGE:
                optionTitle = "选择婚姻状况";
                options.add("保密");
                options.add("未婚");
                options.add("已婚");
                break;
            case HIGH:
                optionTitle = "选择身高(cm)";
                // Heights 140 to 199 inclusive, 60 entries; picking index 30, for example, gives
                // "170", shown as "170cm".
                for (int i = 140; i < 200; i++) {
                    options.add(String.valueOf(i));
                }
                break;
            case BODY:
                optionTitle = "选择体重(kg)";
                // Weights 30 to 80 inclusive, 51 entries; index 20 gives "50", shown as "50kg".
                for (int i = 30; i < 81; i++) {
                    options.add(String.valueOf(i));
                }
                break;
        }

        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the list built above, so the text picked is the text stored.
                mOptionSelectStr = options.get(options1);
                switch (type) {
                    case JOB:
                        mJobTv.setText(mOptionSelectStr);
                        break;
                    case HIGH:
                        mUserHeight = mOptionSelectStr;
                        mHighTv.setText(String.format("%scm", mUserHeight));
                        break;
                    case BODY:
                        mUserWeight = mOptionSelectStr;
                        mBodyTv.setText(String.format("%skg", mUserWeight));
                        break;
                }
                // Reruns validation so the submit colour follows the new state; the boolean result
                // is not used here.
                checkInput();
            }
        })
                .setLayoutRes(R.layout.layout_custom_options_pick, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView mCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView mTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextView mSure = (TextView) v.findViewById(R.id.tv_sure);
                        mCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        mTitle.setText(optionTitle);
                        mSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel positions to the
                                // OnOptionsSelectListener above, and only then does the picker
                                // close.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(ModifyUserInfoActivity.this, R.color.gray_F8F8F8))
                .build();
        optionsPickerView.setPicker(options);
        optionsPickerView.show();
    }

    private void selectDate() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, hence the "- 1".
        startDate.set(1945, 2 - 1, 23);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable birthday is today's date minus 18 years. Today is formatted as
        // "yyyy,MM,dd", split, and rebuilt with the year lowered by 18 and the month shifted to
        // zero-based.
        String endSdfTime = new SimpleDateFormat("yyyy,MM,dd").format(System.currentTimeMillis());
        String[] nowTime = endSdfTime.split(",");
        endDate.set(Integer.parseInt(nowTime[0]) - 18, Integer.parseInt(nowTime[1]) - 1, Integer.parseInt(nowTime[2]));

        datePick = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stored as "yyyy-MM-dd" text, which uploadInfo sends unchanged as userBirthday.
                mAgeTv.setText(TimeUtils.formatWithPattern(date.getTime(), "yyyy-MM-dd"));
                checkInput(false);
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_custom_date_pick, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView mCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView mTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextView mSure = (TextView) v.findViewById(R.id.tv_sure);

                        mCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePick.dismiss();
                            }
                        });
                        mTitle.setText("出生日期");
                        mSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the chosen date to onTimeSelect before the
                                // picker closes.
                                datePick.returnData();
                                datePick.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(this, R.color.gray_F8F8F8))
                .build();
        datePick.show();
    }

    /**
     * Reads every field from its view, except height, weight, hobby ids and head URL, which come
     * from fields. The whole map is posted as one JSON "param" value.
     */
    private void uploadInfo() {
        String nick = mNickTv.getText().toString().trim();
        String job = mJobTv.getText().toString().trim();
        String age = mAgeTv.getText().toString().trim();
        String city = mCityTv.getText().toString().trim();
        String signature = mSignTv.getText().toString().trim();
        String wechat = mWeChatTv.getText().toString().trim();
        String qq = mQqTv.getText().toString().trim();

        Map<String, Object> param = new HashMap<>();
        param.put("userHeight", mUserHeight);
        param.put("userWeight", mUserWeight);
        param.put("headImg", TextUtils.isEmpty(mHeadImageHttpUrl) ? "" : mHeadImageHttpUrl);
        param.put("nickName", nick);
        param.put("userAutograph", signature);
        param.put("userOccupation", job);
        param.put("userBirthday", age);
        param.put("city", city);
        param.put("adminId", getUserId());
        param.put("userLabel", mMyLikeIds);
        param.put("wechat", wechat);
        param.put("qq", qq);

        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/editUserInfo")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        // The loading dialog is dismissed on every reply path, including when no
                        // event is posted.
                        dismissLoadingDialog();
                        if (response != null) {
                            String msg = response.msg;
                            // Code 200 first updates the locally cached nickname and face. The
                            // refresh event, toast and finish follow only if the message contains
                            // the localized success text.
                            if (response.code == 200) {
                                //更新缓存的数据
                                ChatUtils.updateNicknameAndFace(mHeadImageHttpUrl, nick);
                                if (!TextUtils.isEmpty(msg) && msg.contains(getResources().getString(R.string.success_str))) {
                                    EventBus.getDefault().post(new EventMessage("user_info_refresh"));
                                    ToastUtil.showToastWithContext(ModifyUserInfoActivity.this, msg);
                                    finish();
                                }
                            } else {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.showToastWithContext(ModifyUserInfoActivity.this, msg);
                                } else {
                                    ToastUtil.showToastResWithContext(ModifyUserInfoActivity.this, R.string.edit_fail);
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(ModifyUserInfoActivity.this, R.string.edit_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure dismisses the dialog and shows the generic
                        // edit-failure toast.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastResWithContext(ModifyUserInfoActivity.this, R.string.edit_fail);
                    }
                });

    }

    /**
     * 更改信息时加载数据
     */
    private void getLabelList() {
        // Requests the label list with useType 1 and keeps it in mLabelBeans.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserId());
        param.put("useType", 1);

        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getLabelList.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback<BaseListResponse<LabelBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<LabelBean> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            List<LabelBean> datas = response.m_object;
                            if (datas != null && datas.size() > 0) {
                                mLabelBeans = datas;
                            }
                        }
                    }
                });
    }

    /**
     * 设置标签的View
     */
    private void setLabelView(List<UserLabelEntity> mLikeConditionList) {
        // A null list returns at once, leaving the tags, the hint and mMyLikeIds as they were.
        if (mLikeConditionList == null) {
            return;
        }

        // Joins the labelIds of selected entries and drops the trailing comma. For example, ids 3
        // and 7 give "3,7," and then "3,7". With nothing selected, mMyLikeIds keeps its old value.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mLikeConditionList.size(); i++) {
            UserLabelEntity entity = mLikeConditionList.get(i);
            if (entity.isSelected) {
                buffer.append(entity.labelId);
                buffer.append(",");
            }
        }
        if (buffer.length() > 0) {
            mMyLikeIds = buffer.substring(0, buffer.toString().length() - 1);
        }
        if (mTagLl.getChildCount() > 0) {
            mTagLl.removeAllViews();
        }
        // Each label becomes a rounded tag, including unselected ones passed in.
        for (int i = 0; i < mLikeConditionList.size(); i++) {
            TextView tv = new TextView(mContext);
            tv.setText(mLikeConditionList.get(i).labelName);
            tv.setTextSize(14.8f);
            tv.setTextColor(ContextCompat.getColor(this, R.color.pink_CC69FF));
            tv.setPadding(DensityUtil3.dp2px(this, 9f), DensityUtil3.dp2px(this, 3f), DensityUtil3.dp2px(this, 9f), DensityUtil3.dp2px(this, 3f));
            // Every tag but the last gets a 7dp right margin, so tags are spaced without trailing
            // space.
            if (i != mLikeConditionList.size() - 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DensityUtil3.dp2px(this, 7f), 0);
                tv.setLayoutParams(layoutParams);
            }
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.shape_338da27d_corner_6_bg);
            mTagLl.addView(tv);
        }
        // The hint is hidden only when at least one tag was added.
        if (mTagLl.getChildCount() > 0) {
            mTagLl.setVisibility(View.VISIBLE);
            mTagTv.setVisibility(View.GONE);
        } else {
            mTagTv.setVisibility(View.VISIBLE);
        }
    }

    private boolean submitCheckInput() {
        return checkInput(true);
    }

    private boolean checkInput() {
        return checkInput(false);
    }

    /**
     * Checks run in a fixed order: repeated nickname, empty nickname, no hobby chosen. The first
     * failure returns false and, on submit, shows its toast. The button is reset to grey first, so
     * only a full pass turns it green.
     */
    private boolean checkInput(boolean submit) {
        mSubmitTv.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));

        String nick = mNickTv.getText().toString().trim();

        if (mNickReapt) {
            if (submit) {
                ToastUtil.showToastResWithContext(this, R.string.reapt_nickname);
            }
            return false;
        }
        if (TextUtils.isEmpty(nick)) {
            if (submit) {
                ToastUtil.showToastResWithContext(this, R.string.please_input_nick);
            }
            return false;
        }
        if (TextUtils.isEmpty(mMyLikeIds)) {
            if (submit) {
                ToastUtil.showToastWithContext(this, "请选择兴趣爱好");
            }
            return false;
        }

        mSubmitTv.setTextColor(ContextCompat.getColor(this, R.color.green_5A6E4C));
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 2 and 3 are gallery picks returned by the picker: 2 is cropped as a cover,
        // 3 as a head image. Any exception while resolving the file is printed and ignored.
        if (requestCode == 2 || requestCode == 3) {

            if (resultCode == RESULT_OK) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    try {
                        // Converts the content Uri to a file path; the existence check and size
                        // log only record what was found.
                        String pathFormUri = FileUtils.getFilePath(this, mSelected.get(0));
                        if (!TextUtils.isEmpty(pathFormUri)) {
                            File file = new File(pathFormUri);
                            boolean exists = file.exists();
                            if (!exists) {
                                LogUtil.log("文件不存在 ");
                            } else {
                                long size = file.length();
                                LogUtil.log("文件大小: " + size / 1024);
                            }
                            if (requestCode == 2) {
                                cutWithUCrop(pathFormUri, true);
                            } else {
                                cutWithUCrop(pathFormUri, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 12 || requestCode == 15)) {
            // Crop results: 12 is a cover, which is compressed and uploaded at once; 15 is a head
            // image, which is only previewed and kept in mHeadImageLocalPath until submit.
            Uri resultUri = UCrop.getOutput(data);
            String uPicString = FileUtils.getFilePath(this, resultUri);//通过Uri获取文件路径
            if (requestCode == 12) {
                compressImageWithLuBan(true, uPicString);
            } else {
                mHeadImageLocalPath = uPicString;
                Glide.with(mContext).load(resultUri)
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.default_head)
                        .into(mHeadImgIv);
            }
        } else if (requestCode == SET_PHONE_NUMBER && resultCode == RESULT_OK) {
            if (data != null) {
                // Each returned value replaces its view only when non-empty; a missing intent or
                // empty string leaves the view unchanged.
                String mobile = data.getStringExtra("phone_modify");
                if (!TextUtils.isEmpty(mobile)) {
                    mMobileTv.setText(mobile);
                }
            }
        } else if (requestCode == SET_NICK && resultCode == RESULT_OK) {
            if (data != null) {
                String nick = data.getStringExtra("modify_content");
                if (!TextUtils.isEmpty(nick)) {
                    mNickTv.setText(nick);
                }
            }
        } else if (requestCode == SET_WE_CHAT && resultCode == RESULT_OK) {
            if (data != null) {
                String wechat = data.getStringExtra("modify_content");
                if (!TextUtils.isEmpty(wechat)) {
                    mWeChatTv.setText(wechat);
                }
            }
        } else if (requestCode == SET_SIGN && resultCode == RESULT_OK) {
            if (data != null) {
                String signature = data.getStringExtra("modify_content");
                if (!TextUtils.isEmpty(signature)) {
                    mSignTv.setText(signature);
                }
            }
        } else if (requestCode == SET_QQ && resultCode == RESULT_OK) {
            if (data != null) {
                String qq = data.getStringExtra("modify_content");
                if (!TextUtils.isEmpty(qq)) {
                    mQqTv.setText(qq);
                }
            }
        }

        // Runs after every result, including cancelled ones, to keep the submit colour current.
        checkInput();
    }

    /**
     * 使用UCrop 剪切图像
     */
    private void cutWithUCrop(String path, boolean isCover) {
        // A head crop is square at screen width on each side. A cover crop is screen width by
        // 435dp converted to pixels. Both pairs serve as aspect ratio and maximum output size.
        int aspectX;
        int aspectY;
        if (isCover) {
            aspectX = DensityUtil3.getScreenWidth(mContext);
            aspectY = DensityUtil3.dp2px(mContext, 435f);
        } else {
            aspectX = DensityUtil3.getScreenWidth(this);
            aspectY = DensityUtil3.getScreenWidth(this);
        }

        String picturePath;
        if (isCover) {
            picturePath = AppConstants.coverPath;
        } else {
            picturePath = AppConstants.headPath;
        }

        // Makes sure the parent folder and the target folder exist before the output file is
        // named.
        File boxDir = new File(FileUtils.BOX_DIR);//检查盒子地址
        if (!boxDir.exists()) {
            LogUtil.log("res: " + boxDir.mkdir());
        }

        File file = new File(picturePath);
        if (!file.exists()) {
            LogUtil.log("res: " + file.mkdir());
        }

        // Before a head crop, old head files are deleted, the pending local path is cleared, and
        // the view reloads the remote head. A cancelled crop therefore leaves the server image
        // showing.
        if (!isCover) {
            //清除图片文件下面所有图片
            FileUtils.deleteDir(picturePath);
            mHeadImageLocalPath = "";
            Glide.with(mContext).load(mHeadImageHttpUrl)
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.default_head)
                    .into(mHeadImgIv);
        }

        // Output file name is the current time in milliseconds plus ".png" inside the target
        // folder, so repeated crops do not overwrite each other.
        String fileName = file.getPath() + File.separator + System.currentTimeMillis() + ".png";

        int reqCode;
        if (isCover) {
            reqCode = 12;
        } else {
            reqCode = 15;
        }

        // A missing source file shows a toast and starts no crop.
        if (!new File(path).exists()) {
            ToastUtil.showToastResWithContext(this, R.string.file_not_exist);
            return;
        }

        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(fileName)))
                .withAspectRatio(aspectX, aspectY)
                .withMaxResultSize(aspectX, aspectY);
        uCrop.start(this, reqCode);
    }

    /**
     * Compresses the image into the compress folder, then uploads the result. On failure it
     * dismisses the loading dialog that submit started and shows a toast.
     */
    private void compressImageWithLuBan(final boolean isCover, String url) {
        MediaPicker.compressImage(AppManager.getInstance(), url, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                beginUpload(isCover, file);
            }

            @Override
            public void onError(Throwable e) {
                // On compression failure a toast is shown and the loading dialog started on
                // submit is dismissed.
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }


    private void beginUpload(final boolean isCover, File file) {
        // Sends the file as multipart under the form name "file", always named "cover.jpg",
        // whether it is a cover or a head.
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        dismissLoadingDialog();
                        // Reads the first returned file URL once the reply reports success with at
                        // least one file.
                        if (response == null || response.m_istatus != 1 || response.m_object == null
                                || response.m_object.isEmpty()) {
                            ToastUtil.showToastResWithContext(ModifyUserInfoActivity.this, R.string.edit_fail);
                            return;
                        }
                        // Takes the first returned URL. Only a head upload stores it and goes on
                        // to uploadInfo, which finishes the submit chain.
                        String url = response.m_object.get(0).url;
                        if (!isCover) {
                            mHeadImageHttpUrl = url;
                            uploadInfo();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        // A transport failure shows the exception message directly as the toast.
                        ToastUtil.showToast(e.getMessage());
                    }
                });
    }

    private void controlKeyboardLayout() {

        // Runs on every layout pass of the view tree.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // r will be populated with the coordinates of your view
                        // that area still visible.
                        Rect r = new Rect();
                        mScrollView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = mScrollView.getRootView()
                                .getHeight();
                        // Difference in pixels between the root view's height and the bottom of
                        // the visible window frame.
                        int keypadHeight = screenHeight - r.bottom;

                        // When more than 200 pixels are hidden, the layout scrolls its content 150
                        // pixels up; otherwise it scrolls back to the top.
                        if (keypadHeight > 200) {
                            mScrollView.scrollTo(0, 150);
                        } else {
                            mScrollView.scrollTo(0, 0);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the cover, head, cache and compress folders used by cropping and compression
        // when the screen is destroyed.
        FileUtils.deleteDir(AppConstants.coverPath);
        FileUtils.deleteDir(AppConstants.headPath);
        FileUtils.deleteDir(AppConstants.cachePath);
        FileUtils.deleteDir(AppConstants.compressPath);
    }

    /**
     * 获取用户信息
     */
    private void getUsernewInfo() {
        // Fills each view from the profile reply. Replies arriving after the activity starts
        // finishing are ignored.
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", getUserId());

        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/userCenter")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<UserInfoData>>() {
                    @Override
                    public void onResponse(BaseNewResponse<UserInfoData> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            UserInfoData data = response.data;
                            if (data != null) {
                                String nickName = data.userNickName;
                                if (!TextUtils.isEmpty(nickName)) {
                                    mNickTv.setText(nickName);
                                }
                                String vocation = data.vocation;
                                if (!TextUtils.isEmpty(vocation)) {
                                    mJobTv.setText(vocation);
                                }
                                // The phone number is kept in mRequestPhone as well as shown.
                                mRequestPhone = data.userPhone;
                                if (!TextUtils.isEmpty(mRequestPhone)) {
                                    mMobileTv.setText(mRequestPhone);
                                }
                                String wechat = data.wechat;
                                if (!TextUtils.isEmpty(wechat)) {
                                    mWeChatTv.setText(wechat);
                                }
                                // Unlike the neighbouring fields, QQ and birthday are set without
                                // an emptiness check, so an empty value replaces the view's text.
                                mQqTv.setText(data.qq);
                                mUserHeight = data.height;
                                if (!TextUtils.isEmpty(mUserHeight)) {
                                    mHighTv.setText(String.format("%scm", mUserHeight));
                                }
                                mAgeTv.setText(data.userBirthday);
                                mUserWeight = data.weight;
                                if (!TextUtils.isEmpty(mUserWeight)) {
                                    mBodyTv.setText(String.format("%skg", mUserWeight));
                                }
                                String address = data.userAddress;
                                if (!TextUtils.isEmpty(address)) {
                                    mCityTv.setText(address);
                                }
                                String autograph = data.userAutograph;
                                if (!TextUtils.isEmpty(autograph)) {
                                    mSignTv.setText(autograph);
                                }
                                // Every returned hobby is marked selected, so setLabelView
                                // includes it in mMyLikeIds. A null list leaves the tags, the hint
                                // and the id string unchanged.
                                List<UserLabelEntity> userHobby = data.userHobby;
                                if (userHobby != null) {
                                    for (int i = 0; i < userHobby.size(); i++) {
                                        userHobby.get(i).isSelected = true;
                                    }
                                }
                                setLabelView(userHobby);
                                mHeadImageHttpUrl = data.userHeadImg;
                                if (!TextUtils.isEmpty(mHeadImageHttpUrl)) {
                                    Glide.with(mContext).load(mHeadImageHttpUrl)
                                            .transform(new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mHeadImgIv);
                                }
                                // Recolours the submit button for the loaded values.
                                checkInput();
                            }
                        }
                    }
                });
    }

    /**
     * 获取兴趣爱好列表
     */
    private void getScreenConditions() {
        // Loads the hobby options the dialog needs; only a code 200 reply with data replaces
        // mHobbyList.
        OkHttpUtils.get()
                .url("http://api.example:9090/chat_app/user/getScreenConditions")
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<ScreenhobbyBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<ScreenhobbyBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200 && response.data != null) {
                            mHobbyList = response.data.hobbyList;
                        }
                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

}
