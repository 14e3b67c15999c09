/*
 * Holds five privacy settings, all kept as strings rather than booleans or ints, so callers
 * compare text values.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PrivacySetBean extends BaseBean {
    public String albumIsInvisible;
    public String trendsStrangerIsVisible;
    public String trendsFriendVisibleType;
    public String worldRankCharmIsInvisible;
    public String worldRankStrengthIsInvisible;

    public PrivacySetBean() {
    }
}
