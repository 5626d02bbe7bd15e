/*
 * Application subclass for the channel; its only override calls the framework's attachBaseContext
 * unchanged.
 */
package fusion.sdk.channel.ch;

import android.app.Application;
import android.content.Context;

/**
 * 渠道自己的Application，由Channel转发应用的生命周期
 */
public class ChannelApplication extends Application {

    // Overridden so that Channel, in this package, can call it.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
