/*
 * Base OkHttpUtils callback that parses replies carrying m_istatus and m_strMessage with fastjson.
 * The types field is set at construction from the subclass's generic superclass.
 * parseNetworkResponse reads the body once and first checks the status for codes that call
 * logoutAndGoToLogin. It then parses the same text into types[0] and returns it, or null, for the
 * subclass's onResponse. handledTypes is shared with ResponseCallback2, and onError only logs.
 */
package com.torvania.miyou.callback;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.util.LogUtil;

import okhttp3.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseCallback<T> extends com.zhy.http.okhttp.callback.Callback<T> {
    // type arguments of the concrete subclass, the first one is the parse target
    private Type[] types = getClass().getGenericSuperclass() instanceof ParameterizedType ? ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments() : handledTypes(getClass(), BaseResponse.class);

    // a raw subclass parses into the type its own handler takes (the one method it adds to the callback's: handleResponse,
    // onResponseData, onVipListResponse, ...), else into the plain response
    static Type[] handledTypes(Class<?> c, Type plain) {
        for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
            // A method counts as the subclass's own handler when it takes an argument, is not
            // synthetic, and has no public counterpart of the same name and parameter types up the
            // superclass chain. A raw subclass's onResponse(Object,int) is therefore skipped,
            // while an added handleResponse(Foo) yields {Foo}.
            if (m.getParameterCount() > 0 && !m.isSynthetic() && !overridden(c.getSuperclass(), m)) {
                // The generic parameter type is taken, so a target such as List<Foo> keeps its
                // element type.
                return new Type[]{m.getGenericParameterTypes()[0]};
            }
        }
        return new Type[]{plain};
    }

    /**
     * getMethod searches only public methods, inherited ones included, so a match means the base
     * class already declares the method.
     */
    private static boolean overridden(Class<?> base, java.lang.reflect.Method m) {
        try {
            base.getMethod(m.getName(), m.getParameterTypes());
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        if (response.isSuccessful()) {
            if (types != null && types.length > 0) {
                // An OkHttp body can be consumed only once, so it is read into a string that both
                // parses below reuse.
                String json = response.body().string();
                // The status check has its own try, so JSON that does not fit BaseResponse never
                // blocks the typed parse.
                try {
                    //验证错误
                    BaseResponse r = com.alibaba.fastjson.JSON.parseObject(json, BaseResponse.class);
                    if (r != null && r.m_istatus == -1020) {
                        //token验证错误
                        AppManager.getInstance().logoutAndGoToLogin(AppManager.getInstance().getString(R.string.token_invalid), true);
                    }
                    if (r != null && r.m_istatus == 814) {
                        //token用户已经存在
                        AppManager.getInstance().logoutAndGoToLogin(AppManager.getInstance().getString(R.string.data_user_exist), true);
                    }
                    // Here the server's own message becomes the logout text; parsing still
                    // continues after any of these logouts.
                    if (r != null && r.m_istatus == -1010) {
                        AppManager.getInstance().logoutAndGoToLogin(r.m_strMessage, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The empty Feature array selects fastjson's default features.
                try {
                    //尝试解析T
                    return com.alibaba.fastjson.JSON.parseObject(json, types[0], new com.alibaba.fastjson.parser.Feature[0]);
                } catch (Exception e) {
                    // A failed parse logs the URL and falls through to return null.
                    e.printStackTrace();
                    LogUtil.logError("==--", "数据解析失败- " + response.request().url() + "  message:  " + e.getMessage());
                }


            }
        }
        // Null also results from a non-successful HTTP status, so onResponse implementations must
        // handle null.
        return null;
    }

    /**
     * Only logs; subclasses call super and then add user-visible handling, as FollowCallback does.
     */
    @Override
    public void onError(okhttp3.Call errorType, Exception e, int id) {
        LogUtil.logError("请求数据失败==--", errorType.request().url().toString() + "   Exception:  " + e.getMessage());
    }
}
