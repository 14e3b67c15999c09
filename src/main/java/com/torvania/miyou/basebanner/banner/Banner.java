/*
 * Wraps a ViewPager2 whose inner PagerAdapter hands view creation and binding to a caller-supplied
 * BaseBannerAdapter. With more than one real page it reports LOOP_MULTIPLE times as many pages and
 * starts in the middle. Every virtual position is reduced modulo the real count before it reaches
 * data, click callbacks or the PageIndicator. Auto-play is a Handler task that turns one page
 * every mLoopTime while isPlaying holds; start, stop, touch handling and the
 * BannerLifecycleCallback methods control it. The setters return this so calls can be chained.
 */
package com.torvania.miyou.basebanner.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.torvania.miyou.basebanner.adapter.BaseBannerAdapter;
import com.torvania.miyou.basebanner.indicator.PageIndicator;
import com.torvania.miyou.basebanner.listener.OnBannerClickListener;
import com.torvania.miyou.basebanner.util.BannerLifecycleCallback;
import com.torvania.miyou.basebanner.util.BannerLifecycleObserverAdapter;
import com.torvania.miyou.basebanner.util.ScrollSpeedManger;

/**
 * 轮播图：ViewPager2 + 可选指示器，循环自动翻页，点击回调 OnBannerClickListener
 *
 */

public class Banner<T, BA extends BaseBannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout
        implements BannerLifecycleCallback {

    /**
     * Example: 4 pages give 2000 items, with paging starting at 1000.
     */
    private static final int LOOP_MULTIPLE = 500;// 循环时虚拟页数 = 实际页数 * LOOP_MULTIPLE

    private ViewPager2 mViewPager2;
    private BA mAdapter;
    private PageIndicator mIndicator;
    private OnBannerClickListener<T> mOnBannerClickListener;
    private long mLoopTime = 3000;// 自动翻页间隔
    private int mScrollTime = 800;// 翻页动画时长
    private boolean isAutoLoop = true;
    private boolean isPlaying;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each tick animates one virtual page forward and reposts itself. When paused, or with one
     * page or none, it stops reposting.
     */
    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying || getRealCount() <= 1) {
                return;
            }
            mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() + 1, true);
            mHandler.postDelayed(this, mLoopTime);
        }
    };

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        mViewPager2.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps one page on each side of the current page created.
        mViewPager2.setOffscreenPageLimit(1);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Events are skipped while there is no data and carry real positions, so the
                // indicator only sees indexes below getRealCount.
                if (mIndicator != null && getRealCount() > 0) {
                    mIndicator.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null && getRealCount() > 0) {
                    mIndicator.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The scroll state has no position, so it is passed on unchanged.
                if (mIndicator != null) {
                    mIndicator.onPageScrollStateChanged(state);
                }
            }
        });
        addView(mViewPager2);
    }

    public ViewPager2 getViewPager2() {
        return mViewPager2;
    }

    public int getScrollTime() {
        return mScrollTime;
    }

    public BA getAdapter() {
        return mAdapter;
    }

    public int getRealCount() {
        return mAdapter == null ? 0 : mAdapter.getRealCount();
    }

    private int toRealPosition(int position) {
        int realCount = getRealCount();
        // An empty adapter gives 0, which avoids dividing by zero; otherwise, for example, 1003 %
        // 4 = 3.
        return realCount == 0 ? 0 : position % realCount;
    }

    public Banner setAdapter(BA adapter) {
        mAdapter = adapter;
        // A new PagerAdapter is made on every call, so ViewPager2 binds everything again against
        // the new BA.
        mViewPager2.setAdapter(new PagerAdapter());
        if (getRealCount() > 1) {
            // With 4 pages the start is 1000, which is real page 0. With one page or none the
            // pager stays at 0 and does not loop.
            mViewPager2.setCurrentItem(getRealCount() * LOOP_MULTIPLE / 2, false);
        }
        ScrollSpeedManger.applyScrollSpeed(this);
        setIndicatorPageInfo();
        return this;
    }

    /**
     * @param scrollTime 翻页动画时长（ms）
     * @param pageMargin 页面间距（dp）
     */
    public Banner setBannerParams(int scrollTime, int pageMargin) {
        // The margin is converted to pixels by truncation: 8dp at density 2.75 gives 22px.
        mScrollTime = scrollTime;
        mViewPager2.setPageTransformer(new MarginPageTransformer(
                (int) (pageMargin * getResources().getDisplayMetrics().density)));
        ScrollSpeedManger.applyScrollSpeed(this);
        return this;
    }

    public Banner setIndicator(PageIndicator indicator) {
        // indicator must not be null. The old indicator view is removed first; the new one is
        // added only when its config attaches it to the banner, and otherwise the caller places
        // it.
        if (mIndicator != null) {
            removeView(mIndicator.getIndicatorView());
        }
        mIndicator = indicator;
        if (indicator.getIndicatorConfig().isAttachToBanner()) {
            addView(indicator.getIndicatorView());
        }
        setIndicatorPageInfo();
        return this;
    }

    private void setIndicatorPageInfo() {
        if (mIndicator != null) {
            mIndicator.setPageInfo(getRealCount(), toRealPosition(mViewPager2.getCurrentItem()));
        }
    }

    public Banner setOnBannerClickListener(OnBannerClickListener<T> listener) {
        mOnBannerClickListener = listener;
        return this;
    }

    /**
     * 跟随 owner 的生命周期开始 / 停止轮播
     */
    public Banner addLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner, this));
        }
        return this;
    }

    public Banner start() {
        if (isAutoLoop) {
            // Stops first so only one task is queued; the first turn then comes a full mLoopTime
            // later.
            stop();
            isPlaying = true;
            mHandler.postDelayed(mLoopTask, mLoopTime);
        }
        return this;
    }

    public Banner stop() {
        isPlaying = false;
        mHandler.removeCallbacks(mLoopTask);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停自动翻页，抬起后继续
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press drops the pending tick but keeps isPlaying, so on release or cancel the
                // full mLoopTime starts again.
                mHandler.removeCallbacks(mLoopTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPlaying) {
                    mHandler.removeCallbacks(mLoopTask);
                    mHandler.postDelayed(mLoopTask, mLoopTime);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The owner argument is not used here; the call maps straight onto start.
     */
    @Override
    public void startLoop(LifecycleOwner owner) {
        start();
    }

    @Override
    public void stopLoop(LifecycleOwner owner) {
        stop();
    }

    @Override
    public void destroyLoop(LifecycleOwner owner) {
        stop();
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * 把 BaseBannerAdapter 接到 ViewPager2 上，实际页数大于 1 时循环
     */
    private class PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The raw cast lets a plain RecyclerView.ViewHolder be passed to BA, whose holder type
            // is a wildcard.
            return (RecyclerView.ViewHolder) ((BaseBannerAdapter) mAdapter).createViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding gets the real index and the real count, so BA never sees virtual positions.
            final int realPosition = toRealPosition(position);
            final T data = mAdapter.getData(realPosition);
            ((BaseBannerAdapter) mAdapter).bindView(holder, data, realPosition, getRealCount());
            // Set again on every bind because holders are recycled across positions; it captures
            // this bind's data and real index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerClickListener != null) {
                        mOnBannerClickListener.onBannerClick(data, realPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Loops only above one page: one page gives 1 item, and no pages give 0.
            return getRealCount() > 1 ? getRealCount() * LOOP_MULTIPLE : getRealCount();
        }
    }
}
