/*
 * Maps a restored link scene's path to the local activity class to open, using the path tables in
 * CommonUtils.
 */
package com.dorromex.yali;

import android.app.Activity;

import com.dorromex.yali.util.CommonUtils;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;

class SceneListener implements RestoreSceneListener{
    @Override
    public Class<? extends Activity> willRestoreScene(Scene scene) {
        String path = scene.getPath();
        // Only paths in the local map resolve to an activity; server-mapped and unknown paths both
        // yield null.
        if (CommonUtils.PATH_MAP_LOCAL.keySet().contains(path)) {
            return CommonUtils.PATH_MAP_LOCAL.get(path);
        } else if (CommonUtils.PATH_SERVER_MAP.keySet().contains(path)) {
            return null;
        }
        return null;
    }

    @Override
    public void notFoundScene(Scene scene) {

    }

    @Override
    public void completeRestore(Scene scene) {

    }
}
