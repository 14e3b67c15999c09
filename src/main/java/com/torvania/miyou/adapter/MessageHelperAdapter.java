/*
 * Renders message-assistant rows in three layouts, chosen by each bean's item type. Friend and
 * group applications share one layout and use the default branch, as would any type that is not a
 * group invitation or a welfare card. That branch shows the applicant's avatar, profile details,
 * an optional message and an optional gift. Group invitations rebuild a label strip with the
 * member count. Welfare cards show a coupon summary whose details expand in place. The accept and
 * refuse buttons are only registered as child clicks, so the host's child-click listener decides
 * what they do; the adapter itself sends no requests.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MessageHelperBean;
import com.torvania.miyou.bean.WelfareMessageBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

/*
 * 消息助手的适配器
 */
public class MessageHelperAdapter extends BaseMultiItemQuickAdapter<MessageHelperBean, BaseViewHolder> {

    /**
     * Maps each item type to its layout; the two application types reuse the same layout, which is
     * why the default branch binds both.
     */
    public MessageHelperAdapter(List<MessageHelperBean> messageMessageEntities) {
        super(messageMessageEntities);
        addItemType(MessageHelperBean.TYPE_FRIEND_APPLY, R.layout.item_message_other_layout);
        addItemType(MessageHelperBean.TYPE_GROUP_APPLY, R.layout.item_message_other_layout);
        addItemType(MessageHelperBean.TYPE_GROUP_INVITATION, R.layout.item_message_group_invitation_layout);
        addItemType(MessageHelperBean.TYPE_WELFARE_CARD, R.layout.item_message_assistant_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageHelperBean bean) {
        // Switches on the view type registered for the bean; the default case is written first but
        // still only catches types other than the group invitation and the welfare card.
        switch (helper.getItemViewType()) {
            default:
                ImageView headView = helper.getView(R.id.iv_head);
                ImageLoader.loadCircleImage(mContext, bean.imgUrl, headView); //头像
                helper.setText(R.id.tv_name, bean.createName);
                helper.setText(R.id.tv_describe, bean.statusContext); //内容

                // Spaces in the address become a middle-dot separator, so "A B" shows as "A · B";
                // a null or empty address shows blank text.
                helper.setText(R.id.tv_address, String.format("%s", TextUtils.isEmpty(bean.userAddress) ? "" : bean.userAddress.replace(" ", " · ")));
                TextView tvSexAge = helper.getView(R.id.tv_sex_age); //年龄和性别
                // A sex value of 0 picks the female icon and any other value the male one; an age
                // of 25 then reads " · 25岁" beside it.
                tvSexAge.setCompoundDrawablesRelativeWithIntrinsicBounds(bean.sex == 0 ? R.drawable.icon_meet_woman : R.drawable.icon_meet_man, 0, 0, 0);
                tvSexAge.setText(String.format(" · %s岁", bean.age));

                TextView tvStar = helper.getView(R.id.tv_star); //星座
                // With no constellation the label is hidden; otherwise it is set visible again,
                // because a reused holder may have hidden it on an earlier bind.
                if (TextUtils.isEmpty(bean.userConstellation)) {
                    tvStar.setVisibility(View.GONE);
                } else {
                    // Matches the twelve Chinese sign names to their icons; a name outside these
                    // cases sets no icon here, but its text is still shown.
                    switch (bean.userConstellation) {
                        case "摩羯座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mojie_icon, 0, 0, 0);
                            break;
                        case "水瓶座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuiping_icon, 0, 0, 0);
                            break;
                        case "双鱼座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuangyu_icon, 0, 0, 0);
                            break;
                        case "白羊座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.baiyang_icon, 0, 0, 0);
                            break;
                        case "金牛座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jinniu_icon, 0, 0, 0);
                            break;
                        case "双子座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuangzi_icon, 0, 0, 0);
                            break;
                        case "巨蟹座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.juxie_icon, 0, 0, 0);
                            break;
                        case "狮子座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shizi_icon, 0, 0, 0);
                            break;
                        case "处女座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chunv_icon, 0, 0, 0);
                            break;
                        case "天秤座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tianchen_icon, 0, 0, 0);
                            break;
                        case "天蝎座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tianxie_icon, 0, 0, 0);
                            break;
                        case "射手座":
                            tvStar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sheshou_icon, 0, 0, 0);
                            break;
                    }
                    tvStar.setText(bean.userConstellation);
                    tvStar.setVisibility(View.VISIBLE);
                }
                TextView tvContent = helper.getView(R.id.tv_content);
                tvContent.setText(bean.context);
                // The message text is hidden when null or empty and shown otherwise.
                tvContent.setVisibility(TextUtils.isEmpty(bean.context) ? View.GONE : View.VISIBLE);
                LinearLayout giftLayout = helper.getView(R.id.ll_gift);
                ImageView giftViewImg = helper.getView(R.id.iv_gift);
                // Only an examine type of 1 shows the gift block, with the gift image and a count
                // such as "x3"; any other value hides it.
                if (bean.examineType == 1) {
                    Glide.with(mContext).load(bean.giftUrl).placeholder(R.drawable.default_back).into(giftViewImg);
                    helper.setText(R.id.tv_gift_num, String.format("x%s", bean.giftNum));
                    giftLayout.setVisibility(View.VISIBLE);
                } else {
                    giftLayout.setVisibility(View.GONE);
                }
                
                // Registers the refuse and accept buttons as child clicks, forwarded with the row
                // position to the adapter's item-child-click listener so the host can act on the
                // right bean.
                helper.addOnClickListener(new int[]{R.id.btn_refuse, R.id.btn_accept});
                break;
            case MessageHelperBean.TYPE_GROUP_INVITATION:
                ImageView groupHead = helper.getView(R.id.iv_head);
                ImageLoader.loadCircleImage(mContext, bean.imgUrl, groupHead); //头像
                ((TextView) helper.getView(R.id.tv_g_name)).setText(bean.createName); //群名称

                LinearLayout g_labels = helper.getView(R.id.ll_g_labels);
                // The holder is reused across rows, so the label strip is cleared before a fresh
                // count label is added; otherwise labels from earlier binds would pile up.
                if (g_labels.getChildCount() > 0) {
                    g_labels.removeAllViews();
                }
                // The count label is built in code at text size 8.5, with 10 dp side padding and 2
                // dp top and bottom padding; with no count the whole strip is hidden.
                if (!TextUtils.isEmpty(bean.roomTotal)) {
                    TextView groupNum = new TextView(mContext);
                    groupNum.setText(String.format("%s人", bean.roomTotal));
                    groupNum.setTextSize(8.5f);
                    groupNum.setTextColor(mContext.getResources().getColor(R.color.green_899C7E));
                    groupNum.setPadding(DensityUtil3.dp2px(mContext, 10.0f), DensityUtil3.dp2px(mContext, 2.0f), DensityUtil3.dp2px(mContext, 10.0f), DensityUtil3.dp2px(mContext, 2.0f));
                    groupNum.setBackgroundResource(R.drawable.shape_eaeee8_corner_6_bg);
                    g_labels.addView(groupNum);
                    g_labels.setVisibility(View.VISIBLE);
                }else {
                    g_labels.setVisibility(View.GONE);
                }

                ((TextView) helper.getView(R.id.tv_g_describe)).setText(bean.userAddress); //地址

                ((TextView) helper.getView(R.id.tv_g_reward)).setText(String.valueOf(bean.giftNum));
                ((TextView) helper.getView(R.id.tv_g_content)).setText(bean.statusContext);
                helper.addOnClickListener(new int[]{R.id.btn_refuse, R.id.btn_accept});
                break;
            case MessageHelperBean.TYPE_WELFARE_CARD:
                WelfareMessageBean welfareMessageBean = bean.welfareEntity;
                // Without a welfare entity the method returns before binding anything, so no
                // fields are set and the refuse and agree buttons are not registered for this row.
                if (welfareMessageBean == null) return;
                helper.setText(R.id.tv_welfare_sender, String.format("来自%s的群福利发放申请", bean.chatName));
                // Dates go through the shared formatter with a dotted year.month.day pattern, as
                // does the validity range below, which reads start-stop.
                helper.setText(R.id.tv_welfare_time, String.format("申请时间：%s", TimeUtils.formatWithPattern(welfareMessageBean.createTime, "yyyy.MM.dd")));
                ImageView headViewWelfare = helper.getView(R.id.iv_welfare_head);
                ImageLoader.loadCircleImage(mContext, welfareMessageBean.headImg, headViewWelfare);

                helper.setText(R.id.tv_welfare_name, welfareMessageBean.createName);
                String welfareStatus;
                // The version field decides the status label: 2 is used, 3 is expired, 4 is not
                // claimed, and any other value, including 0 or 1, is pending use.
                switch (welfareMessageBean.version) {
                    case 2:
                        welfareStatus = "已使用";
                        break;
                    case 3:
                        welfareStatus = "已过期";
                        break;
                    case 4:
                        welfareStatus = "未领取";
                        break;
                    default:
                        welfareStatus = "待使用";
                        break;
                }
                helper.setText(R.id.tv_welfare_state, welfareStatus);

                ImageView welfareImage = helper.getView(R.id.iv_welfare_image);
                // The card image is center-cropped first and then given corners of radius 4, in
                // that order, so the corners are cut on the cropped bitmap.
                Glide.with(mContext).load(welfareMessageBean.img)
                        .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(4)})
                        .into(welfareImage);

