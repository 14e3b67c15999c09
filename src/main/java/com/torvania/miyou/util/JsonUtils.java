package com.torvania.miyou.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 请求参数工具: 参数 Map 转成 JSON 字符串, 作为表单字段 "param" 的值提交
 */
public class JsonUtils {

    public static String toJson(Map<?, ?> params) {
        return JSON.toJSONString(params);
    }

    /**
     * @param prettyFormat 是否格式化输出
     */
    public static String toJson(Map<?, ?> params, boolean prettyFormat) {
        return JSON.toJSONString(params, prettyFormat);
    }
}
