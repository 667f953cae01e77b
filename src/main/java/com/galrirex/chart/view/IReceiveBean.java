/*
 * Declares onReceive, which takes a Context and an Intent, in the shape of a broadcast receiver.
 */
package com.galrirex.chart.view;

import android.content.Context;
import android.content.Intent;

public interface IReceiveBean {
	void onReceive(Context context, Intent intent);
}
