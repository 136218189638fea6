package rallalia.nonstopio.hht.Utils;

import java.io.File;

/**
 * Tells whether the device looks rooted: true when an su binary or Superuser.apk is present in
 * one of the usual places.
 */
public class RootingCheckUtil {
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    public static boolean checkRooting() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
