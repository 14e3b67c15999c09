/*
 * Builds the form where a user fills in and publishes a party: title, date and start time,
 * address, headcount, payment, gift, up to two labels and a cover image, all sent to the server as
 * one JSON parameter. initView reads the launch extras set by invoke, wires the text fields and
 * starts three requests that fill the cover banner, the label list and the payment types. Dialogs
 * and child activities write the user's choices into the activity's fields, and onActivityResult
 * routes child results by request code. The submit button calls pushclubparty for imType 1 or 2
 * and pushparty for 3. Each of these checks the fields, posts them, creates a chat group and
 * closes the screen on success.
 */
package com.torvania.miyou.activity;

import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.PartyBannerAdapter;
import com.torvania.miyou.adapter.PartyPayTypeAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.basebanner.banner.Banner;
import com.torvania.miyou.basebanner.listener.OnBannerClickListener;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PartyImgBean;
import com.torvania.miyou.bean.PartyLableBean;
import com.torvania.miyou.bean.PartyPayTypeBean;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.bean.PushPartyInfoBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.fragment.replace.activity.IdentificationCenterActivity;
import com.torvania.miyou.fragment.replace.mask.GiftListActivity;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.StringUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.GridSpacingItemDecoration;
import com.torvania.miyou.view.flow.FlowLayout;
import com.torvania.miyou.view.flow.TagAdapter;
import com.torvania.miyou.view.flow.TagFlowLayout;
import com.torvania.miyou.view.flow.TagView;
import com.gyf.barlibrary.ImmersionBar;
import com.haibin.calendarview.CalendarView;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushNewpartyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_pushallparty)
    TextView mTvpushallparty;
    @BindView(R.id.et_pushparty_title)
    EditText mEtpushpartytitle;
    @BindView(R.id.tv_pushparty_date)
    TextView mTvpushpartydate;
    @BindView(R.id.tv_pushparty_time)
    TextView mTvpushpartytime;
    @BindView(R.id.tv_push_party_address)
    TextView mTvpushpartyaddress;
    @BindView(R.id.et_push_party_num)
    EditText mEtpushpartynum;
    @BindView(R.id.tv_show_paymethod)
    TextView mTvshowpaymethod;

    @BindView(R.id.et_pushparty_content)
    EditText mEtpushpartycontent;
    @BindView(R.id.ly_pushpartydate)
    LinearLayout mLypushpartydate;

    @BindView(R.id.ly_pushpartytime)
    LinearLayout mLypushpartytime;

    @BindView(R.id.ly_pushpartyaddress)
    LinearLayout mLypushpartyaddress;
    @BindView(R.id.ly_pushpartypaymethod)
    LinearLayout mLypushpartypaymethod;
    @BindView(R.id.iv_add)
    ImageView mIvadd;

    @BindView(R.id.tv_showgift_num)
    TextView mTvshowgiftnum;
    @BindView(R.id.iv_subtract)
    ImageView mIvsubtract;
    @BindView(R.id.iv_showchoosegift)
    ImageView mIvshowchoosegift;
    @BindView(R.id.tv_showchoosegift)
    TextView mTvshowchoosegift;

    @BindView(R.id.ly_pushparty_choosegift)
    LinearLayout mLypushpartychoosegift;

    @BindView(R.id.tv_opengroup)
    TextView mTvopengroup;

    @BindView(R.id.btn_addpatylabel)
    Button mBtnaddpatylabel;
    @BindView(R.id.fl_choosepic)
    FrameLayout mFlchoosepic;
    @BindView(R.id.pushpartyimg)
    ImageView mIvpushpartyimg;
    @BindView(R.id.pushpartybannerimg)
    Banner mBannerpartypush;
    @BindView(R.id.ly_clearuplodeimg)
    LinearLayout mLyclearuplodeimg;

    @BindView(R.id.tfl_partyselect)
    TagFlowLayout mTflpartyselect;
    @BindView(R.id.tfl_partyall)
    TagFlowLayout mTflpartyall;
    @BindView(R.id.ly_inputgift_num)
    LinearLayout mlyinputgiftnum;

    /**
     * Request codes passed to startActivityForResult and to the media picker. onActivityResult
     * tells the results apart only by these values, so they must stay distinct.
     */
    private final int REQUEST_SELECT_POSITION = 0x180;
    private final int REQUEST_SELECT_GIFT = 0xAA;
    private final int REQUEST_CODE_CHOOSE_PIC = 0xA0;
    private final int REQUEST_LABLE_CHOOSE = 0x96;


    /**
     * Holds the server's reply to a successful submit. Its partyName, chatRoomNo, imType and
     * userHeadImg are used to create the chat group.
     */
    private PushPartyInfoBean pushPartyInfoBean;
    /**
     * All labels from getpartyLable. The index order of this list must match the children of
     * mTflpartyall, because both label click handlers map positions and child indexes onto it.
     */
    private List<PartyLableBean> partyLableBeanList = new ArrayList<>();
    /**
     * Payment types from getPayMethod. showPayMethod builds its adapter from whatever list this
     * field holds when the dialog opens, so before the response arrives it is the empty initial
     * list.
     */
    private List<PartyPayTypeBean> partyPayTypeBeanList = new ArrayList<>();//付款方式
    private TagAdapter<PartyLableBean> mSelectpartyLableBeanTagAdapter;
    private TagAdapter<PartyLableBean> mAllpartyLableBeanTagAdapter;
    /**
     * Gift count per person, starting at 0. The add and subtract buttons and showGiftTip change
     * it, and it is sent as giftNum.
     */
    private int giftnum = 0;
    /**
     * Cover image URL. A banner tap or a finished upload sets it, and whichever happens last wins.
     * Both submit methods require it.
     */
    private String pushImg;
    /**
     * Label names joined with commas at submit time. Each submit resets it to null first, so a
     * value left over from an earlier attempt cannot pass the empty check.
     */
    private String tagList;//标签

    private String mGiftImg;
    /**
     * pushDate, pushTime and pushweek are the strings submitted as the start time and weekday.
     * pushDate and pushweek are set at start-up and on each calendar pick; pushTime is set only
     * after selectTime accepts a time.
     */
    private String pushDate;
    private String pushTime;
    private String pushweek;
    /**
     * Set together from the place picked in GroupAddressActivity. Submit requires the address text
     * but does not check the coordinates.
     */
    private String mPushAddress;
    private Double pushLatitude;
    private Double pushLongitude;
    /**
     * Gift values returned by GiftListActivity. Both ints become -1 when the result lacks the
     * extra, and stay 0 if no gift was ever picked.
     */
    private int mGiftId;
    private int mGiftGold;
    /**
     * Filled by the payment dialog: paywayId and paywayname when an item is tapped, partypayMoney
     * on confirm. Submit checks only paywayname.
     */
    private int paywayId;
    private String partypayMoney;
    private String paywayname;
    /**
     * Whether a group chat is opened with the party. It is submitted as roomState 1 when true and
     * 2 when false.
     */
    private boolean isopengroup;
    //是否显示全部聚会
    private boolean ispushparty;
    /**
     * Starts from the launch extra, then is set to 1 or 2 each time the show-all toggle flips.
     */
    private int publishType;
    /**
     * Chooses the submit path: 1 and 2 go to pushclubparty, 3 goes to pushparty, and any other
     * value sends nothing.
     */
    private int imType;
    private String groupname;
    private PartyBannerAdapter pushPartyImgBannerAdapter;
    /**
     * partyWeekday and partyDate are always assigned the same millisecond value, at start-up and
     * on each calendar pick. partyDate drives the date text and the start-time check; partyWeekday
     * gives the weekday name.
     */
    private Long partyWeekday;//获取年月日和小时分钟
    private Long partyDate;
    private String partyDateTime;
    /**
     * Kept in a field so the cancel and confirm buttons of the custom layout, which are created
     * inside the builder, can reach the picker after it is built.
     */
    private com.bigkoo.pickerview.view.TimePickerView timePickerView;
    private PartyPayTypeAdapter partyPayTypeAdapter;
    private String chatRoomNo;
    //限制选择时间段在半小时之后
    private final Long SELECT_DATE_INTERVAL = 30 * 60 * 1000L;

    /**
     * Starts the screen with its launch options. The extra keys here must match the ones initView
     * reads; there, a missing extra falls back to false, 0 or null.
     */
    public static void invoke(Context context, String chatRoomNo, int imType, boolean opengroup, boolean ispushparty, int publishType) {
        Intent intent = new Intent(context, PushNewpartyActivity.class);
        intent.putExtra("chatRoomNo", chatRoomNo);
        intent.putExtra("imType", imType);
        intent.putExtra("isopengroup", opengroup);
        intent.putExtra("ispushparty", ispushparty);
        intent.putExtra("publishType", publishType);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_pushnewparty);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
    }

    private void initView() {
        // The date defaults to today. Both timestamps are set to now and formatted, so the date
        // row, pushDate and pushweek are valid even if the calendar is never opened.
        partyDate = partyWeekday = System.currentTimeMillis();
        pushDate = TimeUtils.formatDate(partyDate);
        pushweek = TimeUtils.getWeekdayName(partyWeekday);

        mTvpushpartydate.setText(TimeUtils.formatDate(partyDate) + " " + TimeUtils.getWeekdayName(partyWeekday));

        // Launch options written by invoke.
        isopengroup = getIntent().getBooleanExtra("isopengroup", false);
        ispushparty = getIntent().getBooleanExtra("ispushparty", false);
        publishType = getIntent().getIntExtra("publishType", 0);
        imType = getIntent().getIntExtra("imType", 0);
        chatRoomNo = getIntent().getStringExtra("chatRoomNo");

        //判断是否显示全部聚会
        if (ispushparty) {
            // The show-all toggle appears only when the caller passed ispushparty as true.
            mTvpushallparty.setVisibility(View.VISIBLE);
        } else {
            mTvpushallparty.setVisibility(View.GONE);
        }

        mTvshowgiftnum.setText(String.valueOf(giftnum));

        // Caps the title at 15 characters; pasting 18 characters leaves the first 15. The setText
        // inside afterTextChanged fires this watcher again, but the new length is 15, which is not
        // above 15, so it stops after one round.
        mEtpushpartytitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 15) {
                    mEtpushpartytitle.setText(s.toString().substring(0, 15));
                    mEtpushpartytitle.requestFocus();
                    // setText moves the cursor back to the start, so it is put back at the end to
                    // let typing continue.
                    mEtpushpartytitle.setSelection(mEtpushpartytitle.getText().length());
                    ToastUtil.showToast("\u805a\u4f1a\u6807\u9898\u957f\u5ea6\u4e0d\u80fd\u5927\u4e8e15");
                }
            }
        });

        mEtpushpartynum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text for which StringUtils.containsSymbol(string, "+") returns
                // false is cleared after a toast. Clearing runs this watcher again with an empty
                // string, which skips the check, so there is no loop.
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    if (!StringUtils.containsSymbol(string,"+")) {
                        ToastUtil.showToast("\u7ec4\u5c40\u4eba\u6570\u5fc5\u987b\u5927\u4e8e0");
                        mEtpushpartynum.setText("");
                        return;
                    }
                }
            }
        });
        // Each of the three text fields hides the soft keyboard through closeSoft when it loses
        // focus.
        mEtpushpartytitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    closeSoft(mEtpushpartytitle);
                }
            }
        });

        mEtpushpartycontent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    closeSoft(mEtpushpartycontent);
                }
            }
        });

        // Lets the multi-line content field scroll inside a scrolling parent. On down and move,
        // the parent is told not to intercept, so drags scroll the text; on up, interception is
        // allowed again. Returning false keeps the EditText's own touch handling.
        mEtpushpartycontent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        mEtpushpartynum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    closeSoft(mEtpushpartynum);
                }
            }
        });

        // The group-chat toggle starts in the state passed at launch.
        mTvopengroup.setSelected(isopengroup);
        // The three requests are started here and fill the banner, the all-labels list and the
        // payment types when they answer. getpartyLable's callback calls setData on the adapter
        // that initLable creates, so initLable must have run by the time that response is handled.
        getpartyImg();
        getpartyLable();
        initLable();
        getPayMethod();
        // Starts with no gift: the gift image is hidden and a grey hint text is shown until
        // onActivityResult receives a gift.
        mIvshowchoosegift.setVisibility(View.GONE);
        mTvshowchoosegift.setVisibility(View.VISIBLE);
        mTvshowchoosegift.setText("\u8bf7\u9009\u62e9\u6d3b\u52a8\u793c\u7269");
        mTvshowchoosegift.setTextColor(Color.parseColor("#C8C9CC"));
        mLyclearuplodeimg.setVisibility(View.GONE);
    }


    /**
     * 初始化派对封面
     *
     * @param imgList
     */
    private void initImgBanner(final List<PartyImgBean> imgList) {
        // Shows the server's cover images in the banner. Tapping one loads it, center-cropped with
        // rounded corners of 10, into the cover preview and stores its URL in pushImg, the same
        // field an upload writes. The listener captures imgList, so click positions index the list
        // passed in here.
        pushPartyImgBannerAdapter = new PartyBannerAdapter(imgList, mContext);
        mBannerpartypush.setAdapter(pushPartyImgBannerAdapter);
        mBannerpartypush.setBannerParams(100, 5);
        mBannerpartypush.setOnBannerClickListener(new OnBannerClickListener() {

            @Override
            public void onBannerClick(Object view, int position) {
                Glide.with(mContext).load(imgList.get(position).imgUrl).placeholder(R.drawable.default_back)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(10)).into(mIvpushpartyimg);
                pushImg = imgList.get(position).imgUrl;
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.ly_pushpartydate, R.id.tv_pushallparty, R.id.ly_pushpartypaymethod, R.id.iv_add, R.id.iv_subtract, R.id.tv_opengroup,
            R.id.ly_pushparty_choosegift, R.id.btn_pushpartysure, R.id.btn_addpatylabel, R.id.fl_choosepic, R.id.ly_pushpartyaddress, R.id.ly_pushpartytime,
            R.id.tv_showgift_num, R.id.ly_inputgift_num})
    public void onClick(View v) {
        // A single handler for all bound clicks, dispatched by view id. Each case either toggles a
        // field or opens a dialog or child activity whose result ends up in a field.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pushallparty://是否公开组局
                // Flipping the show-all toggle also sets publishType: 1 when on, 2 when off.
                ispushparty = !ispushparty;
                mTvpushallparty.setSelected(ispushparty);

                if (ispushparty) {
                    this.publishType = 1;
                } else {
                    this.publishType = 2;
                }
                break;
            case R.id.ly_pushpartydate://选择日期
                showCalendar();

                break;
            case R.id.ly_pushpartyaddress:
                startActivityForResult(new Intent(mContext, GroupAddressActivity.class), REQUEST_SELECT_POSITION);
                break;
            case R.id.ly_pushpartypaymethod:
                showPayMethod();
                break;
            case R.id.iv_add:
                // The count goes up only once a gift image has been chosen; without one, the
                // screen shows 0 and the grey hint. Example: with a gift chosen and giftnum at 2,
                // a tap gives 3 and the label becomes "x3" followed by its suffix.
                if (!TextUtils.isEmpty(mGiftImg)) {
                    giftnum++;
                }
                mTvshowgiftnum.setText(String.valueOf(giftnum));
                if (TextUtils.isEmpty(mGiftImg)) {
                    ToastUtil.showToast("\u8bf7\u9009\u62e9\u793c\u7269");
                    mTvshowchoosegift.setText("\u8bf7\u9009\u62e9\u6d3b\u52a8\u793c\u7269");
                    mTvshowgiftnum.setText("0");
                    mTvshowchoosegift.setTextColor(Color.parseColor("#C8C9CC"));
                } else {
                    mTvshowchoosegift.setVisibility(View.VISIBLE);
                    mTvshowchoosegift.setText("x" + giftnum + "/\u4eba");
                    mTvshowchoosegift.setTextColor(Color.parseColor("#323233"));

                    mTvshowgiftnum.setText(String.valueOf(giftnum));
                }
                break;
            case R.id.iv_subtract:
                // giftnum never goes below 0 here; at 0 a toast is shown instead of decrementing.
                // Without a gift image, the counter text is forced to 0 and the hint is restored.
                if (giftnum > 0) {
                    giftnum--;
                    mTvshowgiftnum.setText(String.valueOf(giftnum));
                } else {
                    ToastUtil.showToast("\u793c\u7269\u6570\u91cf\u4e0d\u80fd\u5c0f\u4e8e0\u54df");
                }
                if (TextUtils.isEmpty(mGiftImg)) {
                    ToastUtil.showToast("\u8bf7\u9009\u62e9\u793c\u7269");
                    mTvshowgiftnum.setText("0");
                    mTvshowchoosegift.setText("\u8bf7\u9009\u62e9\u6d3b\u52a8\u793c\u7269");
                    mTvshowchoosegift.setTextColor(Color.parseColor("#C8C9CC"));
                } else {
                    mTvshowchoosegift.setVisibility(View.VISIBLE);
                    mTvshowchoosegift.setText("x" + giftnum + "/\u4eba");
                    mTvshowchoosegift.setTextColor(Color.parseColor("#323233"));

                    mTvshowgiftnum.setText(String.valueOf(giftnum));
                }
                break;
            case R.id.tv_opengroup:
                isopengroup = !isopengroup;
                mTvopengroup.setSelected(isopengroup);
                break;
            case R.id.ly_pushparty_choosegift://礼物
                Intent giftintent = new Intent(mContext, GiftListActivity.class);
                startActivityForResult(giftintent, REQUEST_SELECT_GIFT);
                break;
            case R.id.btn_pushpartysure://发布聚会
                // Returns early whenever ClickUtils.canClick() is false, so nothing is submitted
                // on that tap.
                if (!ClickUtils.canClick()) {
                    return;
                }

                // imType picks the submit flow: 1 and 2 call pushclubparty, 3 calls pushparty, and
                // other values send nothing.
                switch (imType) {
                    case 1:
                    case 2:

                        pushclubparty();
                        break;
                    case 3:
                        pushparty();
                        break;
                }
                break;
            case R.id.btn_addpatylabel://添加标签
                Intent labelsetintent = new Intent(mContext, PartyPushLableActivity.class);
                startActivityForResult(labelsetintent, REQUEST_LABLE_CHOOSE);
                break;
            case R.id.ly_pushpartytime://选择时间
                selectTime();
                break;
            case R.id.fl_choosepic://选择上传派对图片
                // The picker answers through onActivityResult with REQUEST_CODE_CHOOSE_PIC, where
                // the image is compressed and uploaded.
                MediaPicker.pickSingleImage(mContext, REQUEST_CODE_CHOOSE_PIC);
                break;
            case R.id.tv_showgift_num:
            case R.id.ly_inputgift_num:
                // Tapping the count or its row opens showGiftTip, where a count can be typed
                // directly.
                showGiftTip();
                break;
            default:
                break;

        }
    }


    /**
     * 显示日历
     */
    private void showCalendar() {
        // Shows a full-width calendar dialog at the bottom of the screen, wired up by
        // setCalendarView before setContentView. The width comes from the display size, and show
        // is skipped while the activity is finishing, so no dialog is attached to a closing
        // window.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pushparty_calendar_layout, null);
        setCalendarView(view, dialog);
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setWindowAnimations(R.style.listDialogWindowAnim);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Sets up the date picker. The header shows year and month, and the selectable range runs from
     * the fixed lower year up to the same month and day 30 years from today. Days before today are
     * intercepted, and each selection writes partyDate, partyWeekday, pushDate and pushweek
     * together.
     */
    private void setCalendarView(View view, final Dialog dialog) {
        TextView tvDate = view.findViewById(R.id.tv_c_date);
        CalendarView calendarView = view.findViewById(R.id.calendarView);
        tvDate.setText(String.format("%s\u5e74  %s\u6708", calendarView.getCurYear(), calendarView.getCurMonth()));
        calendarView.setRange(1990
                , 1
                , 1
                , calendarView.getCurYear() + 30
                , calendarView.getCurMonth()
                , calendarView.getCurDay());

        // Opens on today's month.
        calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        calendarView.getCurrentWeekCalendars();

        // Confirm only refreshes the date row text and closes the dialog; the date fields
        // themselves are written earlier, in onCalendarSelect.
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvpushpartydate.setText(TimeUtils.formatDate(partyDate) + " " + TimeUtils.getWeekdayName(partyWeekday));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToPre();
            }
        });

        view.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToNext();
            }
        });

        //日历点击事件
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // isClick is not checked, so a selection made without a tap also overwrites both
                // timestamps and the submitted date strings.
                partyDate = calendar.getTimeInMillis();
                partyWeekday = calendar.getTimeInMillis();
                pushDate = TimeUtils.formatDate(partyDate);
                pushweek = TimeUtils.getWeekdayName(partyWeekday);
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });

        // Returns true, which blocks the day, for any date before today, comparing year first,
        // then month, then day. Example: if today is day 10 of the current month, day 9 of that
        // month and every day of earlier months are blocked, while day 10 is allowed.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
                int day = calendar.getDay();//获取日
                return calendar.getYear() < calendarView.getCurYear()
                        || (calendar.getYear() == calendarView.getCurYear()
                        && (calendar.getMonth() < calendarView.getCurMonth()
                        || (calendar.getMonth() == calendarView.getCurMonth() && calendar.getDay() < calendarView.getCurDay())));
            }

            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Only real taps on a blocked day show the toast.
                if (isClick) {
                    ToastUtil.showToast("\u9009\u62e9\u65e5\u671f\u5fc5\u987b\u5927\u4e8e\u5f53\u524d\u65e5\u671f\u54df");
                }
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Keeps the header in step with the month shown after paging with the arrows or by
                // swiping.
                tvDate.setText(String.format("%s\u5e74  %s\u6708", year, month));
            }
        });
        // Posted so the selected range is cleared after the calendar view is attached and laid
        // out.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.clearSelectRange();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_POSITION:
                    if (data != null) {
                        // The picked place arrives as a Serializable extra under choose_position.
                        // A null bean leaves all address fields unchanged.
                        PoiBean poiBean = (PoiBean) data.getSerializableExtra("choose_position");
                        if (poiBean != null) {
                            // When the city is known, the address text is the city, the
                            // middle_point string and the POI title; otherwise it is the title
                            // alone. With an empty title the previous address text is kept, while
                            // the coordinates are still replaced.
                            if (!TextUtils.isEmpty(poiBean.title)) {
                                if (!TextUtils.isEmpty(poiBean.addCity)) {
                                    mPushAddress = poiBean.addCity + mContext.getResources().getString(R.string.middle_point) + poiBean.title;
                                } else {
                                    mPushAddress = poiBean.title;
                                }
                            }
                            pushLatitude = poiBean.latitude;
                            pushLongitude = poiBean.longitude;
                            mTvpushpartyaddress.setText(mPushAddress);
                            mTvpushpartyaddress.setTextColor(Color.parseColor("#323233"));
                        }
                    }
                    break;
                case REQUEST_SELECT_GIFT:
                    if (data != null) {
                        // Missing int extras become -1. The gift image and label change only when
                        // the result carries a gift image URL, and giftnum keeps its current
                        // count.
                        mGiftId = data.getIntExtra("gift_id", -1);
                        mGiftImg = data.getStringExtra("gift_img");
                        mGiftGold = data.getIntExtra("gift_gold", -1);
                        if (!TextUtils.isEmpty(mGiftImg)) {
                            mIvshowchoosegift.setVisibility(View.VISIBLE);
                            mTvshowchoosegift.setText("x" + giftnum + "/\u4eba");
                            mTvshowchoosegift.setTextColor(Color.parseColor("#323233"));
                            Glide.with(mContext).load(mGiftImg).placeholder(R.drawable.default_back).centerCrop().into(mIvshowchoosegift);
                        }
                    }
                    break;
                case REQUEST_CODE_CHOOSE_PIC:
                    // The loading dialog stays up through compression and upload. It is closed by
                    // the upload callback, by a compression error, or here on an empty path or an
                    // exception.
                    showLoadingDialog();
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null && uris.size() > 0) {
                        try {
                            // Only the first picked URI is used. FileUtils.getFilePath turns it
                            // into a file path for compression.
                            String filePath = FileUtils.getFilePath(this, uris.get(0));
                            if (!TextUtils.isEmpty(filePath)) {
                                File file = new File(filePath);
                                // The existence check and the size are only logged, and
                                // compression is tried either way. The size uses integer division,
                                // so 2,048,000 bytes logs as 2000.
                                if (!file.exists()) {
                                    LogUtil.log("\u6587\u4ef6\u4e0d\u5b58\u5728 ");
                                } else {
                                    LogUtil.log("\u6587\u4ef6\u5927\u5c0f: " + file.length() / 1024);
                                }
                                compressImageWithLuBan(false, filePath);
                            } else {
                                dismissLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                        }
                    }
                    break;
                case REQUEST_LABLE_CHOOSE://添加标签
                    if (data != null) {
                        // A custom label from PartyPushLableActivity is added with only its name
                        // set. Once two or more labels are chosen, the add button is hidden.
                        String partyLableName = data.getStringExtra("lable_name");
                        PartyLableBean partyLableBean = new PartyLableBean();
                        partyLableBean.name = partyLableName;

                        mSelectpartyLableBeanTagAdapter.addData(partyLableBean);

                        if (mSelectpartyLableBeanTagAdapter.getData().size() >= 2) {
                            mBtnaddpatylabel.setVisibility(View.GONE);
                        } else {
                            mBtnaddpatylabel.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
            }
        }
    }


    /**
     * Opens a picker with only the hour and minute wheels enabled by the boolean array, starting
     * one hour from now. A picked time is joined with the date in partyDate, parsed with the
     * pattern yyyy-MM-dd HH:mm, and accepted only if it is at least 30 minutes ahead of now.
     */
    private void selectTime() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The wheels start at now plus 3,600,000 ms, which is one hour.
        selectedDate.setTimeInMillis(System.currentTimeMillis() + 1 * 60 * 60 * 1000);//设置默认显示时间

        // java.util.Calendar months are zero-based, so 11 is the twelfth month.
        endDate.set(2050, 11, 31);//设置结束时间

        timePickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {//选中事件回调
                // Only the time of day comes from the picker; the day comes from partyDate.
                partyDateTime = TimeUtils.formatTimeOfDay(date.getTime());
                //判断选择时间跟半小时对比,大于半小时否则提示半小时
                long l = Long.valueOf(TimeUtils.parseDateWithPattern(String.format("%s %s", TimeUtils.formatDate(partyDate), partyDateTime), "yyyy-MM-dd HH:mm"));
                // SELECT_DATE_INTERVAL is 30 * 60 * 1000 = 1,800,000 ms. Example: with today's
                // date at 14:00, picking 14:20 leaves 1,200,000 ms, so it is rejected with a toast
                // and pushTime is unchanged. Picking 14:40 leaves 2,400,000 ms and is accepted.
                if ((l - System.currentTimeMillis()) < SELECT_DATE_INTERVAL) {
                    ToastUtil.showToast("\u5f00\u59cb\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f53\u524d\u65f6\u95f430\u5206\u949f");
                    return;
                }
                // Only an accepted time reaches the row text and pushTime, which both submit
                // methods require.
                mTvpushpartytime.setText("\u5f00\u59cb\u65f6\u95f4:" + partyDateTime);
                pushTime = partyDateTime;

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_custom_date_pick, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });

                        tv_title.setText("\u9009\u62e9\u65f6\u95f4");

                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel values to onTimeSelect before the
                                // picker is dismissed.
                                timePickerView.returnData();
                                timePickerView.dismiss();

                            }
                        });
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5F)
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(mContext, R.color.gray_F8F8F8))
                .build();

        timePickerView.show();
    }

    /**
     * 获取聚会封面图片
     */
    private void getpartyImg() {

        String url = "http://api.partyhost.example:9090/chat_app/user/getPartyImg";

        // Fetches the cover images; the request carries no parameters.
        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<PartyImgBean>>>() {

                    @Override
                    public void onResponse(BaseNewResponse<List<PartyImgBean>> response, int id) {

                        if (mContext.isFinishing()) {
                            return;
                        }
                        // The reply is ignored while the activity is finishing. The banner is
                        // built only for code 200 with at least one image; otherwise the banner
                        // gets no adapter and the cover can only come from an upload.
                        if (response != null && response.code == 200) {
                            List<PartyImgBean> list = response.data;
                            if (response.data != null && response.data.size() > 0) {
                                initImgBanner(list);
                            }

                        }
                    }
                });
    }

    /**
     * 初始化标签
     */
    private void initLable() {
        // Sets up two linked tag flows. mTflpartyselect shows the chosen labels, each with a clear
        // icon, and mTflpartyall shows every server label as a checkable tag. The handlers keep
        // the two in step and show the add button only while fewer than two labels are chosen.
        mSelectpartyLableBeanTagAdapter = new TagAdapter<PartyLableBean>(new ArrayList<PartyLableBean>()) {
            @Override
            public View getView(FlowLayout parent, final int position, PartyLableBean item) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_tfl_add_topic_select_party_layout,
                        mTflpartyselect, false);

                TextView tvContent = (TextView) view.findViewById(R.id.tv_tag_content);
                tvContent.setText(String.format("%s", item.name));

                // Removing a chosen label also toggles it in the all-labels flow. The code finds
                // its id in partyLableBeanList and toggles the child at that same index, which
                // relies on child order matching list order.
                view.findViewById(R.id.iv_tag_clear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final List<PartyLableBean> data = mSelectpartyLableBeanTagAdapter.getData();
                        if (data != null && data.size() > position) {
                            //遍历数据,切换全部标签中对应标签的选中状态
                            if (partyLableBeanList != null) {
                                for (int i = 0; i < partyLableBeanList.size(); i++) {
                                    if (TextUtils.equals(data.get(position).id, partyLableBeanList.get(i).id)) {
                                        if (mTflpartyall.getChildCount() > i) {
                                            TagView child = (TagView) mTflpartyall.getChildAt(i);
                                            child.toggle();
                                        }

                                    }

                                }
                            }
                            // position is the index captured when this chip view was built. The
                            // size check above guards against a list that has shrunk since then.
                            data.remove(position);
                            mSelectpartyLableBeanTagAdapter.notifyDataChanged();
                            int size = data.size();
                            if (size < 2) {
                                // Lowers the all-labels selection limit to the room that is left.
                                // With one label still chosen the limit becomes 2 - 1 = 1; with
                                // none it becomes 2.
                                mTflpartyall.setMaxSelectCount(2 - size);
                            }

                            if (data.size() >= 2) {
                                mBtnaddpatylabel.setVisibility(View.GONE);
                            } else {
                                mBtnaddpatylabel.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
                return view;
            }
        };
        mTflpartyselect.setAdapter(mSelectpartyLableBeanTagAdapter);

        // Starts bound to the initial empty list. getpartyLable later calls setData with the
        // server list.
        mAllpartyLableBeanTagAdapter = new TagAdapter<PartyLableBean>(partyLableBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, PartyLableBean item) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tfl_add_topic_all_party_layout,
                        mTflpartyall, false);

                view.setText(String.format("%s", item.name));
                return view;
            }
        };
        mTflpartyall.setAdapter(mAllpartyLableBeanTagAdapter);
        mTflpartyall.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // isChecked already reflects this tap. A newly checked tag is added while fewer
                // than two labels are chosen. With two chosen, it is unchecked again unless it is
                // already one of them.
                TagView tagView = (TagView) view;

                if (tagView.isChecked()) {
                    List<PartyLableBean> data = mSelectpartyLableBeanTagAdapter.getData();
                    if (data.size() < 2) {
                        mSelectpartyLableBeanTagAdapter.addData(partyLableBeanList.get(position));
                    } else {
                        if (data.contains(partyLableBeanList.get(position))) {
                            if (!tagView.isChecked()) {
                                tagView.setChecked(true);
                            }
                        } else {
                            tagView.setChecked(false);
                        }
                    }
                } else {
                    // An unchecked tag removes chosen labels whose id, compared as strings, equals
                    // the tag's id. The chosen flow is then refreshed through setData.
                    List<PartyLableBean> data = mSelectpartyLableBeanTagAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.equals(String.valueOf(data.get(i).id), String.valueOf(partyLableBeanList.get(position).id))) {
                            data.remove(i);
                        }
                    }

                    mSelectpartyLableBeanTagAdapter.setData(data);
                }

                if (mSelectpartyLableBeanTagAdapter.getData().size() >= 2) {
                    mBtnaddpatylabel.setVisibility(View.GONE);
                } else {
                    mBtnaddpatylabel.setVisibility(View.VISIBLE);
                }

                // Returning true reports the click as handled.
                return true;
            }
        });
    }


    /**
     * 获取所有标签
     */
    private void getpartyLable() {

        String url = "http://api.partyhost.example:9090/chat_app/user/getTagList";

        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<PartyLableBean>>>() {

                    @Override
                    public void onResponse(BaseNewResponse<List<PartyLableBean>> response, int id) {

                        // Ignored while finishing. On code 200 with a non-empty list, the field is
                        // replaced and pushed into the all-labels adapter, so positions in the
                        // click handlers index this new list.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            partyLableBeanList = response.data;
                            if (partyLableBeanList != null && partyLableBeanList.size() > 0) {
                                mAllpartyLableBeanTagAdapter.setData(partyLableBeanList);

                            }

                        }
                    }
                });
    }


    /**
     * 显示付款方式
     */
    private void showPayMethod() {
        // Bottom sheet for choosing a payment type and typing an amount per person. Tapping a type
        // marks it as the only chosen one and stores its id and name at once. Confirm requires an
        // amount and a chosen type name before it writes the summary row and closes.
        final Dialog payDialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pushparty_paymethod, null);
        Button mbtnpaymethodsure;
        mbtnpaymethodsure = view.findViewById(R.id.btn_paymethod_sure);
        final EditText metpaymiony = view.findViewById(R.id.et_partyMoney);
        final RecyclerView recyclerView = view.findViewById(R.id.iv_paymethod);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, false));
        // A new adapter is built from the current list each time the dialog opens, so ischoose
        // flags set earlier are still on the list items.
        partyPayTypeAdapter = new PartyPayTypeAdapter(partyPayTypeBeanList);
        recyclerView.setAdapter(partyPayTypeAdapter);
        partyPayTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PartyPayTypeBean partyPayTypeBean = (PartyPayTypeBean) adapter.getItem(position);
                // Clears every item's flag first, so only one type shows as chosen.
                for (int i = 0; i < partyPayTypeBeanList.size(); i++) {
                    partyPayTypeBeanList.get(i).ischoose = false;
                }
                partyPayTypeBean.ischoose = true;
                paywayId = partyPayTypeBean.id;
                paywayname = partyPayTypeBean.name;
                partyPayTypeAdapter.notifyDataSetChanged();

            }
        });
        mbtnpaymethodsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is kept as trimmed text and submitted as is; it is not parsed here.
                partypayMoney = metpaymiony.getText().toString().trim();
                if (TextUtils.isEmpty(partypayMoney)) {
                    ToastUtil.showToast("\u8bf7\u8f93\u5165\u7ec4\u5c40\u91d1\u989d");
                    return;
                }
                if (TextUtils.isEmpty(paywayname)) {
                    ToastUtil.showToast("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f");
                    return;
                }
                mTvshowpaymethod.setText("\u00a5" + partypayMoney + "/\u4eba" + "   " + paywayname);
                mTvshowpaymethod.setTextColor(Color.parseColor("#000000"));
                payDialog.dismiss();
            }
        });
        payDialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = payDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        payDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            payDialog.show();
        }

    }

    /**
     * 获取付款方式
     */
    private void getPayMethod() {
        String url = "http://api.partyhost.example:9090/chat_app/user/newGetPayType";

        OkHttpUtils.post()
                .url(url)

                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<PartyPayTypeBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<PartyPayTypeBean>> response, int id) {

                        // There is no finishing check here. The list is replaced only for code 200
                        // with entries, so an empty reply keeps the previous list.
                        if (response != null && response.code == 200) {
                            if (response.data != null && response.data.size() > 0) {
                                partyPayTypeBeanList = response.data;
                            }
                        }
                    }
                });
    }

    /**
     * 推送派对信息
     */
    private void pushparty() {
        // Checks the form in a fixed order: title, content, start time, address, headcount,
        // payment type, labels, cover. It stops at the first missing item with a toast, then posts
        // every field as one JSON string under the form key param.
        tagList = null;
        String partytitle = mEtpushpartytitle.getText().toString().trim();
        String partycontent = mEtpushpartycontent.getText().toString().trim();
        String partynum = mEtpushpartynum.getText().toString().trim();

        if (TextUtils.isEmpty(partytitle)) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u805a\u4f1a\u6807\u9898");
            return;
        }
        if (TextUtils.isEmpty(partycontent)) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u805a\u4f1a\u5185\u5bb9");
            return;
        }
        if (TextUtils.isEmpty(pushTime)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u7ec4\u5c40\u5f00\u59cb\u65f6\u95f4");
            return;
        }
        if (TextUtils.isEmpty(mPushAddress)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u7ec4\u5c40\u5730\u5740");
            return;
        }
        if (TextUtils.isEmpty(partynum)) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u7ec4\u5c40\u53c2\u4e0e\u4eba\u6570");
            return;
        }
        if (TextUtils.isEmpty(paywayname)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f");
            return;
        }

        String url = "http://api.partyhost.example:9090/chat_app/user/insertPartyInfo";

        //传入数据
        Map<String, Object> map = new HashMap<>();
        // Joins the chosen label names with commas and drops the trailing one: names a and b give
        // "a,b," and then "a,b".
        StringBuffer pushlable = new StringBuffer();
        // The chosen labels are read straight from the selected-labels adapter, so both server
        // labels and custom ones are included.
        List<PartyLableBean> mfinalTagList = mSelectpartyLableBeanTagAdapter.getData();
        if (mfinalTagList != null && mfinalTagList.size() > 0) {
            for (int i = 0; i < mfinalTagList.size(); i++) {
                pushlable.append(mfinalTagList.get(i).name.toString().trim() + ",");

            }
            tagList = pushlable.substring(0, pushlable.length() - 1).toString();
            map.put("tagList", tagList);
        }
        if (TextUtils.isEmpty(tagList)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u6807\u7b7e");
            return;
        }
        if (TextUtils.isEmpty(pushImg)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u7ec4\u5c40\u5c01\u9762\u56fe");
            return;
        }
        // roomState is 1 when a group chat is wanted, 2 otherwise.
        if (isopengroup) {
            map.put("roomState", 1);//组局是否开启群聊
        } else {
            map.put("roomState", 2);
        }
        map.put("createUser", getUserIdString());//用户id
        map.put("imType", imType);
        map.put("partyGold", mGiftGold);//约会礼物活动金币值
        map.put("partyNo", partynum);//组局参与人数
        map.put("partyName", partytitle);//组局标题
        // The start time is the calendar date and the accepted time, joined by a space.
        map.put("partyStartTime", pushDate + " " + pushTime);//组局开始时间
        map.put("partyAddress", mPushAddress);
        map.put("partyContent", partycontent);
        map.put("lng", pushLongitude);//经度
        map.put("lat", pushLatitude);//纬度
        map.put("giftId", mGiftId);//组局礼物id
        map.put("partyMoney", partypayMoney);//组局金额
        map.put("payType", paywayId);//付款方式
        map.put("partyImg", pushImg);//组局封面图
        map.put("week", pushweek);//星期
        map.put("chatRoomNo", chatRoomNo);//聊天号
        map.put("giftNum", giftnum);//礼物数量
        map.put("publishType", publishType);//是否可以上传全部

        // The callback closes the loading dialog first, before its finishing check.
        showLoadingDialog();
        OkHttpUtils.post()
                .url(url)
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<PushPartyInfoBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<PushPartyInfoBean> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // On code 200 the reply's party name becomes the group name, cut to
                            // its first 10 characters (a 14-character name keeps 10). createTGroup
                            // runs, the party list is told to refresh through EventBus, and the
                            // screen closes without waiting for the group callback. Code 250 opens
                            // the recharge prompt; any other code shows the server message.
                            if (response.code == 200) {
                                ToastUtil.showToast("\u53d1\u5e03\u6210\u529f");
                                pushPartyInfoBean = response.data;
                                //调用IM创建群
                                if (pushPartyInfoBean.partyName.length() > 10) {
                                    groupname = pushPartyInfoBean.partyName.substring(0, 10);
                                } else {
                                    groupname = pushPartyInfoBean.partyName;
                                }

                                // chatRoomNo and imType here come from the server reply, not from
                                // the launch values, and imType is passed on as a string.
                                createTGroup(pushPartyInfoBean.chatRoomNo, String.valueOf(pushPartyInfoBean.imType), groupname, pushPartyInfoBean.userHeadImg);

                                EventBus.getDefault().post(new EventMessage("party_list_refresh"));//刷新约会列表
                                // 关闭当前页面
                                finish();
                            } else if (response.code == 250){
                                showchargeTip();
                            }else{
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToast("\u670d\u52a1\u5668\u5f02\u5e38");
                        }
                    }
                });
    }


    /**
     * 俱乐部推送派对
     */
    private void pushclubparty() {
        // Same checks and request body as pushparty; only the handling of a successful reply
        // differs. It uses createGroup and posts group_club_chat_party_refresh, and any code other
        // than 200 shows the server message.
        tagList = null;
        String partytitle = mEtpushpartytitle.getText().toString().trim();
        String partycontent = mEtpushpartycontent.getText().toString().trim();
        String partynum = mEtpushpartynum.getText().toString().trim();

        if (TextUtils.isEmpty(partytitle)) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u805a\u4f1a\u6807\u9898");
            return;
        }
        if (TextUtils.isEmpty(partycontent)) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u805a\u4f1a\u5185\u5bb9");
            return;
        }
        if (TextUtils.isEmpty(pushTime)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u7ec4\u5c40\u5f00\u59cb\u65f6\u95f4");
            return;
        }
        if (TextUtils.isEmpty(mPushAddress)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u7ec4\u5c40\u5730\u5740");
            return;
        }
        if (TextUtils.isEmpty(partynum)) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u7ec4\u5c40\u53c2\u4e0e\u4eba\u6570");
            return;
        }
        if (TextUtils.isEmpty(paywayname)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f");
            return;
        }

        String url = "http://api.partyhost.example:9090/chat_app/user/insertPartyInfo";

        //传入数据
        Map<String, Object> map = new HashMap<>();
        StringBuffer pushlable = new StringBuffer();
        List<PartyLableBean> mfinalTagList = mSelectpartyLableBeanTagAdapter.getData();
        if (mfinalTagList != null && mfinalTagList.size() > 0) {
            for (int i = 0; i < mfinalTagList.size(); i++) {
                pushlable.append(mfinalTagList.get(i).name.toString().trim() + ",");

            }
            tagList = pushlable.substring(0, pushlable.length() - 1).toString();
            map.put("tagList", tagList);
        }
        if (TextUtils.isEmpty(tagList)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u6807\u7b7e");
            return;
        }
        if (TextUtils.isEmpty(pushImg)) {
            ToastUtil.showToast("\u8bf7\u9009\u62e9\u7ec4\u5c40\u5c01\u9762\u56fe");
            return;
        }
        if (isopengroup) {
            map.put("roomState", 1);//组局是否开启群聊
        } else {
            map.put("roomState", 2);
        }
        map.put("createUser", getUserIdString());//用户id
        map.put("imType", imType);
        map.put("partyGold", mGiftGold);//约会礼物活动金币值
        map.put("partyNo", partynum);//组局参与人数
        map.put("partyName", partytitle);//组局标题
        map.put("partyStartTime", pushDate + " " + pushTime);//组局开始时间
        map.put("partyAddress", mPushAddress);
        map.put("partyContent", partycontent);
        map.put("lng", pushLongitude);//经度
        map.put("lat", pushLatitude);//纬度
        map.put("giftId", mGiftId);//组局礼物id
        map.put("partyMoney", partypayMoney);//组局金额
        map.put("payType", paywayId);//付款方式
        map.put("partyImg", pushImg);//组局封面图
        map.put("week", pushweek);//星期

        map.put("chatRoomNo", chatRoomNo);//聊天号

        map.put("giftNum", giftnum);//礼物数量
        map.put("publishType", publishType);//是否可以上传全部

        showLoadingDialog();
        OkHttpUtils.post()
                .url(url)
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<PushPartyInfoBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<PushPartyInfoBean> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                ToastUtil.showToast("\u6210\u529f");
                                pushPartyInfoBean = response.data;
                                //调用IM创建群
                                if (pushPartyInfoBean.partyName.length() > 10) {
                                    groupname = pushPartyInfoBean.partyName.substring(0, 10);
                                } else {
                                    groupname = pushPartyInfoBean.partyName;
                                }

                                createGroup(pushPartyInfoBean.chatRoomNo, String.valueOf(pushPartyInfoBean.imType), groupname, pushPartyInfoBean.userHeadImg);

                                // The event's second argument is response.data serialized with
                                // fastjson.
                                EventBus.getDefault().post(new EventMessage("group_club_chat_party_refresh", com.alibaba.fastjson.JSON.toJSONString(response.data)));//刷新俱乐部群聊页内的聚会
                                // 关闭当前页面
                                finish();
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * 实名认证提示
     */
    private void showTip() {
        // Centered dialog whose button opens IdentificationCenterActivity and then closes the
        // dialog. Its width is the display width minus 200 pixels.
        final Dialog dialog = new Dialog(PushNewpartyActivity.this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(PushNewpartyActivity.this).inflate(R.layout.dialog_push_party_real_name_layout, null);
        view.findViewById(R.id.btn_goidentificationcenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, IdentificationCenterActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Creates the chat group for a new party through ChatUtils.createMeetingGroup. On success it
     * posts group_chat_create_refresh and opens the chat; on failure it only posts the refresh
     * event.
     */
    private void createTGroup(String chatRoomNo, String imType, String GroupName, String headImg) {
        ChatUtils.createMeetingGroup(chatRoomNo, imType, GroupName, headImg, 0, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new EventMessage("group_chat_create_refresh"));
                ChatUtils.openChatWithDraft(chatRoomNo, GroupName, imType);
            }

            @Override
            public void onError(int i, String s) {
                EventBus.getDefault().post(new EventMessage("group_chat_create_refresh"));
            }

        });
    }

    /**
     * Same group creation as createTGroup, but both callbacks are empty, so the outcome is not
     * acted on.
     */
    private void createGroup(String chatRoomNo, String imType, String GroupName, String headImg) {
        ChatUtils.createMeetingGroup(chatRoomNo, imType, GroupName, headImg, 0, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * 压缩图片
     *
     * @param isHeadImg
     * @param url
     */
    private void compressImageWithLuBan(final boolean isHeadImg, String url) {

        // Compresses the picked image into AppConstants.compressPath and hands the result to
        // beginUpload, passing isHeadImg through. On error it closes the loading dialog and shows
        // a failure toast.
        MediaPicker.compressImage(AppManager.getInstance(), url, AppConstants.compressPath, new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                beginUpload(isHeadImg, file);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
            }
        });
    }

    /**
     * 上传图片
     *
     * @param isHeadImg
     * @param file
     */
    private void beginUpload(final boolean isHeadImg, File file) {

        String url = "http://api.partyhost.example:8080/chat_app/share/uploadFileOSS.html";

        // Uploads the compressed file in the multipart field file, under the name cover.jpg. Every
        // outcome closes the loading dialog, and a reply without entries shows a system error.
        OkHttpUtils.post()
                .url(url)
                .addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> response, int id) {
                        dismissLoadingDialog();
                        if (response == null || response.m_object == null || response.m_object.isEmpty()) {
                            ToastUtil.showToastRes(R.string.system_error);
                            return;
                        }
                        // Only the first entry's URL is used. It becomes pushImg and is shown in
                        // the cover preview only when isHeadImg is false, as it is for the call
                        // from onActivityResult.
                        String img = response.m_object.get(0).url;
                        if (!isHeadImg) {
                            pushImg = img;
                            Glide.with(mContext).load(pushImg).placeholder(R.drawable.default_back)
                                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(10)).into(mIvpushpartyimg);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The base callback's onError runs first, then the dialog is closed and
                        // the exception message is shown.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 修改礼物数量
     */
    private void showGiftTip() {
        // Dialog for typing the gift count. Empty input closes it with no change; text that is not
        // an integer leaves it open with no message; 0 is rejected with a toast. Any other integer
        // replaces giftnum and updates both count labels: typing 5 sets giftnum to 5 and the label
        // to "x5" with its suffix.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.customdialog_view, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        final EditText et_input = view.findViewById(R.id.et_input);
        tv_title.setText("\u4fee\u6539\u6570\u91cf");//标题
        et_input.setHint("\u793c\u7269\u6570\u91cf");//底下提示文字
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    // Hides the keyboard before dismissing, so it does not stay open over the
                    // form.
                    KeyboardUtils.hideSoftInput(mContext);
                    dialog.dismiss();
                    return;
                }

                int i;
                try {
                    i = Integer.parseInt(string);
                } catch (NumberFormatException e) {
                    return;
                }

                if (i == 0) {
                    ToastUtil.showToast("\u793c\u7269\u6700\u5c0f\u8bbe\u7f6e\u6570\u91cf\u4e3a1");
                    return;
                }
                giftnum = i;
                mTvshowgiftnum.setText(String.valueOf(giftnum));

                mTvshowchoosegift.setText("x" + giftnum + "/\u4eba");
                mTvshowchoosegift.setTextColor(Color.parseColor("#323233"));

                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 金币不足提示
     */
    private void showchargeTip() {
        // Shown when pushparty gets code 250. Confirm opens ChargeActivity and closes the dialog;
        // cancel only closes it.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.chargetip_view, null);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ChargeActivity.class));
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is the display width minus 200 pixels, centered on screen.
            params.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 关闭键盘事件
     *
     * @param editText
     */
    private void closeSoft(EditText editText) {

        // Hides the soft keyboard using the field's window token. It is skipped when the input
        // manager is not active, and any exception is only printed.
        try {
            if (editText != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
