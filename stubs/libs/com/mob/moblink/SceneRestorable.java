// Stand-in for MobLink (deep-link service, not rebuilt): a screen that takes the data of the scene that opened it.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
