/*
 * Builds a banner from a ViewPager with a row of ImageView indicators over its bottom edge.
 * setPages copies the data, installs a fresh BannerPagerAdapter and rebuilds the indicators. When
 * looping with more than one page, the adapter reports LOOP_MULTIPLE times the real count and
 * paging starts in the middle. Every virtual position is reduced modulo the real count before it
 * touches data or indicators. start and pause drive loopRunnable on a main-thread Handler, and
 * touches and detachment cancel the pending tick; start does nothing until setPages has set an
 * adapter.
 */
package com.torvania.miyou.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager + 指示器，可循环、自动翻页，点击页面回调 BannerPageClickListener
 */
public class MZBannerView<T> extends FrameLayout {

    /**
     * Example: 4 pages give 2000 virtual positions and a start of 1000, which is 1000 swipes from
     * either end.
     */
    private static final int LOOP_MULTIPLE = 500;// 循环时虚拟页数 = 实际页数 * LOOP_MULTIPLE

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final List<T> datas = new ArrayList<>();
    private BannerHolderCreator holderCreator;
    private BannerPageClickListener bannerPageClickListener;
    private boolean canLoop = true;
    /**
     * True between start and pause. Both loopRunnable and the touch handler check it, so a paused
     * banner stays paused after a touch.
     */
    private boolean isPlaying;
    private int delayedTime = 3000;// 自动翻页间隔
    /**
     * Index 0 holds the unselected drawable and index 1 the selected one. A value of 0 is skipped
     * by updateIndicator, so indicators show nothing until setIndicatorRes is called.
     */
    private int[] indicatorRes = new int[]{0, 0};
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each tick moves to the next page and reposts itself. When paused, or with one page or none,
     * it returns without reposting, which ends the chain.
     */
    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying || getRealCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Without looping the adapter has exactly getRealCount pages, so after the last page
            // it animates back to the first.
            if (!canLoop && next >= getRealCount()) {
                next = 0;
            }
            // At the end of the virtual range it jumps, without animation, to the same real page
            // near the middle, then animates one step on. With 4 pages: current 1999 gives next
            // 2000 >= 2000, so current = 1000 + 1999 % 4 = 1003 and next = 1004, which is real
            // page 0.
            if (canLoop && next >= getRealCount() * LOOP_MULTIPLE) {
                int current = getRealCount() * LOOP_MULTIPLE / 2 + toRealPosition(viewPager.getCurrentItem());
                viewPager.setCurrentItem(current, false);
                next = current + 1;
            }
            viewPager.setCurrentItem(next, true);
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The ViewPager is added before the indicator row, so FrameLayout draws the indicators on top
     * of the pages. The page listener passes the real position, so the highlight follows the loop.
     */
    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = dp(10);
        addView(indicatorContainer, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(toRealPosition(position));
            }
        });
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(10) = 27.5 + 0.5 = 28.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        this.bannerPageClickListener = bannerPageClickListener;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * LEFT and RIGHT add a 10dp margin on that side; CENTER only changes the gravity.
     */
    public void setIndicatorAlign(IndicatorAlign indicatorAlign) {
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        if (indicatorAlign == IndicatorAlign.LEFT) {
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.leftMargin = dp(10);
        } else if (indicatorAlign == IndicatorAlign.RIGHT) {
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.rightMargin = dp(10);
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        indicatorContainer.setLayoutParams(params);
    }

    /**
     * 指示器图片
     *
     * @param unSelectRes 未选中
     * @param selectRes   选中
     */
    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorRes[0] = unSelectRes;
        indicatorRes[1] = selectRes;
        // Refreshes at once so the new images apply to the page already showing.
        updateIndicator(toRealPosition(viewPager.getCurrentItem()));
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (holderCreator != null) {
            // The data is copied because setPages clears this.datas before adding its argument,
            // and passing the field itself would empty it. The rebuild is needed because the page
            // count and start position depend on canLoop. Nothing happens until setPages has
            // supplied a holder creator.
            setPages(new ArrayList<>(datas), holderCreator);
        }
    }

    /**
     * A null list gives no pages. The list is copied, the adapter and indicators are replaced, and
     * the first real page is shown.
     */
    public void setPages(List<T> datas, BannerHolderCreator holderCreator) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.holderCreator = holderCreator;
        viewPager.setAdapter(new BannerPagerAdapter());
        initIndicator();
        int start = 0;
        if (canLoop && getRealCount() > 1) {
            // count * 250 is a multiple of count, so the start maps to real page 0, which matches
            // updateIndicator(0) below.
            start = getRealCount() * LOOP_MULTIPLE / 2;
        }
        viewPager.setCurrentItem(start, false);
        updateIndicator(0);
    }

    public void start() {
        if (viewPager.getAdapter() == null) {
            return;
        }
        // Cancelling first keeps a single tick queued; otherwise calling start twice would run two
        // chains and turn two pages per interval.
        pause();
        isPlaying = true;
        handler.postDelayed(loopRunnable, delayedTime);
    }

    public void pause() {
        isPlaying = false;
        handler.removeCallbacks(loopRunnable);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停自动翻页，抬起后继续
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press only drops the pending tick and keeps isPlaying. On release or cancel
                // the full delay restarts, so the next automatic turn comes delayedTime after the
                // finger lifts.
                handler.removeCallbacks(loopRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPlaying) {
                    handler.removeCallbacks(loopRunnable);
                    handler.postDelayed(loopRunnable, delayedTime);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the queued tick, which refers to this view through loopRunnable. isPlaying is left
        // unchanged.
        handler.removeCallbacks(loopRunnable);
    }

    private int getRealCount() {
        return datas.size();
    }

    private int toRealPosition(int position) {
        int realCount = getRealCount();
        // An empty list gives 0, which avoids dividing by zero; otherwise, for example, 1003 % 4 =
        // 3.
        return realCount == 0 ? 0 : position % realCount;
    }

    private void initIndicator() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        // With zero or one page there are no indicators, so updateIndicator loops over an empty
        // list.
        if (getRealCount() <= 1) {
            return;
        }
        for (int i = 0; i < getRealCount(); i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorContainer.addView(imageView, params);
            indicators.add(imageView);
        }
    }

    private void updateIndicator(int realPosition) {
        for (int i = 0; i < indicators.size(); i++) {
            // Only the entry at realPosition gets the selected drawable; every other entry gets
            // the unselected one.
            int res = indicatorRes[i == realPosition ? 1 : 0];
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Loops only with more than one page, so a single page cannot be swiped past.
            if (canLoop && getRealCount() > 1) {
                return getRealCount() * LOOP_MULTIPLE;
            }
            return getRealCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            // Each instantiated page gets a new holder and a new view; no views are reused.
            BannerViewHolder holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.bindData(container.getContext(), realPosition, datas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerPageClickListener != null) {
                        // Reports the real index captured when the page was created, never the
                        // virtual position.
                        bannerPageClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            // The view itself is the key object for the page, which is why isViewFromObject
            // compares identity and destroyItem casts the object back to a View.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public enum IndicatorAlign {
        LEFT,
        CENTER,
        RIGHT
    }
}
