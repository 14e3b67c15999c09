/*
 * Bottom filter dialog that collects a sex choice, an age range, one hobby label and one
 * constellation, and hands them to the parent fragment when confirmed. initUI wires the layout.
 * The hobby grid is filled later by a network request, while the constellation grid is built from
 * a local list. Each selection writes to a field (sexFilter, minAge and maxAge, hobbyId,
 * constellationName) and to its summary label. The cancel button puts these back to their starting
 * values, and the confirm button passes them through OnCategoryClickListener. Age filtering only
 * takes effect for VIP or SVIP users; other users see a cover and a link to the membership screen.
 */
package com.torvania.miyou.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.adapter.ConstellationAdapter;
import com.torvania.miyou.adapter.HobbyAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ScreenhobbyBean;
import com.torvania.miyou.bean.ScreeningConstellationBean;
import com.torvania.miyou.bean.UserLabelEntity;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.XRangeSlider;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选dialog
 */
public class ScreeningDialogFragment extends DialogFragment implements View.OnClickListener {

    private NestedScrollView scrollView;
    private View rootView;//根视图
    private TextView manText;
    private TextView womanText;
    private TextView allText;
    private TextView numText;
    private RecyclerView hobbyList;
    private RecyclerView constellationList;
    private HobbyAdapter hobbyAdapter;
    private ConstellationAdapter constellationAdapter;
    /**
     * Replaced by the server's list when getInterestList gets a 200 response; until then it stays
     * empty.
     */
    private List<UserLabelEntity> hobbyItems = new ArrayList<>();
    private TextView hobbyText;
    private TextView constellationText;
    private TextView sexText;
    private TextView ageText;
    private TextView vipText;
    private Button sureButton;
    private Button cancelButton;
    private XRangeSlider ageSlider;
    private View coverView;
    /**
     * Passed unchanged as the sex argument of onClickCategory.
     */
    private int sexFilter = 2;//男：1 女：0  2：全部
    private int hobbyId = 0;//兴趣爱好ID
    /**
     * 0 in both age fields means no range was chosen. It is also what non-VIP users send, even
     * after moving the slider.
     */
    private int maxAge = 0;//最大年龄
    private int minAge = 0;//最小年龄
    /**
     * Holds the displayed constellation name itself, not its index. An empty string means none was
     * chosen.
     */
    private String constellationName = "";//星座
    private boolean enabledFlag = false;
    /**
     * Set by whoever creates the dialog. It is not used for filtering here, only echoed back as
     * the first argument of onClickCategory.
     */
    private int category;

    /**
     * The framework recreates fragments through this no-argument constructor. category is then
     * read back from the arguments in onCreate.
     */
    public ScreeningDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public ScreeningDialogFragment(int category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putInt("category", category);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-argument constructor was used directly; category then
        // keeps its default of 0.
        if (getArguments() != null) {
            category = getArguments().getInt("category");
        }
        // setStyle has to run before the dialog is built, which happens after onCreate. Otherwise
        // the no-title style and this theme would not apply.
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not applied. The window
        // size is set in onStart instead.
        rootView = inflater.inflate(R.layout.dialog_screening, null);
        initUI(rootView);
        return rootView;
    }

