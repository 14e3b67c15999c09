/*
 * Builds a bottom-sheet filter dialog. In it the user picks a gender option, an age range, a
 * maximum distance and one star entry from a three-column grid, and the dialog reports those
 * choices when confirm is tapped. onCreateDialog inflates the sheet and puts a header view (gender
 * tabs and the two sliders) on top of the grid adapter. It also attaches listeners that write
 * straight into the fields gender, minAge, maxAge, distance and selectedStar. onClick reads those
 * shared fields on confirm and hands them to the listener set through setConfirmListener.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.MeetHobbyStarAdapter;
import com.torvania.miyou.bean.MeetHobbyStarBean;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.view.XRangeSlider;
import com.torvania.miyou.view.XSeekBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Arrays;
import java.util.List;

public class HobbyBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    //0：女；1：男；2：全部
    private int gender = 2;
    //最小年龄
    private int minAge = 18;
    //最大年龄
    private int maxAge = 50;
    //距离（KM）
    private int distance = 0;
    /**
     * The default matches the label of the first grid entry, the only one built with the extra
     * true argument, so confirming without tapping a star reports that entry.
     */
    private String selectedStar = "双子座";

    private FrameLayout flWoman, flMan, flAll;
    private TextView tvWomanSex, tvManSex, tvAllSex, tvAge, tvDistance;
    private XRangeSlider ageSlider;
    private XSeekBar distanceSeekBar;
    private RecyclerView hobbyRecycler;
    /**
     * Optional; while it is null, the confirm button only closes the sheet.
     */
    private HobbyConfirmListener confirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass dialog is reused, so that setContentView places mView inside the
        // container whose BottomSheetBehavior is looked up further down.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hobby_bottom_sheet_dialog, null, false);
        dialog.setContentView(mView);
        // The header is inflated on its own and given to the adapter, so the gender tabs and
        // sliders scroll with the grid as its first row instead of staying fixed.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_meet_hobby_dialog, null);
        flWoman = headerView.findViewById(R.id.fl_woman);
        tvWomanSex = headerView.findViewById(R.id.tv_sex_woman);
        flMan = headerView.findViewById(R.id.fl_man);
        tvManSex = headerView.findViewById(R.id.tv_sex_man);
        flAll = headerView.findViewById(R.id.fl_all);
        tvAllSex = headerView.findViewById(R.id.tv_sex_all);
        tvAge = headerView.findViewById(R.id.tv_age);
        ageSlider = headerView.findViewById(R.id.xs_age);
        tvDistance = headerView.findViewById(R.id.tv_distance);
        distanceSeekBar = headerView.findViewById(R.id.xs_distance);
        hobbyRecycler = mView.findViewById(R.id.rv_meet_hobby);
        // This starting selection must agree with the default gender 2, because onClick checks the
        // frame's selected state, not the field, to decide whether a tap changes anything.
        flAll.setSelected(true);
        tvAllSex.setSelected(true);
        // The slider bounds come from the field defaults, giving 18 to 50; tvAge gets no text here
        // and is only written once the slider reports a change.
        ageSlider.setMin(minAge);
        ageSlider.setMax(maxAge);
        // The seek bar spans 0 to 100, and distance stays 0 until it reports a move.
        distanceSeekBar.setMin(0);
        distanceSeekBar.setMax(100);
        int spansCount = 3;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spansCount);
        hobbyRecycler.setLayoutManager(manager);
        // Held final so the click listener can reach every bean; Arrays.asList gives a fixed-size
        // list, but each bean's flag can still change.
        final List<MeetHobbyStarBean> stars = createHobbyStars();
        MeetHobbyStarAdapter adapter = new MeetHobbyStarAdapter(R.layout.item_meet_hobby_star, stars);
        hobbyRecycler.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeetHobbyStarBean star = (MeetHobbyStarBean) adapter.getItem(position);
                // Tapping the entry that is already selected does nothing. Otherwise every flag is
                // cleared, the tapped one is set and selectedStar follows it, so a tap never
                // leaves the grid with nothing selected. The full refresh redraws both the old and
                // the new cell.
                if (!star.isSelect) {
                    for (MeetHobbyStarBean bean : stars) {
                        if (bean.isSelect) {
                            bean.isSelect = false;
                        }
                    }
                    selectedStar = star.starStr;
                    star.isSelect = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mView.findViewById(R.id.btn_close).setOnClickListener(this);
        mView.findViewById(R.id.btn_sure).setOnClickListener(this);
        flWoman.setOnClickListener(this);
        flMan.setOnClickListener(this);
        flAll.setOnClickListener(this);
        ageSlider.setOnRangeSliderListener(new XRangeSlider.OnRangeSliderListener() {
            @Override
            public void onStartChanged(XRangeSlider XRangeSlider, int selectedMin) {
                // Both callbacks read min and max back from the slider instead of using the passed
                // argument, so moving either thumb to reach 20 and 35 shows "20-35".
                minAge = XRangeSlider.getSelectedMin();
                maxAge = XRangeSlider.getSelectedMax();
                tvAge.setText(String.format("%s-%s", minAge, maxAge));
            }

            @Override
            public void onEndChanged(XRangeSlider XRangeSlider, int selectedMin) {
                minAge = XRangeSlider.getSelectedMin();
                maxAge = XRangeSlider.getSelectedMax();
                tvAge.setText(String.format("%s-%s", minAge, maxAge));
            }
        });
        distanceSeekBar.setOnSeekBarListener(new XSeekBar.OnSeekBarListener() {
            @Override
            public void onSeekChanged(XSeekBar seekBar, int selectedNumber) {
                // The value is read back from the seek bar; 30 shows "<30KM".
                distance = seekBar.getSelectedNumber();
                tvDistance.setText(String.format("<%sKM", distance));
            }
        });
        // This is the container the dialog placed mView into, and BottomSheetBehavior.from finds
        // the sheet's behavior on it.
        ViewGroup parent = (ViewGroup) mView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Peek height is half the value from DensityUtil3.getScreenHeight; with 1920 the collapsed sheet shows
        // 960.
        behavior.setPeekHeight(DensityUtil3.getScreenHeight(getContext()) / 2);
        // Dragging down cannot hide the sheet; it settles at the peek height instead.
        behavior.setHideable(false);
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        // The expanded height leaves 50dp of screen uncovered; with a screen height of 1920 and
        // dp2px returning 150, the sheet is 1770 tall.
        layoutParams.height = DensityUtil3.getScreenHeight(getContext()) - DensityUtil3.dp2px(getContext(), 50f);
        parent.setLayoutParams(layoutParams);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_woman:
                // Each tab does nothing when it is already selected. Otherwise it sets gender and
                // makes its own frame and label the only selected pair, keeping the views in step
                // with the field.
                if (!flWoman.isSelected()) {
                    gender = 0;
                    flWoman.setSelected(true);
                    tvWomanSex.setSelected(true);
                    flMan.setSelected(false);
                    tvManSex.setSelected(false);
                    flAll.setSelected(false);
                    tvAllSex.setSelected(false);
                }
                break;
            case R.id.fl_man:
                if (!flMan.isSelected()) {
                    gender = 1;
                    flWoman.setSelected(false);
                    tvWomanSex.setSelected(false);
                    flMan.setSelected(true);
                    tvManSex.setSelected(true);
                    flAll.setSelected(false);
                    tvAllSex.setSelected(false);
                }
                break;
            case R.id.fl_all:
                if (!flAll.isSelected()) {
                    gender = 2;
                    flWoman.setSelected(false);
                    tvWomanSex.setSelected(false);
                    flMan.setSelected(false);
                    tvManSex.setSelected(false);
                    flAll.setSelected(true);
                    tvAllSex.setSelected(true);
                }
                break;
            // The listener gets the five current field values, and the sheet is dismissed whether
            // or not a listener is set.
            case R.id.btn_sure:
                if (confirmListener != null) {
                    confirmListener.onConfirm(gender, minAge, maxAge, distance, selectedStar);
                }
                dismiss();
                break;
            case R.id.btn_close:
            // Any other view id falls through to the same dismiss as the close button.
            default:
                dismiss();
                break;
        }
    }

    private List<MeetHobbyStarBean> createHobbyStars() {
        // Twelve entries fill four rows of the three-span grid; each carries a normal icon, a
        // second icon and its label.
        return Arrays.asList(
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_sziz, R.drawable.ic_meet_hobby_sziz_s, "双子座", true),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_spz, R.drawable.ic_meet_hobby_spz_s, "水瓶座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_szz, R.drawable.ic_meet_hobby_szz_s, "狮子座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_cnz, R.drawable.ic_meet_hobby_cnz_s, "处女座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_jnz, R.drawable.ic_meet_hobby_jnz_s, "金牛座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_jxz, R.drawable.ic_meet_hobby_jxz_s, "巨蟹座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_mjz, R.drawable.ic_meet_hobby_mjz_s, "摩羯座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_byz, R.drawable.ic_meet_hobby_byz_s, "白羊座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_syz, R.drawable.ic_meet_hobby_syz_s, "双鱼座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_tcz, R.drawable.ic_meet_hobby_tcz_s, "天秤座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_txz, R.drawable.ic_meet_hobby_txz_s, "天蝎座"),
                new MeetHobbyStarBean(R.drawable.ic_meet_hobby_ssz, R.drawable.ic_meet_hobby_ssz_s, "射手座")
        );
    }

    /**
     * Replaces any earlier listener; passing null makes confirm only dismiss.
     */
    public void setConfirmListener(HobbyConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * gender arrives as 0, 1 or 2, the ages as the slider bounds last read (18 and 50 before any
     * move), and distance as the seek bar's last value or 0.
     */
    public interface HobbyConfirmListener {
        void onConfirm(int gender, int minAge, int maxAge, int distance, String selectedStar);
    }
}
