/*
 * Shows a centered dialog with two picker lists, one for the previous and current year and one for
 * months 1 to 12. The constructor defaults the selection to the current year and month. Each
 * picker's listener strips the label suffix and stores the number as a string. Confirm dismisses
 * and then calls onConfirm, an empty hook, after which getYear and getMonth return the chosen
 * values.
 */
package com.torvania.miyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.YearPickerRecyclerAdapter;
import com.torvania.miyou.layoutmanager.PickerLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月选择器
 */
public class YearMonthChooserDialog extends Dialog {
    /**
     * Holds only the digits of the year, without the year suffix.
     */
    private String selectedYear;//年
    /**
     * Holds the month number as text, with no leading zero.
     */
    private String selectedMonth;//月
    /**
     * One year before the current year, so the year list always has exactly two entries.
     */
    private int startYear;//起始年

    private int currentYear;

    public YearMonthChooserDialog(Context context) {
        super(context, R.style.DialogStyle_Dark_Background);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: the first month of the year is stored as
        // "1".
        currentYear = calendar.get(Calendar.YEAR);
        startYear = currentYear - 1;

        selectedYear = currentYear + "";
        selectedMonth = (calendar.get(Calendar.MONTH) + 1) + "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_year_month_picker_layout);

        // Full width with content height; the attributes are written back so the change takes
        // effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        initPickers();
    }

    private void initPickers() {
        List<String> years = new ArrayList<>();
        for (int i = startYear; i <= currentYear; i++) {
            // Each year label is the number followed by the R.string.year suffix, which the year
            // listener later splits off.
            years.add(i + getContext().getString(R.string.year));
        }

        List<String> months = new ArrayList<>();

        // The month labels are fixed. The month listener splits them on R.string.month, so the
        // stored value is just the digits only when that resource equals this suffix.
        months.add("1月");
        months.add("2月");
        months.add("3月");
        months.add("4月");
        months.add("5月");
        months.add("6月");
        months.add("7月");
        months.add("8月");
        months.add("9月");
        months.add("10月");
        months.add("11月");
        months.add("12月");

        YearPickerRecyclerAdapter leftAdapter = new YearPickerRecyclerAdapter(getContext());
        RecyclerView leftRv = findViewById(R.id.left_rv);
        PickerLayoutManager leftLayoutManager = new PickerLayoutManager(getContext(), leftRv, LinearLayoutManager.VERTICAL,
                false, 3, 0.3f, true);
        leftRv.setLayoutManager(leftLayoutManager);
        leftRv.setAdapter(leftAdapter);
        leftAdapter.setItems(years);

        YearPickerRecyclerAdapter rightAdapter = new YearPickerRecyclerAdapter(getContext());
        RecyclerView rightRv = findViewById(R.id.right_rv);
        PickerLayoutManager rightLayoutManager = new PickerLayoutManager(getContext(), rightRv, LinearLayoutManager.VERTICAL,
                false, 3, 0.3f, true);
        rightRv.setLayoutManager(rightLayoutManager);
        rightRv.setAdapter(rightAdapter);
        rightAdapter.setItems(months);

        ImageView closeIv = findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        leftLayoutManager.setOnItemSelectedListener(new PickerLayoutManager.OnPickListener() {
            @Override
            public void onItemSelected(View view, int position) {
                // Splitting a label on the year suffix leaves the number as the first piece. The
                // length check avoids indexing an empty result.
                String[] yearStr = years.get(position).split(getContext().getResources().getString(R.string.year));
                if (yearStr.length > 0) {
                    selectedYear = yearStr[0];
                }
            }
        });

        rightLayoutManager.setOnItemSelectedListener(new PickerLayoutManager.OnPickListener() {
            @Override
            public void onItemSelected(View view, int position) {
                String[] monthStr = months.get(position).split(getContext().getResources().getString(R.string.month));
                if (monthStr.length > 0) {
                    selectedMonth = (monthStr[0]);
                }
            }
        });

        // The last year entry is the current year, which matches the constructor's default.
        leftRv.scrollToPosition(leftRv.getAdapter().getItemCount() - 1);

        // Picker positions start at 0, so month "3" scrolls to position 2.
        rightRv.scrollToPosition(Integer.parseInt(selectedMonth) - 1);

        TextView confirmTv = findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before onConfirm, so the hook runs with the final selection.
                dismiss();
                onConfirm();
            }
        });
    }


    /**
     * Empty hook that subclasses may override to read getYear and getMonth.
     */
    public void onConfirm() {

    }

    public final String getMonth() {
        return this.selectedMonth;
    }

    public final String getYear() {
        return this.selectedYear;
    }
}
