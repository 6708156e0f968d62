/*
 * Shared lifecycle for managers: doOnStart begins their work and reset clears the state they hold.
 */
package com.brivazo.tt.imservice.manager;

/**
 * 各manager的基类
 */
public abstract class IMManager {

    public abstract void doOnStart();

    public abstract void reset();
}
