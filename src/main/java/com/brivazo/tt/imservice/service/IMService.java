/*
 * Owns one IMContactManager, created together with this service and always handed out as the same
 * instance.
 */
package com.brivazo.tt.imservice.service;

import com.brivazo.tt.imservice.manager.IMContactManager;

/**
 * 持有各manager
 */
public class IMService {

    private IMContactManager contactMgr = new IMContactManager();

    public IMContactManager getContactManager() {
        return contactMgr;
    }
}
