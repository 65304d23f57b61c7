package in.telvanix.telvanix_freeversion;

/**
 * Told the download progress of an image, in percent.
 */
public interface ImageDownloadListener {
    void onUpdate(int percent);
}
