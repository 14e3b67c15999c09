/*
 * Serializable option that pairs text with a selected flag, both set through the constructor.
 */
package com.torvania.miyou.base;

public class PlannerChooseTypeBean extends BaseBean {
    public String typeContent;
    public boolean isSelect;

    public PlannerChooseTypeBean(String typeContent, boolean isSelect) {
        this.typeContent = typeContent;
        this.isSelect = isSelect;
    }
}
