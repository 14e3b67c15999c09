/*
 * Six string fields, with userIds kept as one string rather than a list.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ChatInvitationUserBean extends BaseBean {

    public String params;
    public String ruleId;
    public String title;
    public String ruleStr;
    public String url;
    public String userIds;
}
