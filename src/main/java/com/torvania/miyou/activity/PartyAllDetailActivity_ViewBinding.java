/*
 * Binds PartyAllDetailActivity to its inflated view tree. The constructor handles two kinds of
 * views. Ten clickable ones (back, share, more, the join and content rows with their leftordown
 * icons, the address row and the apply and join-group buttons) are found with findRequiredView,
 * cast and stored in the activity. Each is also kept in a field here and given a debouncing
 * listener that forwards to the activity's single onClick. The remaining text, image, layout and
 * list views are only stored. unbind undoes both kinds and may run only once.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PartyAllDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; null means the bindings are already
     * gone.
     */
    private PartyAllDetailActivity target;
    /**
     * These ten fields match the clickable views one to one; each exists only so unbind can remove
     * that view's listener.
     */
    private View backView;
    private View shareView;
    private View moreView;
    private View joinAnView;
    private View joinLeftOrDownView;
    private View contentAnView;
    private View contentLeftOrDownView;
    private View addressView;
    private View applyView;
    private View joinGroupView;

    /**
     * Runs after the activity's layout is inflated; every lookup is by id in source, so a layout
     * missing a clickable id makes findRequiredView throw before any later field is set.
     */
    public PartyAllDetailActivity_ViewBinding(final PartyAllDetailActivity target, View source) {
        this.target = target;
        // The description names both the field and the method, so the error for a missing iv_back
        // lists everything bound to that id.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.backView = view;
        // Every listener calls the same target.onClick with the clicked view, so the activity must
        // branch on view.getId(); a tap on share, for example, arrives as onClick with the
        // iv_share view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        this.moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The join row and its leftordown icon get separate listeners, so tapping either one
        // reaches onClick, each with its own id.
        view = Utils.findRequiredView(source, R.id.rl_partydetailjoin_an, "field 'mRlpartydetailjoinan' and method 'onClick'");
        target.mRlpartydetailjoinan = Utils.castView(view, R.id.rl_partydetailjoin_an, "field 'mRlpartydetailjoinan'", RelativeLayout.class);
        this.joinAnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_partydetailjoin_leftordown, "field 'mIvpartydetailjoinleftordown' and method 'onClick'");
        target.mIvpartydetailjoinleftordown = Utils.castView(view, R.id.iv_partydetailjoin_leftordown, "field 'mIvpartydetailjoinleftordown'", ImageView.class);
        this.joinLeftOrDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_partydetailcontent_an, "field 'mRlpartydetailcontentan' and method 'onClick'");
        target.mRlpartydetailcontentan = Utils.castView(view, R.id.rl_partydetailcontent_an, "field 'mRlpartydetailcontentan'", RelativeLayout.class);
        this.contentAnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_partycontent_leftordown, "field 'mIvpartycontentleftordown' and method 'onClick'");
        target.mIvpartycontentleftordown = Utils.castView(view, R.id.iv_partycontent_leftordown, "field 'mIvpartycontentleftordown'", ImageView.class);
        this.contentLeftOrDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here these views get no listener, so only the cast result is stored and no View is
        // kept for unbind.
        target.mTvpartydetailcontent = Utils.findRequiredViewAsType(source, R.id.tv_partydetail_content, "field 'mTvpartydetailcontent'", TextView.class);
        target.mTvpartydetailtitle = Utils.findRequiredViewAsType(source, R.id.tv_partydetail_title, "field 'mTvpartydetailtitle'", TextView.class);
        target.mTvpartydetaildateandtime = Utils.findRequiredViewAsType(source, R.id.tv_partydetail_dateandtime, "field 'mTvpartydetaildateandtime'", TextView.class);
        target.mTvpartydetailaddress = Utils.findRequiredViewAsType(source, R.id.tv_partydetail_address, "field 'mTvpartydetailaddress'", TextView.class);
        target.mTvpartydetailpaymoney = Utils.findRequiredViewAsType(source, R.id.tv_partydetail_paymoney, "field 'mTvpartydetailpaymoney'", TextView.class);
        target.mTvpartydetailpayway = Utils.findRequiredViewAsType(source, R.id.tv_partydetail_payway, "field 'mTvpartydetailpayway'", TextView.class);
        target.mIvpartydetailgift = Utils.findRequiredViewAsType(source, R.id.iv_partydetail_gift, "field 'mIvpartydetailgift'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ly_address, "field 'mLyaddress' and method 'onClick'");
        target.mLyaddress = Utils.castView(view, R.id.ly_address, "field 'mLyaddress'", LinearLayout.class);
        this.addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The apply and join-group buttons are stored as Button fields and reach onClick in the
        // same way as the icons above.
        view = Utils.findRequiredView(source, R.id.btn_partyapply, "field 'mBtnpartyapply' and method 'onClick'");
        target.mBtnpartyapply = Utils.castView(view, R.id.btn_partyapply, "field 'mBtnpartyapply'", Button.class);
        this.applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_partyjoingroup, "field 'mBtnpartyjoingroup' and method 'onClick'");
        target.mBtnpartyjoingroup = Utils.castView(view, R.id.btn_partyjoingroup, "field 'mBtnpartyjoingroup'", Button.class);
        this.joinGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining label, image, list and gift views are stored for the activity to fill in
        // and have no click handling here.
        target.mLypartylabe = Utils.findRequiredViewAsType(source, R.id.ly_party_labe, "field 'mLypartylabe'", LinearLayout.class);
        target.mTvlabelone = Utils.findRequiredViewAsType(source, R.id.tv_labelone, "field 'mTvlabelone'", TextView.class);
        target.mTvlabeltwo = Utils.findRequiredViewAsType(source, R.id.tv_labeltwo, "field 'mTvlabeltwo'", TextView.class);
        target.mIvpartyimg = Utils.findRequiredViewAsType(source, R.id.iv_party_img, "field 'mIvpartyimg'", ImageView.class);
        target.mRvjoinnum = Utils.findRequiredViewAsType(source, R.id.rv_joinnum, "field 'mRvjoinnum'", RecyclerView.class);
        target.mTvpartyalreadyinnum = Utils.findRequiredViewAsType(source, R.id.tv_partyalreadyinnum, "field 'mTvpartyalreadyinnum'", TextView.class);
        target.mTvgiftnum = Utils.findRequiredViewAsType(source, R.id.tv_giftnum, "field 'mTvgiftnum'", TextView.class);
        target.mLypartygift = Utils.findRequiredViewAsType(source, R.id.ly_party_gift, "field 'mLypartygift'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PartyAllDetailActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later call to unbind hits the check above.
        this.target = null;
        // Nulling all 25 activity fields stops the activity from holding on to the view tree after
        // unbinding.
        target.ivBack = null;
        target.ivShare = null;
        target.ivMore = null;
        target.mRlpartydetailjoinan = null;
        target.mIvpartydetailjoinleftordown = null;
        target.mRlpartydetailcontentan = null;
        target.mIvpartycontentleftordown = null;
        target.mTvpartydetailcontent = null;
        target.mTvpartydetailtitle = null;
        target.mTvpartydetaildateandtime = null;
        target.mTvpartydetailaddress = null;
        target.mTvpartydetailpaymoney = null;
        target.mTvpartydetailpayway = null;
        target.mIvpartydetailgift = null;
        target.mLyaddress = null;
        target.mBtnpartyapply = null;
        target.mBtnpartyjoingroup = null;
        target.mLypartylabe = null;
        target.mTvlabelone = null;
        target.mTvlabeltwo = null;
        target.mIvpartyimg = null;
        target.mRvjoinnum = null;
        target.mTvpartyalreadyinnum = null;
        target.mTvgiftnum = null;
        target.mLypartygift = null;
        // Each anonymous listener holds the final target, so its reference to the activity is
        // removed by setting the listener to null before the stored view is dropped.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.moreView.setOnClickListener(null);
        this.moreView = null;
        this.joinAnView.setOnClickListener(null);
        this.joinAnView = null;
        this.joinLeftOrDownView.setOnClickListener(null);
        this.joinLeftOrDownView = null;
        this.contentAnView.setOnClickListener(null);
        this.contentAnView = null;
        this.contentLeftOrDownView.setOnClickListener(null);
        this.contentLeftOrDownView = null;
        this.addressView.setOnClickListener(null);
        this.addressView = null;
        this.applyView.setOnClickListener(null);
        this.applyView = null;
        this.joinGroupView.setOnClickListener(null);
        this.joinGroupView = null;
    }
}
