/*
 * Holds two int flags and two nested time records, one for each flag's membership.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class VipInfoBean extends BaseBean {

    public int t_is_vip;
    public int t_is_svip;
    public VipTimeBean vipTime;
    public SVipTimeBean svipTime;

    /**
     * This type and VipTimeBean declare the same three fields but are distinct static nested
     * types, so neither can be assigned to the other.
     */
    public static class SVipTimeBean extends BaseBean {
        public String t_end_time;
        public int t_vip_type;
        public String t_openUp_time;
    }

    public static class VipTimeBean extends BaseBean {
        public String t_end_time;
        public int t_vip_type;
        public String t_openUp_time;
    }
}
