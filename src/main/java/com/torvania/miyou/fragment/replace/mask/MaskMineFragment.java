/*
 * Builds a membership screen: a three-page ViewPager of card tiers whose centred page is scaled
 * up, a three-column grid of eight fixed benefit tiles, and a button that opens OpenVipDialog for
 * the selected tier. initView sets things up in order: the pager, then the grid, then click
 * listeners, then a network request whose reply overwrites the tier names and prices on the pager
 * pages. The selected tier is shared state: the page-change listener sets the card label and
 * mVipType, and onClick reads mVipType when the button is tapped. The price TextViews created in
 * initViewPager are kept in fields so the asynchronous reply can update them later.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.bean.MaskMineBean;
import com.torvania.miyou.bean.VipBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.OpenVipDialog;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskMineFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager mViewPager;
    /**
     * Pages in pager order: index 0 is the black-icon page, 1 the gold page, 2 the white page.
     * onPageSelected looks pages up here by position, so this order must match the tier mapping
     * there.
     */
    List<View> mViewList = new ArrayList<>();
    private MaskMineAdapter mDesAdapter;
    private RecyclerView mRvContent;
    /**
     * Smallest vertical scale the page transformer gives; pages at least 0.2 of a page width off
     * centre sit at this value.
     */
    public static final float MIN_SCALF = 0.8f;
    /**
     * Label under the pager naming the selected tier; set at start-up and on every page change.
     */
    private TextView mTvCardName;
    /**
     * Name and price views of the white-icon page (pager position 2); the suffix 2 fields belong
     * to the gold page and suffix 3 to the black page. getVipList writes server entries 0, 1 and 2
     * into these in that order, so entry 0 lands on pager position 2 and entry 2 on position 0.
     */
    private TextView mTvVipName;
    private TextView mTvNowPrice;
    private TextView mTvOldPrice;
    private TextView mTvVipName2;
    private TextView mTvNowPrice2;
    private TextView mTvOldPrice2;
    private TextView mTvVipName3;
    private TextView mTvNowPrice3;
    private TextView mTvOldPrice3;
    //记录当前开通类型
    private int mVipType;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mask_mine;
    }

    /**
     * initViewPager must run before getVipList because the reply writes into the price views it
     * creates, and mTvCardName must be found first because initViewPager sets its default text.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mViewPager = view.findViewById(R.id.vp_vip);
        mTvCardName = view.findViewById(R.id.tv_card_name);
        mRvContent = view.findViewById(R.id.rv_content);
        initViewPager();
        initRecyclerView();
        view.findViewById(R.id.fl_close).setOnClickListener(this);
        view.findViewById(R.id.fl_share).setOnClickListener(this);
        view.findViewById(R.id.iv_message).setOnClickListener(this);
        view.findViewById(R.id.iv_setting).setOnClickListener(this);
        view.findViewById(R.id.btn_get_vip).setOnClickListener(this);

        getVipList();
    }


    /**
     * Fills the benefit grid with eight fixed tiles built from three parallel lists (icon, title,
     * description) joined by index; the 3-column grid lays them out as rows of 3, 3 and 2.
     */
    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvContent.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_mask_image_space));
        mRvContent.addItemDecoration(spaceItemDecoration);

        mDesAdapter = new MaskMineAdapter(mContext);
        mRvContent.setAdapter(mDesAdapter);
        //禁止RecyclerView滑动
        mRvContent.setNestedScrollingEnabled(false);
        List<MaskMineBean> mMaskMineBeans = new ArrayList<>();
        List<Integer> imageId = new ArrayList<>();
        imageId.add(R.drawable.ic_mask_mine_image_a);
        imageId.add(R.drawable.ic_mask_mine_image_b);
        imageId.add(R.drawable.ic_mask_mine_image_c);
        imageId.add(R.drawable.ic_mask_mine_image_d);
        imageId.add(R.drawable.ic_mask_mine_image_e);
        imageId.add(R.drawable.ic_mask_mine_image_f);
        imageId.add(R.drawable.ic_mask_mine_image_g);
        imageId.add(R.drawable.ic_mask_mine_image_h);
        List<String> title = new ArrayList<>();
        title.add("会员标识");
        title.add("VIP所有权限");
        title.add("登录领奖");
        title.add("1折优惠");
        title.add("商城购物");
        title.add("俱乐部群聊");
        title.add("专属礼物");
        title.add("人脉资源");
        List<String> describe = new ArrayList<>();
        describe.add("尊贵会员标识彰显至尊贵族身份");
        describe.add("VIP所有特权即刻拥有");
        describe.add("会员每日登录(做相关任务)免费领取10钻石");
        describe.add("热门DJ曲库任意畅享1折下载");
        describe.add("商场购物享受最低折扣");
        describe.add("高端俱乐部打造您专属的社交圈");
        describe.add("svip专属礼物");
        describe.add("组建黑桃俱乐部高端人脉资源尽在您手");
        // The loop runs over imageId's size, so all three lists must keep the same length; an
        // extra icon without a title or description would throw IndexOutOfBoundsException.
        for (int i = 0; i < imageId.size(); i++) {
            MaskMineBean bean = new MaskMineBean();
            bean.image = imageId.get(i);
            bean.title = title.get(i);
            bean.describe = describe.get(i);
            mMaskMineBeans.add(bean);
        }
        //设置数据
        mDesAdapter.setItems(mMaskMineBeans);

    }

    /**
     * Inflates the same item layout three times and styles each copy as one tier with its own
     * icon, colours and default price text. The defaults stay visible until getVipList replaces
     * them, and remain if the request fails or returns fewer entries.
     */
    private void initViewPager() {
        // Inflated with a null parent so the view is free to be attached to the pager later by
        // MaskPagerAdapter.instantiateItem.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mask_mine_vp_layout, null);
        ImageView imageView = view.findViewById(R.id.iv_vip);
        imageView.setImageResource(R.drawable.ic_mask_vip_white);
        mTvVipName = view.findViewById(R.id.tv_vip_name);
        mTvNowPrice = view.findViewById(R.id.tv_now_price);
        mTvOldPrice = view.findViewById(R.id.tv_old_price);
        mTvOldPrice.setText("邀请人折扣 充值￥2000");
        // OR-ing the strike-through flag into the current flags keeps whatever other flags the
        // paint already has.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线;
        mTvOldPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
        mTvNowPrice.setText("充值￥2000");
        mTvNowPrice.setTextColor(ContextCompat.getColor(mContext, R.color.black_3c3c3c));
        mTvVipName.setTextColor(ContextCompat.getColor(mContext, R.color.black_3c3c3c));

        View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_mask_mine_vp_layout, null);
        ImageView imageView2 = view2.findViewById(R.id.iv_vip);
        imageView2.setImageResource(R.drawable.ic_mask_vip_gold);
        mTvVipName2 = view2.findViewById(R.id.tv_vip_name);
        mTvNowPrice2 = view2.findViewById(R.id.tv_now_price);
        mTvOldPrice2 = view2.findViewById(R.id.tv_old_price);
        mTvOldPrice2.setText("邀请人折扣 充值￥5000");
        mTvOldPrice2.getPaint().setFlags(mTvOldPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线;
        mTvOldPrice2.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_825E3D));
        mTvNowPrice2.setText("充值￥5000");
        mTvNowPrice2.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_905938));
        mTvVipName2.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_905938));

        View view3 = LayoutInflater.from(mContext).inflate(R.layout.item_mask_mine_vp_layout, null);
        ImageView imageView3 = view3.findViewById(R.id.iv_vip);
        imageView3.setImageResource(R.drawable.ic_mask_vip_black);
        mTvVipName3 = view3.findViewById(R.id.tv_vip_name);
        mTvNowPrice3 = view3.findViewById(R.id.tv_now_price);
        mTvOldPrice3 = view3.findViewById(R.id.tv_old_price);
        mTvOldPrice3.setText("邀请人折扣 充值￥10000");
        mTvOldPrice3.getPaint().setFlags(mTvOldPrice3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线;
        mTvOldPrice3.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_A4917A));
        mTvNowPrice3.setText("充值￥10000");
        mTvNowPrice3.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_F6D4A9));
        mTvVipName3.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_F6D4A9));
        // Added black, gold, white, so the pager opens on the black page at position 0, matching
        // the label and type set just below.
        mViewList.add(view3);
        mViewList.add(view2);
        mViewList.add(view);
        MaskPagerAdapter maskPagerAdapter = new MaskPagerAdapter(mViewList);
        mViewPager.setAdapter(maskPagerAdapter);
        //左右各预留两个item
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        //默认选择为黑卡独享
        mTvCardName.setText("黑卡独享");
        // Set by hand because onPageSelected does not fire for the initial item (the listener is
        // added later), so the button needs a type before any swipe.
        mVipType = 10;
        // With reverseDrawingOrder true and layer type 0 (View.LAYER_TYPE_NONE), each page is
        // scaled only vertically by max(0.8, 1 - |position|): position 0 gives 1.0, 0.1 gives 0.9,
        // and anything 0.2 or more away is clamped to 0.8, so only the page near centre stands
        // taller.
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages beyond one width either side get the same minimum explicitly, so a page
                // that jumps far off screen is never left at a larger scale.
                if (position < -1) {
                    page.setScaleY(MIN_SCALF);
                } else if (position <= 1) { // [-1,1]
                    float scaleFactor = Math.max(MIN_SCALF, 1 - Math.abs(position));
                    // Scale the page down (between MIN_SCALF and 1)
                    page.setScaleY(scaleFactor);

                } else { // (1,+Infinity]
                    page.setScaleY(MIN_SCALF);
                }
            }
        }, 0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }


            @Override
            public void onPageSelected(int position) {
                // position indexes mViewList directly; it stays within 0..2 because the adapter
                // serves this same list.
                View view = mViewList.get(position);
                View tv_price = view.findViewById(R.id.tv_now_price);
                // Both scale animations run together over the set's 1000 ms and their factors
                // multiply: 0.5 × 2 = 1 at the start, 1.25 × 1.25 ≈ 1.56 halfway, 2 × 0.5 = 1 at
                // the end, so the price pulses out and back around its centre.
                AnimationSet animationSet = new AnimationSet(true);
                ScaleAnimation scaleAnimation1 = new ScaleAnimation(
                        0.5f, 2f, 0.5f, 2f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(
                        2f, 0.5f, 2f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                animationSet.addAnimation(scaleAnimation1);
                animationSet.addAnimation(scaleAnimation2);
                // Fill-after keeps the last frame, which is scale 1, so the text ends at its
                // normal size.
                animationSet.setFillAfter(true);
                animationSet.setDuration(1000);
                tv_price.startAnimation(animationSet);
                // Maps the page to a tier label and the type later passed to OpenVipDialog: page 0
                // gives 10, page 1 gives 9, any other page gives 8.
                if (position == 0) {
                    mTvCardName.setText("黑卡独享");
                    mVipType = 10;
                } else if (position == 1) {
                    mTvCardName.setText("金卡独享");
                    mVipType = 9;
                } else {
                    mTvCardName.setText("银卡独享");
                    mVipType = 8;
                }
            }

        });
    }

    /**
     * Close finishes the host activity; the buy button opens OpenVipDialog with the type of the
     * page currently selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_close:
                getActivity().finish();
                break;
            case R.id.fl_share:
                ShareUtil.share();
                break;
            case R.id.btn_get_vip:
                new OpenVipDialog(mContext, mVipType).show();
                break;
        }
    }

    /**
     * Serves a fixed list of prebuilt views: instantiateItem attaches the stored view itself and
     * destroyItem detaches it, so a page keeps its state and the price fields stay bound to what
     * is shown. With three pages and an offscreen limit of 2, all pages stay attached once shown.
     */
    private class MaskPagerAdapter extends PagerAdapter {

        List<View> views;

        public MaskPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-add every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are identified by the view object that instantiateItem returns, so reference
            // equality is enough.
            return arg0 == arg1;
        }


    }

    /**
     * Posts the user's id and a t_vip_type of "2", serialised to JSON in one form field named
     * param, and on reply copies up to three packages into the pager's name and price views.
     */
    private void getVipList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("t_vip_type", "2");
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getVIPSetMealList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {

                    @Override
                    public void onResponse(Object response, int id) {
                        // The reply is cast to a BaseListResponse of VipBean; any other runtime
                        // type would throw ClassCastException here.
                        onVipListResponse((BaseListResponse<VipBean>) response, id);
                    }

                    public void onVipListResponse(BaseListResponse<VipBean> response, int id) {
                        // The reply arrives after the request completes, so it is dropped if the
                        // context is gone or finishing rather than writing into views of a closed
                        // screen.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // Only status 1 updates the views; any other status, or a null reply,
                            // leaves the default texts in place.
                            if (response.m_istatus == 1) {
                                List<VipBean> vipMealList = response.m_object;
                                // Each entry is written only if it exists: a two-entry list
                                // updates the white and gold pages and leaves the black page at
                                // its default price text, and entries past the third are ignored.
                                if (vipMealList != null && vipMealList.size() > 0) {
                                    mTvVipName.setText(vipMealList.get(0).t_setmeal_name);
                                    // The cost price goes on the struck-through line and t_money
                                    // on the current price line, both through the same text
                                    // pattern as the defaults.
                                    mTvOldPrice.setText(String.format("邀请人折扣 充值￥%s", vipMealList.get(0).t_cost_price));
                                    mTvNowPrice.setText(String.format("充值￥%s", vipMealList.get(0).t_money));
                                }
                                if (vipMealList != null && vipMealList.size() > 1) {
                                    mTvVipName2.setText(vipMealList.get(1).t_setmeal_name);
                                    mTvOldPrice2.setText(String.format("邀请人折扣 充值￥%s", vipMealList.get(1).t_cost_price));
                                    mTvNowPrice2.setText(String.format("充值￥%s", vipMealList.get(1).t_money));
                                }
                                if (vipMealList != null && vipMealList.size() > 2) {
                                    mTvVipName3.setText(vipMealList.get(2).t_setmeal_name);
                                    mTvOldPrice3.setText(String.format("邀请人折扣 充值￥%s", vipMealList.get(2).t_cost_price));
                                    mTvNowPrice3.setText(String.format("充值￥%s", vipMealList.get(2).t_money));
                                }
                            }
                        }

                    }
                });
    }
}
