package com.torvania.miyou.greatplanner.planner;

import java.util.List;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;

/**
 * Binds nothing; rows show only their layout as inflated.
 */
public class PlaceholderListAdapter extends c_2<Object, d_2> {

    public PlaceholderListAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, Object item) {

    }
}
