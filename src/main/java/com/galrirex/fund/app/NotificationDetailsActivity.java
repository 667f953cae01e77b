/*
 * Opens the screen that a tapped push notification points to, then closes itself. The extras
 * written by Notifier are read on resume, and clienttype picks the target: 1000 opens a news URL,
 * 1002 a fund by id, 1003 a post by id, and 1004 a stock by code. Type 1001, unknown types and an
 * empty "newsdp" only finish the activity.
 */
package com.galrirex.fund.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.ui.activity.caozuo.OperationDetailActivity_;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;

public class NotificationDetailsActivity extends Activity {
	private String TAG=this.getClass().getSimpleName();
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, but the finish call in jump means the activity normally lives
		// through only one resume.
		jump();
	}
	private void jump() {
		try {
			Intent intent=getIntent();
			String title = intent.getStringExtra("title");
			String summary = intent.getStringExtra("summary");
			// An absent "clienttype" reads as 0 and lands in the default branch.
			int clienttype = intent.getIntExtra("clienttype", 0);
			String newsdp = intent.getStringExtra("newsdp");
			Log.i(TAG,"消息title为:------------"+title);
			Log.i(TAG,"消息summary为:------------"+summary);
			Log.i(TAG,"消息clienttype为:------------"+clienttype);
			Log.i(TAG,"消息newsdp值为:------------"+newsdp);
			Intent mIntent=new Intent();
			switch (clienttype) {
			case 1000: {
				if(!TextUtils.isEmpty(newsdp)){
					NewsDetailActivity_
							.intent(this).url(newsdp)
							.start();
				}
			}
				break;
			case 1002: {
				if(!TextUtils.isEmpty(newsdp)){
					// A non-numeric "newsdp" such as "abc" throws a NumberFormatException here.
					// The catch below logs it and the finally block still closes the activity.
					int fundId=Integer.valueOf(newsdp);
					OperationDetailActivity_.intent(this).fundId(fundId).start();
				}
			}
				break;
			case 1003: {
				if(!TextUtils.isEmpty(newsdp)){
						mIntent.setClass(this,InvitationActivity_.class);
						int post_id = Integer.valueOf(newsdp);
						mIntent.putExtra("post_id",post_id);
						startActivity(mIntent);
				}
			}
				break;
			case 1004: {
				if(TextUtils.isEmpty(newsdp)){
					break;
				}else{
					String stockno = newsdp;
					// Because of the emptiness check above, this always yields a one-element array
					// holding newsdp, for example {"600000"}.
					String code[] =
							{stockno != null & !stockno.equals("") ? stockno
									: null};
					mIntent=new Intent(this,
							StockSituationActivity.class);
					mIntent.putExtra("stocknoarray", code);
					// Position 0 selects that single code.
					mIntent.putExtra("position", 0);
					startActivity(mIntent);
				}
			}
			break;
			//其他
			case 1001:
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Placed in finally so the activity closes even when starting the target screen
			// throws.
			finish();
		}
		
		
	}



}
