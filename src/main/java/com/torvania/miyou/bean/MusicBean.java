/*
 * Public-field holder that groups MusicItemBean entries under a type and a name, with equality
 * keyed on type alone.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;
import java.util.Objects;

public class MusicBean extends BaseBean {

    public int type;
    public String name;

    public List<MusicItemBean> list;

    public MusicBean() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MusicBean musicBean = (MusicBean) obj;
        // Only type counts, so beans with the same type but different names or lists are equal;
        // hashCode hashes type alone to match.
        return type == musicBean.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
