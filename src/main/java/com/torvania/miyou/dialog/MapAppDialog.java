/*
 * Lists the installed map apps, out of three known ones, in a bottom sheet. The dialog shows
 * itself at the end of construction, so callers need not call show. Each row is a LocalAppInfo
 * with an icon and a display name. Tapping a row passes it to the listener and then dismisses.
 */
package com.torvania.miyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.LocalAppAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.util.MapNavigationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地图应用 (百度 / 高德 / 腾讯, 只列出已安装的), 创建即显示
 */
public class MapAppDialog extends Dialog {

    private AppSelectListener listener;

    public MapAppDialog(Context context, AppSelectListener listener) {
        super(context, R.style.DialogStyle_Dark_Background);
        this.listener = listener;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The context is cast to BaseActivity, so creating this dialog from any other context
        // throws ClassCastException.
        LocalAppAdapter adapter = new LocalAppAdapter((BaseActivity) context);
        adapter.setOnAppClickListener(new LocalAppAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(LocalAppInfo appInfo) {
                // The listener may be null; the dialog still dismisses after the tap.
                if (MapAppDialog.this.listener != null) {
                    MapAppDialog.this.listener.onAppSelected(appInfo);
                }
                dismiss();
            }
        });
        // The list is built once, here. With no map app installed, the sheet shows an empty list.
        adapter.setData(getMapApps(context));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show();
    }

    private List<LocalAppInfo> getMapApps(Context context) {
        List<LocalAppInfo> apps = new ArrayList<>();
        // The order is fixed as Baidu, Gaode, Tencent. Each is added only if MapNavigationUtil
        // reports it installed.
        if (MapNavigationUtil.isBaiduMapInstalled()) {
            apps.add(new LocalAppInfo(getIcon(context, MapNavigationUtil.PN_BAIDU_MAP), "百度地图"));
        }
        if (MapNavigationUtil.isGaodeMapInstalled()) {
            apps.add(new LocalAppInfo(getIcon(context, MapNavigationUtil.PN_GAODE_MAP), "高德地图"));
        }
        if (MapNavigationUtil.isTencentMapInstalled()) {
            apps.add(new LocalAppInfo(getIcon(context, MapNavigationUtil.PN_TENCENT_MAP), "腾讯地图"));
        }
        return apps;
    }

    /**
     * Returns null instead of throwing when the icon for the package cannot be loaded.
     */
    private Drawable getIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public interface AppSelectListener {
        void onAppSelected(LocalAppInfo appInfo);
    }
}
