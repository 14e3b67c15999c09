package com.torvania.miyou.base;

import java.io.Serializable;

/**
 * 所有实体类的基类
 */
public class BaseBean implements Serializable {
}
