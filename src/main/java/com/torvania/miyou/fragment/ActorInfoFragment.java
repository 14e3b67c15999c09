/*
 * Shows a profile page for another user (the anchor) inside its host activity. The target id comes
 * from the activity intent; onActivityCreated then registers with EventBus and starts independent
 * loads for the profile, the intimacy and gift rankings, and the comments, and each response fills
 * its own views. The profile is shared through the field bean: the host ActorUserInfoActivity can
 * supply it, otherwise a network request does, and click handlers reach it through getBean, which
 * starts a new request while it is still null. The follow button is kept in step through EventBus,
 * posting one message title and listening for another. onCreateView binds ButterKnife and
 * onDestroyView pauses the banner, unbinds and unregisters, so those lifecycle calls must stay
 * paired.
 */
package com.torvania.miyou.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.activity.CloseRankActivity;
import com.torvania.miyou.activity.GiftPackActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.activity.ShareActivity;
import com.torvania.miyou.activity.SlidePhotoActivity;
import com.torvania.miyou.adapter.CloseGiftAdapter;
import com.torvania.miyou.helper.InviteApi;
import com.torvania.miyou.banner.BannerHolderCreator;
import com.torvania.miyou.banner.BannerViewHolder;
import com.torvania.miyou.banner.MZBannerView;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActorInfoBean;
import com.torvania.miyou.bean.ChargeBean;
import com.torvania.miyou.bean.CommentBean;
import com.torvania.miyou.bean.CoverUrlBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.InfoRoomBean;
import com.torvania.miyou.bean.IntimateBean;
import com.torvania.miyou.bean.IntimateDetailBean;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.callback.BlackListCallback;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.BottomListDialog;
import com.torvania.miyou.dialog.ContactDialog;
import com.torvania.miyou.fragment.replace.adapter.GiftAdapter2;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are looked up with findViewById when data arrives, not cached in fields, so each loader
 * works on whatever view tree is current.
 */
public class ActorInfoFragment extends BaseFragment {
    /**
     * Null until getData takes it from the host activity or loadData stores a response; getBean
     * treats null as still loading.
     */
    private ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean;
    /**
     * Read from the intent extra "actor_id", and 0 when that extra is absent; it is both the
     * request target and the value compared with the signed-in user's t_id in isSelf.
     */
    private int otherId; //主播ID

    /**
     * Set in onCreateView and released in onDestroyView; it must not be used outside that window.
     */
    Unbinder unbinder;

    @Override
    protected void initView(View view, Bundle savedInstanceS) {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_actor_info;
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the requests below, since each of them sends otherId.
        otherId = getActivity().getIntent().getIntExtra("actor_id", 0);
        // Registered before any request starts, so follow messages posted while data loads still
        // reach refreshMyAlbum; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        // These three requests run in parallel and their callbacks may arrive in any order, so
        // each one only touches its own views.
        getData();
        getIntimateGift();
        getComments();
        isSelf();
        // Called here with false; the share menu item calls it again with true and gives up if
        // that call returns an empty string.
        InviteApi.getShareUrl(false);
    }


