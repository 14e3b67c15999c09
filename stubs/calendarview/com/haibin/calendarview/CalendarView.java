// Stand-in for CalendarView by huanghaibin (com.haibin.calendarview, not served): a month grid (drawn
// here, seven columns) that pages month by month within setRange(). A tap selects a day: one day when
// an OnCalendarSelectListener is set, a start and then an end day when an OnCalendarRangeSelectListener
// is set; the intercept listener may refuse a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends View {

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final Calendar mCurrentDate;
    private Calendar mMinDate = new Calendar(1971, 1, 1);
    private Calendar mMaxDate = new Calendar(2055, 12, 31);
    private int mShowYear;
    private int mShowMonth;

    private Calendar mSelectedCalendar;
    private Calendar mSelectedStartRangeCalendar;
    private Calendar mSelectedEndRangeCalendar;

    private OnCalendarSelectListener mCalendarSelectListener;
    private OnCalendarRangeSelectListener mCalendarRangeSelectListener;
    private OnCalendarInterceptListener mCalendarInterceptListener;
    private OnMonthChangeListener mMonthChangeListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurrentDate = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        mShowYear = mCurrentDate.getYear();
        mShowMonth = mCurrentDate.getMonth();
        float density = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectPaint.setColor(0xFF1E8AE8);
    }

    public int getCurYear() {
        return mCurrentDate.getYear();
    }

    public int getCurMonth() {
        return mCurrentDate.getMonth();
    }

    public int getCurDay() {
        return mCurrentDate.getDay();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinDate = new Calendar(minYear, minYearMonth, minYearDay);
        mMaxDate = new Calendar(maxYear, maxYearMonth, maxYearDay);
        invalidate();
    }

    private boolean isInRange(Calendar calendar) {
        return calendar.compareTo(mMinDate) >= 0 && calendar.compareTo(mMaxDate) <= 0;
    }

    private static int monthIndex(int year, int month) {
        return year * 12 + month - 1;
    }

    private void showMonth(int year, int month) {
        if (year == mShowYear && month == mShowMonth) {
            return;
        }
        mShowYear = year;
        mShowMonth = month;
        invalidate();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day);
        if (!isInRange(calendar)) {
            return;
        }
        showMonth(year, month);
        if (mCalendarRangeSelectListener == null) {
            mSelectedCalendar = calendar;
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarSelect(calendar, false);
            }
        }
        invalidate();
    }

    /**
     * Switches the shown month at once by redrawing this one view. The library's CalendarView
     * instead turns a page of its month ViewPager.
     */
    public void scrollToPre() {
        int index = monthIndex(mShowYear, mShowMonth) - 1;
        if (index >= monthIndex(mMinDate.getYear(), mMinDate.getMonth())) {
            showMonth(index / 12, index % 12 + 1);
        }
    }

    public void scrollToNext() {
        int index = monthIndex(mShowYear, mShowMonth) + 1;
        if (index <= monthIndex(mMaxDate.getYear(), mMaxDate.getMonth())) {
            showMonth(index / 12, index % 12 + 1);
        }
    }

    public void clearSelectRange() {
        mSelectedStartRangeCalendar = null;
        mSelectedEndRangeCalendar = null;
        invalidate();
    }

    public List<Calendar> getCurrentWeekCalendars() {
        Calendar base = mSelectedCalendar != null ? mSelectedCalendar : mCurrentDate;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(base.getYear(), base.getMonth() - 1, base.getDay());
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1 - calendar.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < COLUMNS; i++) {
            week.add(new Calendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH)));
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mCalendarRangeSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mCalendarInterceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    // ---- the grid ----

    private int firstDayOffset() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(mShowYear, mShowMonth - 1, 1);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(mShowYear, mShowMonth - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private boolean isSelected(Calendar calendar) {
        if (mCalendarRangeSelectListener != null) {
            if (mSelectedStartRangeCalendar == null) {
                return false;
            }
            if (mSelectedEndRangeCalendar == null) {
                return calendar.equals(mSelectedStartRangeCalendar);
            }
            return calendar.compareTo(mSelectedStartRangeCalendar) >= 0 && calendar.compareTo(mSelectedEndRangeCalendar) <= 0;
        }
        return calendar.equals(mSelectedCalendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowHeight * ROWS, heightMeasureSpec));
    }

    /**
     * Draws only the shown month's own days, with weeks starting on Sunday. There is no week bar,
     * and no days of the months before and after, which the library's CalendarView shows in its
     * default mode.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        int offset = firstDayOffset();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = (cell % COLUMNS + 0.5f) * cellWidth;
            float cy = (cell / COLUMNS + 0.5f) * cellHeight;
            Calendar calendar = new Calendar(mShowYear, mShowMonth, day);
            boolean enabled = isInRange(calendar)
                    && (mCalendarInterceptListener == null || !mCalendarInterceptListener.onCalendarIntercept(calendar));
            if (isSelected(calendar)) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, mSelectPaint);
                mTextPaint.setColor(Color.WHITE);
            } else {
                mTextPaint.setColor(enabled ? 0xFF333333 : 0xFFCCCCCC);
            }
            canvas.drawText(String.valueOf(day), cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
        int row = (int) (event.getY() / (getHeight() / (float) ROWS));
        int day = row * COLUMNS + column - firstDayOffset() + 1;
        if (day >= 1 && day <= daysInMonth()) {
            onDayClick(new Calendar(mShowYear, mShowMonth, day));
        }
        return true;
    }

    private void onDayClick(Calendar calendar) {
        if (mCalendarInterceptListener != null && mCalendarInterceptListener.onCalendarIntercept(calendar)) {
            mCalendarInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (!isInRange(calendar)) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            if (mCalendarRangeSelectListener != null) {
                mCalendarRangeSelectListener.onCalendarSelectOutOfRange(calendar);
            }
            return;
        }
        if (mCalendarRangeSelectListener != null) {
            if (mSelectedStartRangeCalendar == null || mSelectedEndRangeCalendar != null
                    || calendar.compareTo(mSelectedStartRangeCalendar) < 0) {
                mSelectedStartRangeCalendar = calendar;
                mSelectedEndRangeCalendar = null;
                mCalendarRangeSelectListener.onCalendarRangeSelect(calendar, false);
            } else {
                mSelectedEndRangeCalendar = calendar;
                mCalendarRangeSelectListener.onCalendarRangeSelect(calendar, true);
            }
        } else {
            mSelectedCalendar = calendar;
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarSelect(calendar, true);
            }
        }
        invalidate();
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        /**
         * Never called by this stub, which has no minimum or maximum range length. The library
         * calls it when a chosen range is shorter or longer than the lengths set with
         * setSelectRange.
         */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
