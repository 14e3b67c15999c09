/*
 * Renders a feed of UserInfoAgentshopBean posts, choosing a layout from each item's type: one
 * image, two images, a three-column grid for three or four images, text only, or a video cover.
 * Every row first gets its month and day, a relative time and emoji-processed text. The per-type
 * branch then loads images with Glide and registers child click ids, which the hosting screen
 * receives through the library's child click callback. Grid rows build a nested adapter that shows
 * at most three thumbnails, and tapping a thumbnail opens a full-screen preview of all the post's
 * images.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.UserInfoAgentshopBean;
import com.torvania.miyou.util.DensityUtil2;
import com.torvania.miyou.util.TimeUtils;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class AgentShopDynamicAdapter extends BaseMultiItemQuickAdapter<UserInfoAgentshopBean, BaseViewHolder> {

    /**
     * The base class picks the layout for each row from the item's type; IMG_THREE and IMG_FOUR
     * share the grid layout.
     */
    public AgentShopDynamicAdapter(List<UserInfoAgentshopBean> data) {
        super(data);
        addItemType(UserInfoAgentshopBean.IMG_ONE, R.layout.item_mine_dynamic_one);
        addItemType(UserInfoAgentshopBean.IMG_TWO, R.layout.item_mine_dynamic_two);
        addItemType(UserInfoAgentshopBean.IMG_THREE, R.layout.item_mine_dynamic_three);
        addItemType(UserInfoAgentshopBean.IMG_FOUR, R.layout.item_mine_dynamic_three);
        addItemType(UserInfoAgentshopBean.TEXT, R.layout.item_mine_dynamic);
        addItemType(UserInfoAgentshopBean.VIDEO, R.layout.item_mine_dynamic_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoAgentshopBean item) {
        // Only a formatted date containing "/" is split: the text before the slash goes to the
        // month view and the next part to the date view, so "05/17" gives "05" and "17". Without a
        // slash, both views are left untouched.
        String time = TimeUtils.formatShortDate(item.createTime);
        if (!TextUtils.isEmpty(time) && time.contains("/")) {
            String[] split = time.split("/");
            if (split != null) {
                if (split.length > 0) {
                    helper.setText(R.id.tv_dynamic_month, split[0]);
                }
                if (split.length > 1) {
                    helper.setText(R.id.tv_dynamic_date, split[1]);
                }
            }
        }
        helper.setText(R.id.tv_dynamic_time, TimeUtils.formatTimeAgo(item.createTime));
        TextView dynamicContent =  (TextView) helper.getView(R.id.tv_dynamic_content);
        // Empty content hides the text view. Otherwise the text goes through FaceManager's emoji
        // handling and the view is made visible again, because a recycled row may have hidden it.
        if (TextUtils.isEmpty(item.dynamicContent)) {
            dynamicContent.setVisibility(View.GONE);
        } else {
            FaceManager.handlerEmojiText(dynamicContent, item.dynamicContent);
            dynamicContent.setVisibility(View.VISIBLE);
        }
        // The view type is the value registered in the constructor, so each case matches one of
        // those layouts.
        switch (helper.getItemViewType()) {
            case UserInfoAgentshopBean.IMG_ONE:
                ImageView iv_dynamic_file = (ImageView) helper.getView(R.id.iv_dynamic_file);
                // Reads index 0 without a size check, so an IMG_ONE item needs at least one image.
                // The bitmap is requested at 147×157dp in pixels.
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).placeholder(R.drawable.default_back).centerCrop().
                        override(DensityUtil2.dp2px(mContext, 147),
                                DensityUtil2.dp2px(mContext, 157))
                .into(iv_dynamic_file);
                // Registering the id lets taps on the image reach the owner's child click listener
                // instead of being handled here.
                helper.addOnClickListener(new int[]{R.id.iv_dynamic_file});
                break;
            case UserInfoAgentshopBean.IMG_TWO:
                ImageView iv_dynamic_file1 = (ImageView) helper.getView(R.id.iv_dynamic_file1);
                // Reads indices 0 and 1, so an IMG_TWO item needs at least two images.
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).placeholder(R.drawable.default_back).centerCrop().into(iv_dynamic_file1);
                ImageView iv_dynamic_file2 = (ImageView) helper.getView(R.id.iv_dynamic_file2);
                Glide.with(mContext).load(item.imgList.get(1).imgUrl).placeholder(R.drawable.default_back).centerCrop().into(iv_dynamic_file2);
                helper.addOnClickListener(new int[]{R.id.iv_dynamic_file1, R.id.iv_dynamic_file2});
                break;
            case UserInfoAgentshopBean.IMG_THREE:
            case UserInfoAgentshopBean.IMG_FOUR:

                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_item_dynamic_image);
                // A new three-column layout manager and a new nested adapter are created on every
                // bind.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                List<UserInfoAgentshopBean.ImgBean> imgs = item.imgList;
                // subList gives a view of the first three entries; for example, five images give
                // three grid cells. A null list is passed on unchanged.
                if (imgs != null && imgs.size() > 3) {
                    imgs = imgs.subList(0, 3);
                }
                BaseQuickAdapter<UserInfoAgentshopBean.ImgBean, BaseViewHolder> imgadapter = new BaseQuickAdapter<UserInfoAgentshopBean.ImgBean, BaseViewHolder>(R.layout.item_mine_dynamic_three_item, imgs) {
                    @Override
                    protected void convert(BaseViewHolder helper, UserInfoAgentshopBean.ImgBean img) {
                        Glide.with(mContext).load(img.imgUrl).placeholder(R.drawable.default_back).centerCrop().into((ImageView) helper.getView(R.id.iv_content));
                        // 第三张图上显示剩余图片数量
                        if (helper.getLayoutPosition() == 2 && item.imgList.size() > 3) {
                            helper.setText(R.id.tv_more_file_num, String.format("+%s", item.imgList.size() - 3));
                            helper.setGone(R.id.tv_more_file_num, true);
                        } else {
                            helper.setGone(R.id.tv_more_file_num, false);
                        }
                    }
                };

                recyclerView.setAdapter(imgadapter);

                imgadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // URLs come from the full imgList, not the trimmed grid list, so the
                        // preview also includes images beyond the third. The tapped position is
                        // still the right start index, because the grid shows the first three in
                        // order.
                        List<String> urls = new ArrayList<>();
                        if (item.imgList != null) {
                            for (int i = 0; i < item.imgList.size(); i++) {
                                urls.add(item.imgList.get(i).imgUrl);
                            }
                        }
                        // With no URLs there is nothing to preview, so the tap is ignored.
                        if (urls.size() <= 0) {
                            return;
                        }

                        // 从点击的位置开始查看全部图片
                        cc.shinichi.library.ImagePreview.getInstance()
                                .setContext(mContext)
                                .setImageList(
                                urls
                                )
                                .setIndex(
                                // 默认查看图片的位置
                                position
                                )
                                .setBigImageLongClickListener(
                                    new cc.shinichi.library.view.listener.OnBigImageLongClickListener() {
                                        @Override
                                        public boolean onLongClick(Activity activity, View view, int position) {
                                            return false;
                                }
                                })

                        .setEnableDragClose(true)
                        .setEnableUpDragClose(true)
                        .setShowDownButton(true)
                        .start();

                    }
                });
                break;
            // A text post needs nothing beyond the shared date and content binding above.
            case UserInfoAgentshopBean.TEXT:
                break;
            case UserInfoAgentshopBean.VIDEO:
                ImageView iv_dynamic_video_cover = (ImageView) helper.getView(R.id.iv_dynamic_video_cover);
                // The video cover uses the same 147×157dp request size as a single image, and only
                // its tap is registered for the owner.
                Glide.with(mContext).load(item.coverImg).placeholder(R.drawable.default_back).centerCrop().override(DensityUtil2.dp2px(mContext, 147),
                        DensityUtil2.dp2px(mContext, 157)).into(iv_dynamic_video_cover);
                helper.addOnClickListener(new int[]{R.id.iv_dynamic_video_cover});

                break;
        }

    }

}
