/*
 * Null-tolerant list helpers that each return a new ArrayList, so callers can change the result
 * without touching the input.
 */
package com.torvania.miyou.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    /**
     * 复制一份新列表(元素不复制)
     */
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    /**
     * 去重, 保持原顺序
     */
    public static <T> List<T> removeDuplicates(List<T> list) {
        // LinkedHashSet drops later duplicates by equals and hashCode while keeping first-seen
        // order, e.g. [b, a, b] gives [b, a].
        return list == null ? new ArrayList<T>() : new ArrayList<>(new LinkedHashSet<>(list));
    }

}
