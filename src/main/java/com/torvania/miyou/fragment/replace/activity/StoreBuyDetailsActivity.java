/*
 * Shows the details of one or more store meals as swipeable tabs, one StoreBuyDetailsFragment per
 * meal. Callers start it with startActivity, passing the meals as a JSON array string, the tab to
 * open first and, optionally, a user id. onContentAdded parses the JSON and gives each tab the
 * meal's id, plus the user id when present, as fragment arguments. It then hands the tabs to the
 * pager adapter and links the tab strip to the ViewPager. The share button only forwards to a
 * listener set through setOnStoreMealShareListener.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.fragment.replace.StoreBuyDetailsFragment;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 商品详情
 */
public class StoreBuyDetailsActivity extends BaseActivity {
  /**
   * Intent extra key for the JSON array of StoreMealBean that onContentAdded parses.
   */
  public static final String STORE_MEAL_DATA = "store_meal";
  @BindView(R.id.category_rg)
  TabPagerLayout mTabLayout;
  @BindView(R.id.content_vp)
  ViewPager mVp;
  /**
   * Tab to select first, read from store_meal_position; it is 0 when the extra is absent.
   */
  private int mShowPosition;

  public interface OnStoreMealShareListener {
    void onShare();
  }

  public static void startActivity(Context context, int position, String json) {
    Intent intent = new Intent(context, StoreBuyDetailsActivity.class);
    intent.putExtra("store_meal_position", position);
    intent.putExtra(STORE_MEAL_DATA, json);
    context.startActivity(intent);
  }

  /**
   * Same as the three-argument form, but also adds comment_user_id, which is copied into every
   * tab's arguments.
   */
  public static void startActivity(Context context, int position, String json, String userId) {
    Intent intent = new Intent(context, StoreBuyDetailsActivity.class);
    intent.putExtra("store_meal_position", position);
    intent.putExtra(STORE_MEAL_DATA, json);
    intent.putExtra("comment_user_id", userId);
    context.startActivity(intent);
  }

  @Override
  protected View getContentView() {
    return inflate(R.layout.activity_store_buy_details);
  }

  @Override
  protected void onContentAdded() {
    needHeader(false);
    ImmersionBar.with(this).statusBarDarkFont(true).init();
    String strJson = getIntent().getStringExtra(STORE_MEAL_DATA);
    mShowPosition = getIntent().getIntExtra("store_meal_position", 0);
    List<StoreMealBean> resultList = JSON.parseObject(strJson,
        new TypeReference<List<StoreMealBean>>() {
        });
    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mVp);
    List<TabItem> tabItems = new ArrayList<>();
    // Each meal becomes one tab in list order, titled by mealName.
    for (int i = 0; i < resultList.size(); i++) {
      StoreMealBean storeMealBean = resultList.get(i);
      Bundle bundle = new Bundle();
      bundle.putString("store_buy_id", storeMealBean.id);
      // Added only when the extra exists, so tabs opened through the shorter startActivity carry
      // no comment_user_id.
      if (getIntent().hasExtra("comment_user_id")) {
        bundle.putString("comment_user_id", getIntent().getStringExtra("comment_user_id"));
      }
      TabItem tabItem =
          TabItemBuilder.newBuilder().setTitle(storeMealBean.mealName).setFragmentClass(StoreBuyDetailsFragment.class)
              .setArgs(bundle).setHolder(new LabelTabHolder(mTabLayout)).build();
      tabItems.add(tabItem);
    }
    pagerAdapter.addTabs(mShowPosition, tabItems);
    mTabLayout.bindViewPager(mVp);
  }

  @OnClick({R.id.iv_back, R.id.iv_share})
  public void onClickView(View view) {
    switch (view.getId()) {
      case R.id.iv_share:
        // Share does nothing until a listener has been set.
        if (mOnStoreMealShareListener != null) {
          mOnStoreMealShareListener.onShare();
        }
        break;
      // Back, and any other id, finishes the activity.
      case R.id.iv_back:
      default:
        finish();
        break;
    }
  }

  public OnStoreMealShareListener mOnStoreMealShareListener;

  public void setOnStoreMealShareListener(OnStoreMealShareListener onStoreMealShareListener) {
    this.mOnStoreMealShareListener = onStoreMealShareListener;
  }
}
