package com.torvania.miyou.fragment.near;

import com.torvania.miyou.fragment.replace.HomeRecommendFragment;

/**
 * 附近/新人列表：与首页推荐同一个用户列表（按 "platform" 参数请求），每个用户带 distance
 */
public class DistanceFragment extends HomeRecommendFragment {
}
