/*
 * Renders the community feed and picks one of four layouts per post from its ActiveNewBean item
 * type: a single image, an image grid shared by the two-to-more-than-four image types, text only,
 * or a video cover. Each row first binds the shared parts: header, text, like and comment counts,
 * topic tags and address. A switch on the view type then fills the media area and registers child
 * clicks. Topic tags open the topic page and grid images open a full-screen preview directly from
 * here, while avatar, name, like and comment-count taps go to the adapter's child-click listener.
 * Nested adapters and listeners are rebuilt on every bind and capture that bind's item.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ActiveNewBean;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.fragment.replace.TopicDetailsActivity;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.util.CountFormatUtils;
import com.torvania.miyou.util.DensityUtil2;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.view.MyRoundImageView;
import com.torvania.miyou.view.flow.FlowLayout;
import com.torvania.miyou.view.flow.TagAdapter;
import com.torvania.miyou.view.flow.TagFlowLayout;
import com.google.gson.Gson;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class DynamicAdapter2 extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<ActiveNewBean, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Compared with a tapped topic's id, and a match stops that topic page from opening. This
     * class never assigns it, so while it stays null only a topic whose id is also null is
     * blocked.
     */
    private String currentUserId;

    /**
     * Each item type must be registered so the base adapter can inflate its layout; the two,
     * three, four and more-than-four image types share one grid layout.
     */
    public DynamicAdapter2(List<ActiveNewBean> data) {
        super(data);
        addItemType(ActiveNewBean.IMG_ONE, R.layout.item_community_dynamic_one);
        addItemType(ActiveNewBean.IMG_TWO, R.layout.item_community_dynamic_two);
        addItemType(ActiveNewBean.IMG_THREE, R.layout.item_community_dynamic_two);
        addItemType(ActiveNewBean.IMG_FOUR, R.layout.item_community_dynamic_two);
        addItemType(ActiveNewBean.IMG_MORE_THAN_FOUR, R.layout.item_community_dynamic_two);
        addItemType(ActiveNewBean.TEXT, R.layout.item_community_dynamic_text);
        addItemType(ActiveNewBean.VIDEO, R.layout.item_community_dynamic_video);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ActiveNewBean item) {
        // The avatar is set up as a circle with a white border of width 1 before the image is
        // loaded into it.
        MyRoundImageView ivApart = helper.getView(R.id.iv_community_dynamic_header);
        ivApart.setBorderWidth(1);
        ivApart.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
        ivApart.setShapeType(MyRoundImageView.TYPE_CIRCLE);
        Glide.with(mContext).load(item.userImg).placeholder(R.drawable.default_head).into(ivApart);
        helper.setText(R.id.tv_community_dynamic_name, item.userNickName);
        helper.setText(R.id.tv_community_dynamic_time, TimeUtils.formatTimeAgo(item.createTime));
        TextView tvContent = helper.getView(R.id.tv_community_dynamic_content);
        // Empty text removes the content view from the layout so image-only posts leave no gap.
        if (TextUtils.isEmpty(item.dynamicContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            FaceManager.handlerEmojiText(tvContent, item.dynamicContent);
            tvContent.setVisibility(View.VISIBLE);
        }
        ThumbsUpCountView thumbsUpCountView = helper.getView(R.id.tucv_community_dynamic_like);
        // The first argument is likeExplore == 0 and the second is the like count; both are set on
        // every bind, so a recycled row takes this post's values.
        thumbsUpCountView.updateState(item.likeExplore == 0, item.getGoodNum());
        helper.setText(R.id.tv_community_dynamic_comment_num, CountFormatUtils.format(item.comments));
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tfl_dynamic);
        // 自定义tag布局
        if (item.topicList != null && item.topicList.size() > 0) {
            // A new TagAdapter is built on each bind; each tag inflates item_tfl_dynamic_layout
            // and shows the topic name prefixed with "# ".
            TagAdapter tagAdapter = new TagAdapter<TopicBean>(item.topicList) {
                @Override
                public View getView(FlowLayout parent, int position, TopicBean topicBean) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tfl_dynamic_layout,
                            tagFlowLayout, false);
                    textView.setText(String.format("# %s", topicBean.topicName));
                    return textView;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The bounds check skips any position beyond the current topic list.
                    if (item.topicList.size() > position) {
                        TopicBean topicBean = item.topicList.get(position);
                        if (!TextUtils.equals(currentUserId, topicBean.topicId)) {
                            // The topic is handed to the detail screen as a JSON string made by
                            // Gson.
                            TopicDetailsActivity.startActivity(mContext, new Gson().toJson(topicBean));
                        }
                    }
                    // Returning false leaves the tap unconsumed by this listener.
                    return false;
                }
            });
            tagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        // setGone with true shows the view and with false removes it, so the address line only
        // takes space when an address exists.
        if (TextUtils.isEmpty(item.address)) {
            helper.setGone(R.id.tv_address, false);
        } else {
            helper.setGone(R.id.tv_address, true);
            helper.setText(R.id.tv_address, item.address);
        }
        switch (helper.getItemViewType()) {
            case ActiveNewBean.IMG_ONE:
                //一张封面 封面显示120
                //处理图片
                ImageView ivDynamicContent = helper.getView(R.id.iv_community_dynamic_content);
                // This type needs imgList to have at least one entry; the first image is
                // center-cropped and requested at 120dp square.
                Glide.with(mContext)
                        .load(item.imgList.get(0).imgUrl)
                        .placeholder(R.drawable.default_back)
                        .centerCrop()
                        .override(DensityUtil2.dp2px(mContext, 120.0F), DensityUtil2.dp2px(mContext, 120.0F))
                        .into(ivDynamicContent);
                // The image id is registered together with the four shared ids, and all of them
                // report to the adapter's child-click listener.
                helper.addOnClickListener(new int[]{R.id.iv_community_dynamic_content});
                helper.addOnClickListener(R.id.iv_community_dynamic_header, R.id.tv_community_dynamic_name, R.id.tucv_community_dynamic_like, R.id.tv_community_dynamic_comment_num);
                break;
            case ActiveNewBean.IMG_TWO:
            case ActiveNewBean.IMG_THREE:
            case ActiveNewBean.IMG_FOUR:
            case ActiveNewBean.IMG_MORE_THAN_FOUR:
                RecyclerView rvDynamicContent = helper.getView(R.id.rv_community_dynamic_content);
                // Three columns; every bind installs a fresh layout manager and adapter on the
                // nested list.
                rvDynamicContent.setLayoutManager(new GridLayoutManager(mContext, 3));
                List<ActiveNewBean.ImgBean> imgList = item.imgList;
                // View types 3 and 7 inflate item_community_dynamic_item_image_three for each
                // cell, and every other grid type uses item_community_dynamic_item_image.
                com.chad.library.adapter.base.BaseQuickAdapter<ActiveNewBean.ImgBean, com.chad.library.adapter.base.BaseViewHolder> adapter = new com.chad.library.adapter.base.BaseQuickAdapter<ActiveNewBean.ImgBean, com.chad.library.adapter.base.BaseViewHolder>(helper.getItemViewType() == 3 || helper.getItemViewType() == 7 ? R.layout.item_community_dynamic_item_image_three : R.layout.item_community_dynamic_item_image, imgList) {
                    @Override
                    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ActiveNewBean.ImgBean item) {
                        ImageView imageView = helper.getView(R.id.iv_content);
                        Glide.with(mContext).load(item.imgUrl).placeholder(R.drawable.default_back).into(imageView);
                    }
                };
                rvDynamicContent.setAdapter(adapter);
                adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        // The URL list is rebuilt from the nested adapter's data on each tap, so
                        // it matches the grid; tapping the second of four images opens the preview
                        // at index 1 with all four URLs.
                        List list1 = adapter.getData();
                        List<String> infoList = new ArrayList<>();
                        if (list1 != null) {
                            for (int i = 0; i < list1.size(); i++) {
                                infoList.add(((ActiveNewBean.ImgBean) list1.get(i)).imgUrl);
                            }
                        }
                        // With no URLs the preview is never started.
                        if (infoList.size() <= 0) {
                            return;
                        }
                        // The preview can be closed by dragging down or up and shows a download
                        // button.
                        cc.shinichi.library.ImagePreview.getInstance().setContext(mContext).setImageList(infoList)
                                .setIndex(position)
                                .setBigImageLongClickListener(new cc.shinichi.library.view.listener.OnBigImageLongClickListener() {
                                    @Override
                                    public boolean onLongClick(Activity activity, View view, int position) {
                                        // Returning false leaves long presses on the large image
                                        // unhandled here.
                                        return false;
                                    }
                                })
                                .setEnableDragClose(true).setEnableUpDragClose(true).setShowDownButton(true).start();
                    }
                });
                helper.addOnClickListener(R.id.iv_community_dynamic_header, R.id.tv_community_dynamic_name, R.id.tucv_community_dynamic_like, R.id.tv_community_dynamic_comment_num);
                break;
            case ActiveNewBean.VIDEO:
                // Video posts show only the cover, cropped and sized like the single-image case,
                // and a tap on it goes to the child-click listener.
                ImageView ivDynamicVideoContent = helper.getView(R.id.iv_community_dynamic_video_content);
                Glide.with(mContext)
                        .load(item.coverImg)
                        .placeholder(R.drawable.default_back)
                        .centerCrop()
                        .override(DensityUtil2.dp2px(mContext, 120.0F), DensityUtil2.dp2px(mContext, 120.0F))
                        .into(ivDynamicVideoContent);
                helper.addOnClickListener(new int[]{R.id.iv_community_dynamic_video_content});
                helper.addOnClickListener(R.id.iv_community_dynamic_header, R.id.tv_community_dynamic_name, R.id.tucv_community_dynamic_like, R.id.tv_community_dynamic_comment_num);
                break;
            default:
                // Text-only posts register just the four shared ids.
                helper.addOnClickListener(R.id.iv_community_dynamic_header, R.id.tv_community_dynamic_name, R.id.tucv_community_dynamic_like, R.id.tv_community_dynamic_comment_num);
                break;
        }
    }
}
