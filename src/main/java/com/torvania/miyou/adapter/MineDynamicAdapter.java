/*
 * Binds a feed of UserInfosDynamicBean posts, choosing a layout from each item's type. One-image
 * and two-image posts get fixed image views, posts with three or more images get a three-column
 * grid, and text and video posts get their own layouts. Each row first shows the split date, a
 * relative time and emoji-processed content. Image and video taps are passed to the owner as child
 * clicks, and grid taps open a full-screen preview of every image in the post.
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
import com.torvania.miyou.bean.UserInfosDynamicBean;
import com.torvania.miyou.util.DensityUtil2;
import com.torvania.miyou.util.TimeUtils;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class MineDynamicAdapter  extends BaseMultiItemQuickAdapter<UserInfosDynamicBean, BaseViewHolder> {

    /**
     * IMG_THREE, IMG_FOUR and IMG_MORE_THAN_FOUR all map to the grid layout, so posts with any
     * number of images above two share one branch in convert.
     */
    public MineDynamicAdapter(List<UserInfosDynamicBean> data) {
        super(data);
        addItemType(UserInfosDynamicBean.IMG_ONE, R.layout.item_mine_dynamic_one);
        addItemType(UserInfosDynamicBean.IMG_TWO,R.layout.item_mine_dynamic_two);
        addItemType(UserInfosDynamicBean.IMG_THREE, R.layout.item_mine_dynamic_three);
        addItemType(UserInfosDynamicBean.IMG_FOUR, R.layout.item_mine_dynamic_three);
        addItemType(UserInfosDynamicBean.IMG_MORE_THAN_FOUR, R.layout.item_mine_dynamic_three);
        addItemType(UserInfosDynamicBean.TEXT, R.layout.item_mine_dynamic);
        addItemType(UserInfosDynamicBean.VIDEO, R.layout.item_mine_dynamic_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfosDynamicBean item) {
        // The formatted date is split only when it contains "/": the first part becomes the month
        // and the second the day, so "11/03" gives "11" and "03". Otherwise neither view is set on
        // this bind.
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
        // The content view is hidden when empty and shown again otherwise, because a recycled row
        // may still carry the hidden state.
        if (TextUtils.isEmpty(item.dynamicContent)) {
            dynamicContent.setVisibility(View.GONE);
        } else {
            FaceManager.handlerEmojiText(dynamicContent, item.dynamicContent);
            dynamicContent.setVisibility(View.VISIBLE);
        }
        switch (helper.getItemViewType()) {
            case UserInfosDynamicBean.IMG_ONE:
                ImageView iv_dynamic_file = (ImageView) helper.getView(R.id.iv_dynamic_file);
                // Assumes imgList holds at least one entry. The image is requested at 147 by
                // 157dp, converted to pixels.
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).placeholder(R.drawable.default_back).centerCrop().
                        override(DensityUtil2.dp2px(mContext, 147),
                                DensityUtil2.dp2px(mContext, 157))
                        .into(iv_dynamic_file);
                // The click is not handled here; the owner receives it through the child click
                // listener with this id.
                helper.addOnClickListener(new int[]{R.id.iv_dynamic_file});
                break;
            case UserInfosDynamicBean.IMG_TWO:
                ImageView iv_dynamic_file1 = (ImageView) helper.getView(R.id.iv_dynamic_file1);
                // Reads the first two entries directly, so an IMG_TWO item must carry at least two
                // images.
                Glide.with(mContext).load(item.imgList.get(0).imgUrl).placeholder(R.drawable.default_back).centerCrop().into(iv_dynamic_file1);
                ImageView iv_dynamic_file2 = (ImageView) helper.getView(R.id.iv_dynamic_file2);
                Glide.with(mContext).load(item.imgList.get(1).imgUrl).placeholder(R.drawable.default_back).centerCrop().into(iv_dynamic_file2);
                helper.addOnClickListener(new int[]{R.id.iv_dynamic_file1, R.id.iv_dynamic_file2});
                break;
            case UserInfosDynamicBean.IMG_THREE:
            case UserInfosDynamicBean.IMG_FOUR:
            case UserInfosDynamicBean.IMG_MORE_THAN_FOUR:
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_item_dynamic_image);
                // A fresh grid layout manager and nested adapter are built on each bind, so a
                // recycled row never keeps another post's images.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                List<UserInfosDynamicBean.ImgBean> imgs = item.imgList;
                // The grid is capped at three cells: eight images show three thumbnails, and a
                // null list is left as it is.
                if (imgs != null && imgs.size() > 3) {
                    imgs = imgs.subList(0, 3);
                }

                BaseQuickAdapter<UserInfosDynamicBean.ImgBean, BaseViewHolder> imgadapter = new BaseQuickAdapter<UserInfosDynamicBean.ImgBean, BaseViewHolder>(R.layout.item_mine_dynamic_three_item, imgs) {
                    @Override
                    protected void convert(BaseViewHolder helper, UserInfosDynamicBean.ImgBean img) {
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
                        // The URL list is built from the untrimmed imgList, so the preview can
                        // page past the three thumbnails. The grid position serves as the start
                        // index because the thumbnails are the list's first entries in order.
                        List<String> urls = new ArrayList<>();
                        if (item.imgList != null) {
                            for (int i = 0; i < item.imgList.size(); i++) {
                                urls.add(item.imgList.get(i).imgUrl);
                            }
                        }
                        // A null or empty image list produces no URLs, and the tap then does
                        // nothing.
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
                                        //默认查看图片的位置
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
            // Text posts are fully bound by the shared code before the switch.
            case UserInfosDynamicBean.TEXT:
                break;
            case UserInfosDynamicBean.VIDEO:
                ImageView iv_dynamic_video_cover = (ImageView) helper.getView(R.id.iv_dynamic_video_cover);
                // The cover is loaded from coverImg at the same fixed size as a single image, and
                // its tap goes to the owner.
                Glide.with(mContext).load(item.coverImg).placeholder(R.drawable.default_back).centerCrop().override(DensityUtil2.dp2px(mContext, 147),
                        DensityUtil2.dp2px(mContext, 157)).into(iv_dynamic_video_cover);
                helper.addOnClickListener(new int[]{R.id.iv_dynamic_video_cover});

                break;
        }

    }

}
