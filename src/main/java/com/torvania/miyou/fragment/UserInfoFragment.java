/*
 * Shows one user's profile page, identified by the "actor_id" intent extra: a cover carousel,
 * avatar and badges, a collapsible signature, detail rows, paid contact buttons, and previews of
 * the close-friend ranking and gift wall. The profile bean comes from the hosting
 * ActorUserInfoActivity when it has one, otherwise from a network request, and loadData fills
 * every view from it and keeps it in the shared bean field. The fragment must be registered with
 * EventBus after its activity exists and unregistered in onDestroyView, and it keeps the follow
 * button in step with follow events. Button clicks go through getBean, which reloads and returns
 * null until the data has arrived.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.torvania.miyou.adapter.CommentTagAdapter;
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
 * Reads otherId and starts all loading in onActivityCreated, after the layout is inflated, because
 * every loader writes straight into views found with findViewById.
 */
public class UserInfoFragment extends BaseFragment {


    /**
     * Profile currently shown; null until getData or loadData sets it, and click handlers read it
     * through getBean so they do nothing while it is missing.
     */
    private ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean;
    /**
     * Id of the profile owner from the "actor_id" intent extra, or 0 when the extra is absent; it
     * is sent in every request and passed on to every screen opened from here.
     */
    private int otherId;
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView, so it is null before the
     * view exists.
     */
    Unbinder unbinder;

    @Override
    protected int initLayout() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity's intent is read here instead of fragment arguments, so the fragment
        // depends on the activity that was launched with "actor_id".
        otherId = getActivity().getIntent().getIntExtra("actor_id", 0);
        // Registering before the requests start means a follow event posted while they run still
        // reaches refreshMyAlbum; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);

