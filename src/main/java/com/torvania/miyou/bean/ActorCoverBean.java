/*
 * Data holder that pairs an id with one cover image string.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ActorCoverBean extends BaseBean {

    public int t_id;
    public String t_cover_img;
}
