/*
 * UI callbacks for NetManager: onReturn and onError run on the UI thread, and onPre runs on the
 * worker thread before connecting.
 */
package com.galrirex.chart.network;

import com.galrirex.chart.network.prot.AbstractRObject;

public interface NetManagerListener {

    public void onReturn(AbstractRObject rObject);

    public void onError(ErrorInfo errorInfo);

    public boolean onPre();

}
