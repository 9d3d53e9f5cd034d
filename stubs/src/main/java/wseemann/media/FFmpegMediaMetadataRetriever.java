/*
 * Stand-in for FFmpegMediaMetadataRetriever (com.github.wseemann); the served artifact needs its
 * native FFmpeg libraries, which the host cannot load, so this one reads the same metadata through
 * android.media.MediaMetadataRetriever.
 */
package wseemann.media;

import android.media.MediaMetadataRetriever;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_ALBUM = "album";
    public static final String METADATA_KEY_ARTIST = "artist";
    public static final String METADATA_KEY_DURATION = "duration";

    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        mRetriever.setDataSource(path);
    }

    public String extractMetadata(String key) {
        int k = METADATA_KEY_ALBUM.equals(key) ? MediaMetadataRetriever.METADATA_KEY_ALBUM
                : METADATA_KEY_ARTIST.equals(key) ? MediaMetadataRetriever.METADATA_KEY_ARTIST
                : MediaMetadataRetriever.METADATA_KEY_DURATION;
        return mRetriever.extractMetadata(k);
    }

    public void release() {
        try {
            mRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
