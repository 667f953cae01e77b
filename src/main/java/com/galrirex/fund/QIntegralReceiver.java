/*
 * Receives broadcasts, turns each intent into a QihooIntegralInfo through its parse method and
 * calls displayInfo on the result; a null result is ignored.
 */
package com.galrirex.fund;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamead.QihooIntegralInfo;

/**
 * 广播接收器。
 */
public class QIntegralReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// 这里是关键，接收到积分信息后解析处理
		QihooIntegralInfo info = QihooIntegralInfo.parse(context, intent);
		if (info != null) {
			info.displayInfo();
		}
	}
}
