package com.torvania.miyou.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.ImFilter;

import java.util.HashMap;
import java.util.Map;

public class SensitiveWordFilter implements ImFilter {

    @SuppressLint("StaticFieldLeak")
    private static SensitiveWordFilter instance;

    public static SensitiveWordFilter getInstance() {
        if (instance == null) {
            synchronized (SensitiveWordFilter.class) {
                if (instance == null) {
                    instance = new SensitiveWordFilter();
                }
            }
        }

        return instance;
    }

    private String filterWords;

    private SensitiveWordFilter() {
        ChatMessageBuilder.setImFilter(this);
    }

    public void saveFilterWords(Context context, String filterWords) {
        this.filterWords = filterWords;
        UserPrefs.saveImFilter(context, filterWords);
    }

    public String getFilterWords(Context context) {
        if (!TextUtils.isEmpty(filterWords)) {
            return filterWords;
        }
        String encryptFilter = UserPrefs.getImFilter(context);
        if (!TextUtils.isEmpty(encryptFilter)) {
            filterWords = encryptFilter;
        }
        return encryptFilter;
    }

    public String filterText(Context context, String text) {
        long start = System.currentTimeMillis();
        String filterWord = getFilterWords(context);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(filterWord)) {
            String[] filterSplit = filterWord.split("\\|");
            if (filterSplit.length > 0) {
                for (String sub : filterSplit) {
                    if (text.contains(sub)) {
                        StringBuilder subStar = new StringBuilder();
                        for (int i = 0; i < sub.length(); i++) {
                            subStar.append("*");
                        }
                        text = text.replace(sub, subStar.toString());
                    }
                }
            }
        }
        LogUtil.log("" + (System.currentTimeMillis() - start));
        return text;
    }

    public final void fetchFilterWords() {
        Map params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post()
                .url("http://api.service.example:8080/chat_app/app/getImFilter.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<String>) response, id);
                    }

                    public void handleResponse(BaseResponse<String> response, int id) {
                        LogUtil.log("" + JSON.toJSONString(response));
                        if (response != null && response.m_istatus == 1) {
                            String words = response.m_object;
                            if (!TextUtils.isEmpty(words) && words.contains("|")) {
                                SensitiveWordFilter.getInstance().saveFilterWords(AppManager.getInstance(),
                                        words);
                            }
                        }
                    }
                });
    }

    @Override
    public String switchFilterWord(String str) {
        return filterText(AppManager.getInstance(), str);
    }
}
