// Stand-in for the KK live SDK's ResourceManager: the gift and emoticon resources are not rebuilt.
package com.galmeto.kkcommon.resource;

public class ResourceManager {
    private static ResourceManager instance;

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public void release() {
        synchronized (ResourceManager.class) {
            instance = null;
        }
    }
}
