/*
 * Holds the upload URL built on Const.BASE_PATH and a fixed image directory name.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import in.telvanix.telvanix_freeversion.Const;

public class Config {
    // File upload url
    public static final String FILE_UPLOAD_URL = Const.BASE_PATH+"digi_addCustomerDetail.php";
    // Image directory name
    public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";
}
