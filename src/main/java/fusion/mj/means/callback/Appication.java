/*
 * Application-level lifecycle hooks a channel may implement; each receives the Application, and
 * the attach hook also receives the base context.
 */
package fusion.mj.means.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application级别的生命周期，渠道需要时实现
 */
public interface Appication {

    void onCreate(Application app);

    void onAttachBaseContext(Application app, Context baseContext);

    void onConfigurationChanged(Application application, Configuration configuration);

    void onTerminate(Application application);
}
