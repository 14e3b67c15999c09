/*
 * Aggregates the home index payload: lists of events, stores, notices, banners and recent
 * activities, plus a single discount package, a good-bar entry and several image URLs, with the
 * nested shapes declared as inner classes here.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class IndexBean extends BaseBean {
    public List<StoreEventBean> barActivity;
    public DiscountPackageBean discountPackage;
    public String nearTimeActivityImg;
    public List<StoreInformationBean> barList;
    public String timeOutActivityImg;
    public goodBarInfos goodBarInfo;
    public List<NoticeEntity> noticeList;
    public List<BannerEntity> bannerList;
    public String popActivityImg;
    public String barRankListImg;
    public List<RecentActivity> recentActivity;

    /**
     * These inner classes are non-static, so each instance is tied to an enclosing IndexBean and
     * cannot be constructed without one.
     */
    public class RecentActivity extends BaseBean {
        public int id;
        public String activityName;
        public String activitySmallImg;
    }

    public class DiscountPackageBean extends BaseBean {
        public int id;
        public String mealName;
        public String imgUrl;
        public String price;
        public List<OrderSpecialPriceBean> mealFriendPrice;
    }

    public class goodBarInfos extends BaseBean {
        public int barId;
        public String imgUrl;
        public String barComment;
        public String barName;
    }

    /**
     * Has the same fields as BannerEntity except extension, but the two are separate types and not
     * interchangeable.
     */
    public class NoticeEntity extends BaseBean {
        public String timgUrl;
        public String label;
        public int bannerType;
        public String tlinkUrl;
    }

    public class BannerEntity extends BaseBean {
        public String timgUrl;
        public String label;
        public int bannerType;
        public String tlinkUrl;
        public String extension;
    }
}
