/*
 * Connects UserInfoPerfectActivity to its inflated layout. The constructor looks up each required
 * view by id and stores typed references in the activity's fields. Clicks from the head images,
 * the submit button, the row containers and the agreement text all go to the one
 * target.onClick(View), which has to tell them apart by the view it receives. Each view that gets
 * a listener is also kept in this object's own fields so unbind can detach it later. unbind must
 * run once, after the constructor; it nulls the activity's fields and every listener, and a second
 * call throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class UserInfoPerfectActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null here means the bindings
     * are already released, which is how unbind detects a repeat call.
     */
    private UserInfoPerfectActivity target;

    /**
     * Views that received a click listener, held only so unbind can call setOnClickListener(null)
     * on them; labels bound purely as fields get no listener and need no entry here.
     */
    private View viewIvHead;
    private View viewIvHeadUpdate;
    private View viewBtnSubmit;
    private View viewRlName;
    private View viewRlCity;
    private View viewRlBirthday;
    private View viewRlSign;
    private View viewRlVocation;
    private View viewRlHeight;
    private View viewRlWeight;
    private View viewTvUserAgreement;

    public UserInfoPerfectActivity_ViewBinding(UserInfoPerfectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // names the field and method in that error, so a layout missing any of these ids cannot be
        // bound at all.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
        // castView checks the found view against ImageView and fails with a similar message if the
        // layout declares a different widget type under iv_head.
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        viewIvHead = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread runs a
        // re-enable step it posts, so a quick double tap reaches onClick only once; the tapped
        // view arrives as v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_update, "field 'mIvheadupdate' and method 'onClick'");
        target.mIvheadupdate = Utils.castView(view, R.id.iv_head_update, "field 'mIvheadupdate'", ImageView.class);
        viewIvHeadUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These labels and the tag container are only assigned as typed fields with no listener,
        // so unbind just nulls them on the activity.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvVocation = Utils.findRequiredViewAsType(source, R.id.tv_vocation, "field 'mTvVocation'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
        target.mLlTags = Utils.findRequiredViewAsType(source, R.id.tags_ll, "field 'mLlTags'", LinearLayout.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTvTag'", TextView.class);
        // The submit button is both a field and a click source, so it uses findRequiredView plus
        // castView and keeps the raw view for unbind, instead of calling findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNameTag = Utils.findRequiredViewAsType(source, R.id.tv_name_tag, "field 'mTvNameTag'", TextView.class);
        target.mTvAgeTag = Utils.findRequiredViewAsType(source, R.id.tv_age_tag, "field 'mTvAgeTag'", TextView.class);
        target.mTvLikeTag = Utils.findRequiredViewAsType(source, R.id.tv_like_tag, "field 'mTvLikeTag'", TextView.class);

        // The row containers are bound for clicks only and get no activity field, so this binding
        // holds the only reference to them; the shared onClick sees each one as a different v.
        viewRlName = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
        viewRlName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlVocation = Utils.findRequiredView(source, R.id.rl_vocation, "method 'onClick'");
        viewRlVocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlCity = Utils.findRequiredView(source, R.id.rl_city, "method 'onClick'");
        viewRlCity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlBirthday = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
        viewRlBirthday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlHeight = Utils.findRequiredView(source, R.id.rl_height, "method 'onClick'");
        viewRlHeight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlWeight = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
        viewRlWeight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlSign = Utils.findRequiredView(source, R.id.rl_sign, "method 'onClick'");
        viewRlSign.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlLabel = Utils.findRequiredView(source, R.id.rl_label, "method 'onClick'");
        viewRlLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewTvUserAgreement = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
        viewTvUserAgreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Holds the label row for unbind like the other view fields; it is declared after the
     * constructor, which Java allows since fields exist before any constructor body runs.
     */
    private View viewRlLabel;

    @Override
    public void unbind() {
        UserInfoPerfectActivity target = this.target;
        // The field is read into a local and nulled before anything else, so a second call stops
        // here with a clear message rather than failing later on view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no views from the layout; any activity code that touches
        // these fields later will see null.
        target.mIvHead = null;
        target.mIvheadupdate = null;
        target.mTvName = null;
        target.mTvVocation = null;
        target.mTvCity = null;
        target.mTvBirthday = null;
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mTvSign = null;
        target.mLlTags = null;
        target.mTvTag = null;
        target.mBtnSubmit = null;
        target.mTvNameTag = null;
        target.mTvAgeTag = null;
        target.mTvLikeTag = null;

        // The anonymous listeners capture the constructor's target parameter, not this.target, so
        // nulling the field alone would leave each view still pointing at the activity; removing
        // the listeners cuts that link.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewIvHeadUpdate.setOnClickListener(null);
        viewIvHeadUpdate = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewRlName.setOnClickListener(null);
        viewRlName = null;
        viewRlVocation.setOnClickListener(null);
        viewRlVocation = null;
        viewRlCity.setOnClickListener(null);
        viewRlCity = null;
        viewRlBirthday.setOnClickListener(null);
        viewRlBirthday = null;
        viewRlHeight.setOnClickListener(null);
        viewRlHeight = null;
        viewRlWeight.setOnClickListener(null);
        viewRlWeight = null;
        viewRlSign.setOnClickListener(null);
        viewRlSign = null;
        viewRlLabel.setOnClickListener(null);
        viewRlLabel = null;
        viewTvUserAgreement.setOnClickListener(null);
        viewTvUserAgreement = null;
    }
}
