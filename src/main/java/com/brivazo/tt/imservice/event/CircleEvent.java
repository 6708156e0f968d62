/*
 * Defines a single event constant, RELEASE_SUCCESS, signalling a successful release.
 */
package com.brivazo.tt.imservice.event;

public enum CircleEvent {

    RELEASE_SUCCESS,
}
