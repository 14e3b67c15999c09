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
public class DynamicAdapter2 extends com.b.a.a.a.b_2<ActiveNewBean, com.b.a.a.a.d_2> {

    private String currentUserId;

    public DynamicAdapter2(List<ActiveNewBean> data) {
        super(data);
        a(1, R.layout.item_community_dynamic_one);
        a(2, R.layout.item_community_dynamic_two);
        a(3, R.layout.item_community_dynamic_two);
        a(4, R.layout.item_community_dynamic_two);
        a(7, R.layout.item_community_dynamic_two);
        a(6, R.layout.item_community_dynamic_text);
        a(5, R.layout.item_community_dynamic_video);
    }

    @Override
    protected void a(com.b.a.a.a.d_2 helper, ActiveNewBean item) {
        MyRoundImageView ivApart = helper.a(R.id.iv_community_dynamic_header);
        ivApart.setBorderWidth(1);
        ivApart.setBorderColor(ContextCompat.getColor(k_2, R.color.white));
        ivApart.setShapeType(0);
        Glide.with(k_2).load(item.userImg).b(R.drawable.default_head).into(ivApart);
        helper.a(R.id.tv_community_dynamic_name, item.userNickName);
        helper.a(R.id.tv_community_dynamic_time, TimeUtils.formatTime(item.createTime));
        TextView tvContent = helper.a(R.id.tv_community_dynamic_content);
        if (TextUtils.isEmpty(item.dynamicContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            FaceManager.handlerEmojiText(tvContent, item.dynamicContent);
            tvContent.setVisibility(View.VISIBLE);
        }
        ThumbsUpCountView thumbsUpCountView = helper.a(R.id.tucv_community_dynamic_like);
        thumbsUpCountView.setLikeState(item.likeExplore == 0, item.getGoodNum());
        helper.a(R.id.tv_community_dynamic_comment_num, CountFormatUtils.formatCount(item.comments));
        TagFlowLayout tagFlowLayout = helper.a(R.id.tfl_dynamic);
        // 自定义tag布局
        if (item.topicList != null && item.topicList.size() > 0) {
            TagAdapter tagAdapter = new TagAdapter<TopicBean>(item.topicList) {
                @Override
                public View getView(FlowLayout parent, int position, TopicBean topicBean) {
                    TextView textView = (TextView) LayoutInflater.from(k_2).inflate(R.layout.item_tfl_dynamic_layout,
                            tagFlowLayout, false);
                    textView.setText(String.format("# %s", topicBean.topicName));
                    return textView;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (item.topicList.size() > position) {
                        TopicBean topicBean = item.topicList.get(position);
                        if (!TextUtils.equals(currentUserId, topicBean.topicId)) {
                            TopicDetailsActivity.startActivity(k_2, new Gson().toJson(topicBean));
                        }
                    }
                    return false;
                }
            });
            tagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.address)) {
            helper.a(R.id.tv_address, false);
        } else {
            helper.a(R.id.tv_address, true);
            helper.a(R.id.tv_address, item.address);
        }
        switch (helper.getItemViewType()) {
            case 1:
                //一张封面 封面显示120
                //处理图片
                ImageView ivDynamicContent = helper.a(R.id.iv_community_dynamic_content);
                Glide.with(k_2)
                        .load(item.imgList.get(0).imgUrl)
                        .b(R.drawable.default_back)
                        .g()
                        .override(DensityUtil2.dp2px(k_2, 120.0F), DensityUtil2.dp2px(k_2, 120.0F))
                        .into(ivDynamicContent);
                helper.a(new int[]{R.id.iv_community_dynamic_content});
                helper.a(R.id.iv_community_dynamic_header, R.id.tv_community_dynamic_name, R.id.tucv_community_dynamic_like, R.id.tv_community_dynamic_comment_num);
                break;
            case 2:
            case 3:
            case 4:
            case 7:
                RecyclerView rvDynamicContent = helper.a(R.id.rv_community_dynamic_content);
                rvDynamicContent.setLayoutManager(new GridLayoutManager(k_2, 3));
                List<ActiveNewBean.ImgBean> imgList = item.imgList;
                com.b.a.a.a.c_2<ActiveNewBean.ImgBean, com.b.a.a.a.d_2> adapter = new com.b.a.a.a.c_2<ActiveNewBean.ImgBean, com.b.a.a.a.d_2>(helper.getItemViewType() == 3 || helper.getItemViewType() == 7 ? R.layout.item_community_dynamic_item_image_three : R.layout.item_community_dynamic_item_image, imgList) {
                    @Override
                    protected void a(com.b.a.a.a.d_2 helper, ActiveNewBean.ImgBean item) {
                        ImageView imageView = helper.a(R.id.iv_content);
                        Glide.with(k_2).load(item.imgUrl).b(R.drawable.default_back).into(imageView);
                    }
                };
                rvDynamicContent.setAdapter(adapter);
                adapter.a(new com.b.a.a.a.c_2.b_2() {
                    @Override
                    public void a(com.b.a.a.a.c_2 adapter, View view, int position) {
                        List list1 = adapter.j();
                        List<String> infoList = new ArrayList<>();
                        if (list1 != null) {
                            for (int i = 0; i < list1.size(); i++) {
                                infoList.add(((ActiveNewBean.ImgBean) list1.get(i)).imgUrl);
                            }
                        }
                        if (infoList.size() <= 0) {
                            return;
                        }
                        cc.shinichi.library.a_2.a().a(k_2).a(infoList)
                                .a(position)
                                .a(new cc.shinichi.library.view.a.b_2() {
                                    @Override
                                    public boolean a(Activity activity, View view, int position) {
                                        return false;
                                    }
                                })
                                .a(true).b(true).c(true).B();
                    }
                });
                helper.a(R.id.iv_community_dynamic_header, R.id.tv_community_dynamic_name, R.id.tucv_community_dynamic_like, R.id.tv_community_dynamic_comment_num);
                break;
            case 5:
                ImageView ivDynamicVideoContent = helper.a(R.id.iv_community_dynamic_video_content);
                Glide.with(k_2)
                        .load(item.coverImg)
                        .b(R.drawable.default_back)
                        .g()
                        .override(DensityUtil2.dp2px(k_2, 120.0F), DensityUtil2.dp2px(k_2, 120.0F))
                        .into(ivDynamicVideoContent);
                helper.a(new int[]{R.id.iv_community_dynamic_video_content});
                helper.a(R.id.iv_community_dynamic_header, R.id.tv_community_dynamic_name, R.id.tucv_community_dynamic_like, R.id.tv_community_dynamic_comment_num);
                break;
            default:
                helper.a(R.id.iv_community_dynamic_header, R.id.tv_community_dynamic_name, R.id.tucv_community_dynamic_like, R.id.tv_community_dynamic_comment_num);
                break;
        }
    }
}
