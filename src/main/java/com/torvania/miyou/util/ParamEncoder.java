package com.torvania.miyou.util;

import java.util.Map;

/**
 * 请求参数 "param" 的编码, 同 JsonUtils
 */
public class ParamEncoder {

    public static String encode(Map<?, ?> params) {
        return JsonUtils.toJson(params);
    }
}