    /**
     * When the profile is the signed-in user's own, the chat bar, follow button, more menu and
     * contact row are turned off. follow_tv becomes INVISIBLE rather than GONE, so it still takes
     * up its space in the layout.
     */
    private void isSelf() {
        if ( otherId == AppManager.getInstance().getUserInfo().t_id) {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            findViewById(R.id.follow_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.dian_black_iv).setVisibility(View.GONE);
            findViewById(R.id.contact_ll).setEnabled(false);
            View nsView =findViewById(R.id.ns_view);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) nsView.getLayoutParams();
            // The scroll view's bottom margin leaves room for ll_bottom; with that bar gone, a
            // zero margin lets content reach the bottom edge.
            params.bottomMargin=0;
            nsView.requestLayout();
        }
    }

    @OnClick({R.id.back_iv, R.id.follow_tv, R.id.chat_im, R.id.dian_black_iv})
    public void onClick(View view) {

        // Back is handled before the data check, so the page can be left while the profile is
        // still loading.
        if (view.getId() == R.id.back_iv) {
            getActivity().finish();
            return;
        }

        // getBean restarts the load and shows a toast when the profile is missing, so a tap during
        // loading only shows a message.
        if (getBean() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.follow_tv:
                // The button's selected state, set by refreshFollow, is the current follow state;
                // follow sends the opposite.
                follow(view.isSelected());
                break;
            case R.id.chat_im:
                ChatUtils.openC2CChat(String.valueOf(otherId),bean.t_nickName);
                break;
            case R.id.dian_black_iv:
                // The order of these labels fixes the which index below: 0 share, 1 report, 2
                // blacklist.
                String[] strs = {"分享", "举报", "加入黑名单"};
                new BottomListDialog
                        .Builder(getActivity())
                        .setItems(strs, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 这里的 which 下标从 0 开始
                                switch (which) {
                                    case 0:
                                        // Checked again because the menu can stay open while the
                                        // profile field changes.
                                        if (getBean() == null) return;
                                        String url = InviteApi.getShareUrl(true);
                                        // Sharing is skipped when no share link is available yet.
                                        if (TextUtils.isEmpty(url)) return;
                                        ShareActivity.start(mContext, new ShareActivity.ShareParams()
                                                .typeTextImage()
                                                .setImageUrl("http://oss.host.example/logn.png")
                                                .setTitle(getString(R.string.share_title))
                                                .setSummary(getString(R.string.please_check))
                                                .setContentUrl(url));
                                        break;
                                    case 1:
                                        Intent intent = new Intent(getActivity(), ReportActivity.class);
                                        intent.putExtra("actor_id",otherId);
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        new AlertDialog.Builder(getActivity())
                                                .setMessage(String.format(getString(R.string.black_alert), bean.t_nickName)).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int which) {
                                                // The confirm dialog is dismissed only inside
                                                // onResult, so it stays open while the blacklist
                                                // request is running.
                                                new BlackListCallback() {
                                                    @Override
                                                    public void onResult(BaseResponse bd, boolean isChange) {
                                                        ToastUtil.showToastRes(R.string.black_add_ok);
                                                        dialog.dismiss();
                                                    }
                                                }.request(otherId, true);
                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                        break;
                                }
                            }
                        }).show();
                break;
        }
    }


    /**
     * Fills the whole profile page from one bean and keeps it as the fragment's profile; a null
     * bean leaves the page unchanged.
     */
    private void loadData(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean) {
        if (bean != null) {
            this.bean = bean;
            TextView titleTvName = findViewById(R.id.title_nick_tv);
            titleTvName.setText(bean.t_nickName);
            // A missing or empty carousel list is replaced by a single entry built from the head
            // image, so setBanner always gets at least one page. For example, no covers and head
            // image X gives one page showing X.
            if (null == bean.lunbotu || bean.lunbotu.size() == 0) {
                bean.lunbotu = new ArrayList<>();
                CoverUrlBean coverUrlBean = new CoverUrlBean();
                coverUrlBean.t_img_url = bean.t_handImg;
                bean.lunbotu.add(coverUrlBean);
            }
            setBanner(bean.lunbotu);
            ImageView ivHead = findViewById(R.id.iv_user_head);
            Glide.with(mContext).load(bean.t_handImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into(ivHead);
            ImageView ivVip = findViewById(R.id.iv_vip);
            // t_is_svip is checked first, so when both flags are 0 only the svip icon shows; any
            // other pair of values hides the icon.
            if (bean.t_is_svip == 0) {
                ivVip.setImageResource(R.drawable.ic_new_svip_circle);
                ivVip.setVisibility(View.VISIBLE);
            } else if (bean.t_is_vip == 0) {
                ivVip.setImageResource(R.drawable.ic_new_vip_circle);
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }
            TextView nickTv = findViewById(R.id.nick_tv);
            nickTv.setText(bean.t_nickName);
            TextView tvRealNameCheck = findViewById(R.id.tv_real_check);
            // Only videoIdentity equal to 1 shows the verification label.
            tvRealNameCheck.setVisibility(bean.videoIdentity == 1 ? View.VISIBLE : View.GONE);
            // The nickname's selected state carries t_sex == 0, and the layout's styling decides
            // how that looks.
            nickTv.setSelected(bean.t_sex == 0);
            TextView ageTv = findViewById(R.id.tv_age);
            ageTv.setText(String.format("%s岁", bean.t_age));
            TextView addressTv = findViewById(R.id.tv_address);
            addressTv.setText(!TextUtils.isEmpty(bean.t_city) ? bean.t_city : "暂无");
            ImageView starIv = findViewById(R.id.iv_star);
            // An empty value hides the icon. Any name not listed below falls through to default
            // and gets the same image as the 金牛座 case.
            if (TextUtils.isEmpty(bean.t_constellation)) {
                starIv.setVisibility(View.GONE);
            } else {
                switch (bean.t_constellation) {
                    case "摩羯座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_mjz);
                        break;
                    case "水瓶座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_spz);
                        break;
                    case "双鱼座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_syz);
                        break;
                    case "白羊座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_byz);
                        break;
                    case "金牛座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_jnz);
                        break;
                    case "双子座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_shaungziz);
                        break;
                    case "巨蟹座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_jxz);
                        break;
                    case "狮子座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_szz);
                        break;
                    case "处女座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_cnz);
                        break;
                    case "天秤座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_tpz);
                        break;
                    case "天蝎座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_txz);
                        break;
                    case "射手座":
                        starIv.setImageResource(R.drawable.ic_new_home_star_ssz);
                        break;
                    default:
                        starIv.setImageResource(R.drawable.ic_new_home_star_jnz);
                        break;
                }
                starIv.setVisibility(View.VISIBLE);
            }
            // isFollow equal to 1 means already followed; any other value shows the plain follow
            // label.
            refreshFollow(bean.isFollow == 1);
            final TextView signTv = findViewById(R.id.sign_tv);
            signTv.setText(!TextUtils.isEmpty(bean.t_autograph) ? bean.t_autograph : "这位宝宝还没有签名哦~");
            // Only a real signature is measured and truncated; the placeholder text is left as it
            // is.
            if (!TextUtils.isEmpty(bean.t_autograph)) {
                // Truncation needs the TextView's measured width and Layout, which exist only once
                // layout has run, so the work waits for the first pre-draw pass.
                signTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        //防止多次调用
                        signTv.getViewTreeObserver().removeOnPreDrawListener(this);
                        expandText(signTv);
                        // Returning false cancels this frame, because expandText has just replaced
                        // the text and the next pass draws the new version.
                        return false;
                    }
                });
            }
            TextView tvCity = findViewById(R.id.tv_city);
            // The &#8195; entities are em spaces that line up the values after labels of different
            // lengths, and the font tag colours only the value.
            tvCity.setText(Html.fromHtml("常驻城市&#8195;<font color=\"#B8B5D3\">" + (!TextUtils.isEmpty(bean.t_city) ? bean.t_city : "暂无") + "</font>"));
            TextView tvHeight = findViewById(R.id.tv_height);
            // A height of 0 shows the placeholder; 170 becomes "170cm". The weight line below
            // works the same way with "kg".
            tvHeight.setText(Html.fromHtml("身高&#8195;&#8195;&#8195;<font color=\"#B8B5D3\">" + ((bean.t_height == 0 ? "暂无" : String.format("%scm", bean.t_height))) + "</font>"));
            TextView tvWeight = findViewById(R.id.tv_weight);
            tvWeight.setText(Html.fromHtml("体重&#8195;&#8195;&#8195;<font color=\"#B8B5D3\">" + ((bean.t_weight == 0 ? "暂无" : String.format("%skg", bean.t_weight))) + "</font>"));
            TextView tvVocation = findViewById(R.id.tv_vocation);
            tvVocation.setText(Html.fromHtml("职业&#8195;&#8195;&#8195;<font color=\"#B8B5D3\">" + (!TextUtils.isEmpty(bean.t_vocation) ? bean.t_vocation : "暂无") + "</font>"));
            TextView tvId = findViewById(R.id.tv_id);
            // Adding "" passes a string to setText whatever the field's type, so an integer cannot
            // be taken as a resource id.
            tvId.setText(bean.t_idcard + "");
            setContact(bean);
        }
    }

    /**
     * Cuts the signature down to its first two lines and ends it with a "[全部]" link; tapping the
     * link calls collapseText, which shows the full text.
     */
    private void expandText(TextView signTv) {
        CharSequence text = signTv.getText();
        // When the text ends with the four characters "[收起]" left by collapseText, they are
        // removed first. For example, "abcdefg[收起]" has length 11 and the tag starts at index 7 =
        // 11 - 4, so the text becomes "abcdefg".
        if (!TextUtils.isEmpty(text) && text.toString().contains("[收起]") && text.toString().indexOf("[收起]") == text.length() - 4) {
            text = text.subSequence(0, text.length() - 4);
            signTv.setText(text);
        }
        final TextView textView = signTv;
        //确保拿到textview上绘制好的文本
        int width = textView.getWidth(); // 控件可显示的最大宽度（注意：需在 TextView 已绘制完成后才能获取，否则为 0）

        //获取画笔
        TextPaint paint = textView.getPaint();
        //从textview里面拿到layout，再从layout里面拿到行数
        Layout layout = textView.getLayout();
        // getLayout is only non-null after layout, which holds here because this runs from
        // onPreDraw or from a tap on displayed text.
        int lineCount = layout.getLineCount();
        // Text that fits on one line is left as it is, with no link added.
        if (lineCount > 1) {
            int lineStart = layout.getLineStart(1);//获取第二行的开始位置
            int lineEnd = layout.getLineVisibleEnd(1);//获取第二行的结束位置
            // Only the second line is kept and shortened; anything after it is dropped from the
            // short form.
            CharSequence line = text.subSequence(lineStart, lineEnd);

            float letterWidth = paint.measureText("[全部]");//计算出“[全部]”的宽度

            // The second line is ellipsized to the view width minus the width of the link label.
            // For example, a width of 600 px and a label 80 px wide leave 520 px for the line.
            CharSequence ellipsize = TextUtils.ellipsize(line, paint, width - letterWidth, TextUtils.TruncateAt.END);//拿到产生省略后的文字
            final CharSequence finalText = text;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    collapseText(finalText, textView);
                }
            };
            SpannableStringBuilder mLinkSpan = new SpannableStringBuilder();
            // The first line is copied without change, then comes the shortened second line.
            mLinkSpan.append(text.subSequence(0, lineStart));
            mLinkSpan.append(ellipsize);
            // The label is appended only once, even if this runs again on text that already has
            // it.
            if (!TextUtils.isEmpty(text) && !text.toString().contains("[全部]")) {
                mLinkSpan.append("[全部]");
            }
            // The click and colour spans always cover the final four characters, which is the
            // length of both link labels.
            mLinkSpan.setSpan(clickableSpan, mLinkSpan.length() - 4, mLinkSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mLinkSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pink_CC69FF)), mLinkSpan.length() - 4, mLinkSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(mLinkSpan);
        }
    }

    /**
     * Shows the full signature followed by a "[收起]" link; tapping it calls expandText, which
     * strips the link and shortens the text again, so the two methods take turns.
     */
    private void collapseText(CharSequence oriText, TextView textView) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                expandText(textView);
            }
        };
        SpannableStringBuilder mLinkSpan = new SpannableStringBuilder();
        mLinkSpan.append(oriText);
        // The label is appended only when the text does not already contain it, so repeated
        // toggling cannot stack copies.
        if (!TextUtils.isEmpty(oriText) && !oriText.toString().contains("[收起]")) {
            mLinkSpan.append("[收起]");
        }
        mLinkSpan.setSpan(clickableSpan, mLinkSpan.length() - 4, mLinkSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mLinkSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pink_CC69FF)), mLinkSpan.length() - 4, mLinkSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(mLinkSpan);
    }


    //获取主播信息
    private void getData() {
        // A profile already loaded by the host activity is reused, which saves a request.
        if (getActivity() instanceof ActorUserInfoActivity) {
            bean = ((ActorUserInfoActivity) getActivity()).getBean();
        }
        if (bean == null) {
            Map<String, Object> dataParams = new HashMap<>();
            dataParams.put("userId", AppManager.getInstance().getUserInfo().t_id);
            dataParams.put("coverUserId", otherId);
            // The request sends the signed-in user's id and the viewed id as one JSON value in the
            // "param" query field.
            OkHttpUtils.get().url("http://app.host.example:8080/chat_app/app/getUserData.html").addParams("param", JsonUtils.toJson(dataParams)).build().execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>>>() {
                @Override
                public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, int id) {
                    // The response can arrive after the activity has closed, and touching views
                    // then would fail.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Only m_istatus equal to 1 is treated as success; any other result leaves the
                    // page empty and bean null, so the next getBean call tries again.
                    if (response != null && response.m_istatus == 1) {
                        loadData(response.m_object);
                    }
                }
            });
        } else {
            loadData(bean);
        }
    }

    //获取亲密度礼物榜
    private void getIntimateGift() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", otherId);
        // One response carries both the intimacy ranking and the gift list; each section is shown
        // only when its own list is non-empty.
        OkHttpUtils.get().url("http://app.host.example:8080/chat_app/app/getIntimateAndGift.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse<IntimateBean<IntimateDetailBean>>>() {
            @Override
            public void onResponse(BaseResponse<IntimateBean<IntimateDetailBean>> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Unsuccessful responses leave both sections in their layout-defined state.
                if (response == null || response.m_istatus != 1)  return;
                IntimateBean bean = response.m_object;
                if (bean != null) {
                    List<IntimateDetailBean> intimates = bean.intimates;
                    List<IntimateDetailBean> gifts = bean.gifts;
                    RecyclerView intimateRv=findViewById(R.id.recycler_shouhu);
                    intimateRv.setNestedScrollingEnabled(false);
                    if (intimates != null && intimates.size() > 0) {
                        ((View)intimateRv.getParent()).setVisibility(View.VISIBLE);
                        View.OnClickListener onClickListener=new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CloseRankActivity.class);
                                intent.putExtra("actor_id", otherId);
                                startActivity(intent);
                            }
                        };
                        ((View)intimateRv.getParent()).setOnClickListener(onClickListener);
                        // The touch listener consumes every event so the grid does not take the
                        // gesture itself; only ACTION_UP opens the ranking page, so one tap opens
                        // it once.
                        intimateRv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() != MotionEvent.ACTION_UP) {
                                    return true;
                                }
                                Intent intent = new Intent(mContext, CloseRankActivity.class);
                                intent.putExtra("actor_id", otherId);
                                startActivity(intent);
                                return true;
                            }
                        });
                        // Type 0 is passed to the adapter for the intimacy grid, and the gift grid
                        // below passes 1.
                        setRecyclerView(intimateRv, intimates, 0);
                    }
                    RecyclerView giftRv=findViewById(R.id.gift_rv);
                    giftRv.setNestedScrollingEnabled(false);
                    if (gifts != null && gifts.size() > 0) {
                        findViewById(R.id.tv_gift).setVisibility(View.VISIBLE);
                        ((View)giftRv.getParent()).setVisibility(View.VISIBLE);
                        View.OnClickListener onClickListener=new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, GiftPackActivity.class);
                                intent.putExtra("actor_id", otherId);
                                startActivity(intent);
                            }
                        };
                        ((View)giftRv.getParent()).setOnClickListener(onClickListener);
                        setGiftRecyclerView(giftRv, gifts, 1);
                    }
                }
            }
        });
    }

    /**
     * Lays out the intimacy entries as a three-column grid of at most three items; any tapped item
     * opens the same ranking page.
     */
    private void setRecyclerView(RecyclerView recyclerView, List<IntimateDetailBean> list, int type) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Each call adds one more spacing decoration, so this setup expects one call per
        // RecyclerView.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getActivity().getResources().getDimension(R.dimen.item_info_album_space)));
        CloseGiftAdapter adapter = new CloseGiftAdapter(mContext, type);
        recyclerView.setAdapter(adapter);
        // A list longer than three is shown through subList; for example, 5 entries show entries 0
        // to 2.
        adapter.setGiftList(list.size() > 3 ? list.subList(0, 3) : list);
        adapter.setOnGiftClickListener(new CloseGiftAdapter.OnGiftClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(mContext, CloseRankActivity.class);
                intent.putExtra("actor_id", otherId);
                startActivity(intent);
            }
        });
    }

    /**
     * Gift grid of five columns holding at most five items; for example, 8 gifts show the first 5.
     */
    private void setGiftRecyclerView(RecyclerView recyclerView, List<IntimateDetailBean> list, int type) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        GiftAdapter2 adapter = new GiftAdapter2(mContext, type);
        recyclerView.setAdapter(adapter);
        adapter.setGifts(list.size() > 5 ? list.subList(0, 5) : list);
    }

    //评论
    private void getComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", otherId);
        OkHttpUtils.get().url("http://app.host.example:8080/chat_app/app/getEvaluationList.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseListResponse<CommentBean>>() {
            @Override
            public void onResponse(BaseListResponse<CommentBean> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Unsuccessful or empty responses end here.
                if (response == null || response.m_istatus != 1)   return;
                List<CommentBean> commentList = response.m_object;
                if (commentList != null && commentList.size() > 0) {
                    // Lists of ten or more are cut to their first ten; a list of exactly ten stays
                    // the same.
                    if (commentList.size() >= 10) {
                        commentList = commentList.subList(0, 10);
                    }
                }
            }
        });
    }

    /**
     * @description: 设置在线状态
     * @param status 状态
     */
    private void setOnLineState(int status) {
        // status indexes the four parallel arrays below, so only 0, 1 and 2 are accepted and
        // anything else leaves the label unchanged. For example, 1 gives "忙碌" with red text and
        // the busy background and dot.
        if (status < 0 || status > 2) {
            return;
        }
        String[] stringData = { "在线", "忙碌", "离线" };
        int[] textColor = { Color.parseColor("#ffffff"), Color.parseColor("#fe2947"), Color.parseColor("#868686") };
        int[] drawRes = { R.drawable.state_online, R.drawable.state_busy, R.drawable.state_offline };
        int[] iconRes = { R.drawable.state_point_online, R.drawable.state_point_busy, R.drawable.state_point_offline };
        TextView tvStatus = findViewById(R.id.status_tv);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(stringData[status]);
        tvStatus.setTextColor(textColor[status]);
        tvStatus.setBackgroundResource(drawRes[status]);
        tvStatus.setCompoundDrawablesWithIntrinsicBounds(iconRes[status], 0, 0, 0);
    }

    /**
     * @description: 联系方式
     * @param bean ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>
     */
    private void setContact(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean) {
        View wc = findViewById(R.id.contact_wx);
        View qq = findViewById(R.id.contact_qq);
        View phone = findViewById(R.id.contact_phone);
        // 用来标记
        wc.setTag(0);
        phone.setTag(1);
        qq.setTag(2);
        // Listeners are cleared first, so a repeat call cannot leave a row clickable when its
        // conditions no longer hold.
        wc.setOnClickListener(null);
        phone.setOnClickListener(null);
        qq.setOnClickListener(null);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactDialog dialog = new ContactDialog(mContext, bean, (Integer) v.getTag(),otherId);
                dialog.show();
            }
        };
        // Without charge settings, every contact row stays without a listener.
        if (bean.anchorSetup == null || bean.anchorSetup.size() <= 0) {
            return;
        }
        // Only the first ChargeBean is read.
        ChargeBean contactBean = bean.anchorSetup.get(0);
        // A row is made clickable and fully opaque only when its price is non-zero and the
        // matching contact value is present; the QQ and phone rows below follow the same rule.
        if (contactBean.t_weixin_gold != 0 && !TextUtils.isEmpty(bean.t_weixin)) {
            wc.setAlpha(1f);
            wc.setOnClickListener(onClick);
        }
        if (contactBean.t_qq_gold != 0 && !TextUtils.isEmpty(bean.t_qq)) {
            qq.setAlpha(1f);
            qq.setOnClickListener(onClick);
        }
        if (contactBean.t_phone_gold != 0 && !TextUtils.isEmpty(bean.t_phone)) {
            phone.setAlpha(1f);
            phone.setOnClickListener(onClick);
        }
    }

    /**
     * Builds labelled lines for age, height, weight, job and marriage, and skips each field that
     * is 0 or empty.
     */
    private void setMaterial(ActorInfoBean bean) {
        List<String> materialList = new ArrayList<>();
        if (bean.t_age != 0) {
            materialList.add("年龄: " + bean.t_age);
        }
        if (bean.t_height != 0) {
            materialList.add("身高: " + bean.t_height + "cm");
        }
        if (bean.t_weight != 0) {
            materialList.add("体重: " + bean.t_weight + "kg");
        }
        if (!TextUtils.isEmpty(bean.t_vocation)) {
            materialList.add("职业: " + bean.t_vocation);
        }
        if (!TextUtils.isEmpty(bean.t_marriage)) {
            materialList.add("婚姻: " + bean.t_marriage);
        }
    }

    //设置轮播图
    private void setBanner(final List<CoverUrlBean> images) {
        // Sets up the cover carousel once: clicking a page opens a full-screen photo viewer
        // starting at that position.
        if (images == null || images.size() == 0) return;
        MZBannerView myBanner = findViewById(R.id.my_banner);
        // A non-null tag means the carousel is already set up, so later loadData calls do not
        // configure it again.
        if (myBanner.getTag() != null)   return;
        myBanner.setIndicatorRes(R.drawable.banner_indicator_point_unselected, R.drawable.banner_indicator_point_selected);
        myBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The URL list is built when a page is clicked, from the same list that was given
                // to setPages.
                ArrayList<String> list = new ArrayList<>();
                for (CoverUrlBean coverUrlBean : images) {
                    list.add(coverUrlBean.t_img_url);
                }
                SlidePhotoActivity.start(getActivity(), list, position);
            }
        });
        myBanner.setIndicatorVisible(true);
        myBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        // The tag is set before the pages are added; onDestroyView also reads it to decide whether
        // there is a carousel to pause.
        myBanner.setTag("");
        myBanner.setPages(images, new BannerHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createViewHolder() {
                return new BannerImageHolder();
            }
        });
        myBanner.setCanLoop(true);
        myBanner.start();
    }

    /**
     * Returns the profile if loaded; otherwise it starts getData again, shows a loading toast and
     * returns null, so callers must handle null.
     */
    private ActorInfoBean getBean() {
        if (bean == null) {
            getData();
            ToastUtil.showToastWithContext(mContext,"获取数据中");
        }
        return bean;
    }

    /**
     * Runs on the main thread, so it can touch views; only messages titled "follow_refresh" are
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        if (TextUtils.equals(message.title,"follow_refresh")){
            refreshFollow(message.selected);
        }
    }

    /**
     * @description: 动态设置关注按钮样式
     * @param type true 已关注,false 未关注
     */
    private void refreshFollow(boolean type) {
        // Selected state and text both come from the same flag, so onClick can read the follow
        // state back from isSelected.
        TextView followTv = (TextView) findViewById(R.id.follow_tv);
        followTv.setSelected(type);
        followTv.setText(type?"已关注":"关注");
    }

    /**
     * @description: 关注/取消关注
     * @param status true 已关注 false 未关注
     */
    private void follow(boolean status) {
        final boolean type = !status;
        FollowCallback followCallback = new FollowCallback() {
            @Override
            public void showFollowResult(BaseNewResponse bd, boolean isChange) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                refreshFollow(type);
                // The posted title is "details_follow_refresh", which refreshMyAlbum does not
                // handle, so this fragment does not receive its own change back.
                EventBus.getDefault().post(new EventMessage("details_follow_refresh",type,otherId));
            }
        };
        followCallback.followUser(otherId, type);
    }

    /**
     * Sends a greeting from the signed-in user to the viewed user; success is silent and only a
     * failure shows a toast.
     */
    private void greet() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("anchorUserId", otherId);
        OkHttpUtils.get().url("http://app.host.example:8080/chat_app/app/greet.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToast("打招呼失败");
            }
        });
    }

    /**
     * Builds one carousel page. createView must run before bindData on the same holder, because
     * bindData draws into the ImageView that createView stores.
     */
    static class BannerImageHolder implements BannerViewHolder<CoverUrlBean> {
        private ImageView contentImage;

        @Override
        public View createView(Context context) {
            // Inflated with no parent; the carousel attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_image_vp_layout, null);
            contentImage = (ImageView) view.findViewById(R.id.content_iv);
            return view;
        }

        @Override
        public void bindData(Context context, int position, CoverUrlBean data) {
            // Entries without an image URL are skipped, so the page keeps whatever it already
            // showed.
            if (data == null || TextUtils.isEmpty(data.t_img_url)) {
                return;
            }
            Glide.with(context).load(data.t_img_url).placeholder(R.drawable.default_back).centerCrop().into(contentImage);
        }
    }

    @Override
    public void onDestroyView() {
        // The carousel is paused only if setBanner set it up, which the tag shows.
        MZBannerView myBanner = (MZBannerView) findViewById(R.id.my_banner);
        if (myBanner != null && myBanner.getTag() != null) {
            myBanner.pause();
        }
        super.onDestroyView();
        // Unbinding and unregistering here pair with onCreateView and onActivityCreated, so no
        // callbacks reach views that have been destroyed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created by the base class from initLayout, and ButterKnife binds the click
        // handlers to it before it is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
