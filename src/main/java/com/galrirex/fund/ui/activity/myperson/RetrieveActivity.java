/*
 * Starts password recovery. The user enters a username and copies a four-digit code that is
 * generated locally and shown on screen. On commit, if the network is available and the typed code
 * matches, the username is posted to API "120" and then to API "110". Each reply reaches
 * dispatchResponseToUi and is routed by its numeric tag to refreshData on the UI thread. A "110"
 * status ending in "001" opens ResetActivity_ with the username and closes this screen. A "120"
 * reply that marks the name as registered does the same when infoHelper's level is above 1. Each
 * field's clear icon is driven by the shared focus listener and a WatcherColos.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.customerview.WatcherColos;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:密码找回
 */
@EActivity
public class RetrieveActivity extends BaseActivity implements
		View.OnClickListener,NetResponseListener,NetLoadingListener {
	ImageView backView;
	/**
	 * Injected by the annotations framework and used as is by initTitle.
	 */
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	private EditText nameEdit, codeEdit;
	private String name;
	private ImageView nameColos, codeColos;
	private TextView codeView;
	/**
	 * code holds the displayed code with single spaces between digits, for example "3 0 7 5".
	 * inputcode is the trimmed entry from the last commit tap.
	 */
	private String inputcode,code;
	/**
	 * Assigned only when a 120 reply's status ends in "001". Otherwise it keeps the value from an
	 * earlier reply, which is false before any reply arrives.
	 */
	private boolean hasregis ;

	@Override
	public int getLayoutId() {
		return R.layout.activity_retrieve;
	}

	@Override
	public void initVariable() {
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(v);
		backView = (ImageView) v.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		TextView titleView = (TextView) v.findViewById(R.id.title);
		titleView.setText("找回密码");
		titleView.setTextColor(this.getResources().getColor(R.color.text_color_blue));
		toolbar.addView(v, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		// Unlike the reset screen, no extras are read here; the username comes only from nameEdit.
		netManager = new NetManager(null, this, map);

	}

	@Override
	public void setupEvents() {
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.refresh).setOnClickListener(this);
		codeColos = (ImageView) findViewById(R.id.image_findpass_code_colos);
		nameColos = (ImageView) findViewById(R.id.image_findpass_name_colos);
		// Tapping a clear icon empties its own field, as handled in onClick.
		codeColos.setOnClickListener(this);
		nameColos.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		nameEdit.addTextChangedListener(new WatcherColos(nameColos));
		codeEdit.addTextChangedListener(new WatcherColos(codeColos));
		nameEdit.setOnFocusChangeListener(listener);
		codeEdit.setOnFocusChangeListener(listener);
		codeView = (TextView) findViewById(R.id.verticode);
		// Builds four digits, each from 0 to 8, joined by single spaces. validate later splits
		// this string on spaces and reads exactly four parts.
		code=getNumber()+" "+getNumber()+" "+getNumber()+" "+getNumber();
		codeView.setText(code);
		// For a user who is not a visitor, the stored name is prefilled and the cursor is moved to
		// its end.
		if(!infoHelper.isVisitor()){
			nameEdit.setText(infoHelper.getName());
			nameEdit.setSelection(infoHelper.getName().length());
		}
	}

	/**
	 * Shared by both inputs. When a field gains focus, its clear icon shows only if the field
	 * already has text. When it loses focus, the icon is hidden either way.
	 */
	View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.nameEdit:
				String nameStr = nameEdit.getText().toString();
				if (hasFocus) {
					if (!"".equals(nameStr)) {
						nameColos.setVisibility(View.VISIBLE);
					} else {
						nameColos.setVisibility(View.GONE);
					}
				} else {
					nameColos.setVisibility(View.GONE);
				}
				break;
			case R.id.codeEdit:
				String passStr = codeEdit.getText().toString();
				if (hasFocus) {
					if (!"".equals(passStr)) {
						codeColos.setVisibility(View.VISIBLE);
					} else {
						codeColos.setVisibility(View.GONE);
					}
				} else {
					codeColos.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

		}
	};
	/*
	 * 请求网络接口
	 */
	private void loadNetData(String apiNum, String userName) {
		// Checks connectivity a second time through a different helper and sends only the
		// username. The apiNum becomes the tag that refreshData switches on.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("username", userName));
			netManager.httpPost(this, parameters, apiNum);
		}
	}

	/*
	 * 生成随机的大写英文字母
	 */
	private char getChar() {
		// nextInt(25) gives 0 to 24, so adding 65 yields character codes 65 to 89, which are 'A'
		// through 'Y'.
		Random random = new Random();
		return (char) (random.nextInt(25) + 65);
	}
	/*
	 * 生成随机的数字
	 */
	private int getNumber() {
		// nextInt(9) yields 0 to 8, so every digit of the displayed code lies in that range.
		Random random = new Random();
		return random.nextInt(9);
	}

	//判断验证码是否正确
	private boolean validate() {
		// The name is checked before the code. The first failure shows a dialog, focuses its field
		// and returns false. The typed code is compared with the displayed one after its spaces
		// are removed. Example: display "3 0 7 5" becomes "3075", so typing "3075" passes, while
		// "3 0 7 5" fails because trimming removes only the outer spaces.
		boolean is = false;
		if(TextUtils.isEmpty(name)){
			showDialog("请输入正确的用户名");
			nameEdit.requestFocus();
		}else if(TextUtils.isEmpty(inputcode)){
			showDialog("请输入正确的验证码");
			codeEdit.requestFocus();
		}else {
			if(!TextUtils.isEmpty(inputcode)){
				String[] cos =code.split(" ");
				String newCode = cos[0]+cos[1]+cos[2]+cos[3];
				if(!inputcode.equals(newCode)){
					showDialog("请输入正确的验证码");
					codeEdit.requestFocus();
					return is;
				}
			}
			is = true;
		}
		return is;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			name = nameEdit.getText().toString().trim();
			inputcode = codeEdit.getText().toString().trim();
			//判断网络状况
			if(NetworkHelper.isNetworkAvailable(this)){
				boolean validate = validate();
				if(validate){
					// Two separate requests are sent one after the other. Their replies are
					// handled independently by tag in whatever order they arrive, and either one
					// can open the reset screen.
					loadNetData("120",name);
					loadNetData("110",name);
				}
			}else{
				ToastHelper.showBottomInfo(this, "当前网络连接不稳定，请检查你的网络设置");
			}
			break;
		case R.id.image_findpass_name_colos:
			nameEdit.setText("");
			break;
		case R.id.image_findpass_code_colos:
			codeEdit.setText("");
			break;
		case R.id.refresh:
			// Draws a fresh code, so any code typed for the previous one now fails validate.
			code=getNumber()+" "+getNumber()+" "+getNumber()+" "+getNumber();
			codeView.setText(code);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void showDialog(String str) {
		// Builds a full-screen dialog with its close view hidden. The config view, the back key or
		// a tap outside dismisses it, and a null or empty str keeps the layout's default tip.
		final Dialog dialogView = new Dialog(this, R.style.customDialog);
		dialogView.setContentView(R.layout.config_dialog);
		Window window = dialogView.getWindow();
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		TextView tipView = (TextView) dialogView.findViewById(R.id.tip);
		dialogView.findViewById(R.id.close).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(str)) {
			tipView.setText(str);
		}
		dialogView.setCancelable(true);
		dialogView.setCanceledOnTouchOutside(true);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal happens before the switch, so both cases only close the dialog.
				dialogView.dismiss();
				switch (v.getId()) {
				case R.id.config:

					break;
				case R.id.close:
					break;
				}
			}
		};
		dialogView.findViewById(R.id.config).setOnClickListener(listener);
		dialogView.findViewById(R.id.close).setOnClickListener(listener);
		dialogView.show();
	}
	/**
	 * Both loading callbacks are empty, so nothing visible happens while requests run.
	 */
	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}
	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		// Reads and parses the body off the UI thread and posts only the refresh. If reading or
		// parsing fails, the stack trace is printed and no update is made.
		try {
			final String jsonStr=res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口"+tag+"返回参数为"+jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	protected void refreshData(JSONObject json, Integer apinum){
		try {
			// Tag 110 branches on the status suffix. A status matching none of "001", "002", "021"
			// or "004" shows nothing.
			switch (apinum) {
			//找回密码
			case 110:
				String status = json.getString("status");
				if(status.endsWith("001")){
					// The name goes under the "username" key, which ResetActivity reads from its
					// extras.
					Intent intent = new Intent(this,ResetActivity_.class);
					intent.putExtra("username",name);
					startActivity(intent);
					finish();
				}else if (status.endsWith("002")) {
					ToastHelper.showBottomInfo(this   ,"您的用户名不存在，无法找回密码");
				}else if (status.endsWith("021")) {
					ToastHelper.showBottomInfo(this   ,"您的账号尚未绑定手机，无法找回密码，您可以重新注册！");
				}else if (status.endsWith("004")) {
					ToastHelper.showBottomInfo(this   ,"找回密码失败，请重新尝试！");
				}
				break;
				//判断用户是否存在
			case 120:

				// hadregistered is read only when the status ends in "001". If that key is
				// missing, the JSONException skips the rest of this case.
				String status2 = json.getString("status");
				if(status2.endsWith("001")){
					hasregis = json.getBoolean("hadregistered");
				}
		        // When the name is registered, only a level above 1 opens the reset screen
		        // directly. At level 1 or below this branch does nothing, and navigation rests on
		        // the 110 reply.
		        if(hasregis){
		        	//如果用户名存在判断用户等级
		        	if(infoHelper.getLevelId()>1){
		        		//等级大于1直接进入重置密码
		        		Intent intent = new Intent(this,ResetActivity_.class);
						intent.putExtra("username",name);
						startActivity(intent);
						finish();
		        	}
		        	
		        }else{
		        	//用户名不存在
		        	ToastHelper.showBottomInfo(this,"您的用户名不存在，无法找回密码");
		        }
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
