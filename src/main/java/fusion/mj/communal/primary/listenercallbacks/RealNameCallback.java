/*
 * Callback that receives a real-name information result as a message.
 */
package fusion.mj.communal.primary.listenercallbacks;

public interface RealNameCallback {

    void onResult(String msg);
}
