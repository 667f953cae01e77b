// Stand-in for RxHttp's generated rxhttp.wrapper.param.RxHttp (not served), written from this app's one call.
package rxhttp.wrapper.param;

/**
 * Only the debug switch is used by the app; nothing is sent through RxHttp.
 */
public class RxHttp {

    /**
     * Empty here, unlike RxHttp, where this switches request logging.
     */
    public static void setDebug(boolean debug) {
    }
}
