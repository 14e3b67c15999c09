package com.torvania.miyou.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreTalentCategoryBean;

import java.util.List;

public class StoreThemeAdapter extends c_2<StoreTalentCategoryBean, d_2> {


    public StoreThemeAdapter(int layoutid, List<StoreTalentCategoryBean> selectlist) {
        super(layoutid,selectlist);
    }

    @Override
    protected void a(d_2 holder, StoreTalentCategoryBean bean) {

        TextView abTextView  =holder.a(R.id.tv_theme);
        abTextView.setText(bean.typeName);

        // Text colour, background and line view all follow isSelect; each branch sets both states
        // because rows are recycled and would keep stale colours.
        if (bean.isSelect){
            abTextView.setTextColor(ContextCompat.getColor(k_2, R.color.red_FF7B86));
        }else{
            //未选择
            abTextView.setTextColor(ContextCompat.getColor(k_2, R.color.gray_323233));
        }

        if (bean.isSelect){
            abTextView.setBackgroundColor(ContextCompat.getColor(k_2, R.color.pink_FFE9E9));
        }else{
            //未选择
            abTextView.setBackgroundColor(ContextCompat.getColor(k_2, R.color.white));
        }

        // The line view's visibility tracks selection, shown only for the selected theme.
        holder.a(R.id.view_line,bean.isSelect);
    }

}