    private void initUI(View v) {
        scrollView = v.findViewById(R.id.nsv_view);
        manText = v.findViewById(R.id.tv_screenman);
        womanText = v.findViewById(R.id.tv_screenwoman);
        allText = v.findViewById(R.id.tv_screenall);
        numText = v.findViewById(R.id.tv_num);
        coverView = v.findViewById(R.id.cove_screen);
        hobbyText = v.findViewById(R.id.tv_showscreeninghobby);
        constellationText = v.findViewById(R.id.tv_showconstellation);
        sexText = v.findViewById(R.id.tv_showscreeningsex);
        ageText = v.findViewById(R.id.tv_showscreeningage);
        // Starting state matches sexFilter = 2: the "all" option is selected and the summary shows
        // its label.
        sexText.setText("全部推荐");
        vipText = v.findViewById(R.id.tv_jumpVip);
        allText.setSelected(true);//默认选中全部
        cancelButton = v.findViewById(R.id.tv_screeningcancle);//取消
        sureButton = v.findViewById(R.id.btn_screeningsure);//确定
        // Puts the sex, age, constellation and hobby filters back to the values the fields start
        // with. hobbyAdapter only exists once getInterestList succeeds. If cancel is pressed
        // before that, the hobby steps throw a NullPointerException, and the catch absorbs it
        // after the sex, age and constellation resets have already run.
        cancelButton.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                try {
                    sexText.setText("全部推荐");
                    sexFilter = 2;
                    manText.setSelected(false);
                    womanText.setSelected(false);
                    allText.setSelected(true);
                    maxAge = 0;
                    minAge = 0;
                    ageSlider.resetCount();
                    constellationName = "";
                    constellationText.setText("请选择");
                    // -1 highlights no cell, and notifyDataSetChanged redraws the grid so the old
                    // highlight disappears.
                    constellationAdapter.setSelectedPosition(-1);
                    constellationAdapter.notifyDataSetChanged();
                    hobbyId = 0;
                    hobbyText.setText("请选择");
                    hobbyAdapter.setSelectedPosition(-1);
                    hobbyAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // The result goes only to a parent fragment that implements
                // OnCategoryClickListener. When shown from an activity, or from a parent without
                // the interface, the choices are dropped but the dialog still closes.
                if (getParentFragment() instanceof OnCategoryClickListener) {
                    ((OnCategoryClickListener) getParentFragment()).onClickCategory(category, sexFilter, minAge, maxAge, hobbyId, constellationName);
                }
                dismiss();
            }
        });
        vipText.setOnClickListener(new View.OnClickListener() {//跳转会员
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MeuVipActivity.class));
            }
        });
        hobbyList = v.findViewById(R.id.rv_screeninghobby);
        // Both grids sit inside the NestedScrollView, so their own nested scrolling is switched
        // off and the outer view scrolls them as one page.
        hobbyList.setNestedScrollingEnabled(false);
        constellationList = v.findViewById(R.id.rv_constellation);
        constellationList.setNestedScrollingEnabled(false);
        manText.setOnClickListener(this);
        womanText.setOnClickListener(this);
        allText.setOnClickListener(this);
        ageSlider = v.findViewById(R.id.xs_age);
        // The slider is limited to 18 through 50, so any range it reports lies inside these
        // bounds.
        ageSlider.setMin(18);//拖动范围初始设置
        ageSlider.setMax(50);//拖动范围初始设置
        // The VIP status is read once here to show or hide the cover and the membership link; the
        // slider callbacks check it again on every move. For non-VIP users the cover stays
        // visible, and tapping it only shows a toast.
        if (AppManager.getInstance().getUserInfo().isVipOrSVip()) {
            coverView.setVisibility(View.GONE);
            vipText.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
            vipText.setVisibility(View.VISIBLE);
        }
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("会员享受此功能");
            }
        });
        // Both callbacks do the same thing. For a VIP user, dragging to 22 and 30 stores 22 and 30
        // for the confirm callback. For other users both fields are forced back to 0, while the
        // label still shows the dragged range.
        ageSlider.setOnRangeSliderListener(new XRangeSlider.OnRangeSliderListener() {
            @Override
            public void onStartChanged(XRangeSlider view, int percentage) {
                //起始位置
                if (AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                    minAge = view.getSelectedMin();
                    maxAge = view.getSelectedMax();
                } else {
                    minAge = 0;
                    maxAge = 0;
                }
                ageText.setText("(" + view.getSelectedMin() + "-" + view.getSelectedMax() + ")");
            }

            @Override
            public void onEndChanged(XRangeSlider view, int percentage) {
                //终点位置
                if (AppManager.getInstance().getUserInfo().isVipOrSVip()) {
                    minAge = view.getSelectedMin();
                    maxAge = view.getSelectedMax();
                } else {
                    minAge = 0;
                    maxAge = 0;
                }
                ageText.setText("(" + view.getSelectedMin() + "-" + view.getSelectedMax() + ")");
            }
        });

        //初始化兴趣爱好
        getInterestList();

        //初始化星座
        constellationList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The constellations come from the fixed local list in initConstellation, shown three per
        // row.
        constellationAdapter = new ConstellationAdapter(initConstellation());
        constellationList.setAdapter(constellationAdapter);
        // Stores the tapped item's name and highlights its cell. Tapping another item replaces
        // this single selection.
        constellationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                ScreeningConstellationBean listBeans = (ScreeningConstellationBean) adapter.getItem(i);
                constellationText.setText(listBeans.constellationname);
                constellationName = listBeans.constellationname;
                constellationAdapter.setSelectedPosition(i);
                constellationAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns the dialog built before onStart, so the window can be sized here.
        Window dialogWindow = getDialog().getWindow();
        // lp is the window's own attributes object, so the bottom gravity written to it is applied
        // when setLayout pushes the attributes. setLayout also sets the final size: full width,
        // with the height wrapping the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil3.getScreenWidth(getContext()); // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onClick(View v) {
        // Shared handler for the three sex options. It keeps exactly one of them selected, and
        // sexFilter and the summary label follow it.
        switch (v.getId()) {
            case R.id.tv_screenman://男
                sexText.setText("男士优先");
                sexFilter = 1;
                manText.setSelected(true);
                womanText.setSelected(false);
                allText.setSelected(false);
                break;
            case R.id.tv_screenwoman://女
                sexText.setText("女士优先");
                sexFilter = 0;
                manText.setSelected(false);
                womanText.setSelected(true);
                allText.setSelected(false);
                break;
            case R.id.tv_screenall://全部
                sexText.setText("全部推荐");
                sexFilter = 2;
                manText.setSelected(false);
                womanText.setSelected(false);
                allText.setSelected(true);
                break;
        }
    }

    //回掉事件
    public interface OnCategoryClickListener {
        /**
         * Receives the confirmed filter. sex is 1, 0 or 2 as set in onClick; minAge and maxAge are
         * 0 when no range applies; hobby is 0 and constellation is empty when nothing was picked.
         */
        void onClickCategory(int category, int sex, int minAge, int maxAge, int hobby, String constellation);
    }


    /**
     * 兴趣标签
     */
    private void getInterestList() {
        // Fetches the filter options and builds the hobby grid from the response's hobbyList. A
        // null response or any code other than 200 leaves the grid without a layout manager or
        // adapter, and hobbyAdapter stays null.
        OkHttpUtils.get()
                .url("http://app.service.example:9090/chat_app/user/getScreenConditions")
                .build().execute(new ResponseCallback2<BaseNewResponse<ScreenhobbyBean>>() {



                    @Override
                    public void onResponse(BaseNewResponse<ScreenhobbyBean> response, int id) {
                        if (response != null && response.code == 200){
                            hobbyItems = response.data.hobbyList;
                            hobbyList.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            hobbyAdapter = new HobbyAdapter(hobbyItems);
                            hobbyList.setAdapter(hobbyAdapter);
                            hobbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                    // hobbyId takes the label's id, while the label's name goes to
                                    // the summary text; only one hobby is kept at a time.
                                    UserLabelEntity listBeans = (UserLabelEntity) adapter.getItem(i);
                                    hobbyText.setText(listBeans.labelName);
                                    hobbyId = listBeans.labelId;
                                    hobbyAdapter.setSelectedPosition(i);
                                    hobbyAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
    }


    /**
     * 初始化星座
     */
    private List<ScreeningConstellationBean> initConstellation() {
        // Arrays.asList returns a fixed-size list. The first constructor argument runs from 0 to
        // 11 in display order.
        List<ScreeningConstellationBean> list = Arrays.asList(
                new ScreeningConstellationBean(0, R.drawable.icon_screening_shuiping, "水瓶座"),
                new ScreeningConstellationBean(1, R.drawable.icon_screening_shuangyu, "双鱼座"),
                new ScreeningConstellationBean(2, R.drawable.icon_screening_baiyang, "白羊座"),
                new ScreeningConstellationBean(3, R.drawable.icon_screening_jinniu, "金牛座"),
                new ScreeningConstellationBean(4, R.drawable.icon_screening_shuangzi, "双子座"),
                new ScreeningConstellationBean(5, R.drawable.icon_screening_juxie, "巨蟹座"),
                new ScreeningConstellationBean(6, R.drawable.icon_screening_shizi, "狮子座"),
                new ScreeningConstellationBean(7, R.drawable.icon_screening_chunv, "处女座"),
                new ScreeningConstellationBean(8, R.drawable.icon_screening_tianchen, "天秤座"),
                new ScreeningConstellationBean(9, R.drawable.icon_screening_sheshou, "射手座"),
                new ScreeningConstellationBean(10, R.drawable.icon_screening_tianxie, "天蝎座"),
                new ScreeningConstellationBean(11, R.drawable.icon_screening_mojie, "摩羯座")
        );
        return list;
    }
}