                helper.setText(R.id.tv_welfare_title, welfareMessageBean.name);
                helper.setText(R.id.tv_welfare_des, welfareMessageBean.content);
                helper.setText(R.id.tv_welfare_value, String.format("¥%s", welfareMessageBean.value));
                helper.setText(R.id.tv_welfare_number, String.format("共%s张", welfareMessageBean.totalNum));
                helper.setText(R.id.tv_welfare_no, String.format("卡号：%s", welfareMessageBean.card));
                helper.setText(R.id.tv_welfare_range_time, String.format("有效期：%s-%s", TimeUtils.formatWithPattern(welfareMessageBean.startTime, "yyyy.MM.dd"), TimeUtils.formatWithPattern(welfareMessageBean.stopTime, "yyyy.MM.dd")));
                helper.setText(R.id.tv_welfare_phone, String.format("电话：%s", welfareMessageBean.phone));
                helper.setText(R.id.tv_welfare_address, welfareMessageBean.address);
                final CardView cdNumber = helper.getView(R.id.cv_normal);
                final LinearLayout lyMessage = helper.getView(R.id.ll_details);
                // Expansion state lives on the bean, not the view, so each bind restores the
                // details panel from the bean even if the holder last showed another row.
                lyMessage.setVisibility(bean.isExpand ? View.VISIBLE : View.GONE);
                // Tapping the card reads the old flag to choose the new visibility and then flips
                // it, toggling the panel directly without notifying the adapter.
                cdNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lyMessage.setVisibility(bean.isExpand ? View.GONE : View.VISIBLE);
                        bean.isExpand = !bean.isExpand;
                    }
                });
                // The welfare card uses its own refuse and agree ids, so the host tells these
                // apart from the application buttons by id.
                helper.addOnClickListener(new int[]{R.id.tv_welfare_refuse, R.id.tv_welfare_agree});
                break;
        }
    }
}
