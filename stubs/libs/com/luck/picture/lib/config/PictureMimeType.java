// Stand-in for PictureSelector 2.2.x: media type helpers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** Maps a MIME type such as "video/mp4" to PictureConfig.TYPE_VIDEO, TYPE_AUDIO or TYPE_IMAGE. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType == null) return PictureConfig.TYPE_IMAGE;
        if (pictureType.startsWith("video")) return PictureConfig.TYPE_VIDEO;
        if (pictureType.startsWith("audio")) return PictureConfig.TYPE_AUDIO;
        return PictureConfig.TYPE_IMAGE;
    }
}
