/*
 * Reads IP and port pairs from a successful reply's "data" array, one SocketIpPort per element in
 * array order; paser always returns true.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.bean.SocketIpPort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SOCKET
 * 
 */
public class SocketResponse extends Response {

    private List<SocketIpPort> mList;

    @Override
    public boolean paser(JSONObject js) throws JSONException {
        super.paser(js);
        if (super.isSucc()) {
            JSONArray array = js.getJSONArray("data");
            // mList is replaced only when the array has elements, so on failure or an empty array
            // it stays as before, null on a fresh object.
            if (array != null && array.length() > 0) {
                int len = array.length();
                mList = new ArrayList<SocketIpPort>();
                for (int i = 0; i < len; i++) {
                    SocketIpPort sip = new SocketIpPort();
                    // Each element is fetched twice by index; a missing "ip" or "port" throws
                    // JSONException and abandons the new list part way.
                    sip.setIp(array.getJSONObject(i).getString("ip"));
                    sip.setPort(array.getJSONObject(i).getInt("port"));
                    mList.add(sip);
                }
            }
        }
        return true;
    }

    public List<SocketIpPort> getmList() {
        return mList;
    }

    public void setmList(List<SocketIpPort> mList) {
        this.mList = mList;
    }
    
}
