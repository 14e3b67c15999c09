package com.torvania.miyou.callback;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.util.LogUtil;

import d.ac;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseCallback<T> extends com.zhy.http.okhttp.b.b_2<T> {
    // type arguments of the concrete subclass, the first one is the parse target
    private Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();

    @Override
    public T parseNetworkResponse(ac response, int id) throws Exception {
        if (response.c()) {
            if (types != null && types.length > 0) {
                String json = response.g().g();
                try {
                    //验证错误
                    BaseResponse r = com.a.a.a_2.a(json, BaseResponse.class);
                    if (r != null && r.m_istatus == -1020) {
                        //token验证错误
                        AppManager.getInstance().logoutAndGoToLogin(AppManager.getInstance().getString(R.string.token_invalid), true);
                    }
                    if (r != null && r.m_istatus == 814) {
                        //token用户已经存在
                        AppManager.getInstance().logoutAndGoToLogin(AppManager.getInstance().getString(R.string.data_user_exist), true);
                    }
                    if (r != null && r.m_istatus == -1010) {
                        AppManager.getInstance().logoutAndGoToLogin(r.m_strMessage, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    //尝试解析T
                    return com.a.a.a_2.a(json, types[0], new com.a.a.c.b_2[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logError("==--", "数据解析失败- " + response.a().a() + "  message:  " + e.getMessage());
                }


            }
        }
        return null;
    }

    @Override
    public void onError(d.e_2 errorType, Exception e, int id) {
        LogUtil.logError("请求数据失败==--", errorType.a().a().toString() + "   Exception:  " + e.getMessage());
    }
}
