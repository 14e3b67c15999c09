/*
 * Data holder for an audio user: avatar, nickname, signature and follow state.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class AudioUserBean extends BaseBean {

    public String t_handImg;
    public String t_nickName;
    public String t_autograph;
    public int isFollow;
}
