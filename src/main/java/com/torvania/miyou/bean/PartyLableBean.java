/*
 * Label holder whose identity is its string id alone; name and type take no part in equality.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.Objects;

public class PartyLableBean extends BaseBean {

    public String name;
    public int type;
    public String id;

    public PartyLableBean() {
    }

    /**
     * hashCode follows the id too, so hash-based collections treat equal labels as one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PartyLableBean that = (PartyLableBean) obj;
        // Objects.equals makes two null ids equal, so labels whose id is still unset all compare
        // equal to each other.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null id.
        return Objects.hashCode(id);
    }
}
