/*
 * Event object whose only payload is the action string given at construction.
 */
package com.torvania.miyou.bean;

/**
 * 列表刷新事件
 */
public class RefreshEvent {
    public String action;

    public RefreshEvent(String action) {
        this.action = action;
    }
}
