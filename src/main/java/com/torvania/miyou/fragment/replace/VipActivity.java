/*
 * Runs the membership purchase screen, with two tiers, an ordinary one at index 0 and a super one
 * at index 1. A header ViewPager of two hand-built card views and a content ViewPager of two tab
 * fragments mirror each other's page. Each page change re-registers a selection listener on the
 * visible fragment, and that listener writes the chosen package into mVipBean and the bottom price
 * bar. The bottom bar's colours and background are restyled for the shown tier. Membership info
 * loads asynchronously into mVipInfo and is reloaded when a recharge-result event arrives on the
 * EventBus. Every pay entry point requires the agreement toggle to be on and a package to be
 * chosen before it opens OpenVipDialog with the package id.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.VipBean;
import com.torvania.miyou.bean.VipInfoBean;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.listener.OnVipSelectListener;
import com.torvania.miyou.dialog.OpenVipDialog;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity {
    /**
     * Smallest vertical scale given to a header card that is not centred. The page transformer
     * never shrinks a card below it.
     */
    public static final float MIN_SCALF = 0.8f;


    @BindView(R.id.nsv_view)
    NestedScrollView mNsv;

    @BindView(R.id.vp_vip)
    ViewPager mVpVip;

    @BindView(R.id.vp_vip_content)
    ViewPager mVpVipContent;

    @BindView(R.id.ll_bottom_pay)
    LinearLayout mLlBottomPay;

    @BindView(R.id.tv_money_tag)
    TextView mTvMoneyTag;

    @BindView(R.id.tv_price)
    TextView mTvPrice;

    @BindView(R.id.tv_cost_price)
    TextView mTvCostPrice;

    @BindView(R.id.tv_pay)
    TextView mTvPay;

    @BindView(R.id.ck_checkagreement)
    CheckBox mCbAgreement;

    /**
     * Holds the two content fragments; its current fragment decides which tier's listener and
     * colours are active.
     */
    private TabPagerAdapter mFragmentAdapter;

    /**
     * Package most recently picked in the visible tier, or null when that tier has no selection
     * yet. Its t_id is what every pay button passes on.
     */
    private VipBean mVipBean;

    /**
     * Header pages in the same order as the fragment tabs, ordinary first and super second, so
     * index i names the same tier in both pagers.
     */
    List<View> mViewList = new ArrayList<>();

    private TextView mTvVipExpiration;
    private TextView mTvVipRenew;
    private TextView mTvVipTip;
    private TextView mTvSVipExpiration;
    private TextView mTvSVipRenew;
    private TextView mTvSVipTip;
    /**
     * Last loaded membership info; null until the first loadVipInfo callback, and setVipTv does
     * nothing while it is null.
     */
    private VipInfoBean mVipInfo;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_vip_new);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onContentAdded, so recharge events stop reaching this
        // instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Registered before the pagers are built so a recharge-result event arriving during setup
        // still triggers a reload.
        EventBus.getDefault().register(this);
        initViewPager();
        mFragmentAdapter = new TabPagerAdapter(getSupportFragmentManager(), mVpVipContent);
        mFragmentAdapter.addTabs(new TabItem[]{
                TabItemBuilder.newBuilder().setFragmentClass(VipContentFragment.class).build(),
                TabItemBuilder.newBuilder().setFragmentClass(SVipContentFragment.class).build(),
        });
        // Runs straight after the tabs are added and hooks up whichever fragment the adapter
        // reports as current. If it reports neither type, the bar keeps its layout defaults until
        // a header page is selected.
        initBottomValue();
    }

    private void initBottomValue() {
        Fragment fragment = mFragmentAdapter.getCurrentFragment();
        if (fragment instanceof VipContentFragment) {
            //vip
            ((VipContentFragment) fragment).setOnVipSelectListener(new OnVipSelectListener() {
                @Override
                public void onVipSelect(VipBean vipBean) {
                    mVipBean  = vipBean;
                    // The price label has no currency sign in this format; the original price
                    // below gets one prepended.
                    mTvPrice.setText(String.format("%s", vipBean.t_money));
                    mTvCostPrice.setText(String.format("¥%s", vipBean.t_cost_price));
                }
            });
            mTvMoneyTag.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.green_5C6E4F));
            mTvPrice.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.green_5C6E4F));
            mTvPay.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.white));
            mLlBottomPay.setBackgroundResource(R.drawable.icon_pay_vipbg);
            mCbAgreement.setButtonDrawable(R.drawable.selector_report_vip_checked_background);

        }
        if (fragment instanceof SVipContentFragment) {
            //svip
            ((SVipContentFragment) fragment).setOnVipSelectListener(new OnVipSelectListener() {
                @Override
                public void onVipSelect(VipBean vipBean) {
                    mVipBean  = vipBean;
                    mTvPrice.setText(String.format("%s", vipBean.t_money));
                    mTvCostPrice.setText(String.format("¥%s", vipBean.t_cost_price));
                }
            });
            mTvMoneyTag.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.yellow_5E503F));
            mTvPrice.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.yellow_5E503F));
            mTvPay.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.yellow_5E503F));
            mLlBottomPay.setBackgroundResource(R.drawable.icon_pay_svipbg);
            mCbAgreement.setButtonDrawable(R.drawable.selector_report_svip_checked_background);

        }
    }

    /**
     * Inflates the ordinary and super header cards, fills each with the user's avatar and
     * nickname, and gives each a renew button. It then links the header pager and content pager so
     * that selecting a page in either one moves the other. The membership info load starts here
     * only while mVipInfo is still null.
     */
    private void initViewPager() {
        View viewVip = LayoutInflater.from(mContext).inflate(R.layout.item_vip_vp_layout, null);
        ImageView ivHeadVip = viewVip.findViewById(R.id.iv_head);
        TextView tvNickNameVip = viewVip.findViewById(R.id.tv_nickname);
        mTvVipExpiration = (TextView) viewVip.findViewById(R.id.tv_expiration);
        mTvVipRenew = (TextView) viewVip.findViewById(R.id.tv_renew);
        mTvVipRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selected flag that onBackClick toggles, not the checked state. Without
                // it a toast asks the user to accept the membership agreement.
                if (!mCbAgreement.isSelected()) {
                    ToastUtil.showToast("请先同意会员服务协议");
                    return ;
                }
                // Refuses to open the dialog until a fragment has reported a package.
                if (mVipBean == null) {
                    ToastUtil.showToast("请选择VIP");
                    return ;
                }
                new OpenVipDialog(VipActivity.this,mVipBean.t_id).show();
            }
        });
        mTvVipTip = (TextView) viewVip.findViewById(R.id.tv_vip_tip);
        // Both cards show the same avatar and nickname; only their tier styling, expiry and tip
        // texts differ.
        Glide.with(this).load(AppManager.getInstance().getUserInfo().headUrl).transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.icon_default_rabbit).into(ivHeadVip);
        tvNickNameVip.setText(AppManager.getInstance().getUserInfo().nickName);
        View viewSVip = LayoutInflater.from(mContext).inflate(R.layout.item_svip_vp_layout, null);
        ImageView ivHeadSVip = viewSVip.findViewById(R.id.iv_head);
        TextView tvNickNameSVip = viewSVip.findViewById(R.id.tv_nickname);
        mTvSVipExpiration = (TextView) viewSVip.findViewById(R.id.tv_expiration);
        mTvSVipRenew = (TextView) viewSVip.findViewById(R.id.tv_renew);
        mTvSVipRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCbAgreement.isSelected()) {
                    ToastUtil.showToast("请先同意会员服务协议");
                    return ;
                }
                if (mVipBean == null) {
                    ToastUtil.showToast("请选择VIP");
                    return ;
                }
                new OpenVipDialog(VipActivity.this,mVipBean.t_id).show();

            }
        });
        mTvSVipTip = (TextView) viewSVip.findViewById(R.id.tv_svip_tip);
        Glide.with(this).load(AppManager.getInstance().getUserInfo().headUrl).transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.icon_default_rabbit).into(ivHeadSVip);
        tvNickNameSVip.setText(AppManager.getInstance().getUserInfo().nickName);
        mViewList.add(viewVip);
        mViewList.add(viewSVip);
        // Both views are created up front and kept in mViewList, so the adapter only attaches and
        // detaches them and never inflates anything.
        mVpVip.setAdapter(new ViewListPagerAdapter(mViewList));
        mVpVip.setCurrentItem(0);
        if (mVipInfo == null) {
            refreshVip();
        }
        // Scales only the Y axis: position runs from -1 to 1 across a swipe, and the scale is
        // max(0.8, 1 - |position|). For example, position 0.1 gives 0.9, while 0.3 gives 0.7,
        // which is clamped up to 0.8. Pages farther than one width away stay at 0.8.
        mVpVip.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage( View page, float position) {
                if (position < -1) {
                    page.setScaleY(MIN_SCALF);
                } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
                    // 缩放
                    float f = 1 - Math.abs(position);  //f由0~1
                    page.setScaleY(Math.max(MIN_SCALF, f));
                } else { // (b , c]
                    page.setScaleY(MIN_SCALF);
                }
            }
        },0);

        mVpVip.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged( int i) {

            }

            @Override
            public void onPageScrolled( int i, float v, int i1) {
            }

            @Override
            public void onPageSelected( int i) {
                // Moves the fragment pager to match, so the current-fragment lookup below should
                // see the tier that was just picked.
                mVpVipContent.setCurrentItem(i);
                // setVipTv only rewrites the card of the current header page, so it has to run
                // again after every page change.
                setVipTv(mVipInfo);
                Fragment fragment = mFragmentAdapter.getCurrentFragment();
                if (fragment instanceof VipContentFragment) {
                    //vip
                    VipContentFragment vipContentFragment = (VipContentFragment) (fragment);
                    // Re-registered on every selection so that picks made in the newly shown
                    // fragment update mVipBean and the price bar.
                    vipContentFragment.setOnVipSelectListener(new OnVipSelectListener() {
                        @Override
                        public void onVipSelect(VipBean vipBean) {
                            mVipBean  = vipBean;
                            mTvPrice.setText(String.format("%s", vipBean.t_money));
                            mTvCostPrice.setText(String.format("¥%s", vipBean.t_cost_price));
                        }
                    });
                    // Replaces the previous tier's choice with this fragment's own; when the
                    // fragment has none, mVipBean becomes null and the old price text stays until
                    // the user picks.
                    VipBean vipBean = vipContentFragment.getSelectItemBean();
                    mVipBean = vipBean;
                    if (vipBean != null) {
                        mTvPrice.setText(String.format("%s", vipBean.t_money));
                        mTvCostPrice.setText(String.format("¥%s", vipBean.t_cost_price));
                    }

                    mTvMoneyTag.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.green_5C6E4F));
                    mTvPrice.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.green_5C6E4F));
                    mTvPay.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.white));
                    mLlBottomPay.setBackgroundResource(R.drawable.icon_pay_vipbg);
                    mCbAgreement.setButtonDrawable(R.drawable.selector_report_vip_checked_background);
                }

                if (fragment instanceof SVipContentFragment) {
                    //svip
                    SVipContentFragment sVipContentFragment = (SVipContentFragment) (fragment);
                    sVipContentFragment.setOnVipSelectListener(new OnVipSelectListener() {
                        @Override
                        public void onVipSelect(VipBean vipBean) {
                            mVipBean  = vipBean;
                            mTvPrice.setText(String.format("%s", vipBean.t_money));
                            mTvCostPrice.setText(String.format("¥%s", vipBean.t_cost_price));
                        }
                    });
                    VipBean vipBean = sVipContentFragment.getSelectItemBean();
                    mVipBean = vipBean;
                    if (vipBean != null) {
                        mTvPrice.setText(String.format("%s", vipBean.t_money));
                        mTvCostPrice.setText(String.format("¥%s", vipBean.t_cost_price));
                    }

                    mTvMoneyTag.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.yellow_5E503F));
                    mTvPrice.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.yellow_5E503F));
                    mTvPay.setTextColor(ContextCompat.getColor(VipActivity.this, R.color.yellow_5E503F));
                    mLlBottomPay.setBackgroundResource(R.drawable.icon_pay_svipbg);
                    mCbAgreement.setButtonDrawable(R.drawable.selector_report_svip_checked_background);

                }
            }
        });
        mVpVipContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Completes the two-way link: a swipe on the fragment pager moves the header
                // cards, and the header listener above then restyles the bottom bar.
                mVpVip.setCurrentItem(i);
                setVipTv(mVipInfo);
            }
        });
    }

    /**
     * Fetches membership info asynchronously and updates the current card when the result arrives.
     */
    private void refreshVip() {
        AppManager.getInstance().loadVipInfo(new BooleanCallback<VipInfoBean>() {
            @Override
            public void onResult(VipInfoBean vipInfoBean) {
                // Skips the update when the result comes back after the activity has started
                // finishing.
                if (isFinishing()) return;
                mVipInfo = vipInfoBean;
                setVipTv(mVipInfo);
            }
        });
    }

    /**
     * Fills in the card of the current header page only, from the flags and end times in
     * vipInfoBean.
     */
    protected void setVipTv(VipInfoBean vipInfoBean) {
        if (vipInfoBean == null) return;
        String vipExpiration = "";
        // A missing time record leaves the expiry string empty, and the expiry label is then left
        // unchanged below.
        if (vipInfoBean.vipTime != null) {
            vipExpiration = vipInfoBean.vipTime.t_end_time;
        }
        String sVipExpiration = "";
        if (vipInfoBean.svipTime != null) {
            sVipExpiration = vipInfoBean.svipTime.t_end_time;
        }
        if (mVpVip.getCurrentItem() == 0) {
            // When the tier flag equals 1, only the button and tip texts are set, and the method
            // returns before touching the expiry label. Any other value shows the expiry when one
            // is known, along with the renew text and the "already a member" tip.
            if (vipInfoBean.t_is_vip == 1) {
                if (mTvVipRenew!= null) {
                    mTvVipRenew.setText("立即开通");
                }
                if (mTvVipTip != null) {
                    mTvVipTip.setText("开通MI柚会员，尊享各项权益");
                }
                return;
            }
            if (mTvVipExpiration != null && !TextUtils.isEmpty(vipExpiration))  {
                mTvVipExpiration.setText(String.format("VIP将于 %s 到期",vipExpiration));
            }
            if (mTvVipRenew!= null) {
                mTvVipRenew.setText("立即续费");
            }
            if (mTvVipTip != null) {
                mTvVipTip.setText("已开通MI柚会员!");
            }
        } else {
            // Same rule for the super tier, using t_is_svip and the super card's views.
            if (vipInfoBean.t_is_svip == 1) {
                if (mTvSVipRenew != null) {
                    mTvSVipRenew.setText("立即开通");
                }
                if (mTvSVipTip != null) {
                    mTvSVipTip.setText("开通MI柚超级会员，尊享更多权益!");
                }
                return;
            }
            if (mTvSVipExpiration != null && !TextUtils.isEmpty(sVipExpiration)) {
                mTvSVipExpiration.setText(String.format("SVIP将于 %s 到期",sVipExpiration));
            }
            if (mTvSVipRenew != null) {
                mTvSVipRenew.setText("立即续费");
            }
            if (mTvSVipTip != null) {
                mTvSVipTip.setText("已开通MI柚超级会员!");
            }
        }
    }

    /**
     * Serves a fixed list of already-built views. It adds and removes those same instances, so
     * view state and the field references taken in initViewPager survive swipes.
     */
    private class ViewListPagerAdapter  extends PagerAdapter {
        List<View> views;
        public ViewListPagerAdapter(List<View> views) {
            this.views = views;
        }
        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }
        @Override
        public boolean isViewFromObject( View view,  Object o) {
            // Pages are keyed by the view itself, because instantiateItem returns the view it
            // adds.
            return view == o;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any notifyDataSetChanged call destroy and re-instantiate every
            // page.
            return POSITION_NONE;
        }

    }
    /**
     * One handler serves all five bound views. The back arrow falls through to the default branch
     * and closes the screen.
     */
    @OnClick({R.id.iv_back,R.id.tv_checkagreement, R.id.ck_checkagreement,R.id.ly_vipcheck,R.id.ll_bottom_pay})
    public void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.ck_checkagreement:
            case R.id.ly_vipcheck:
                // Both the checkbox and its surrounding row flip the selected flag, and that flag
                // is what the pay checks read.
                mCbAgreement.setSelected(!mCbAgreement.isSelected());
                break;
            case R.id.tv_checkagreement:
                // Opens the membership service agreement in the in-app web view, passing its title
                // and page address as extras.
                Intent intent = new Intent(VipActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", "会员服务协议");
                intent.putExtra("url", "http://www.app.example/MemberRechargeAgreement.html");
                startActivity(intent);
                break;
            case R.id.ll_bottom_pay:
                if (!mCbAgreement.isSelected()) {
                    ToastUtil.showToast("请先同意会员服务协议");
                    return ;
                }
                if (mVipBean == null) {
                    ToastUtil.showToast("请选择VIP");
                    return ;
                }
               //执行支付弹窗
                new OpenVipDialog(this,mVipBean.t_id).show();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so refreshVip and the view updates it triggers run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipRecharge(EventMessage message) {
        // Any other event title is ignored; only a recharge result causes membership info to be
        // reloaded.
        if (TextUtils.equals(message.title, "vip_recharge_result")) {
            refreshVip();
        }
    }
}
