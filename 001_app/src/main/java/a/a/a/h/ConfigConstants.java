package a.a.a.h;

import app.info.AppInfo;
import com.eltero.lqsdk.R;

public class ConfigConstants {
    /**
     * The platform server, ending with "/". It is a setting (string lq_base_url), read once the
     * application context is set.
     */
    public static String BASE_URL = AppInfo.getString(R.string.lq_base_url);
}
