/*
 * Type holder whose equality and hash both use typeId and typeName.
 */
package com.torvania.miyou.bean;

import android.text.TextUtils;

import com.torvania.miyou.base.BaseBean;

public class PlannerTypeBean extends BaseBean {
    public String typeId;
    public String typeName;

    public PlannerTypeBean() {
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // instanceof also accepts subclasses, so a subclass instance with the same two fields
        // compares equal.
        if (!(obj instanceof PlannerTypeBean)) {
            return false;
        }

        PlannerTypeBean otherTypeBean = (PlannerTypeBean) obj;
        // Both id and name must match, with nulls equal to nulls; hashCode uses the same two
        // fields.
        return TextUtils.equals(this.typeId, otherTypeBean.typeId)
                && TextUtils.equals(this.typeName, otherTypeBean.typeName);
    }

    @Override
    public int hashCode() {
        // 31-multiplier hash with null fields counting as 0; for example, both null gives 0, and a
        // null typeId with typeName "a" gives "a".hashCode(), which is 97.
        int result = typeId != null ? typeId.hashCode() : 0;
        result = 31 * result + (typeName != null ? typeName.hashCode() : 0);
        return result;
    }
}
