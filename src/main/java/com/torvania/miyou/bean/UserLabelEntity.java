/*
 * Holds one label's id, name, image, type and enable flag. isSelected starts false.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class UserLabelEntity extends BaseBean {
    public int isEnable;
    public String labelImg;
    public int labelId;
    public int labelType;
    public String labelName;
    public boolean isSelected=false;

}
