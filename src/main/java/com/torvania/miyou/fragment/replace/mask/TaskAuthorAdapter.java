/*
 * Binds task reply records into a RecyclerView through the BRVAH multi-item adapter, choosing one
 * of five row layouts by item type: one to four images, or a video cover. convert fills each row
 * with the author's avatar, name, sex icon, age, gift image and count, city, text, relative reply
 * time and a membership badge. It then wires a pull-down arrow that expands or hides the row's
 * image list. The arrow keeps the bean's isF flag, the arrow's selected state and the list's
 * visibility in step, and startRotateAnimation turns the arrow to match. When viewMode is 1, only
 * the logged-in user whose id matches the item's t_id may toggle.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.MyTaskDetailsBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;

import java.util.List;

/**
 * 任务作者
 */
public class TaskAuthorAdapter extends BaseMultiItemQuickAdapter<MyTaskDetailsBean, BaseViewHolder> {

    /**
     * Read inside every pull-down click handler at click time, not at bind time. Any value other
     * than 1 skips the ownership check, so every viewer can toggle every row.
     */
    private int viewMode;//viewMode=1 非公开任务,只有自己可以展开

    /**
     * The numbers given to addItemType must match both the item type each bean reports and the
     * case labels in convert. A type registered here but missing from the switch gets a layout but
     * no data.
     */
    public TaskAuthorAdapter(List<MyTaskDetailsBean> data ,int viewMode) {
        super(data);
        this.viewMode = viewMode;
        // Image layouts: the type number is also how many acceptInfoList entries convert reads for
        // that row, from index 0 up to the type minus one.
        addItemType(1, R.layout.item_new_task_author_picone_layout);
        addItemType(2, R.layout.item_new_task_author_pictwo_layout);
        addItemType(3, R.layout.item_new_task_author_picthree_layout);
        addItemType(4, R.layout.item_new_task_author_picfour_layout);
        // Video layout. convert reads only the first entry of acceptInfoList for it, and uses the
        // cover image field rather than the address field.
        addItemType(5, R.layout.item_new_task_author_video_layout);
    }

