// Stand-in for MobLink (deep-link service, not rebuilt): lets the app's calls run; no link is resolved by a server.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class MobLink {
    private static RestoreSceneListener restoreSceneListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    public static RestoreSceneListener getRestoreSceneListener() {
        return restoreSceneListener;
    }

    /** An intent whose data is a link (path and query parameters) hands that scene to a SceneRestorable activity. */
    public static void updateNewIntent(Intent intent, Activity activity) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null || !(activity instanceof SceneRestorable)) return;
        HashMap<String, Object> params = new HashMap<>();
        for (String name : link.getQueryParameterNames()) params.put(name, link.getQueryParameter(name));
        ((SceneRestorable) activity).onReturnSceneData(new Scene(link.getPath(), params));
    }
}
