/*
 * Binds WelfareCardBean items into a card layout through BaseQuickAdapter, showing price, title,
 * content and a start-to-stop date range, then styles the card by its version value. Versions 1, 2
 * and 3 each pick their own background drawables and state button text, and version 3 also sets
 * six text views to one fixed color. Because views are recycled, resetTextColors first restores
 * each text view's original colors, so a card bound after a version 3 card does not keep them. The
 * detail area and the state button are both registered as child click targets for the adapter's
 * item child click handling.
 */
package com.torvania.miyou.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.WelfareCardBean;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

/**
 * 福利卡列表
 * */
public class WelfareCardAdapter extends BaseQuickAdapter<WelfareCardBean, BaseViewHolder> {

    public WelfareCardAdapter(List<WelfareCardBean> data) {
        super(R.layout.item_welfarecard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareCardBean data) {

        helper.setText(R.id.tv_cardprice, String.valueOf("¥"+ data.value));
        helper.setText(R.id.tv_cardtitle, data.name);
        helper.setText(R.id.tv_cardcontent, data.content);
        // Start and stop times are multiplied by 1000 before formatting, e.g. a startTime of 1 is
        // passed on as 1000.
        helper.setText(R.id.tv_welfaredate,
                TimeUtils.formatDate(data.startTime * Long.parseLong("1000")) + "-" + TimeUtils.formatDate(data.stopTime * Long.parseLong("1000")));

        // Must run before the switch, since version 3 overwrites these colors and the next bind of
        // the same view needs them restored first.
        resetTextColors(helper, R.id.tv_cardprice, R.id.tv_cardtitle, R.id.tv_cardcontent,
                R.id.tv_welfaredate, R.id.tv_cardtip, R.id.tv_cardtipdetail);

        switch (data.version) {
            case 1://待使用
                helper.getView(R.id.ly_welfarecard_leftbg).setBackgroundResource(R.drawable.icon_welfarecard_tobeused_left_bg);
                helper.getView(R.id.ly_welfarecard_rightbg).setBackgroundResource(R.drawable.icon_welfarecard_tobeused_right_bg);
                helper.setBackgroundRes(R.id.iv_welfarecard_center, R.drawable.icon_welfarecard_tobeused_center_bg);
                helper.setBackgroundRes(R.id.tv_welfarecard_state, R.drawable.shape_ff4b47_left_f69f69_right_round_corner_13_bg);

                helper.setText(R.id.tv_welfarecard_state, "立即使用");
                break;
            case 2://已使用
                helper.getView(R.id.ly_welfarecard_leftbg).setBackgroundResource(R.drawable.icon_welfarecard_hasbeenused_left_bg);
                helper.getView(R.id.ly_welfarecard_rightbg).setBackgroundResource(R.drawable.icon_welfarecard_hasbeenused_right_bg);
                helper.setBackgroundRes(R.id.iv_welfarecard_center, R.drawable.icon_welfarecard_tobeused_center_bg);
                helper.setBackgroundRes(R.id.tv_welfarecard_state, R.drawable.shape_ff9640_left_ffbf73_right_round_corner_13_bg);

                helper.setText(R.id.tv_welfarecard_state, "查看详情");
                break;
            case 3://已失效
                helper.getView(R.id.ly_welfarecard_leftbg).setBackgroundResource(R.drawable.icon_welfarecard_failure_left_bg);
                helper.getView(R.id.ly_welfarecard_rightbg).setBackgroundResource(R.drawable.icon_welfarecard_failure_right_bg);
                helper.setBackgroundRes(R.id.iv_welfarecard_center, R.drawable.icon_welfarecard_failure_center_bg);
                helper.setBackgroundRes(R.id.tv_welfarecard_state, R.drawable.shape_97989a_left_97989a_right_round_corner_13_bg);

                helper.setText(R.id.tv_welfarecard_state, "查看详情");
                // Only expired cards set gray text; the layout color is restored before the switch
                // when a recycled view is rebound.
                helper.setTextColor(R.id.tv_cardprice, Color.parseColor("#999A9C"));
                helper.setTextColor(R.id.tv_cardtitle, Color.parseColor("#999A9C"));
                helper.setTextColor(R.id.tv_cardcontent, Color.parseColor("#999A9C"));
                helper.setTextColor(R.id.tv_welfaredate, Color.parseColor("#999A9C"));
                helper.setTextColor(R.id.tv_cardtip, Color.parseColor("#999A9C"));
                helper.setTextColor(R.id.tv_cardtipdetail, Color.parseColor("#999A9C"));

                break;
        }

        helper.addOnClickListener(new int[]{R.id.ly_jumbwelfarecarddetail, R.id.tv_welfarecard_state});
    }

    /**
     * The first time a view is seen its tag is null, so its current ColorStateList from the layout
     * is saved in the tag; later binds put that saved list back. For example, a card bound as
     * version 3 saves the layout colors and then sets the fixed color. When the view is rebound
     * for a version 1 card, the tag holds the saved list and the original colors return. A tag of
     * any other type is left alone.
     */
    private void resetTextColors(BaseViewHolder helper, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = helper.getView(viewId);
            Object tag = view.getTag();
            if (tag instanceof ColorStateList) {
                view.setTextColor((ColorStateList) tag);
            } else if (tag == null) {
                view.setTag(view.getTextColors());
            }
        }
    }
}
