/*
 * Static helpers that post the feed's praise, comment and delete requests through the shared
 * NetworkManager. Each request carries a numeric request code and named parameters. The owner ties
 * the request to a lifecycle, and the callback receives the reply.
 */
package base.fund.common.net.api;

import androidx.lifecycle.LifecycleOwner;

import core.app.common.service.network.NetworkManager;

/**
 * Requests of the post list: praise, comment and delete.
 */
public class DataRequester {

    /**
     * Praises (state 1) or takes back the praise (state 0) of a post (1012); type 9 for a
     * picture post, 7 otherwise.
     */
    public static void praise(LifecycleOwner owner, int type, int id, int state, NetworkManager.Callback callback) {
        // Parameters go as name/value pairs in order: type, id, then ispraise.
        NetworkManager.getInstance().post(owner, 1012, NetworkManager.params("type", type, "id", id, "ispraise", state), callback);
    }

    /**
     * Comments on post id (1013), or replies to its comment replyId by replyCustomerId
     * (0, 0 and "" for a comment on the post itself).
     */
    public static void comment(LifecycleOwner owner, String content, int type, int id, int replyId,
                               int replyCustomerId, String replyContent, NetworkManager.Callback callback) {
        // All six fields are always sent, so a comment on the post itself must still pass 0, 0 and
        // an empty reply content.
        NetworkManager.getInstance().post(owner, 1013, NetworkManager.params("content", content, "type", type, "id", id,
                "replyid", replyId, "replycustomerid", replyCustomerId, "replycontent", replyContent), callback);
    }

    /**
     * Deletes a post (type 1) or a comment (type 3) (1014).
     */
    public static void delete(LifecycleOwner owner, int id, int type, NetworkManager.Callback callback) {
        // id names either a post or a comment; type tells the server which one.
        NetworkManager.getInstance().post(owner, 1014, NetworkManager.params("id", id, "type", type), callback);
    }
}
