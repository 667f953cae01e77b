/*
 * Parses the data array into DiscussComment objects, mapping id, content, createdtime and title
 * onto the comment's id, text, date and title.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.DiscussComment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopCommentResponse extends Response{
    private List<DiscussComment> data;

    public TopCommentResponse() {

    }

    /**
     * Returns false and leaves data untouched when the base response is not successful. On success
     * data is replaced by a new list, which stays empty when the array has no entries.
     */
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        if (!super.isSucc()) {
            return false;
        }


        data = new ArrayList<DiscussComment>();
        JSONArray arr = json.getJSONArray("data");
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                DiscussComment comment = new DiscussComment();
                comment.setCommentid(obj.getInt("id"));
                comment.setComment(obj.getString("content"));

                comment.setCommentdate(obj.getString("createdtime"));
                comment.setTitle(obj.getString("title"));

                data.add(comment);
            }
        }
        return true;
    }

    public List<DiscussComment> getData() {
        return data;
    }
}
