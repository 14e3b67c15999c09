package com.torvania.miyou.basebanner.indicator;

import android.view.View;

import com.torvania.miyou.basebanner.config.IndicatorConfig;
import com.torvania.miyou.basebanner.listener.OnPageChangeListener;

/**
 * 指示器接口
 *
 */

public interface PageIndicator extends OnPageChangeListener {
    /**
     * 指示器View
     */
    View getIndicatorView();

    /**
     * 指示器配置
     */
    IndicatorConfig getIndicatorConfig();

    /**
     * 更新数据
     */
    void setPageInfo(int count, int position);
}
