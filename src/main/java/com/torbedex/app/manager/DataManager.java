/*
 * Creates one shared instance on first use; the volatile field and the second null check inside
 * the lock make sure only one is built across threads.
 */
package com.torbedex.app.manager;

public class DataManager {
    private static volatile DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

}
