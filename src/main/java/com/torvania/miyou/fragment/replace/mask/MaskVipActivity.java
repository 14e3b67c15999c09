/*
 * Shows the VIP membership page: a three-column grid of eight fixed benefit tiles and a swipeable
 * pager of three card pages (black, gold and silver), whose prices are refreshed from the server.
 * onContentAdded builds the grid, then the pager, then starts the plan request, which writes into
 * TextView fields captured while the pages were inflated. mVipType is the shared state: the pager
 * setup and its page-selection listener set it to 10, 9 or 8 for positions 0, 1 and 2, and the
 * get-VIP button hands the current value to OpenVipDialog. Server plan ids 10, 9 and 8 fill the
 * same three pages.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.bean.MaskMineBean;
import com.torvania.miyou.bean.VipBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.OpenVipDialog;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskVipActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R.id.vp_vip)
    ViewPager mViewPager;

    private MaskMineAdapter mDesAdapter;
    /**
     * Views of the silver page (built first, shown last), kept so getVipList can overwrite its
     * placeholder name and prices; fields ending in 2 belong to the gold page and those ending in
     * 3 to the black page.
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

    /**
     * Plan id of the card page currently in view, read when the get-VIP button is pressed; starts
     * at 10 for the first page.
     */
    private int mVipType;

    /**
     * Pager pages in display order: black, gold, silver. The adapter and onPageSelected both index
     * into this list, so its order fixes which position maps to which card.
     */
    List<View> mViewList=new ArrayList();
    /**
     * Smallest vertical scale the page transformer gives to pages away from the center.
     */
    public static final float MIN_SCALF = 0.8f;//缩放比例
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_vip);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // initViewPager assigns the page TextView fields that the reply to getVipList later writes
        // to.
        initRecyclerView();
        initViewPager();
        getVipList();
    }

    @OnClick({R.id.iv_back,R.id.iv_message,R.id.iv_setting,R.id.btn_get_vip})
    public void onClick(View v){
        // The dialog receives the plan id of the page currently selected, through mVipType.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_vip:
                new OpenVipDialog(this,mVipType).show();
                break;
        }
    }

    private void initRecyclerView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvContent.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_mask_image_space));
        mRvContent.addItemDecoration(itemDecoration);
        mDesAdapter = new MaskMineAdapter(mContext);
        mRvContent.setAdapter(mDesAdapter);
        mRvContent.setNestedScrollingEnabled(false);


        List<MaskMineBean> list=new ArrayList<>();

        // Images, titles and describes are parallel lists: entry i of each forms tile i, so all
        // three must keep the same order and length (eight here).
        List<Integer> images=new ArrayList<>();
        images.add(R.drawable.ic_mask_mine_image_a);
        images.add(R.drawable.ic_mask_mine_image_b);
        images.add(R.drawable.ic_mask_mine_image_c);
        images.add(R.drawable.ic_mask_mine_image_d);
        images.add(R.drawable.ic_mask_mine_image_e);
        images.add(R.drawable.ic_mask_mine_image_f);
        images.add(R.drawable.ic_mask_mine_image_g);
        images.add(R.drawable.ic_mask_mine_image_h);

        List<String> titles=new ArrayList<>();

        titles.add("会员标识");
        titles.add("VIP所有权限");
        titles.add("登录领奖");
        titles.add("1折优惠");
        titles.add("商城购物");
        titles.add("俱乐部群聊");
        titles.add("专属礼物");
        titles.add("人脉资源");

        List<String> describes=new ArrayList<>();

        describes.add("尊贵会员标识彰显至尊贵族身份");
        describes.add("VIP所有特权即刻拥有");
        describes.add("会员每日登录(做相关任务)免费领取10钻石");
        describes.add("热门DJ曲库任意畅享1折下载");
        describes.add("商场购物享受最低折扣");
        describes.add("高端俱乐部打造您专属的社交圈");
        describes.add("svip专属礼物");
        describes.add("组建黑桃俱乐部高端人脉资源尽在您手");

        // The loop is bounded by images.size(), so adding an image without a matching title and
        // description throws IndexOutOfBoundsException at get(i).
        for (int i=0;i<images.size();i++){
            MaskMineBean bean=new MaskMineBean();
            bean.image=images.get(i);
            bean.title=titles.get(i);
            bean.describe=describes.get(i);
            list.add(bean);
        }

        mDesAdapter.setItems(list);



    }



    private void initViewPager(){

        // Each page is inflated from the same layout with no parent; the ViewPager attaches it
        // later in instantiateItem.
        View bv= LayoutInflater.from(mContext).inflate(R.layout.item_mask_mine_vp_layout,null);
        ((ImageView)bv.findViewById(R.id.iv_vip)).setImageResource(R.drawable.ic_mask_vip_white);
        mTvVipName=bv.findViewById(R.id.tv_vip_name);
        mTvNowPrice=bv.findViewById(R.id.tv_now_price);
        mTvOldPrice=bv.findViewById(R.id.tv_old_price);

        // Placeholder texts and colours. The two price texts are rewritten from the server's
        // t_cost_price and t_money once getVipList succeeds, while the colours and the
        // struck-through old price stay.
        mTvOldPrice.setText("邀请人折扣 充值￥2000");
        mTvOldPrice.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
        mTvOldPrice.setTextColor(ContextCompat.getColor(mContext,R.color.gray_999999));
        mTvNowPrice.setText("充值￥2000");
        mTvNowPrice.setTextColor(ContextCompat.getColor(mContext,R.color.black_3c3c3c));
        mTvVipName.setTextColor(ContextCompat.getColor(mContext,R.color.black_3c3c3c));


        // Gold page, built the same way with its own image and colours.
        View bv2= LayoutInflater.from(mContext).inflate(R.layout.item_mask_mine_vp_layout,null);
        ((ImageView)bv2.findViewById(R.id.iv_vip)).setImageResource(R.drawable.ic_mask_vip_gold);
        mTvVipName2=bv2.findViewById(R.id.tv_vip_name);
        mTvNowPrice2=bv2.findViewById(R.id.tv_now_price);
        mTvOldPrice2=bv2.findViewById(R.id.tv_old_price);

        mTvOldPrice2.setText("邀请人折扣 充值￥5000");
        mTvOldPrice2.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
        mTvOldPrice2.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_825E3D));
        mTvNowPrice2.setText("充值￥5000");
        mTvNowPrice2.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_905938));
        mTvVipName2.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_905938));

        // Black page, which ends up first in the pager.
        View bv3= LayoutInflater.from(mContext).inflate(R.layout.item_mask_mine_vp_layout,null);
        ((ImageView)bv3.findViewById(R.id.iv_vip)).setImageResource(R.drawable.ic_mask_vip_black);
        mTvVipName3=bv3.findViewById(R.id.tv_vip_name);
        mTvNowPrice3=bv3.findViewById(R.id.tv_now_price);
        mTvOldPrice3=bv3.findViewById(R.id.tv_old_price);

        mTvOldPrice3.setText("邀请人折扣 充值￥10000");
        mTvOldPrice3.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
        mTvOldPrice3.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_A4917A));
        mTvNowPrice3.setText("充值￥10000");
        mTvNowPrice3.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_F6D4A9));
        mTvVipName3.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_F6D4A9));


        // Added in reverse build order so position 0 is black, 1 gold and 2 silver, matching the
        // plan ids 10, 9 and 8 chosen in onPageSelected.
        mViewList.add(bv3);
        mViewList.add(bv2);
        mViewList.add(bv);

        mViewPager.setAdapter(new ViewListAdapter(mViewList));

        // With three pages, a limit of 2 keeps every page attached whichever one is selected, so
        // the held page views stay in the pager during normal swiping.
        mViewPager.setOffscreenPageLimit(2);

        // Selecting the first page here does not reach onPageSelected, whose listener is not added
        // yet, so the card name and mVipType for position 0 are set by hand.
        mViewPager.setCurrentItem(0);

        mTvCardName.setText("黑卡独享");
        mVipType=10;

        // Only the height is scaled. Pages more than one width away sit at 0.8. Within that range
        // the scale is 1 - |position| clamped to 0.8: position 0.1 gives 0.9, and 0.5 gives
        // max(0.8, 0.5) = 0.8. Pages therefore rise above 0.8 only within a fifth of a width of
        // center. true reverses the drawing order and 0 is View.LAYER_TYPE_NONE.
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {

                if (position < -1) {
                    page.setScaleY(MIN_SCALF);
                } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
                    float scaleFactor = Math.max(MIN_SCALF, 1 - Math.abs(position));
                    page.setScaleY(scaleFactor);
                } else { // (1,+Infinity]
                    page.setScaleY(MIN_SCALF);
                }

            }
        },0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks the price view up inside the selected page, so it animates whichever page
                // sits in mViewList at that position.
                TextView textView= (TextView) mViewList.get(position).findViewById(R.id.tv_now_price);
                // The set runs both scales at once with a shared interpolator and multiplies them.
                // At the start 0.5x2 = 1, at the end 2x0.5 = 1, and at the interpolated midpoint
                // 1.25x1.25 is about 1.56. The price therefore pops up around its center and
                // settles back, and fillAfter keeps that final scale of 1.
                AnimationSet animationSet=new AnimationSet(true);

                ScaleAnimation scaleAnimation=new ScaleAnimation(0.5f,2,0.5f,2, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                ScaleAnimation scaleAnimation2=new ScaleAnimation(2f,0.5f,2f,0.5f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(scaleAnimation2);
                animationSet.setFillAfter(true);
                animationSet.setDuration(1000);
                textView.startAnimation(animationSet);

                // Positions map to plan ids in mViewList order; the else branch takes position 2
                // and anything beyond it.
                if (position==0){
                    mTvCardName.setText("黑卡独享");
                    mVipType=10;
                }else if (position==1){

                    mTvCardName.setText("金卡独享");
                    mVipType=9;

                }else{

                    mTvCardName.setText("银卡独享");
                    mVipType=8;

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });




    }

    /**
     * Requests plans of type 2 for the current user, posting the map as JSON in one param field,
     * and fills the three pages from the reply.
     */
    private void getVipList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("t_vip_type","2");
        OkHttpUtils.post()
                .url("http://app.service.example:8080/chat_app/app/getVIPSetMealList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<VipBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<VipBean> response, int id) {
                        // Returns early while the activity is finishing, so a late reply does not
                        // write to a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        // m_istatus 1 marks success; any other status, a null body or an empty
                        // list leaves the placeholder texts in place.
                        if (response != null && response.m_istatus == 1) {
                            List<VipBean> beanList = response.m_object;
                            if (beanList != null && beanList.size() > 0) {

                                for (int i=0;i<beanList.size();i++){

                                    VipBean vipBean=beanList.get(i);

                                    // Plans are matched by t_id, not by list position: 8 fills the
                                    // silver page, 9 gold and 10 black. Unknown ids are ignored,
                                    // and a missing id leaves its page on placeholders.
                                    if (vipBean.t_id==8){
//                                        银卡独享
                                        mTvVipName.setText(vipBean.t_setmeal_name);
                                        mTvOldPrice.setText(String.format("邀请人折扣 充值￥%s", vipBean.t_cost_price));
                                        mTvNowPrice.setText(String.format("充值￥%s",vipBean.t_money));

                                    }else if (vipBean.t_id==9){
//                                        金卡独享
                                        mTvVipName2.setText(vipBean.t_setmeal_name);
                                        mTvOldPrice2.setText(String.format("邀请人折扣 充值￥%s", vipBean.t_cost_price));
                                        mTvNowPrice2.setText(String.format("充值￥%s",vipBean.t_money));

                                    }else if (vipBean.t_id==10){

                                        // Black card, the pager's first page.
                                        mTvVipName3.setText(vipBean.t_setmeal_name);
                                        mTvOldPrice3.setText(String.format("邀请人折扣 充值￥%s", vipBean.t_cost_price));
                                        mTvNowPrice3.setText(String.format("充值￥%s",vipBean.t_money));

                                    }

                                }

                            }


                        }
                    }

                });
    }



    /**
     * Serves the pre-built page views instead of creating new ones. It holds the passed list
     * itself, so later changes to mViewList show up in getCount.
     */
    private class ViewListAdapter extends PagerAdapter {

        List<View> views;

        public ViewListAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views==null?0:views.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the stored view itself, so a page must have been removed by destroyItem before
            // its position is instantiated again, otherwise addView fails because the view already
            // has a parent.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view as its key.
            return view==object;
        }

    }




}
