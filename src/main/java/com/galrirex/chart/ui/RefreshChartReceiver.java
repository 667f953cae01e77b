/*
 * Passes each received broadcast, with the same context and intent, to every non-null IReceiveBean
 * that ReceiveFactory's shared instance returns.
 */
package com.galrirex.chart.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrirex.chart.data.ReceiveFactory;
import com.galrirex.chart.view.IReceiveBean;

import java.util.List;

public class RefreshChartReceiver extends BroadcastReceiver {


	public void onReceive(Context context, Intent intent) {
		List<IReceiveBean> listReceiver = ReceiveFactory.getInstance().getData();
		for (IReceiveBean l : listReceiver){
			if (l!=null){
				l.onReceive(context,intent);
			}
		}
	}

}
