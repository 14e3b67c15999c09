/*
 * Collects a new user's profile (avatar, nickname, signature, birthday, hobbies, job, height,
 * weight, city) and submits it. The avatar goes from the image picker to UCrop, and its cropped
 * file path is kept until submit. Submit then compresses it, uploads it for a URL and posts the
 * whole profile. Nickname and signature are edited in ModifyTwoActivity and come back through
 * onActivityResult; the other rows are filled by pickers or a hobby dialog. checkInput gates
 * submit on nickname, birthday and hobbies. On success the cached user info is updated, the main
 * screen opens, and onDestroy clears the temporary image directories.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.ModifyTwoActivity;
import com.torvania.miyou.adapter.UserLabelAdapter;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.bean.ScreenhobbyBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.bean.UserLabelEntity;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.AssetUtil;
import com.torvania.miyou.util.LogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息完善
 */

public class UserInfoPerfectActivity extends BaseActivity {
    /**
     * ButterKnife binds these views from the layout inflated in getContentView; the text views
     * double as the form's state, since checkInput and uploadInfo read their current text rather
     * than separate fields.
     */
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_vocation)
    TextView mTvVocation;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.iv_headupdate)
    ImageView mIvheadupdate;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_sign)
    TextView mTvSign;

    /**
     * Path of the cropped avatar file; empty means no avatar, which submit treats as missing. It
     * is reset to empty before each crop starts, so a cancelled crop leaves no stale path.
     */
    private String mHeadImageLocalPath = "";
    /**
     * Server URL of the uploaded avatar, set only by beginUpload; it stays empty when the profile
     * is submitted without an avatar, and uploadInfo sends it as it is.
     */
    private String mHeadImageHttpUrl = "";
    private List<LabelBean> mLabelBeans = new ArrayList<>();
    private Handler mHandler = new Handler();

    @BindView(R.id.tv_nametag)
    TextView mTvNameTag;
    @BindView(R.id.tv_agetag)
    TextView mTvAgeTag;
    @BindView(R.id.tv_liketag)
    TextView mTvLikeTag;
    /**
     * While true, checkInput fails with the repeated-nickname toast whatever the fields hold.
     */
    private boolean mNickReapt = false;

    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.ll_tags)
    LinearLayout mLlTags;

    /**
     * Hobby selection lives on the isSelected flags of the mHobbyList entries themselves, so it
     * persists between openings of the dialog; mMyLikeIds holds the confirmed choice as
     * comma-joined label ids, e.g. "3,7".
     */
    private UserLabelAdapter mHobbyAdapter;
    private List<UserLabelEntity> mHobbyList;
    private String mMyLikeIds;

    /**
     * Request codes for ModifyTwoActivity; onActivityResult tells a nickname result from a
     * signature result by these.
     */
    private final int SET_NICK = 9;
    private final int SET_SIGN = 17;

    /**
     * Tags passed to selectOptions; each picks both the option list and the text view that
     * receives the choice.
     */
    private final int JOB = 0;
    private final int HIGH = 3;
    private final int BODY = 4;

    /**
     * Filled asynchronously by getOnlineStatus. While false (before the reply, or after a failure)
     * submit lets the avatar be skipped; while true an avatar is required.
     */
    private boolean isOnLine;

    @Override
    protected void initBeforeContent() {
        // The theme is set here, before the content view is added, so it applies to the inflated
        // layout.
        setTheme(R.style.AppTheme);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_info_perfect);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        // Both requests below are asynchronous, so the hobby list and online flag may still be
        // unset at the first tap; the label row and submit each cope with that.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        getScreenConditions();
        getOnlineStatus();
    }

    /**
     * 选择完头像后,回调刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Every branch runs only for RESULT_OK, so a cancelled picker, crop or edit screen changes
        // nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 3 is the image picker started from onClick; the first chosen Uri is resolved
            // to a file path and handed to UCrop as a head crop.
            if (requestCode == 3) {
                List<Uri> uriList = Matisse.obtainResult(data);
                String path = "";
                if (uriList != null && uriList.size() > 0) {
                    try {
                        path = FileUtils.getFilePath(this, uriList.get(0));
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            // The existence check only logs; cutWithUCrop repeats it and shows the
                            // file-not-exist toast itself.
                            if (!file.exists()) {
                                LogUtil.log("文件不存在 ");
                            } else {
                                LogUtil.log("文件大小: " + file.length() / 1024);
                            }
                            cutWithUCrop(path, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToastResWithContext(this, R.string.choose_picture_failed);
                    }
                }
            } else if (requestCode == 15) {
                final Uri resultUri = UCrop.getOutput(data);
                String path = FileUtils.getFilePath(this, resultUri);
                mHeadImageLocalPath = path;
                //加载头像
                int size = DensityUtil3.dp2px(this, 70);
                Glide.with(mContext).load(resultUri)
                        .transform(new GlideCircleTransform(this))
                        .placeholder(R.drawable.ic_user_info_perfect_defualt)
                        .override(size, size).into(mIvHead);
            } else if (requestCode == SET_NICK) {
                if (data != null) {
                    String modifyContent = data.getStringExtra("modify_content");
                    if (!TextUtils.isEmpty(modifyContent)) {
                        mTvName.setText(modifyContent);
                    }
                }
            } else if (requestCode == SET_SIGN) {
                if (data != null) {
                    String modifyContent = data.getStringExtra("modify_content");
                    if (!TextUtils.isEmpty(modifyContent)) {
                        mTvSign.setText(modifyContent);
                    }
                }
            }
            // Validation re-runs without toasts after any successful result; the returned flag is
            // discarded here.
            checkInput(false);
        }


    }

    /**
     * 裁剪图片
     *
     * @param path 图片路径
     */
    private void cutWithUCrop(String path, boolean isCover) {
        // Cover crops use screen width by 435dp; head crops use screen width on both axes, giving
        // a 1:1 aspect ratio with the result capped at that size.
        int outputX, outputY;
        if (isCover) {
            outputX = DensityUtil3.getScreenWidth(mContext);
            outputY = DensityUtil3.dp2px(mContext, 435);
        } else {
            outputX = DensityUtil3.getScreenWidth(this);
            outputY = DensityUtil3.getScreenWidth(this);
        }
        String path_;
        if (isCover) path_ = AppConstants.coverPath;
        else path_ = AppConstants.headPath;
        // The app directory is created before the head or cover directory because File.mkdir
        // creates only the last path level and fails when its parent is missing; results are only
        // logged.
        File file = new File(FileUtils.appPath);
        if (!file.exists()) {
            boolean res = file.mkdir();
            LogUtil.log("res: " + res);
        }
        File file_ = new File(path_);
        if (!file_.exists()) {
            boolean res = file_.mkdir();
            LogUtil.log("res: " + res);
        }
        // For a head crop, FileUtils.deleteDir runs on the head directory and the current avatar
        // path and preview are reset before the new crop starts, so only a confirmed new crop can
        // become the avatar.
        if (!isCover) {
            FileUtils.deleteDir(path_);
            mHeadImageLocalPath = "";
            mIvHead.setImageResource(R.drawable.ic_user_info_perfect_defualt);
        }
        // A millisecond timestamp names the output file so successive crops do not share a name.
        String imageName = System.currentTimeMillis() + ".png";//获取要显示的图片的名称
        File outFile = new File(path_, imageName);
        String cutPath = outFile.getPath();
        // The request code tells the two crop kinds apart in onActivityResult: 12 for cover and 15
        // for head; only 15 is handled there.
        int req = isCover ? 12 : 15;

        // This check comes after the old head crops were cleared, so a missing source still leaves
        // the avatar reset, showing a toast without starting UCrop.
        File file0 = new File(path);
        if (!file0.exists()) {
            ToastUtil.showToastResWithContext(this, R.string.file_not_exist);
            return;
        }

        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(cutPath)))
                .withAspectRatio(outputX, outputY)
                .withMaxResultSize(outputX, outputY)
                .start(this, req);
    }

    /**
     * Compression writes into the compress directory and its success chains straight into
     * beginUpload, so the loading dialog shown at submit stays up until the upload replies or
     * compression fails.
     */
    private void compressImageWithLuBan(String path) {
        MediaPicker.compressImage(AppManager.getInstance(), path, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                beginUpload(file);
            }

            @Override
            public void onError(Throwable e) {
                // This error path closes the loading dialog opened by submit, since no later step
                // will run to close it.
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }

    /**
     * Receives the selected hobbies from the dialog's complete button, stores their ids and
     * rebuilds the tag row; the parameter shadows the field of the same name.
     */
    private void setLabelView(List<UserLabelEntity> mLabelBeans) {
        if (mLabelBeans == null) return;
        // Ids are joined with a trailing comma that is then cut off: labels 3 and 7 give "3,7,"
        // and then "3,7". With no selected entry, mMyLikeIds is left unchanged.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mLabelBeans.size(); i++) {
            UserLabelEntity userLabelEntity = mLabelBeans.get(i);
            if (userLabelEntity.isSelected) {
                stringBuffer.append(userLabelEntity.labelId);
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.length() > 0) {
            mMyLikeIds = stringBuffer.substring(0, stringBuffer.toString().length() - 1);
        }
        // Old tags are removed first so repeated confirmations do not stack up.
        if (mLlTags.getChildCount() > 0) mLlTags.removeAllViews();
        for (int i = 0; i < mLabelBeans.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(mLabelBeans.get(i).labelName);
            textView.setTextSize(14.8f);
            textView.setTextColor(ContextCompat.getColor(this, R.color.pink_CC69FF));
            textView.setPadding(DensityUtil3.dp2px(this, 9), DensityUtil3.dp2px(this, 3), DensityUtil3.dp2px(this, 9), DensityUtil3.dp2px(this, 3));
            // Every tag but the last gets a 7dp right margin, so there are gaps between tags and
            // none after the final one.
            if (i != mLabelBeans.size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtil3.dp2px(this, 7);
                textView.setLayoutParams(params);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.shape_338da27d_corner_6_bg);
            mLlTags.addView(textView);
        }
        // With at least one tag the row is shown and the placeholder hidden; otherwise only the
        // placeholder is made visible.
        if (mLlTags.getChildCount() > 0) {
            mLlTags.setVisibility(View.VISIBLE);
            mTvTag.setVisibility(View.GONE);
        } else mTvTag.setVisibility(View.VISIBLE);
    }

    /**
     * Checks nickname, then birthday, then confirmed hobbies, stopping at the first empty one;
     * toast decides whether the user is told which. The repeated-nickname flag overrides all three
     * checks.
     */
    private boolean checkInput(boolean toast) {
        String name = mTvName.getText().toString().trim();
        if (!mNickReapt) {
            if (TextUtils.isEmpty(name)) {
                if (toast) ToastUtil.showToastResWithContext(this, R.string.please_input_nick);
                return false;
            }
            String birth = mTvBirthday.getText().toString().trim();
            if (TextUtils.isEmpty(birth)) {
                if (toast) ToastUtil.showToastWithContext(this, "出生日期");
                return false;
            }
            if (TextUtils.isEmpty(mMyLikeIds)) {
                if (toast) ToastUtil.showToastWithContext(this, "请选择兴趣爱好");
                return false;
            }
        } else {
            if (toast) ToastUtil.showToastResWithContext(this, R.string.reapt_nickname);
            return false;
        }
        return true;
    }

    /**
     * Last picked value and the title for the custom picker header; optionTitle is set in
     * selectOptions before the builder inflates the layout that reads it.
     */
    private String mOptionSelectStr = "";
    private String optionTitle = "提示";
    //选择职业、身高、体重
    private com.bigkoo.pickerview.view.OptionsPickerView optionsPickerView;

    /**
     * 选择泛化选项
     */
    private void selectOptions(final int tag) {
        // A new list and picker are built on every call; the listener captures this list, so
        // options1 indexes the same values that were shown.
        final List<String> options = new ArrayList<>();
        switch (tag) {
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
            // Heights run from 140 to 199 cm (60 rows) and weights from 30 to 80 kg (51 rows),
            // because the loops stop before 200 and 81.
            case HIGH:
                optionTitle = "选择身高(cm)";
                for (int i = 140; i < 200; i++) {
                    options.add(String.valueOf(i));
                }
                break;
            case BODY:
                optionTitle = "选择体重(kg)";
                for (int i = 30; i < 81; i++) {
                    options.add(String.valueOf(i));
                }
                break;
        }
        // The library reports up to three wheel positions; only the first is used because
        // setPicker gets a single list.
        optionsPickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mOptionSelectStr = options.get(options1);

                switch (tag) {
                    case JOB:
                        mTvVocation.setText(mOptionSelectStr);
                        break;
                    case HIGH:
                        mTvHeight.setText(mOptionSelectStr);
                        break;
                    case BODY:
                        mTvWeight.setText(mOptionSelectStr);
                        break;
                }
                // Validation re-runs quietly after each pick, with its result discarded.
                checkInput(false);
            }
        })
                .setLayoutRes(R.layout.layout_custom_options_pick, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
                        tv_cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                optionsPickerView.dismiss();
                            }
                        });
                        tv_title.setText(optionTitle);
                        // The custom layout replaces the library's buttons, so confirm must call
                        // returnData itself to fire onOptionsSelect before dismissing; cancel only
                        // dismisses.
                        tv_sure.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_CBC8D1))
                .setLineSpacingMultiplier(2.5F)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(this, R.color.white))
                .build();

        // The list is attached after build and before show.
        optionsPickerView.setPicker(options);
        optionsPickerView.show();
    }

    //选择城市
    private List<String> mProvincesList = new ArrayList<>();// 一级列表
    /**
     * Parallel lists: mCityList.get(i) holds the cities of mProvincesList.get(i). Both are filled
     * once from the city asset.
     */
    private List<List<String>> mCityList = new ArrayList<>();// 二级列表
    private com.bigkoo.pickerview.view.OptionsPickerView optionsPickerCity;

    /**
     * Lazy loading: when the lists are empty the asset is parsed, and parseCityData calls back
     * here so that the second pass shows the picker.
     */
    private void selectCity() {

        if (mProvincesList.size() > 0 && mCityList.size() > 0) {
            optionsPickerCity = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String opt1tx = mProvincesList.size() > 0 ?
                            mProvincesList.get(options1) : "";

                    // A province with no cities yields an empty second part, so the shown text is
                    // just the province followed by a space.
                    String opt2tx = mCityList.size() > 0
                            && mCityList.get(options1).size() > 0 ?
                            mCityList.get(options1)
                                    .get(option2) : "";

                    mTvCity.setText(String.format("%s %s", opt1tx, opt2tx));
                }
            })
                    .setTitleText("选择城市")
                    .setDividerColor(ContextCompat.getColor(this, R.color.gray_AAAAAA))
                    .setLineSpacingMultiplier(2.5F)
                    .setSubmitColor(ContextCompat.getColor(this, R.color.gray_666666))
                    .setCancelColor(ContextCompat.getColor(this, R.color.black_333333))
                    .setTitleColor(ContextCompat.getColor(this, R.color.black_222222))
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                    .setTextColorCenter(ContextCompat.getColor(this, R.color.black_222222))
                    .setBgColor(ContextCompat.getColor(this, R.color.white))
                    .build();
            // Passing two linked lists makes the second wheel follow the province picked on the
            // first.
            optionsPickerCity.setPicker(mProvincesList, mCityList);
            // Preselects the fifth province (index 4) on the first wheel.
            optionsPickerCity.setSelectOptions(4);
            optionsPickerCity.show();
        } else {
            parseCityData();
        }
    }

    private void parseCityData() {
        // Expects an object whose provinces array holds items with a name and a citys array of
        // strings. Each province adds one entry to both lists, keeping them index-aligned.
        String jsonStr = AssetUtil.readAsset(getBaseContext(), "city.json");
        //处理解析json数据
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("provinces");
        for (int i = 0; i < jsonArray.size(); i++) {
            com.alibaba.fastjson.JSONObject provinceItem = jsonArray.getJSONObject(i);
            String provinceName = provinceItem.getString("name");
            mProvincesList.add(provinceName);
            com.alibaba.fastjson.JSONArray jsonArrayCity = provinceItem.getJSONArray("citys");
            List<String> cityList = new ArrayList<>();
            for (int k = 0; k < jsonArrayCity.size(); k++) {
                String cityName = (String) jsonArrayCity.get(k);
                cityList.add(cityName);
            }
            mCityList.add(cityList);
        }
        // 重新刷新城市列表
        selectCity();
    }

    // 选择日期
    private com.bigkoo.pickerview.view.TimePickerView datePick;

    /**
     * Birthdays range from the fixed start to the day exactly 18 years before today, and the
     * picker opens on that latest allowed day.
     */
    private void selectDate() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February.
        startDate.set(1945, 1, 23);
        Calendar endDate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");
        String str = sdf.format(System.currentTimeMillis());
        String[] split = str.split(",");
        // Today was formatted as year,month,day and split. The year drops by 18, and the format's
        // one-based month drops by one for Calendar, e.g. a formatted month of 03 becomes Calendar
        // month 2.
        endDate.set(Integer.parseInt(split[0]) - 18, Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        datePick = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is shown as yyyy-MM-dd, which is the text uploadInfo later sends
                // as the birthday.
                mTvBirthday.setText(TimeUtils.formatWithPattern(date.getTime(), "yyyy-MM-dd"));
                checkInput(false);
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_custom_date_pick, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
                        tv_cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                datePick.dismiss();
                            }
                        });
                        tv_title.setText("出生日期");
                        // As in selectOptions, confirm must call returnData to deliver the date to
                        // onTimeSelect before the picker closes.
                        tv_sure.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                datePick.returnData();
                                datePick.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_CBC8D1))
                .setLineSpacingMultiplier(2.5F)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(this, R.color.white))
                .build();
        datePick.show();
    }


    /**
     * One ButterKnife handler serves every tappable row. Each case opens an editor, picker or
     * dialog, or runs submit.
     */
    @OnClick({R.id.iv_head, R.id.btn_submit, R.id.tv_user_agreement,
            R.id.iv_head_update, R.id.rl_vocation, R.id.rl_height,
            R.id.rl_weight, R.id.rl_birthday, R.id.rl_label, R.id.rl_city,
            R.id.rl_name, R.id.rl_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.iv_head_update:
                // Request code 3 is what onActivityResult matches to start the head crop.
                MediaPicker.pickSingleImage(this, 3);
                break;

            case R.id.rl_name:
                //进入修改输入数据界面
                String modifyName = mTvName.getText().toString().trim();
                // The current text is passed in and the edited text comes back under the same
                // modify_content key, read in onActivityResult.
                Intent intent_two = new Intent(this, ModifyTwoActivity.class);
                intent_two.putExtra("modify_two", 0); // 0:昵称、2:个性签名
                intent_two.putExtra("modify_content", modifyName);
                startActivityForResult(intent_two, SET_NICK);
                break;

            case R.id.rl_sign:
                //进入修改输入数据界面
                String modifySign = mTvSign.getText().toString().trim();
                Intent intent_tw = new Intent(this, ModifyTwoActivity.class);
                intent_tw.putExtra("modify_two", 2); // 0:昵称、2:个性签名
                intent_tw.putExtra("modify_content", modifySign);
                startActivityForResult(intent_tw, SET_SIGN);
                break;

            case R.id.rl_label:
                //兴趣爱好标签
                if (mHobbyList == null) {
                    // With no hobby list yet, the fetch is retried and the user is asked to try
                    // later instead of getting an empty dialog.
                    getScreenConditions();
                    ToastUtil.showToast("服务器异常,请稍后再试");
                } else showLikeDialog();
                break;

            case R.id.rl_birthday:
                //出生日期
                selectDate();
                break;

            case R.id.rl_city:
                //城市
                selectCity();
                break;

            case R.id.rl_vocation:
                //职业
                selectOptions(JOB);
                break;

            case R.id.rl_height:
                //身高
                selectOptions(HIGH);
                break;

            case R.id.rl_weight:
                //体重
                selectOptions(BODY);
                break;

            case R.id.btn_submit:
                // The loading dialog is shown first, so every branch that stops before compression
                // must dismiss it itself.
                showLoadingDialog();
                // When online, an avatar is mandatory. Otherwise a missing avatar skips
                // compression and upload and posts the profile directly with an empty avatar URL;
                // a chosen avatar still goes through upload.
                if (isOnLine) {
                    if (TextUtils.isEmpty(mHeadImageLocalPath)) {
                        dismissLoadingDialog();
                        ToastUtil.showToastWithContext(this, "请选择头像");
                        return;
                    }
                    // checkInput(true) toasts the first failing field.
                    if (checkInput(true)) {
                        compressImageWithLuBan(mHeadImageLocalPath);
                    } else {
                        dismissLoadingDialog();
                    }
                } else {
                    if (TextUtils.isEmpty(mHeadImageLocalPath))
                        if (checkInput(true)) uploadInfo();
                        else dismissLoadingDialog();
                    else if (checkInput(true)) {
                        compressImageWithLuBan(mHeadImageLocalPath);
                    } else {
                        dismissLoadingDialog();
                    }
                }
                break;

            case R.id.tv_user_agreement:
                // Opens the bundled agreement page in the app's web view, with a localized title.
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                break;
        }
    }


    // 获取兴趣爱好标签
    private void getScreenConditions() {
        // Fetches the hobby labels; only a code 200 reply that carries data replaces mHobbyList,
        // so a failed reply leaves it as it was and the label row retries on tap.
        OkHttpUtils.get()
                .url("http://app.example:9090/chat_app/user/getScreenConditions")
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<ScreenhobbyBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<ScreenhobbyBean> response, int id) {
                        // Replies arriving after the activity has started finishing are dropped.
                        if (isFinishing()) return;
                        if (response != null) {
                            if (response.code == 200) {
                                if (response.data != null) {
                                    mHobbyList = response.data.hobbyList;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Before the dialog is built, entries whose labelId matches a confirmed id are marked
     * selected; ids compare as strings, so labelId is appended to an empty string. Entries are
     * only set to true here, never cleared.
     */
    private void showLikeDialog() {
        if (mHobbyList != null) {
            // 已经有标签了
            if (!TextUtils.isEmpty(mMyLikeIds)) {
                String[] likes = mMyLikeIds.split(",");
                for (int index = 0; index < mHobbyList.size(); index++) {
                    for (int i = 0; i < likes.length; i++) {
                        String like = likes[i];
                        if (TextUtils.equals(like, mHobbyList.get(index).labelId + "")) {
                            mHobbyList.get(index).isSelected = true;
                        }
                    }
                }
            }
        }
        // A new dialog and adapter are made on each opening, both over the same mHobbyList, so
        // taps in the dialog change the shared entries directly.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_like_layout, null);
        RecyclerView rvLike = view.findViewById(R.id.rv_like);
        rvLike.setLayoutManager(new GridLayoutManager(this, 3));
        mHobbyAdapter = new UserLabelAdapter(R.layout.item_user_like_layout, mHobbyList);
        rvLike.setAdapter(mHobbyAdapter);
        mHobbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(
                    BaseQuickAdapter adapter, View view, int position) {
                // With fewer than two selected, a tap toggles the item. With two or more, tapping
                // an unselected item selects it and clears the first selected item in list order:
                // with A and B selected, tapping C leaves B and C. Tapping a selected item just
                // clears it.
                if (mHobbyList != null) {
                    UserLabelEntity userLabelEntity = mHobbyList.get(position);
                    List<Integer> hasSelectId = new ArrayList<>();
                    int selectSize = 0;
                    for (int index = 0; index < mHobbyList.size(); index++) {
                        if (mHobbyList.get(index).isSelected) {
                            selectSize += 1;
                            hasSelectId.add(mHobbyList.get(index).labelId);
                        }
                    }
                    if (selectSize < 2) {
                        //小于2个标签确定全部可设置为未选中
                        if (userLabelEntity.isSelected)
                            userLabelEntity.isSelected = false;
                        else userLabelEntity.isSelected = true;
                    } else {
                        if (!userLabelEntity.isSelected) {
                            userLabelEntity.isSelected = true;
                            if (hasSelectId.size() > 0) {
                                for (int y = 0; y < mHobbyList.size(); y++) {
                                    if (mHobbyList.get(y).labelId == hasSelectId.get(0))
                                        mHobbyList.get(y).isSelected = false;
                                }
                            }
                        } else userLabelEntity.isSelected = false;
                    }
                    // The whole grid is redrawn because one tap can change two entries.
                    mHobbyAdapter.notifyDataSetChanged();
                }
            }
        });
        view.findViewById(R.id.tv_complete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming collects the selected entries; if none are selected, mMyLikeIds and
                // the tag row are cleared, so checkInput fails on hobbies until some are picked
                // again. Closing by an outside touch skips this, though flags already changed stay
                // on the entries.
                List<UserLabelEntity> arrayList = new ArrayList<>();
                for (int z = 0; z < mHobbyList.size(); z++) {
                    UserLabelEntity userLabelEntity = mHobbyList.get(z);
                    if (userLabelEntity.isSelected) {
                        arrayList.add(userLabelEntity);
                    }
                }
                if (arrayList.size() > 0)
                    setLabelView(arrayList);
                else {
                    mMyLikeIds = "";
                    if (mLlTags.getChildCount() > 0) mLlTags.removeAllViews();
                    mTvTag.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // The window is stretched to the display width and anchored at the bottom with the
        // bottom-popup animation.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skipped while finishing, so no dialog is attached to a closing activity.
        if (!isFinishing()) dialog.show();
    }

    /**
     * Uploads the compressed avatar as the multipart part file, named cover.jpg. On status 1 the
     * first returned item's url becomes mHeadImageHttpUrl and the profile is posted next; any
     * other status shows the server message.
     */
    private void beginUpload(File file) {
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/share/uploadFileOSS.html")
                .addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        // The loading dialog closes here, before uploadInfo runs, so the profile
                        // post on this path runs without it.
                        dismissLoadingDialog();
                        if (response.m_istatus == 1) {
                            String url = response.m_object.get(0).url;
                            mHeadImageHttpUrl = url;
                            uploadInfo();
                        } else ToastUtil.showToast(response.m_strMessage);
                    }


                    @Override
                    public void onError(okhttp3.Call call, Exception exception, int id) {
                        // An upload error shows the exception message and ends the chain; no
                        // profile post is sent.
                        super.onError(call, exception, id);
                        dismissLoadingDialog();
                        ToastUtil.showToast(exception.getMessage());
                    }
                });
    }

    /**
     * Every field is read from the shown text and trimmed; optional rows left unset are sent as
     * empty strings.
     */
    private void uploadInfo() {
        final String nickName = mTvName.getText().toString().trim();
        String job = mTvVocation.getText().toString().trim();
        String high = mTvHeight.getText().toString().trim();
        String birthday = mTvBirthday.getText().toString().trim();
        String body = mTvWeight.getText().toString().trim();
        String city = mTvCity.getText().toString().trim();
        String signed = mTvSign.getText().toString().trim();

        // All values are sent as one JSON string in the form field param, with the current user id
        // as adminId and the comma-joined hobby ids as userLabel.
        Map map = new HashMap<>();
        map.put("userHeight", high);
        map.put("userWeight", body);
        map.put("headImg", mHeadImageHttpUrl);
        map.put("nickName", nickName);
        map.put("userAutograph", signed);
        map.put("userOccupation", job);
        map.put("userBirthday", birthday);
        map.put("city", city);
        map.put("adminId", getUserIdString());
        map.put("userLabel", mMyLikeIds);
        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/editUserInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int id) {
                        // The loading dialog is closed before the finishing check, so it is
                        // dismissed even when the reply is otherwise ignored.
                        dismissLoadingDialog();
                        if (isFinishing()) return;
                        if (response != null) {
                            String msg = response.msg;
                            // On code 200 the server message is toasted only if it contains the
                            // localized success text.
                            if (response.code == 200) {
                                if (!TextUtils.isEmpty(msg)
                                        && msg.contains(getResources().getString(R.string.success_str)))
                                    ToastUtil.showToastWithContext(UserInfoPerfectActivity.this, msg);
                                // When an avatar was uploaded, the chat profile gets the new face
                                // and nickname, and the stored user info gets the URL in both
                                // avatar fields, in memory and in saved preferences. Without an
                                // avatar these updates are skipped.
                                if (!TextUtils.isEmpty(mHeadImageHttpUrl)) {
                                    ChatUtils.updateNicknameAndFace(mHeadImageHttpUrl, nickName);//更新头像
                                    ChatUserInfo userInfo = UserPrefs.loadUserInfo(getApplicationContext());
                                    userInfo.t_handImg = mHeadImageHttpUrl;
                                    userInfo.headUrl = mHeadImageHttpUrl;
                                    //更新内存数据
                                    AppManager.getInstance().setUserInfo(userInfo);
                                    //更新缓存数据
                                    UserPrefs.saveLoginInfo(getApplicationContext(), userInfo);
                                }
                                // A code 200 reply ends by opening the main screen and finishing
                                // this one, which also leads to the cleanup in onDestroy.
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // A failing reply shows the server message, or the generic
                                // edit-failed text when the message is empty.
                                if (!TextUtils.isEmpty(msg))
                                    ToastUtil.showToastWithContext(UserInfoPerfectActivity.this, msg);
                                else ToastUtil.showToastResWithContext(UserInfoPerfectActivity.this, R.string.edit_fail);
                            }
                        } else ToastUtil.showToastResWithContext(UserInfoPerfectActivity.this, R.string.edit_fail);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) return;
                        ToastUtil.showToastResWithContext(UserInfoPerfectActivity.this, R.string.edit_fail);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The cache, head crop and compressed image directories are cleared when the screen is
        // destroyed, so the local avatar files do not outlast it; an uploaded URL is not affected.
        super.onDestroy();
        FileUtils.deleteDir(AppConstants.cachePath);
        FileUtils.deleteDir(AppConstants.headPath);
        FileUtils.deleteDir(AppConstants.compressPath);
    }

    // 获取上线状态
    private void getOnlineStatus() {
        // Sends the current user id and a fixed app code. On status 1 the returned string is saved
        // to preferences, and isOnLine becomes true only when that string equals "1".
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("app_code", "yingyongbao");
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/getAppOnline.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1) {
                            UserPrefs.saveOnlineStatus(UserInfoPerfectActivity.this, response.m_object);
                            isOnLine = TextUtils.equals("1", response.m_object);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Errors only reach the base handler, leaving isOnLine unchanged.
                        super.onError(call, e, id);
                    }
                });
    }
}
