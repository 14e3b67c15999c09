/*
 * Builds a screen for entering a store-collect entry: a details text box, a four-column image grid
 * and a time field. Tapping the time field opens a full-width bottom dialog holding a calendar.
 * The calendar's selection listener stores the picked day in mSelectTimeMillis, and the dialog's
 * confirm button writes that value into mTvTime as month and day. The view fields are filled by
 * the binding class, so they are only usable once content has been added. The back icon, and any
 * other id not matched in onClick, closes the activity.
 */
package com.torvania.miyou.greatplanner.publish;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class UploadStoreCollectActivity extends BaseActivity {
    @BindView(R.id.et_upload_store_collect_details)
    AppCompatEditText mEtDetails;
    @BindView(R.id.rv_upload_store_collect_image)
    RecyclerView mRvImage;
    @BindView(R.id.tv_upload_store_collect_time)
    TextView mTvTime;

    private final int REQUEST_ALBUM_IMAGE = 273;
    /**
     * Set only by the calendar's selection callback. It is 0 until the first selection and is not
     * reset when the dialog closes, so a later dialog confirms the previous pick unless a new day
     * is chosen.
     */
    private long mSelectTimeMillis;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_upload_store_collect);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Turns off the grid's own nested scrolling, so it does not take part in nested scrolls
        // started inside it.
        mRvImage.setNestedScrollingEnabled(false);
        initImageList();
        // Returning false keeps the EditText's normal touch handling, such as cursor placement and
        // focus.
        mEtDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only when the text can scroll in either direction does the box ask its parent to
                // stop intercepting, so vertical drags scroll the text instead of the page; the
                // request is released on ACTION_UP so the parent can intercept again for the next
                // gesture.
                if (mEtDetails.canScrollVertically(1) ||
                        mEtDetails.canScrollVertically(-1)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }


    /**
     * Fills the grid with ten placeholder objects. PublishItemAdapter binds nothing, so each cell
     * shows its layout as inflated, four per row: 4 + 4 + 2 gives three rows.
     */
    private void initImageList() {
        mRvImage.setLayoutManager(new GridLayoutManager(this, 4));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new Object());
        }
        PublishItemAdapter adapter = new PublishItemAdapter(R.layout.item_store_collect_image, list);
        mRvImage.setAdapter(adapter);
    }

    @OnClick({R.id.tv_upload_store_collect_time, R.id.iv_back, R.id.btn_upload_store_collect_sure})
    public void onClick(View view) {
        // Case order does not matter in a Java switch; default catches the back icon and any other
        // id.
        switch (view.getId()) {
            default:
                finish();
                break;
            case R.id.tv_upload_store_collect_time:
                showCalendar();
                break;
            case R.id.btn_upload_store_collect_sure:
                break;
        }
    }


    /**
     * The calendar is wired before setContentView, so all listeners exist before the dialog can be
     * shown.
     */
    private void showCalendar() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_upload_store_collect_date, null);
        setCalendarView(view, dialog);
        dialog.setContentView(view);
        Point point = new Point();
        // The screen size is in pixels; on a display 1080 pixels wide, the dialog window is set to
        // 1080 wide.
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // The attributes are changed before show(), which reads them when the window is added.
            window.getAttributes().width = point.x;
            window.setWindowAnimations(R.style.BottomPopupAnimation);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Showing a dialog from a finishing activity can fail with a window token error, so it is
        // skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setCalendarView(View view, Dialog dialog) {
        TextView tvDate = view.findViewById(R.id.tv_c_date);
        // The header starts at the current month; the month-change listener below rewrites it with
        // unpadded numbers.
        tvDate.setText(TimeUtils.formatWithPattern(System.currentTimeMillis(), "yyyy年MM月"));
        CalendarView calendarView = view.findViewById(R.id.calendarView);
        // Passes today's year, month and day, then the same day thirty years later.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(),
                calendarView.getCurDay(),
                calendarView.getCurYear() + 30, calendarView.getCurMonth(),
                calendarView.getCurDay());
        calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(),
                calendarView.getCurDay());
        calendarView.getCurrentWeekCalendars();
        view.findViewById(R.id.btn_sure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Formats whatever the selection callback last stored; the dialog
                        // parameter is captured by this listener, which closes it.
                        mTvTime.setText(TimeUtils.formatWithPattern(mSelectTimeMillis, "MM月dd日"));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        view.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToPre(); //点击上个月
            }
        });
        view.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToNext(); //点击下个月
            }
        });

        // The two-argument callback copies calendar.getTimeInMillis() into mSelectTimeMillis for the confirm
        // button; the one-argument callback does nothing.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                mSelectTimeMillis = calendar.getTimeInMillis();
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        // The first callback's result comes from comparing calendar.getYear(), getMonth() and getDay() with the
        // current year, month and day; the bare calendar.getDay() call on the next line discards its
        // value.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                calendar.getDay();
                return calendar.getYear() <= calendarView.getCurYear() && calendar.getMonth() <= calendarView.getCurMonth()
                        && calendar.getDay() < calendarView.getCurDay();
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
                // The toast appears only when the callback reports a click.
                if (isClick) {
                    ToastUtil.showToast("选择日期必须大于当前日期哟");
                }
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                tvDate.setText(String.format("%s年%s月", year, month));
            }
        });

        // Queued with post, so it runs on the main thread after this setup and the dialog's show()
        // have returned.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.clearSelectRange();
            }
        });
    }
}
