/*
 * Connects BigHouseActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields, and gives the clickable ones a listener that forwards to the activity's
 * single onClick(View). Every view that gets a listener is also kept in a private field here,
 * because unbind must later detach those listeners, even for views such as close_iv or qq_iv that
 * have no activity field. unbind is the matching teardown and may run only once: it clears the
 * activity's fields, removes each listener and drops the references. Any binding added to the
 * constructor needs a matching line in unbind.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.xw.repo.BubbleSeekBar;

public class BigHouseActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    private BigHouseActivity target;

    /**
     * One field per view that received a click listener, kept only so that unbind can call
     * setOnClickListener(null) on it; views without a listener are not stored here.
     */
    private View viewLivingLayoutFl;
    private View viewHeadIv;
    private View viewFocusTv;
    private View viewTotalNumberTv;
    private View viewCameraIv;
    private View viewDermabrasion;
    private View viewBright;
    private View viewBeautyTv;
    private View viewCloseIv;
    private View viewCameraTv;
    private View viewStartLiveTv;
    private View viewLiveCloseIv;
    private View viewQqIv;
    private View viewWeChatIv;
    private View viewWeCircleIv;
    private View viewQzoneIv;
    private View viewShareIv;
    private View viewInputTv;
    private View viewGiftIv;
    private View viewDealOneTv;
    private View viewConnectTv;

    /**
     * All ids are searched under source. The findRequired helpers throw an IllegalStateException
     * when an id is missing or when the view has a different class, so a layout change fails here
     * at bind time instead of leaving a null field.
     */
    public BigHouseActivity_ViewBinding(BigHouseActivity target, View source) {
        this.target = target;

        // Display-only views are assigned to the activity with a type check and get no listener.
        target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", ConstraintLayout.class);
        target.mFurryCoverIv = Utils.findRequiredViewAsType(source, R.id.furry_cover_iv, "field 'mFurryCoverIv'", ImageView.class);
        target.mLiveEndTv = Utils.findRequiredViewAsType(source, R.id.live_end_tv, "field 'mLiveEndTv'", TextView.class);
        target.mStartLiveFl = Utils.findRequiredViewAsType(source, R.id.start_live_fl, "field 'mStartLiveFl'", FrameLayout.class);
        // view is a scratch variable reused for each view that is both stored and clickable. It is
        // looked up untyped, cast into the activity's field, saved in the matching private field,
        // then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.living_layout_fl, "field 'mLivingLayoutFl' and method 'onClick'");
        target.mLivingLayoutFl = Utils.castView(view, R.id.living_layout_fl, "field 'mLivingLayoutFl'", FrameLayout.class);
        viewLivingLayoutFl = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks on every
        // bound view until a reset posted to the main thread has run, so a quick double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same target.onClick, so the activity must tell
                // the buttons apart by the clicked view v.
                target.onClick(v);
            }
        });
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mStartBottomLl = Utils.findRequiredViewAsType(source, R.id.start_bottom_ll, "field 'mStartBottomLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.head_iv, "field 'mHeadIv' and method 'onClick'");
        target.mHeadIv = Utils.castView(view, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
        viewHeadIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
        target.mFocusNumberTv = Utils.findRequiredViewAsType(source, R.id.focus_number_tv, "field 'mFocusNumberTv'", TextView.class);
        // focus_tv and total_number_tv follow the same pattern: an activity field, a private copy
        // and a forwarding listener.
        view = Utils.findRequiredView(source, R.id.focus_tv, "field 'mFocusTv' and method 'onClick'");
        target.mFocusTv = Utils.castView(view, R.id.focus_tv, "field 'mFocusTv'", TextView.class);
        viewFocusTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.total_number_tv, "field 'mTotalNumberTv' and method 'onClick'");
        target.mTotalNumberTv = Utils.castView(view, R.id.total_number_tv, "field 'mTotalNumberTv'", TextView.class);
        viewTotalNumberTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The RecyclerView is only bound here; no adapter or listener is attached in this class.
        target.mTopUserRv = Utils.findRequiredViewAsType(source, R.id.top_user_rv, "field 'mTopUserRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.camera_iv, "field 'mCameraIv' and method 'onClick'");
        target.mCameraIv = Utils.castView(view, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
        viewCameraIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGiftContainerLl = Utils.findRequiredViewAsType(source, R.id.gift_container_ll, "field 'mGiftContainerLl'", LinearLayout.class);
        target.mTopInfoLl = Utils.findRequiredViewAsType(source, R.id.top_info_ll, "field 'mTopInfoLl'", LinearLayout.class);
        // The type check uses the exact SVGAImageView and BubbleSeekBar classes, so swapping
        // either widget in the layout also means changing these lines.
        target.mGifSv = Utils.findRequiredViewAsType(source, R.id.gif_sv, "field 'mGifSv'", SVGAImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", BubbleSeekBar.class);
        // iv_dermabrasion, iv_bright and beauty_tv are stored and clickable, while ll_beauty is
        // only stored.
        view = Utils.findRequiredView(source, R.id.iv_dermabrasion, "field 'ivDermabrasion' and method 'onClick'");
        target.ivDermabrasion = Utils.castView(view, R.id.iv_dermabrasion, "field 'ivDermabrasion'", ImageView.class);
        viewDermabrasion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bright, "field 'ivBright' and method 'onClick'");
        target.ivBright = Utils.castView(view, R.id.iv_bright, "field 'ivBright'", ImageView.class);
        viewBright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.beauty_tv, "field 'beautyTv' and method 'onClick'");
        target.beautyTv = Utils.castView(view, R.id.beauty_tv, "field 'beautyTv'", TextView.class);
        viewBeautyTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views have no activity field; only the private copies keep them, so
        // that unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
        viewCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_tv, "method 'onClick'");
        viewCameraTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_live_tv, "method 'onClick'");
        viewStartLiveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_close_iv, "method 'onClick'");
        viewLiveCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // qq_iv, we_chat_iv, we_circle_iv and qzone_iv each get a listener and a private
        // reference, with no activity field.
        view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onClick'");
        viewQqIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.we_chat_iv, "method 'onClick'");
        viewWeChatIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.we_circle_iv, "method 'onClick'");
        viewWeCircleIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qzone_iv, "method 'onClick'");
        viewQzoneIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
        viewShareIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_tv, "method 'onClick'");
        viewInputTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_iv, "method 'onClick'");
        viewGiftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.deal_one_tv, "method 'onClick'");
        viewDealOneTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // connect_tv is the last binding, and its counterpart in unbind is also last.
        view = Utils.findRequiredView(source, R.id.connect_tv, "method 'onClick'");
        viewConnectTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Call at most once, after the constructor: a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        BigHouseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated call is caught by the check above
        // even if one of the later steps throws.
        this.target = null;

        // Every activity field the constructor assigned is reset to null, including those of
        // clickable views; the listener-only views have no entry in this list.
        target.mContentFl = null;
        target.mFurryCoverIv = null;
        target.mLiveEndTv = null;
        target.mStartLiveFl = null;
        target.mLivingLayoutFl = null;
        target.mCoverIv = null;
        target.mStartBottomLl = null;
        target.mHeadIv = null;
        target.mNickTv = null;
        target.mFocusNumberTv = null;
        target.mFocusTv = null;
        target.mTotalNumberTv = null;
        target.mTopUserRv = null;
        target.mCameraIv = null;
        target.mGiftContainerLl = null;
        target.mTopInfoLl = null;
        target.mGifSv = null;
        target.seekBar = null;

        target.ivDermabrasion=null;
        target.ivBright=null;
        target.llBeauty=null;
        target.beautyTv=null;


        // Each stored view loses its listener before its reference is dropped, so a view that
        // outlives the activity no longer holds a listener whose body refers to target.
        viewLivingLayoutFl.setOnClickListener(null);
        viewLivingLayoutFl = null;
        viewHeadIv.setOnClickListener(null);
        viewHeadIv = null;
        viewFocusTv.setOnClickListener(null);
        viewFocusTv = null;
        viewTotalNumberTv.setOnClickListener(null);
        viewTotalNumberTv = null;
        viewCameraIv.setOnClickListener(null);
        viewCameraIv = null;

        // The beauty controls are released in the same order the constructor bound them.
        viewDermabrasion.setOnClickListener(null);
        viewDermabrasion = null;
        viewBright.setOnClickListener(null);
        viewBright = null;
        viewBeautyTv.setOnClickListener(null);
        viewBeautyTv = null;


        // The listener-only views are detached here too; leaving one of them out would let that
        // view keep calling target.onClick after unbind.
        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
        viewCameraTv.setOnClickListener(null);
        viewCameraTv = null;
        viewStartLiveTv.setOnClickListener(null);
        viewStartLiveTv = null;
        viewLiveCloseIv.setOnClickListener(null);
        viewLiveCloseIv = null;
        viewQqIv.setOnClickListener(null);
        viewQqIv = null;
        viewWeChatIv.setOnClickListener(null);
        viewWeChatIv = null;
        viewWeCircleIv.setOnClickListener(null);
        viewWeCircleIv = null;
        viewQzoneIv.setOnClickListener(null);
        viewQzoneIv = null;
        viewShareIv.setOnClickListener(null);
        viewShareIv = null;
        viewInputTv.setOnClickListener(null);
        viewInputTv = null;
        viewGiftIv.setOnClickListener(null);
        viewGiftIv = null;
        viewDealOneTv.setOnClickListener(null);
        viewDealOneTv = null;
        viewConnectTv.setOnClickListener(null);
        viewConnectTv = null;
    }
}
