/*
 * Both methods return the same JSON string from JsonUtils.toJson for the given parameter map.
 */
package com.torvania.miyou.util;

import java.util.Map;

/**
 * 请求参数 "param" 的编码, 同 JsonUtils
 */
public class ParamUtil {

    public static String toJson(Map<?, ?> params) {
        return JsonUtils.toJson(params);
    }

    public static String getParam(Map<?, ?> params) {
        return JsonUtils.toJson(params);
    }
}
