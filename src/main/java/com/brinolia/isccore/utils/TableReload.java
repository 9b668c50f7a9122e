package com.brinolia.isccore.utils;

/**
 * EventBus event posted once the local tables have been emptied, telling screens to reload.
 */
public class TableReload {

    public boolean reload;

    public TableReload(boolean reload) {
        this.reload = reload;
    }
}
