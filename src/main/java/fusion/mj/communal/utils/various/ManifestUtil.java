/*
 * Reads the application's manifest meta-data. Each call asks PackageManager again, with no
 * caching. Both public methods return null when the bundle or the key is missing.
 */
package fusion.mj.communal.utils.various;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单中application的meta-data
 */
public class ManifestUtil {

    /**
     * @return 字符串值，没有配置（或不是字符串）时为null
     */
    public static String getMetaString(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Bundle.getString returns null when the stored value is not a String, for example an
        // integer.
        return metaData == null ? null : metaData.getString(key);
    }

    /**
     * 与getMetaString相同，但数字值也转成文本，例如 123 -> "123"
     */
    public static String getMetaMsg(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Without the containsKey check, String.valueOf on a missing key would return the text
        // "null" instead of null.
        if (metaData == null || !metaData.containsKey(key)) {
            return null;
        }
        // Any type becomes text: an integer 123 gives "123" and a boolean true gives "true".
        return String.valueOf(metaData.get(key));
    }

    private static Bundle getMetaData(Context context) {
        try {
            // metaData is null when the manifest declares none. A lookup failure is logged and
            // also yields null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
