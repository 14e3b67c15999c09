/*
 * Loads a paged list by posting the shared params, plus userId and page, as one JSON string under
 * the key param, then parsing the reply. refresh and loadMore both feed request, which uses the
 * loading flag to drop calls while one is in flight. handleResponse accepts m_object either as an
 * array or as an object with a data array, and converts the items using the subclass's type
 * argument. It advances page only on success. finish drives the RefreshListener, and subclasses
 * get results through onSuccess, onError and onFailure.
 */
package com.torvania.miyou.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 分页列表请求: 参数 page 从 1 开始, refresh() 取第一页, loadMore() 取下一页.
 * 返回 BaseResponse<PageBean<T>> (m_istatus == 1, m_object.data) 或 m_object 直接为列表.
 * 子类重写 onSuccess 接收数据 (isRefresh 为 true 时是第一页), onFailure 接收失败.
 */
public abstract class DataRequester<T> {

    /**
     * 刷新控件的状态回调
     */
    public interface RefreshListener {
        void finishRefresh();

        void finishLoadMoreNoData();

        void finishLoadMore();

        void resetLoadMore();
    }

    /**
     * Must be set before the first request, because it is read each time a request is built.
     */
    public String url;
    /**
     * Extra parameters kept across pages. Each request copies them, so userId and page never enter
     * this map.
     */
    private final Map<String, Object> params = new HashMap<>();
    /**
     * Last page that loaded successfully. loadMore asks for page + 1, so after a failed load page
     * is unchanged and the next loadMore asks for the same page again.
     */
    private int page = 1;
    /**
     * True while a request is in flight. request returns early when it is set, so a second
     * loadMore made during loading is dropped.
     */
    private boolean loading = false;
    private RefreshListener refreshListener;

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void setRefreshHandler(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 请求第一页
     */
    public void refresh() {
        page = 1;
        // Clearing loading lets a refresh go out even while an older request is pending; the older
        // reply is still handled when it arrives.
        loading = false;
        if (refreshListener != null) {
            // resetLoadMore runs before the request so the control can load more again after it
            // has reported no more data.
            refreshListener.resetLoadMore();
        }
        request(page);
    }

    /**
     * 请求下一页
     */
    public void loadMore() {
        // Example: after pages 1 and 2 have loaded, page is 2 and this asks for 3. page only
        // becomes 3 once that reply parses.
        request(page + 1);
    }

    private void request(final int requestPage) {
        if (loading) {
            return;
        }
        loading = true;
        // Works on a copy so the per-request keys stay out of the shared params.
        Map<String, Object> param = new HashMap<>(params);
        param.put("userId", AppManager.getInstance().getUserInfo().t_id);
        param.put("page", requestPage);
        OkHttpUtils.post().url(url)
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // loading is cleared before any callback runs, so a callback can start the
                        // next request.
                        loading = false;
                        finish(requestPage == 1, false);
                        DataRequester.this.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading = false;
                        handleResponse(response, requestPage);
                    }
                });
    }

    private void handleResponse(String response, int requestPage) {
        boolean isRefresh = requestPage == 1;
        try {
            JSONObject object = JSON.parseObject(response);
            int status = object.getIntValue("m_istatus");
            // Any status other than 1 ends the control's loading state and goes to onError(int,
            // String), which by default forwards to onFailure.
            if (status != 1) {
                finish(isRefresh, false);
                String message = object.getString("m_strMessage");
                onError(status, message);
                return;
            }
            Object data = object.get("m_object");
            JSONArray array = null;
            // m_object may be the list itself or an object holding the list under data. Anything
            // else, including a missing m_object, yields an empty list.
            if (data instanceof JSONArray) {
                array = (JSONArray) data;
            } else if (data instanceof JSONObject) {
                array = ((JSONObject) data).getJSONArray("data");
            }
            List<T> list = new ArrayList<>();
            if (array != null) {
                // Items are converted to the class returned by getItemClass. If that falls back to
                // Object, the list holds the parsed values without mapping them to a bean.
                list = array.toJavaList(getItemClass());
            }
            // page moves only here, after parsing has succeeded.
            page = requestPage;
            // An empty result on a later page tells the control there is no more data. An empty
            // first page just ends the refresh.
            finish(isRefresh, list.isEmpty());
            onSuccess(list, isRefresh);
        } catch (Exception e) {
            LogUtil.logError("DataRequester", "数据解析失败 " + url + " " + e.getMessage());
            finish(isRefresh, false);
            onFailure(e.getMessage());
        }
    }

    /**
     * Does nothing without a listener. For page 1 it always calls finishRefresh; for later pages
     * noMoreData chooses between finishLoadMoreNoData and finishLoadMore.
     */
    private void finish(boolean isRefresh, boolean noMoreData) {
        if (refreshListener == null) {
            return;
        }
        if (isRefresh) {
            refreshListener.finishRefresh();
        } else if (noMoreData) {
            refreshListener.finishLoadMoreNoData();
        } else {
            refreshListener.finishLoadMore();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<T> getItemClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<T>) arg;
            }
            if (arg instanceof ParameterizedType) {
                return (Class<T>) ((ParameterizedType) arg).getRawType();
            }
        }
        return (Class<T>) Object.class;
    }

    public void onSuccess(List<T> list, boolean isRefresh) {
    }

    public void onFailure(String message) {
    }

    /**
     * 网络请求失败
     */
    public void onError(Call call, Exception e, int id) {
        // A network failure reaches onFailure with the exception message, or an empty string when
        // there is no exception.
        onFailure(e == null ? "" : e.getMessage());
    }

    /**
     * 服务端返回失败状态
     */
    public void onError(int code, String message) {
        onFailure(message);
    }
}
