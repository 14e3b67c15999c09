/*
 * Wraps the list of hobby labels used as a screening filter.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class ScreenhobbyBean extends BaseBean {
    public List<UserLabelEntity> hobbyList;
}
