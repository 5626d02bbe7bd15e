/*
 * Callback for a channel's initialization success or failure, each with data.
 */
package fusion.mj.communal.primary.listenercallbacks;

public interface initListener {

    void initSuc(String data);

    void initFailed(String data);
}
