package com.torvania.miyou.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;

import java.util.List;

/**
 * Inflates the given layout for each item and binds nothing, for rows whose content is static.
 */
public class ObjectLayoutAdapter extends c_2<Object,d_2> {
    public ObjectLayoutAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, Object item) {

    }
}