        getData();
        getIntimateGift();
        isSelf();
        // The same call with true is used when sharing, and an empty result there cancels the
        // share.
        InviteApi.getShareUrl(false);
    }

    /**
     * When the profile belongs to the signed-in user, hides the chat bar, the follow button and
     * the menu button, so the user cannot follow, block or report themselves.
     */
    private void isSelf() {
        if (otherId == AppManager.getInstance().getUserInfo().t_id) {
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);
            findViewById(R.id.follow_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.dian_black_iv).setVisibility(View.GONE);

            // 距离底边高度
            View view = findViewById(R.id.ns_view);
            // The scroll view keeps a bottom margin to clear the chat bar; setting it to 0 lets
            // the content fill the space the hidden bar leaves.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = 0;
            view.requestLayout();
        }
    }

    @OnClick({R.id.back_iv, R.id.chat_im, R.id.dian_black_iv, R.id.follow_tv})
    public void onClick(View view) {
        // Back is handled before getBean so that leaving the page never waits for data or triggers
        // a reload.
        if (view.getId() == R.id.back_iv) {
            getActivity().finish();
            return;
        }

        // A null result means getBean has just started a reload and shown a toast, so the click is
        // dropped and the user must tap again.
        ActorInfoBean bean = getBean();
        if (bean == null) return;

        switch (view.getId()) {
            case R.id.chat_im:
                // Uses the field rather than the local copy; both point to the same object once
                // getBean has returned non-null.
                ChatUtils.openC2CChat(String.valueOf(otherId), this.bean.t_nickName);
                break;
            case R.id.follow_tv:
                // The button's selected state is kept equal to the follow status by refreshFollow,
                // so follow receives the current status and asks for the opposite.
                follow(view.isSelected());
                break;
            case R.id.dian_black_iv:
                // Item positions map to actions in order: 0 shares, 1 reports, 2 asks for
                // confirmation and then blocks the user.
                new BottomListDialog.Builder(getActivity())
                        .setItems(new String[]{"分享", "举报", "加入黑名单"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Checked again inside the dialog because the item click
                                        // runs later than the button click that opened it.
                                        ActorInfoBean curBean = UserInfoFragment.this.getBean();
                                        if (curBean == null) {
                                            return;
                                        }
                                        // An empty share link stops the share at this point, with
                                        // no message to the user.
                                        String url = InviteApi.getShareUrl(true);
                                        if (TextUtils.isEmpty(url)) return;
                                        ShareActivity.start(mContext, new ShareActivity.ShareParams()
                                                .typeTextImage()
                                                .setImageUrl("http://oss.service.example/logn.png")
                                                .setTitle(getString(R.string.share_title))
                                                .setSummary(getString(R.string.please_check))
                                                .setContentUrl(url));
                                        break;
                                    case 1:
                                        // The report screen gets the same "actor_id" extra this
                                        // fragment was opened with.
                                        Intent intent = new Intent(getActivity(), ReportActivity.class);
                                        intent.putExtra("actor_id", otherId);
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        // The message is the black_alert format string with the
                                        // nickname inserted as its argument.
                                        new AlertDialog.Builder(getActivity())
                                                .setMessage(String.format(getString(R.string.black_alert), UserInfoFragment.this.bean.t_nickName))
                                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // When the block request returns, shows the success
                                                        // toast and closes the confirmation dialog.
                                                        new BlackListCallback() {
                                                            @Override
                                                            public void onResult(BaseResponse response, boolean isOk) {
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
     * Fills the page from one profile, stores it as the current bean, and is called once per
     * successful load; null input leaves the page unchanged. The lower detail rows are built with
     * Html.fromHtml as a label padded with em spaces (&#8195;) followed by a value in a colored
     * font tag. City and job are HTML-escaped so any markup in user text shows literally, and a
     * height or weight of 0 shows the "暂无" placeholder, as an empty city or job does. For example,
     * a height of 170 renders as "170cm".
     */
    private void loadData(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean) {
        if (bean == null) return;
        this.bean = bean;

        ((TextView) findViewById(R.id.title_nick_tv)).setText(bean.t_nickName);

        // With no carousel images, the avatar becomes the only cover, so the banner always has at
        // least one page and the bean itself now holds that one-item list.
        if (bean.lunbotu == null || bean.lunbotu.size() == 0) {
            bean.lunbotu = new ArrayList<>();
            CoverUrlBean c = new CoverUrlBean();
            c.t_img_url = bean.t_handImg;
            bean.lunbotu.add(c);
        }
        // setBanner configures the banner only the first time it is called, so a later loadData
        // call does not replace the pages.
        setBanner(bean.lunbotu);

        // 头像
        ImageView headView = findViewById(R.id.iv_user_head);
        // The avatar is loaded through GlideCircleTransform to draw it as a circle, with
        // default_head shown until it arrives.
        Glide.with(mContext).load(bean.t_handImg)
                .placeholder(R.drawable.default_head)
                .transform(new GlideCircleTransform(mContext))
                .into(headView);
        // vip标识
        ImageView vipView = findViewById(R.id.iv_vip);
        // A value of 0 in t_is_svip picks the svip badge first; otherwise 0 in t_is_vip picks the
        // vip badge; any other pair hides the badge.
        if (bean.t_is_svip == 0) {
            vipView.setImageResource(R.drawable.ic_new_svip_circle);
            vipView.setVisibility(View.VISIBLE);
        } else if (bean.t_is_vip == 0) {
            vipView.setImageResource(R.drawable.ic_new_vip_circle);
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }
        // 名称
        TextView nickView = findViewById(R.id.nick_tv);
        nickView.setText(bean.t_nickName);
        // 视频认证
        findViewById(R.id.tv_real_check).setVisibility(bean.videoIdentity == 1 ? View.VISIBLE : View.GONE);
        // 背景色
        nickView.setSelected(bean.t_sex == 0);
        ((TextView) findViewById(R.id.tv_age)).setText(String.format("%s岁", bean.t_age));
        ((TextView) findViewById(R.id.tv_address)).setText(!TextUtils.isEmpty(bean.t_city) ? bean.t_city : "暂无");
        // 星座
        ImageView starView = findViewById(R.id.iv_star);
        // An empty constellation hides the icon; any other value is first mapped to an index and
        // then to an icon.
        if (TextUtils.isEmpty(bean.t_constellation)) {
            starView.setVisibility(View.GONE);
        } else {
            // Stays -1 when the name matches none of the twelve cases, and that -1 reaches the
            // default branch below.
            int index = -1;
            switch (bean.t_constellation) {
                case "白羊座":
                    index = 3;
                    break;
                case "金牛座":
                    index = 5;
                    break;
                case "双子座":
                    index = 6;
                    break;
                case "巨蟹座":
                    index = 12;
                    break;
                case "狮子座":
                    index = 7;
                    break;
                case "处女座":
                    index = 8;
                    break;
                case "天秤座":
                    index = 9;
                    break;
                case "天蝎座":
                    index = 10;
                    break;
                case "双鱼座":
                    index = 2;
                    break;
                case "水瓶座":
                    index = 1;
                    break;
                case "射手座":
                    index = 11;
                    break;
                case "摩羯座":
                    index = 0;
                    break;
            }
            // Indexes 4 and 5 have no case of their own, so the 金牛座 value (5) and unmatched names
            // (-1) both fall to the default icon.
            switch (index) {
                case 0:
                    starView.setImageResource(R.drawable.ic_new_home_star_mjz);
                    break;
                case 1:
                    starView.setImageResource(R.drawable.ic_new_home_star_spz);
                    break;
                case 2:
                    starView.setImageResource(R.drawable.ic_new_home_star_syz);
                    break;
                case 3:
                    starView.setImageResource(R.drawable.ic_new_home_star_byz);
                    break;
                case 6:
                    starView.setImageResource(R.drawable.ic_new_home_star_shaungziz);
                    break;
                case 7:
                    starView.setImageResource(R.drawable.ic_new_home_star_szz);
                    break;
                case 8:
                    starView.setImageResource(R.drawable.ic_new_home_star_cnz);
                    break;
                case 9:
                    starView.setImageResource(R.drawable.ic_new_home_star_tpz);
                    break;
                case 10:
                    starView.setImageResource(R.drawable.ic_new_home_star_txz);
                    break;
                case 11:
                    starView.setImageResource(R.drawable.ic_new_home_star_ssz);
                    break;
                case 12:
                    starView.setImageResource(R.drawable.ic_new_home_star_jxz);
                    break;
                // Default case: covers 5, -1 and any other index with no case of its own.
                default:
                    starView.setImageResource(R.drawable.ic_new_home_star_jnz);
                    break;
            }
            starView.setVisibility(View.VISIBLE);
        }
        // isFollow equal to 1 counts as followed; any other value shows the unfollowed label.
        refreshFollow(bean.isFollow == 1);

        // 签名
        final TextView signView = findViewById(R.id.sign_tv);
        // The placeholder is shown only when there is no signature, and only a real signature gets
        // the expand and collapse handling.
        signView.setText(!TextUtils.isEmpty(bean.t_autograph) ? bean.t_autograph : "这位宝宝还没有签名哦~");
        // Waits for the first pre-draw so that getLayout and getWidth return measured values when
        // expandText runs.
        if (!TextUtils.isEmpty(bean.t_autograph)) {
            signView.getViewTreeObserver().addOnPreDrawListener(new
                    ViewTreeObserver
                            .OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed at once so the listener runs only once, and not again on
                            // every redraw.
                            signView.getViewTreeObserver().removeOnPreDrawListener(this);
                            expandText(signView);
                            // Returning false cancels this frame, which would still show the
                            // untruncated text; the text set by expandText is drawn on the next
                            // pass.
                            return false;
                        }
                    });
        }
        // 下方详细信息
        ((TextView) findViewById(R.id.tv_city)).setText(Html.fromHtml("常驻城市&#8195;<font color=\"#B8B5D3\">" + (!TextUtils.isEmpty(bean.t_city) ? TextUtils.htmlEncode(bean.t_city) : "暂无") + "</font>"));
        ((TextView) findViewById(R.id.tv_height)).setText(Html.fromHtml("身高&#8195;&#8195;&#8195;<font color=\"#B8B5D3\">" + (bean.t_height == 0 ? "暂无" : String.format("%scm", bean.t_height)) + "</font>"));
        ((TextView) findViewById(R.id.tv_weight)).setText(Html.fromHtml("体重&#8195;&#8195;&#8195;<font color=\"#B8B5D3\">" + (bean.t_weight == 0 ? "暂无" : String.format("%skg", bean.t_weight)) + "</font>"));
        ((TextView) findViewById(R.id.tv_vocation)).setText(Html.fromHtml("职业&#8195;&#8195;&#8195;<font color=\"#B8B5D3\">" + (!TextUtils.isEmpty(bean.t_vocation) ? TextUtils.htmlEncode(bean.t_vocation) : "暂无") + "</font>"));
        ((TextView) findViewById(R.id.tv_id)).setText(bean.t_idcard + "");

        // Done after the texts so that contact buttons only react once the profile is loaded.
        setContact(bean);
    }

    // 设置签名tv内容
    private void expandText(final TextView textView) {
        // Cuts the signature to its first two lines and ends the second line with a clickable
        // "[全部]" that switches to the full text through collapseText. The clicked text carries a
        // trailing "[收起]", which is stripped first, so the two methods can call each other in
        // turn. Text that fits on one line is left as it is.
        CharSequence text = textView.getText();
        // "[收起]" is four characters, so it counts as a suffix only when its first index is length
        // minus 4.
        if (!TextUtils.isEmpty(text) && text.toString().contains("[收起]") && text.toString().indexOf("[收起]") == text.length() - 4) {
            text = text.subSequence(0, text.length() - 4);
            textView.setText(text);
        }
        // Width and layout come from the measured view, which is why this method first runs from a
        // pre-draw listener.
        int textViewWidth = textView.getWidth();
        TextPaint paint = textView.getPaint();

        Layout layout = textView.getLayout();
        if (layout.getLineCount() > 1) {
            int lineStart = layout.getLineStart(1);
            int lineVisibleEnd = layout.getLineVisibleEnd(1);
            CharSequence ellipsize = text.subSequence(lineStart, lineVisibleEnd);
            // The marker's pixel width is kept free on the second line so that the marker still
            // fits after ellipsizing.
            float dotWidth = paint.measureText("[全部]");
            // Shortens the second line with an ending ellipsis until it fits in the view width
            // minus the marker; any text after that line is dropped.
            ellipsize = TextUtils.ellipsize(ellipsize, paint, textViewWidth - dotWidth, TextUtils.TruncateAt.END);
            final CharSequence fullText = text;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(text.subSequence(0, lineStart));
            spannableStringBuilder.append(ellipsize);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    collapseText(fullText, textView);
                }
            };
            // The marker is added only when the text does not already contain "[全部]".
            if (!TextUtils.isEmpty(text) && !text.toString().contains("[全部]")) {
                spannableStringBuilder.append("[全部]");
            }
            // Both spans cover the last four characters, which is exactly the four-character
            // marker when it was added.
            spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.length() - 4, spannableStringBuilder.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pink_CC69FF)), spannableStringBuilder.length() -
                    4, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Shows the full signature with a clickable "[收起]" at the end; clicking it runs expandText
     * again, which strips the marker and truncates anew.
     */
    private void collapseText(CharSequence text, final TextView textView) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expandText(textView);
            }
        };
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The full text saved by expandText, which never carries the "[全部]" marker, so the
        // complete signature shows.
        spannableStringBuilder.append(text);

        // Skipped when the text already contains "[收起]", so the marker is never doubled.
        if (!TextUtils.isEmpty(text) && !text.toString().contains("[收起]")) {
            spannableStringBuilder.append("[收起]");
        }
        // As in expandText, the spans cover the last four characters, the length of "[收起]".
        spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.length() - 4, spannableStringBuilder.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pink_CC69FF)), spannableStringBuilder.length() -
                4, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);

    }

    /**
     * Sets up the WeChat, phone and QQ buttons so that each opens a ContactDialog for its channel.
     * A channel is enabled only when the first pricing entry has a non-zero price for it and the
     * profile has that contact filled in.
     */
    private void setContact(final ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> info) {
        View wxView = findViewById(R.id.contact_wx);
        View qqView = findViewById(R.id.contact_qq);
        View phoneView = findViewById(R.id.contact_phone);
        // The tag is the channel type passed to ContactDialog: 0 for WeChat, 1 for phone, 2 for
        // QQ.
        wxView.setTag(0);
        phoneView.setTag(1);
        qqView.setTag(2);

        // Clears old listeners so that a reload cannot leave a channel clickable after it stops
        // qualifying.
        wxView.setOnClickListener(null);
        phoneView.setOnClickListener(null);
        qqView.setOnClickListener(null);

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three buttons and reads the channel from the clicked
                // view's tag.
                new ContactDialog(mContext, info, (Integer) v.getTag(), otherId).show();
            }
        };

        // Only the first entry of anchorSetup is read; with no entries, every button stays without
        // a listener and keeps its layout alpha.
        if (info.anchorSetup != null && info.anchorSetup.size() > 0) {
            ChargeBean charge = info.anchorSetup.get(0);
            // Both conditions are needed: a price of 0 or an empty contact string leaves the
            // button inactive.
            if (charge.t_weixin_gold != 0 && !TextUtils.isEmpty(info.t_weixin)) {
                wxView.setAlpha(1f);
                wxView.setOnClickListener(l);
            }
            if (charge.t_qq_gold != 0 && !TextUtils.isEmpty(info.t_qq)) {
                qqView.setAlpha(1f);
                qqView.setOnClickListener(l);
            }
            if (charge.t_phone_gold != 0 && !TextUtils.isEmpty(info.t_phone)) {
                phoneView.setAlpha(1f);
                phoneView.setOnClickListener(l);
            }
        }
    }

    /**
     * Uses the profile already held by ActorUserInfoActivity when possible and requests it from
     * the server only when none is available; both paths end in loadData.
     */
    private void getData() {
        // With a host of any other type, bean keeps its previous value, null on the first load.
        if (getActivity() instanceof ActorUserInfoActivity) {
            ActorUserInfoActivity activity = (ActorUserInfoActivity) getActivity();
            bean = activity.getBean();
        }

        // The request carries the signed-in user's id and the viewed user's id as one JSON string
        // in the "param" field.
        if (bean == null) {
            Map params = new HashMap();
            params.put("userId", AppManager.getInstance().getUserInfo().t_id);
            params.put("coverUserId", otherId);
            OkHttpUtils.post()
                    .url("http://app.service.example:8080/chat_app/app/getUserData.html")
                    .addParams("param", JsonUtils.toJson(params))
                    .build()
                    .execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>>>() {

                        @Override
                        public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, final int id) {
                            // The callback may arrive after the screen is closed, and then the
                            // views are no longer there to fill.
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            // An m_istatus of 1 marks success; any other status leaves the page
                            // unloaded, and getBean will retry later.
                            if (response != null && response.m_istatus == 1) {
                                loadData(response.m_object);
                            }
                        }
                    });
        } else {
            loadData(bean);
        }
    }

    /**
     * Loads the close-friend ranking and the gift wall for the viewed user. Each section is shown
     * only when its list is non-empty, and each opens its full screen when tapped.
     */
    private void getIntimateGift() {
        Map params = new HashMap();
        // Only the viewed user's id is sent here, not the signed-in user's.
        params.put("userId", otherId);
        OkHttpUtils.post()
                .url("http://app.service.example:8080/chat_app/app/getIntimateAndGift.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<IntimateBean<IntimateDetailBean>>>() {

                    @Override
                    public void onResponse(BaseResponse<IntimateBean<IntimateDetailBean>> response, final int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response != null && response.m_istatus == 1) {
                            IntimateBean bean = response.m_object;
                            if (bean == null) return;
                            List<IntimateDetailBean> intimates = bean.intimates;
                            List<IntimateDetailBean> gifts = bean.gifts;

                            // Nested scrolling is turned off so the grid does not scroll by itself
                            // inside the page's scroll view.
                            RecyclerView close_rv = findViewById(R.id.recycler_shouhu);
                            close_rv.setNestedScrollingEnabled(false);
                            // The recycler's parent is the section container, so hiding or showing
                            // it affects the whole section.
                            if (intimates != null && intimates.size() > 0) {
                                ((View) close_rv.getParent()).setVisibility(View.VISIBLE);

                                View.OnClickListener l = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, CloseRankActivity.class);
                                        intent.putExtra("actor_id", otherId);
                                        startActivity(intent);
                                    }
                                };
                                ((View) close_rv.getParent()).setOnClickListener(l);
                                // Taps on the grid itself must open the ranking too. The listener
                                // consumes every touch, returning true so the grid neither scrolls
                                // nor passes taps to its items, and opens the ranking only on
                                // ACTION_UP.
                                close_rv.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            Intent intent = new Intent(mContext, CloseRankActivity.class);
                                            intent.putExtra("actor_id", otherId);
                                            startActivity(intent);
                                        }
                                        return true;
                                    }
                                });

                                // The source value 0 tells CloseGiftAdapter it is drawing
                                // close-friend entries.
                                setRecyclerView(close_rv, intimates, 0);
                            }

                            RecyclerView gift_rv = findViewById(R.id.gift_rv);
                            gift_rv.setNestedScrollingEnabled(false);
                            // The gift section title is shown together with the container, and
                            // only when there is at least one gift.
                            if (gifts != null && gifts.size() > 0) {
                                findViewById(R.id.tv_gift).setVisibility(View.VISIBLE);
                                ((View) gift_rv.getParent()).setVisibility(View.VISIBLE);

                                View.OnClickListener l = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, GiftPackActivity
                                                .class);
                                        intent.putExtra("actor_id", otherId);
                                        startActivity(intent);
                                    }
                                };
                                ((View) gift_rv.getParent()).setOnClickListener(l);

                                // The source value 1 is passed to GiftAdapter2 for the gift wall.
                                setGiftRecyclerView(gift_rv, gifts, 1);
                            }
                        }
                    }
                });
    }

    /**
     * Shows at most three entries in a three-column grid; any item click opens the full
     * close-friend ranking.
     */
    private void setRecyclerView(RecyclerView rv, List<IntimateDetailBean> intimates, int from) {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rv.setLayoutManager(layoutManager);
        // The decoration is added on each call, so each call on the same recycler adds one more
        // spacing decoration.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((int) getActivity()
                .getResources().getDimension(R.dimen.item_info_album_space));
        rv.addItemDecoration(spaceItemDecoration);

        CloseGiftAdapter adapter = new CloseGiftAdapter(mContext, from);
        rv.setAdapter(adapter);
        // subList gives a view of the first three entries without copying; for example, seven
        // entries show entries 0 to 2.
        adapter.setGiftList(intimates.size() > 3 ? intimates.subList(0, 3) : intimates);
        adapter.setOnGiftClickListener(new CloseGiftAdapter.OnGiftClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, CloseRankActivity.class);
                intent.putExtra("actor_id", otherId);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows at most five gifts in one row of a five-column grid.
     */
    private void setGiftRecyclerView(RecyclerView rv, List<IntimateDetailBean> gifts, int from) {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        rv.setLayoutManager(layoutManager);

        GiftAdapter2 adapter = new GiftAdapter2(mContext, from);
        rv.setAdapter(adapter);
        // For example, eight gifts show entries 0 to 4; five or fewer are shown as they are.
        adapter.setGifts(gifts.size() > 5 ? gifts.subList(0, 5) : gifts);
    }

    private void getComments() {
        Map params = new HashMap();
        params.put("userId", otherId);

        OkHttpUtils.post()
                .url("http://app.service.example:8080/chat_app/app/getEvaluationList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<CommentBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<CommentBean> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response != null && response.m_istatus == 1) {
                            List<CommentBean> comments = response.m_object;
                            if (comments == null || comments.size() == 0) return;

                            if (comments.size() >= 10) {
                                comments = comments.subList(0, 10);
                            }

                            RecyclerView rv = findViewById(R.id.comment_rv);
                            rv.setNestedScrollingEnabled(false);
                            rv.setVisibility(View.VISIBLE);

                            LinearLayoutManager manager = new LinearLayoutManager(mContext);
                            rv.setLayoutManager(manager);

                            CommentTagAdapter adapter = new CommentTagAdapter(mContext);
                            rv.setAdapter(adapter);
                            adapter.setComments(comments);
                        }
                    }
                });
    }

    private void setOnLineState(int status) {
        if (status < 0 || status > 2) return;
        String[] tips = new String[]{
                "在线",
                "忙碌",
                "离线"
        };
        int[] colors = new int[]{
                Color.parseColor("#ffffff"),
                Color.parseColor("#fe2947"),
                Color.parseColor("#868686"),
        };
        int[] bgs = new int[]{
                R.drawable.state_online,
                R.drawable.state_busy,
                R.drawable.state_offline
        };
        int[] icons = new int[]{
                R.drawable.state_point_online,
                R.drawable.state_point_busy,
                R.drawable.state_point_offline
        };

        TextView statusView = findViewById(R.id.status_tv);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(tips[status]);
        statusView.setTextColor(colors[status]);
        statusView.setBackgroundResource(bgs[status]);
        statusView.setCompoundDrawablesWithIntrinsicBounds(icons[status], 0, 0, 0);

    }

    private void setMaterial(ActorInfoBean bean) {
        List<String> items = new ArrayList<>();
        if (bean.t_age != 0) {
            items.add("年龄: " + bean.t_age);
        }
        if (bean.t_height != 0) {
            items.add("身高: " + bean.t_height + "cm");
        }
        if (bean.t_weight != 0) {
            items.add("体重: " + bean.t_weight + "kg");
        }
        if (!TextUtils.isEmpty(bean.t_vocation)) {
            items.add("职业: " + bean.t_vocation);
        }
        if (!TextUtils.isEmpty(bean.t_marriage)) {
            items.add("婚姻: " + bean.t_marriage);
        }

        if (items.size() == 0) {

        } else {

        }
    }

    /**
     * Sets up the cover carousel once per banner view: the page indicator, looping, and a click
     * that opens the full-screen photo viewer at the tapped page.
     */
    private void setBanner(final List<CoverUrlBean> covers) {
        if (covers == null || covers.size() == 0) return;
        MZBannerView mMZBanner = findViewById(R.id.my_banner);
        // A non-null tag means the banner was already set up, so repeated loads return early here.
        if (mMZBanner.getTag() != null) return;
        mMZBanner.setIndicatorRes(R.drawable.banner_indicator_point_unselected, R.drawable.banner_indicator_point_selected);
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // URLs are read from the covers list when clicked, so they match the pages passed
                // to setPages.
                ArrayList<String> urls = new ArrayList<>();
                for (CoverUrlBean bean : covers) {
                    urls.add(bean.t_img_url);
                }
                SlidePhotoActivity.start(getActivity(), urls, position);
            }
        });
        mMZBanner.setIndicatorVisible(true);
        mMZBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        // The tag is set before setPages and start; onDestroyView checks it to pause only a banner
        // that was started.
        mMZBanner.setTag("");
        mMZBanner.setPages(covers, new BannerHolderCreator<CoverImageHolder>() {
            @Override
            public CoverImageHolder createViewHolder() {
                return new CoverImageHolder();
            }
        });
        // Looping and autoplay are turned on only after the pages are set.
        mMZBanner.setCanLoop(true);
        mMZBanner.start();
    }

    /**
     * Builds one page of the cover carousel: createView inflates the page and keeps its ImageView,
     * and bindData loads the image into it.
     */
    static class CoverImageHolder implements BannerViewHolder<CoverUrlBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflated with no parent because the banner adds the page view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_image_vp_layout, null);
            imageView = view.findViewById(R.id.content_iv);
            return view;
        }

        @Override
        public void bindData(Context context, int position, CoverUrlBean data) {
            // A null cover keeps whatever the ImageView already shows.
            if (data != null) {
                Glide.with(context).load(data.t_img_url).placeholder(R.drawable.default_back).centerCrop().into(imageView);
            }
        }
    }

    /**
     * Returns the loaded profile or null; on null it starts another load and shows the "获取数据中"
     * toast, and callers must treat null as "try again later".
     */
    private ActorInfoBean getBean() {
        if (bean == null) {
            // getData is asynchronous, so the bean is still null when this returns on the same
            // call.
            getData();
            ToastUtil.showToastWithContext(mContext, "获取数据中");
        }
        return bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the @OnClick handler to the view created by BaseFragment.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The banner is paused only when its tag shows setBanner started it; an unstarted banner
        // is left as it is.
        MZBannerView mMZBanner = findViewById(R.id.my_banner);
        if (mMZBanner != null && mMZBanner.getTag() != null) {
            mMZBanner.pause();
        }
        super.onDestroyView();
        // unbinder was set in onCreateView, so this relies on that call having run.
        unbinder.unbind();
        // Paired with the register in onActivityCreated; a second call would throw in EventBus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关注列表刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        // Only the "follow_refresh" title updates the button; the "details_follow_refresh" event
        // that follow posts has another title and does not come back through this handler.
        if (TextUtils.equals(message.title, "follow_refresh")) {
            refreshFollow(message.selected);
        }
    }

    /**
     * 操作关注
     */
    private void refreshFollow(boolean isFollow) {
        // The button's selected state is the follow status read back by onClick, so it must be
        // updated together with the text.
        TextView view = findViewById(R.id.follow_tv);
        view.setSelected(isFollow);
        view.setText(isFollow ? "已关注" : "关注");
    }

    private void follow(boolean isFollow) {
        // The new status is the opposite of the current one, so each tap toggles it.
        final boolean follow = !isFollow;
        // The request is sent for otherId; when its callback runs on a live screen, the button is
        // updated and the change is broadcast.
        new FollowCallback() {
            @Override
            public void showFollowResult(BaseNewResponse response, boolean isOk) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                // The button changes only after the callback runs, not when the tap happens.
                refreshFollow(follow);
                // The event carries the new status and the user id so other screens can update
                // their copy of this follow status.
                EventBus.getDefault().post(new EventMessage("details_follow_refresh", follow, otherId));
            }
        }.followUser(otherId, follow);
    }

    private void greet() {
        Map params = new HashMap();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("anchorUserId", otherId);
        OkHttpUtils.post()
                .url("http://app.service.example:8080/chat_app/app/greet.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ToastUtil.showToast("打招呼失败");
                    }
                });
    }
}
