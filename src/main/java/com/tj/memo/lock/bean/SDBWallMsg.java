package com.tj.memo.lock.bean;

/**
 * EventBus message of a day/night switch: 123 and 124 name the two skins.
 */
public class SDBWallMsg {
    /**
     * Fixed at construction.
     */
    private int tag;

    public SDBWallMsg(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
