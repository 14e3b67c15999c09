package com.torvania.miyou.fragment.replace.mask;

import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskTaskBean;

import java.util.List;

/**
 * Tasks the user published ("push") or accepted ("accept"); rows are those of MaskTaskAdapter
 * with a status.
 */
public class PushTaskAdapter extends MaskTaskAdapter {

    public PushTaskAdapter(BaseActivity context, String status) {
        super(context, status);
    }

    public void setItems(List<MaskTaskBean> items) {
        setTasks(items);
    }

    public void setListener(PushTaskListener listener) {
        setOnTaskClickListener(listener);
    }

    public interface PushTaskListener extends OnTaskClickListener {
    }
}
