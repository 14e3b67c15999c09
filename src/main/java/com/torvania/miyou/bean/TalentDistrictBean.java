/*
 * One district option: trading id, area id, name and selected flag.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class TalentDistrictBean extends BaseBean {
    public String tradingId;
    public String areaId;
    public String tradingName;
    public boolean isSelect;
}
