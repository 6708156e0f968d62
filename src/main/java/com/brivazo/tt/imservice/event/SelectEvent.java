/*
 * Holds one shared, mutable selection of image items, member ids and a cause code. Any setter call
 * replaces the value that every later getInstance caller reads.
 */
package com.brivazo.tt.imservice.event;

import com.brivazo.tt.ui.adapter.album.ImageItem;

import java.util.List;
import java.util.Set;

/**
 *  选择成员事件
 */
public class SelectEvent {

    /**
     * Stored and returned as the same reference, without any copy.
     */
    private List<ImageItem> imageItemList;
    private Set<Integer> memberIdSet;
    private int cause;

    private SelectEvent() {
    }

    public static final SelectEvent getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Set<Integer> getMemberIdSet() {
        return memberIdSet;
    }

    public void setMemberIdSet(Set<Integer> memberIdSet) {
        this.memberIdSet = memberIdSet;
    }

    public void setImageItemList(List<ImageItem> imageItemList) {
        this.imageItemList = imageItemList;
    }

    public void setCause(int cause) {
        this.cause = cause;
    }

    public int getCause() {
        return cause;
    }

    public List<ImageItem> getImageItemList() {
        return imageItemList;
    }

    /**
     * The JVM builds INSTANCE once, when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        private static final SelectEvent INSTANCE = new SelectEvent();
    }

}
