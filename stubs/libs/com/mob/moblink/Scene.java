// Stand-in for MobLink (deep-link service, not rebuilt): a scene, the path and parameters a link carries.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    private final String path;
    private final HashMap<String, Object> params;

    public Scene(String path, HashMap<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
