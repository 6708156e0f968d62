/*
 * Single-value event that LoginManager posts as sticky after a successful login and removes on
 * logOut.
 */
package com.brivazo.tt.imservice.event;

/**
 * 登录事件
 */
public enum LoginEvent {
    LOGIN_OK,
}
