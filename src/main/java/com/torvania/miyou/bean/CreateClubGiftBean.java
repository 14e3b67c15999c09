/*
 * One gift option with count text, an item id, and select and edit codes.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class CreateClubGiftBean extends BaseBean {

    public String num;
    public int itemId;
    public int isSelect;// 是否选择 1 选择 2 不选
    public int isEdit; // 0 编辑(显示+ - ) 1 不编辑（非编辑模式展示 ）

    /**
     * Sets all four fields in one step.
     */
    public CreateClubGiftBean(String num, int itemId, int isSelect, int isEdit) {
        this.num = num;
        this.itemId = itemId;
        this.isSelect = isSelect;
        this.isEdit = isEdit;
    }

    /**
     * Leaves num null and the ints at 0, which for isEdit means edit mode.
     */
    public CreateClubGiftBean() {

    }


}
