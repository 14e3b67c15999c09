/*
 * Binds club member rows into a layout chosen by the caller, in either normal or select mode, with
 * an optional contribution label. Each row shows a selection marker in select mode, a circular
 * avatar and the nickname. It also shows a role tag for identities 2 and 3, the contribution value
 * when enabled, and an enrolment marker when isEnroll is 2.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MaskDetailsAdapter extends BaseQuickAdapter<MaskDetailsUserBean,BaseViewHolder>{
    /**
     * Modes are compared with TextUtils.equals. Any mode other than NORMAL_MODE, null included,
     * shows the selector and its isSelect state.
     */
    public static String NORMAL_MODE = "normal";
    public static String SELECT_MODE = "select";
    private String mode;
    private boolean showContribution;
    public MaskDetailsAdapter(int layoutId,List<MaskDetailsUserBean> data, String mode, boolean showContribution) {
        super(layoutId, data);
        this.mode = mode;
        this.showContribution = showContribution;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaskDetailsUserBean item) {
        ImageView iv_select = helper.getView(R.id.iv_select);
        if (TextUtils.equals(mode, NORMAL_MODE)) {
            iv_select.setVisibility(View.GONE);
        } else {
            iv_select.setSelected(item.isSelect);
            iv_select.setVisibility(View.VISIBLE);
        }
        ImageView iv_head = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.userHeadImg).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into(iv_head);

        helper.setText(R.id.tv_name, item.userNickName);
        TextView tv_role = helper.getView(R.id.tv_role);
        //身份 1：普通用户2：管理员3：群主
        if (item.userIdentity > 1) {
            // Only identities 2 and 3 set the tag's text and style. Identity 1 or below hides the
            // tag.
            if (item.userIdentity == 2) {
                tv_role.setText("管理员");
                tv_role.setBackgroundResource(R.drawable.shape_gradient_club_member_bg);
                tv_role.setTextColor(ContextCompat.getColor(mContext, R.color.gray_323233));
            } else if (item.userIdentity == 3) {
                tv_role.setText("群主");
                tv_role.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_role.setBackgroundResource(R.drawable.shape_gradient_club_member_o_bg);
            }
            tv_role.setVisibility(View.VISIBLE);
        } else {
            tv_role.setVisibility(View.GONE);
        }
        TextView tv_contribution = helper.getView(R.id.tv_contribution);
        if (showContribution) {
            // Values of 10000 and above are shown in units of 10000 with one decimal, cut off
            // rather than rounded: 15990 shows as "贡献值1.5w". Smaller values print whole, for
            // example "贡献值9999".
            if (item.devoteValue >= 10000) {
                BigDecimal money = new BigDecimal(item.devoteValue).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                tv_contribution.setText(String.format("贡献值%sw", money));
            } else {
                tv_contribution.setText(String.format("贡献值%s", item.devoteValue));
            }
            tv_contribution.setVisibility(View.VISIBLE);
        } else {
            tv_contribution.setVisibility(View.GONE);
        }
        FrameLayout flIsEnroll = helper.getView(R.id.fl_is_enroll);
        // Only isEnroll 2 shows the enrolment frame; 0, 1 and every other value hide it.
        if (item.isEnroll == 0) {
            flIsEnroll.setVisibility(View.GONE);
        } else if (item.isEnroll == 1) {
            flIsEnroll.setVisibility(View.GONE);
        } else if (item.isEnroll == 2) {
            flIsEnroll.setVisibility(View.VISIBLE);
        } else {
            flIsEnroll.setVisibility(View.GONE);
        }
    }
}