    /**
     * The base adapter calls this for each row it binds, and the holder's view type (taken from
     * the item's type) picks the branch. Every branch reads acceptInfoList by fixed index. A bean
     * of type n must therefore carry at least n entries (type 5 at least one), or get throws
     * IndexOutOfBoundsException. Apart from the images, the five branches set the same views in
     * nearly the same order.
     */
    @Override
    protected void convert(BaseViewHolder holder, MyTaskDetailsBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                // Avatar load with a circle transform; the default head drawable shows while the
                // request is pending.
                com.bumptech.glide.Glide.with(mContext).load(item.t_handImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_head));
                // Single-image row: only entry 0's address is loaded, into the one large picture
                // view.
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(0).t_addres_url).into((ImageView) holder.getView(R.id.iv_dynamicpic));
                holder.setText(R.id.tv_name, item.t_nickName);
                // Only 0 and 1 change the sex icon. Any other value leaves the background as it
                // was, which on a recycled holder is whatever the previous row set.
                switch (item.t_sex) {
                    case 0:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_woman);
                        break;
                    case 1:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_man);
                        break;
                    default:
                        break;

                }

                // flag 0 hides the reward status label and 1 shows it. Other values leave its
                // visibility unchanged from the last bind.
                switch (item.flag) {
                    case 0:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }

                // %s accepts any type, so t_age prints through its string form; for example, 23
                // gives "23岁".
                holder.setText(R.id.tv_age, String.format("%s岁", item.t_age));
                // Gift icon goes into the reward image view, with the diamond drawable as
                // placeholder until the gift URL loads.
                com.bumptech.glide.Glide.with(mContext).load(item.giftUrl).transform(new GlideCircleTransform(mContext)).centerCrop().placeholder(R.drawable.ic_mask_task_big_diamonds).into((ImageView) holder.getView(R.id.iv_reward_img));
                // The gift count follows an x; for example, giftNo 3 gives "x3".
                holder.setText(R.id.tv_reward, String.format("x%s", item.giftNo));
                holder.setText(R.id.tv_taskdetailaddress, item.t_city);
                holder.setText(R.id.tv_content, item.content);
                // Creation time is divided by 1000 before TimeUtils.formatTimeAgo turns it into
                // relative text after the reply-time label. For example, 90000 becomes 90 before
                // formatting.
                holder.setText(R.id.tv_time, String.format("回复时间：%s", TimeUtils.formatTimeAgo(item.t_create_time / 1000)));
                // Taps on the image list and the avatar go to the adapter's item-child click
                // listener, so the host screen handles them, not this class.
                holder.addOnClickListener(new int[]{R.id.ll_image_list, R.id.iv_head});
                // Holders are reused across rows, so the arrow's selected state and item.isF are
                // reset to collapsed on every bind. The click handler below flips the state
                // starting from this value.
                holder.getView(R.id.iv_pull_down).setSelected(false);
                item.isF = false;
                // A fresh listener is set on each bind and replaces the old one, so the closure
                // always captures the current item and holder rather than a recycled row's.
                holder.getView(R.id.iv_pull_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Private mode: only the owner may toggle. Anyone else gets a toast, and
                        // the flag, arrow and list stay as they were.
                        if (viewMode == 1) {
                            // Appending "" turns the logged-in user's numeric id into a string so
                            // it can be compared with item.t_id; for example, 1024 becomes "1024".
                            // TextUtils.equals returns false rather than throwing when item.t_id
                            // is null.
                            if (TextUtils.equals(AppManager.getInstance().getUserInfo().t_id + "", item.t_id)) {
                                // The flag must flip before the animation call, because the
                                // rotation direction is chosen from the new value.
                                item.isF = !item.isF;
                                startRotateAnimation(v,item.isF);
                                // Selected state flips alongside isF. Both start false after bind,
                                // so they stay equal as long as only this handler changes them.
                                holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                                // Selected means expanded: the image list is shown. Otherwise it
                                // is removed from layout with GONE.
                                if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                                }
                            } else
                                ToastUtil.showToast("非公开任务只能查看自己哦");
                        } else {
                            // Public mode runs the same toggle as the owner branch, with no id
                            // comparison.
                            item.isF = !item.isF;
                            startRotateAnimation(v,item.isF);
                            holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                            if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // The badge shows when either field is 0. userSuperVip 0 picks the svip icon;
                // otherwise userVip is the 0, and the ordinary vip icon is used. For example,
                // userSuperVip 1 with userVip 0 shows the vip icon, and 1 with 1 hides the badge.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_svip);
                    } else
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_vip);
                } else
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.GONE);

                break;
            // Two-image row: entries 0 and 1 fill the left and right pictures, so the list needs
            // at least two entries.
            case 2:
                com.bumptech.glide.Glide.with(mContext).load(item.t_handImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_head));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(0).t_addres_url).into((ImageView) holder.getView(R.id.img_left));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(1).t_addres_url).into((ImageView) holder.getView(R.id.img_right));
                holder.setText(R.id.tv_name, item.t_nickName);
                switch (item.t_sex) {
                    case 0:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_woman);
                        break;
                    case 1:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_man);
                        break;
                    default:
                        break;

                }
                // Same reward-status rule as the single-image row: 0 hides and 1 shows.
                switch (item.flag) {
                    case 0:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }
                holder.setText(R.id.tv_age, String.format("%s岁", item.t_age));
                com.bumptech.glide.Glide.with(mContext).load(item.giftUrl).transform(new GlideCircleTransform(mContext)).centerCrop().placeholder(R.drawable.ic_mask_task_big_diamonds).into((ImageView) holder.getView(R.id.iv_reward_img));
                holder.setText(R.id.tv_reward, String.format("x%s", item.giftNo));
                holder.setText(R.id.tv_taskdetailaddress, item.t_city);
                holder.setText(R.id.tv_content, item.content);
                holder.setText(R.id.tv_time, String.format("回复时间：%s", TimeUtils.formatTimeAgo(item.t_create_time / 1000)));
                // Same child-click registration and collapse reset as the single-image row.
                holder.addOnClickListener(new int[]{R.id.ll_image_list, R.id.iv_head});
                holder.getView(R.id.iv_pull_down).setSelected(false);
                item.isF = false;
                // Same toggle and ownership check as the single-image row, bound to this row's
                // item and holder.
                holder.getView(R.id.iv_pull_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewMode == 1) {
                            if (TextUtils.equals(AppManager.getInstance().getUserInfo().t_id + "", item.t_id)) {
                                item.isF = !item.isF;
                                startRotateAnimation(v,item.isF);
                                holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                                if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                                }
                            } else
                                ToastUtil.showToast("非公开任务只能查看自己哦");
                        } else {
                            item.isF = !item.isF;
                            startRotateAnimation(v,item.isF);
                            holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                            if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // Same badge rule: either field being 0 shows it, and userSuperVip decides which
                // icon.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_svip);
                    } else
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_vip);
                } else
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.GONE);

                break;
            // Three-image row: entry 0 fills the left picture, and entries 1 and 2 stack top and
            // bottom on the right.
            case 3:
                com.bumptech.glide.Glide.with(mContext).load(item.t_handImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_head));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(0).t_addres_url).into((ImageView) holder.getView(R.id.img_threeleft));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(1).t_addres_url).into((ImageView) holder.getView(R.id.img_threeright_top));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(2).t_addres_url).into((ImageView) holder.getView(R.id.img_threeright_bottom));
                holder.setText(R.id.tv_name, item.t_nickName);
                switch (item.t_sex) {
                    case 0:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_woman);
                        break;
                    case 1:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_man);
                        break;
                    default:
                        break;

                }
                switch (item.flag) {
                    case 0:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }
                holder.setText(R.id.tv_age, String.format("%s岁", item.t_age));
                com.bumptech.glide.Glide.with(mContext).load(item.giftUrl).transform(new GlideCircleTransform(mContext)).centerCrop().placeholder(R.drawable.ic_mask_task_big_diamonds).into((ImageView) holder.getView(R.id.iv_reward_img));
                holder.setText(R.id.tv_reward, String.format("x%s", item.giftNo));
                holder.setText(R.id.tv_taskdetailaddress, item.t_city);
                holder.setText(R.id.tv_content, item.content);
                holder.setText(R.id.tv_time, String.format("回复时间：%s", TimeUtils.formatTimeAgo(item.t_create_time / 1000)));
                holder.addOnClickListener(new int[]{R.id.ll_image_list, R.id.iv_head});
                // Reset to collapsed again for this layout, since holders of this type are also
                // reused.
                holder.getView(R.id.iv_pull_down).setSelected(false);
                item.isF = false;
                // Toggle handler identical to the other image rows.
                holder.getView(R.id.iv_pull_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewMode == 1) {
                            if (TextUtils.equals(AppManager.getInstance().getUserInfo().t_id + "", item.t_id)) {
                                item.isF = !item.isF;
                                startRotateAnimation(v,item.isF);
                                holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                                if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                                }
                            } else
                                ToastUtil.showToast("非公开任务只能查看自己哦");
                        } else {
                            item.isF = !item.isF;
                            startRotateAnimation(v,item.isF);
                            holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                            if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // Badge rule as in the other rows.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_svip);
                    } else
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_vip);
                } else
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.GONE);

                break;
            // Four-image row: entry 0 fills the top picture, and entries 1 to 3 run left to right
            // along the bottom. It needs four entries.
            case 4:
                com.bumptech.glide.Glide.with(mContext).load(item.t_handImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_head));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(0).t_addres_url).into((ImageView) holder.getView(R.id.img_fourtop));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(1).t_addres_url).into((ImageView) holder.getView(R.id.img_fourbbottomleft));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(2).t_addres_url).into((ImageView) holder.getView(R.id.img_fourbbottomcenter));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(3).t_addres_url).into((ImageView) holder.getView(R.id.img_fourbbottomright));
                holder.setText(R.id.tv_name, item.t_nickName);
                switch (item.t_sex) {
                    case 0:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_woman);
                        break;
                    case 1:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_man);
                        break;
                    default:
                        break;

                }
                switch (item.flag) {
                    case 0:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }
                holder.setText(R.id.tv_age, String.format("%s岁", item.t_age));
                com.bumptech.glide.Glide.with(mContext).load(item.giftUrl).transform(new GlideCircleTransform(mContext)).centerCrop().placeholder(R.drawable.ic_mask_task_big_diamonds).into((ImageView) holder.getView(R.id.iv_reward_img));
                holder.setText(R.id.tv_reward, String.format("x%s", item.giftNo));
                holder.setText(R.id.tv_taskdetailaddress, item.t_city);
                holder.setText(R.id.tv_content, item.content);
                holder.setText(R.id.tv_time, String.format("回复时间：%s", TimeUtils.formatTimeAgo(item.t_create_time / 1000)));
                holder.addOnClickListener(new int[]{R.id.ll_image_list, R.id.iv_head});
                // Collapse reset for the four-image layout.
                holder.getView(R.id.iv_pull_down).setSelected(false);
                item.isF = false;
                // Same toggle handler; the ownership check reads viewMode and the logged-in user's
                // id only when tapped.
                holder.getView(R.id.iv_pull_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewMode == 1) {
                            if (TextUtils.equals(AppManager.getInstance().getUserInfo().t_id + "", item.t_id)) {
                                item.isF = !item.isF;
                                startRotateAnimation(v,item.isF);
                                holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                                if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                                }
                            } else
                                ToastUtil.showToast("非公开任务只能查看自己哦");
                        } else {
                            item.isF = !item.isF;
                            startRotateAnimation(v,item.isF);
                            holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                            if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // Badge rule as above.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_svip);
                    } else
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_vip);
                } else
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.GONE);
                break;
            // Video row: only entry 0 is read, and its t_video_img goes into the cover view.
            case 5:
                com.bumptech.glide.Glide.with(mContext).load(item.t_handImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_head));
                com.bumptech.glide.Glide.with(mContext).load(item.acceptInfoList.get(0).t_video_img).into((ImageView) holder.getView(R.id.cover_iv));
                holder.setText(R.id.tv_name, item.t_nickName);
                switch (item.t_sex) {
                    case 0:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_woman);
                        break;
                    case 1:
                        holder.getView(R.id.iv_taskdetailusersex).setBackgroundResource(R.drawable.icon_meet_man);
                        break;
                    default:
                        break;

                }
                // Here age and the gift icon are set before the reward-status switch, unlike the
                // image rows. The result is the same because none of these views depend on each
                // other.
                holder.setText(R.id.tv_age, String.format("%s岁", item.t_age));
                com.bumptech.glide.Glide.with(mContext).load(item.giftUrl).transform(new GlideCircleTransform(mContext)).centerCrop().placeholder(R.drawable.ic_mask_task_big_diamonds).into((ImageView) holder.getView(R.id.iv_reward_img));
                switch (item.flag) {
                    case 0:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.getView(R.id.tv_reward_status).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }
                holder.setText(R.id.tv_reward, String.format("x%s", item.giftNo));
                holder.setText(R.id.tv_taskdetailaddress, item.t_city);
                holder.setText(R.id.tv_content, item.content);
                holder.setText(R.id.tv_time, String.format("回复时间：%s", TimeUtils.formatTimeAgo(item.t_create_time / 1000)));
                // Child clicks and collapse reset as in the image rows.
                holder.addOnClickListener(new int[]{R.id.ll_image_list, R.id.iv_head});
                holder.getView(R.id.iv_pull_down).setSelected(false);
                item.isF = false;
                // The video row toggles the same image-list container id as the image rows, with
                // the same ownership rule.
                holder.getView(R.id.iv_pull_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewMode == 1) {
                            if (TextUtils.equals(AppManager.getInstance().getUserInfo().t_id + "", item.t_id)) {
                                item.isF = !item.isF;
                                startRotateAnimation(v,item.isF);
                                holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                                if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                                }
                            } else
                                ToastUtil.showToast("非公开任务只能查看自己哦");
                        } else {
                            item.isF = !item.isF;
                            startRotateAnimation(v,item.isF);
                            holder.getView(R.id.iv_pull_down).setSelected(!holder.getView(R.id.iv_pull_down).isSelected());
                            if (holder.getView(R.id.iv_pull_down).isSelected()) {
                                holder.getView(R.id.ll_image_list).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.ll_image_list).setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // Badge rule as above.
                if (item.userSuperVip == 0 || item.userVip == 0) {
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.VISIBLE);
                    if (item.userSuperVip == 0) {
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_svip);
                    } else
                        holder.setImageResource(R.id.iv_taskauthorvip, R.drawable.icon_user_vip);
                } else
                    holder.getView(R.id.iv_taskauthorvip).setVisibility(View.GONE);
                break;
            // Types outside 1 to 5 bind nothing, so the row keeps whatever its views held before.
            default:
                break;
        }
    }

    /**
     * 向上与向下的旋转动画,沿着自身中心旋转的效果
     *
     * @param view          要旋转的视图
     * @param pivotXChanged 为true时从0度转到90度,否则从90度转回0度
     */
    public void startRotateAnimation(View view, boolean pivotXChanged) {
        // The defaults describe collapsing, from 90 back to 0. The branch below swaps them for
        // expanding.
        float toDegrees = 0f;
        float fromDegrees = 90f;
        // The pivot is in pixels at the view's centre, read at call time when the arrow is already
        // laid out. For example, a 48 by 48 arrow pivots at (24, 24), and a view with zero size
        // would pivot at its top-left corner.
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        if (pivotXChanged) {
            toDegrees = 90f;
            fromDegrees = 0f;
        }
        // This constructor takes absolute pivot coordinates, not fractions of the view size.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        // Each turn takes 300 ms. startAnimation replaces any animation already running on the
        // view, and the new one starts at its own fromDegrees rather than the current angle.
        rotate.setDuration(300);
        // fillAfter keeps the end angle once the animation finishes. Without it the arrow would
        // return to 0 degrees, because the view's own rotation property is never changed.
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }
}
