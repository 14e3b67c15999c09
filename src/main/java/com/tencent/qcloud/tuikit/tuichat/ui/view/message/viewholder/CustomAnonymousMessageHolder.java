/*
 * Renders a chat item for an anonymous identity-reveal message, switching between a request layout
 * and a revealed layout. On each bind it finds its views, then asks the IM SDK for the stored
 * message by ID and reads its local custom data. "1" or "2" shows the two-avatar revealed layout;
 * any other value, an empty result or an error shows the request layout. The request layout shows
 * the sender's profile and, for messages received from the other side, agree and refuse buttons
 * that report through the base holder's listener. The bean field is shared between the bind and
 * the asynchronous callback, which compares it with the bound message to drop results meant for an
 * earlier binding.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomAnonymousMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.torvania.miyou.view.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomAnonymousMessageHolder extends MessageBaseHolder {

    private FrameLayout mFlRoot;
    private LinearLayout mLlOne;
    private MyRoundImageView mMrivHead;
    private TextView mTvNameOne;
    private TextView mTvSexAgeOne;
    private TextView mTvAddressOne;
    private TextView mTvStarOne;
    private TextView mTvContent;
    private Button mBtnRefuse;
    private Button mBtnAgree;
    private LinearLayout mLlBtn;
    private LinearLayout mLlTwo;
    private MyRoundImageView mMrivHeadO;
    private MyRoundImageView mMrivHeadT;
    private TextView mTvNameTwo;
    private TextView mTvSexAgeTwo;
    private TextView mTvStarTwo;
    private TextView mTvAddressTwo;
    /**
     * Set on each bind and read by the asynchronous lookup callback to tell whether this holder
     * still shows the message that started the lookup.
     */
    private CustomAnonymousMessageBean customMessageBean = null;
    public CustomAnonymousMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_anonymous;
    }

    @Override
    public void layoutViews(final TUIMessageBean msg, final int position) {
        // Base layout runs first so the shared content frame and listener fields are ready before
        // this holder fills its own views.
        super.layoutViews(msg, position);
        if (msg instanceof CustomAnonymousMessageBean) {
            customMessageBean = (CustomAnonymousMessageBean) msg;
        }
        // Stops before any view lookup when no anonymous bean has been bound.
        if (customMessageBean == null) return;
        // Views are looked up again on every bind instead of being cached in the constructor, so
        // they always come from the inflated variable layout.
        mFlRoot = itemView.findViewById(R.id.fl_root);
        mLlOne = itemView.findViewById(R.id.ll_anonymous_one);
        mMrivHead = itemView.findViewById(R.id.mriv_head);
        mTvNameOne = itemView.findViewById(R.id.tv_name_one);
        mTvSexAgeOne = itemView.findViewById(R.id.tv_sex_age_one);
        mTvAddressOne = itemView.findViewById(R.id.tv_address_one);
        mTvStarOne = itemView.findViewById(R.id.tv_constellation_one);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mBtnRefuse = itemView.findViewById(R.id.btn_refuse);
        mBtnAgree = itemView.findViewById(R.id.btn_agree);
        mLlBtn = itemView.findViewById(R.id.ll_btn);
        mLlTwo = itemView.findViewById(R.id.ll_anonymous_two);
        mMrivHeadO = itemView.findViewById(R.id.mriv_head_one);
        mMrivHeadT = itemView.findViewById(R.id.mriv_head_two);
        mTvNameTwo = itemView.findViewById(R.id.tv_name_two);
        mTvSexAgeTwo = itemView.findViewById(R.id.tv_sex_age_two);
        mTvAddressTwo = itemView.findViewById(R.id.tv_address_two);
        mTvStarTwo = itemView.findViewById(R.id.tv_constellation_two);

        // The SDK lookup takes a list of IDs, so the single message ID is wrapped in one.
        List<String> list = new ArrayList<>();
        list.add(msg.getV2TIMMessage().getMsgID());
        // The lookup is asynchronous; until it answers, the item keeps whichever layout it showed
        // before.
        V2TIMManager.getMessageManager().findMessages(list, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // If the holder was rebound to another message while the lookup ran, the result is
                // ignored so it cannot overwrite the newer item.
                if (customMessageBean != msg) return;
                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    V2TIMMessage v2TIMMessage = v2TIMMessages.get(0);
                    // Local custom data is kept only on this device; "1" or "2" marks the exchange
                    // as moved past the request step.
                    if (TextUtils.equals(v2TIMMessage.getLocalCustomData(), "1") || TextUtils.equals(v2TIMMessage.getLocalCustomData(), "2")) {
                        showStepTwoView(customMessageBean, v2TIMMessage.getLocalCustomData());
                        if (TextUtils.equals(v2TIMMessage.getLocalCustomData(), "1")) {
                            // Only state "1" makes the content frame clickable; a tap on a
                            // received message opens the sender's profile through the user-icon
                            // callback.
                            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!msg.isSelf()) {
                                        if (onItemLongClickListener != null) {
                                            onItemLongClickListener.onUserIconClick(itemView, position, msg);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // A found message with no matching state, such as null data or another
                        // value, stays on the request step.
                        showStepOneView(customMessageBean, msg.isSelf());
                    }
                } else {
                    // An empty or null result is treated like a pending request.
                    showStepOneView(customMessageBean, msg.isSelf());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Lookup failures fall back to the request layout rather than leaving the item
                // blank.
                if (customMessageBean != msg) return;
                showStepOneView(customMessageBean, msg.isSelf());
            }
        });
        // Both buttons pass the bound message and position to the listener with an action string;
        // the listener decides what refusing or agreeing does.
        mBtnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageContentChildClick(itemView, position, msg, "refuse");
                }
            }
        });
        mBtnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageContentChildClick(itemView, position, msg, "agree");
                }
            }
        });
    }

    /**
     * Fills the single-profile request layout and hides the revealed layout; isMy decides both the
     * prompt text and whether the answer buttons appear.
     */
    private void showStepOneView(CustomAnonymousMessageBean customMessageBean, boolean isMy) {
        initShowCircleImageHead(mMrivHead,customMessageBean.getT_handImg());
        mTvNameOne.setText(customMessageBean.getT_nickName());
        // Every space in the area becomes a separator, so "Guangdong Shenzhen" shows as "Guangdong
        // · Shenzhen"; null or empty gives blank text.
        mTvAddressOne.setText(TextUtils.isEmpty(customMessageBean.getArea()) ? "" : customMessageBean.getArea().replace(" ", " · "));
        initShowSexAge(mTvSexAgeOne, customMessageBean.getSex(),customMessageBean.getAge());
        initShowConstellation(mTvStarOne,customMessageBean.getConstellation());
        // Own messages get a fixed notice; received ones build a question around the sender's
        // nickname through String.format.
        mTvContent.setText(isMy ? "您已公开身份，并申请对方公开身份！" : String.format("%s向您公开身份，是否公开我的身份？", customMessageBean.getT_nickName()));
        // Buttons are removed with GONE, not hidden, for own messages, since only the receiver can
        // answer.
        mLlBtn.setVisibility(isMy ? View.GONE : View.VISIBLE);
        mLlOne.setVisibility(View.VISIBLE);
        mLlTwo.setVisibility(View.GONE);
    }

    /**
     * Fills the revealed layout with the bean's own head image beside the other party's, plus the
     * bean's name, age, zodiac sign and area, then swaps which layout is visible.
     */
    private void showStepTwoView(CustomAnonymousMessageBean customMessageBean, String codeType) {
        if (TextUtils.equals(codeType, "1")) {
            initShowCircleImageHead(mMrivHeadO,customMessageBean.getT_handImg());
            initShowCircleImageHead(mMrivHeadT,customMessageBean.getOtherHeadImg());
            mTvNameTwo.setText(customMessageBean.getT_nickName());
            initShowSexAge(mTvSexAgeTwo, customMessageBean.getSex(),customMessageBean.getAge());
            initShowConstellation(mTvStarTwo,customMessageBean.getConstellation());
            mTvAddressTwo.setText(TextUtils.isEmpty(customMessageBean.getArea()) ? "" : customMessageBean.getArea().replace(" ", " · "));
        } else {
            initShowCircleImageHead(mMrivHeadO,customMessageBean.getT_handImg());
            initShowCircleImageHead(mMrivHeadT,customMessageBean.getOtherHeadImg());
            mTvNameTwo.setText(customMessageBean.getT_nickName());
            initShowSexAge(mTvSexAgeTwo, customMessageBean.getSex(),customMessageBean.getAge());
            initShowConstellation(mTvStarTwo,customMessageBean.getConstellation());
            mTvAddressTwo.setText(TextUtils.isEmpty(customMessageBean.getArea()) ? "" : customMessageBean.getArea().replace(" ", " · "));
        }
        mLlOne.setVisibility(View.GONE);
        mLlTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the image with zero corner radius, then has the view itself clip it to a circle with a
     * 3-unit white border.
     */
    private void initShowCircleImageHead(MyRoundImageView imageView,String url){
        GlideEngine.loadCornerImage(imageView, url, null, 0.0f);
        imageView.setBorderWidth(3);
        imageView.setBorderColor(ContextCompat.getColor(imageView.getContext(), R.color.white));
        imageView.setType(MyRoundImageView.TYPE_CIRCLE);
    }

    /**
     * Selected is set only when sex equals 1 and cleared for any other value, so a recycled view
     * never keeps a stale state; age "23" shows as "· 23岁".
     */
    private void initShowSexAge(TextView textView,int sex,String age){
        textView.setSelected(sex == 1);
        textView.setText(String.format("· %s岁", age));
    }

    /**
     * The relative compound-drawable setter is newer than some supported API levels, which is why
     * the lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private void initShowConstellation(TextView textView,String constellation){
        // The constellation must be non-null, because a switch on a null String throws
        // NullPointerException. Each of the twelve zodiac names picks a start-side icon; any other
        // name leaves the current drawable unchanged.
        switch (constellation){
            case "摩羯座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mojie_icon, 0, 0, 0);
                break;
            case "水瓶座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuiping_icon, 0, 0, 0);
                break;
            case "双鱼座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuangyu_icon, 0, 0, 0);
                break;
            case "白羊座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.baiyang_icon, 0, 0, 0);
                break;
            case "金牛座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jinniu_icon, 0, 0, 0);
                break;
            case "双子座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuangzi_icon, 0, 0, 0);
                break;
            case "狮子座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shizi_icon, 0, 0, 0);
                break;
            case "处女座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chunv_icon, 0, 0, 0);
                break;
            case "天秤座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tianchen_icon, 0, 0, 0);
                break;
            case "天蝎座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tianxie_icon, 0, 0, 0);
                break;
            case "射手座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sheshou_icon, 0, 0, 0);
                break;
            case "巨蟹座":
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.juxie_icon, 0, 0, 0);
                break;
        }
        // The name is shown as given even when no icon matched it.
        textView.setText(constellation);
    }
}
