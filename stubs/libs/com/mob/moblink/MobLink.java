// Stand-in for MobLink (deep-link service, not rebuilt): lets the app's calls run; no link is resolved by a server.
package com.mob.moblink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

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
        ((SceneRestorable) activity).onReturnSceneData(scene(link));
    }

    private static Scene scene(Uri link) {
        HashMap<String, Object> params = new HashMap<>();
        for (String name : link.getQueryParameterNames()) params.put(name, link.getQueryParameter(name));
        return new Scene(link.getPath(), params);
    }

    /**
     * A shared link arrives (the host's `link` command stands for the service here): the app's listener names
     * the screen, which is started and handed the scene before it is created, as the service restores a scene.
     */
    public static void openLink(Context context, Uri link) {
        final Scene scene = scene(link);
        final Class<? extends Activity> screen = restoreSceneListener.willRestoreScene(scene);
        if (screen == null) {
            restoreSceneListener.notFoundScene(scene);
            return;
        }
        final Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                if (!screen.isInstance(activity)) return;
                app.unregisterActivityLifecycleCallbacks(this);
                if (activity instanceof SceneRestorable) ((SceneRestorable) activity).onReturnSceneData(scene);
                restoreSceneListener.completeRestore(scene);
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        context.startActivity(new Intent(context, screen).setData(link));
    }
}
