/*
 * Declares one constant, CHANGED, which is the only value of this event.
 */
package com.brivazo.tt.imservice.event;

/**
 * 栏目切换事件
 */
public enum ColumnEvent {
    CHANGED,
}
