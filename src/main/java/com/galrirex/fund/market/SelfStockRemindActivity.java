/*
 * Lets the user view and edit reminder settings for one stock. onCreate reads the stock's number,
 * name, price, change ratio and suspended flag from the intent and shows them. It then requests
 * the saved reminder (API 605) by id. paserJson stores that reminder, and updateUI copies it into
 * three edit fields and four switches, whose states live in flag01 to flag04. Leaving through back
 * validates the fields and sends them with the loaded reminder's id (API 603); the screen closes
 * when that response arrives.
 */
package com.galrirex.fund.market;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SelfRemind;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.log.KLog;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfStockRemindActivity extends BaseTitleActivity implements NetStatusListener {

	/**
	 * Id sent with the 605 request; it is 0 when the extra is missing.
	 */
	private int id;
	private String stockno;
	private String stockname;
	private double nowprice;
	private double upratio;
	/**
	 * When true, initWidget shows a fixed label instead of the ratio and grays the price.
	 */
	private boolean issidecar;
	private AppCompatEditText upExt;
	private AppCompatEditText downExt;
	private AppCompatEditText averageExt;
	/**
	 * Each flag mirrors one switch image and decides whether its field is validated and sent:
	 * flag01 goes out as highwarn, flag02 as lowwarn, flag03 as pcrwarn and flag04 as newswarn.
	 */
	private boolean flag01 = false;
	private boolean flag02 = false;
	private boolean flag03 = false;
	private boolean flag04 = false;
	private ImageView button01;
	private ImageView button02;
	private ImageView button03;
	private ImageView button04;
	private TextView stocknoTxt;
	private TextView stocknameTxt;
	private TextView priceTxt;
	private TextView upratioTxt;
	/**
	 * Null until the 605 response is parsed; setSelfWarn closes without saving while it is null.
	 */
	private SelfRemind remind;

	@Override
	public int getLayoutId() {
		return R.layout.act_self_remind;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras must be read before initWidget, which writes them into the header views, and the
		// 605 request is sent last.
		super.onCreate(savedInstanceState);
		getDataFromIntent();
		initWidget();
		initData();
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle(R.string.remind);
	}

	private void getDataFromIntent() {
		id = getIntent().getIntExtra("id", 0);
		stockno = getIntent().getStringExtra("stockno");
		stockname = getIntent().getStringExtra("stockname");
		nowprice = getIntent().getDoubleExtra("nowprice", 0);
		upratio = getIntent().getDoubleExtra("upratio", 0);
		issidecar = getIntent().getBooleanExtra("issidecar", false);
	}

	@Override
	public void initData() {
		// Only the id is sent; paserJson stores the result in remind, and updateUI copies it into
		// the fields and switches.
		NetCallBackBackground netCallBack = new NetCallBackBackground(className, 605);
		netCallBack.setNetListener(this);
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("id", id));
		NetManager.RequestASyncBackground(list, netCallBack);
	}

	@Override
	public void initWidget() {
		stocknoTxt = (TextView) findViewById(R.id.stockno);
		stocknameTxt = (TextView) findViewById(R.id.stockname);
		priceTxt = (TextView) findViewById(R.id.price_text);
		upratioTxt = (TextView) findViewById(R.id.upratio_text);
		upExt = (AppCompatEditText) findViewById(R.id.up_edit);
		downExt = (AppCompatEditText) findViewById(R.id.down_edit);
		averageExt = (AppCompatEditText) findViewById(R.id.average_edit);
		button01 = (ImageView) findViewById(R.id.button01);
		button02 = (ImageView) findViewById(R.id.button02);
		button03 = (ImageView) findViewById(R.id.button03);
		button04 = (ImageView) findViewById(R.id.button04);
		// The activity itself is the click listener; onClick maps each switch to its flag.
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		button03.setOnClickListener(this);
		button04.setOnClickListener(this);
		
		stocknoTxt.setText(stockno);
		stocknameTxt.setText(stockname);
		// Two fixed decimals, so 12.5 shows as 12.50.
		priceTxt.setText(new DecimalFormat("0.00").format(nowprice));
		// The suspended branch overrides the sign-based colouring: the price is gray and the ratio
		// view gets a fixed label.
		if (issidecar) {
			upratioTxt.setText("停牌");
			priceTxt.setTextColor(ResourcesUtils.getColor(R.color.text_color_gray));
		} else {
			// Price colour follows the sign of upratio: positive is red, negative is green and
			// zero is gray.
			if (upratio > 0) {
				priceTxt.setTextColor(ResourcesUtils.getColor(R.color.text_color_red));
			} else if (upratio < 0){
				priceTxt.setTextColor(ResourcesUtils.getColor(R.color.text_color_green));
			} else {
				priceTxt.setTextColor(ResourcesUtils.getColor(R.color.text_color_gray));
			}
			upratioTxt.setText(Html.fromHtml(StringColorUtils.dealUpradioColor(upratio)));
		}
	}

	/**
	 * Closes the screen without saving if the 605 response has not set remind. Any failed check
	 * returns before the request, so the screen stays open for correction.
	 */
	private void setSelfWarn() {
		if (remind == null) {
			finish();
			return;
		}
		NetCallBackBackground netCallBack = new NetCallBackBackground(className, 603);
		netCallBack.setNetListener(this);
		List<AParameter> prams = new ArrayList<AParameter>();
		prams.add(new AParameter("id", remind.getId()));
		// Digits with an optional decimal part. "12.50" matches; "-1", ".5" and "" do
		// not.
		String regularExpression = "[0-9]+(\\.[0-9]+)?";
		String highPrice = upExt.getText().toString().trim();
		String lowPrice = downExt.getText().toString().trim();
		String priceChangeRatio = averageExt.getText().toString().trim();

		// Each enabled bound must be numeric and on its own side of the latest price. With
		// nowprice 10.00, a high target of 9.80 is rejected while 10.00 passes. A disabled switch
		// sends 0 without checking the text.
		if (flag01) {
			if (!highPrice.matches(regularExpression)) {
				ToastUtil.show(this, "只能输入数字");
				return;
			} else if (Double.parseDouble(highPrice) < nowprice) {
				ToastUtil.show(this, "上涨目标价低于最新价，重新输入");
				return;
			}
			prams.add(new AParameter("highprice", highPrice));
		} else {
			prams.add(new AParameter("highprice", "0"));
		}
		if (flag02) {
			if (!lowPrice.matches(regularExpression)) {
				ToastUtil.show(this, "只能输入数字");
				return;
			} else if (Double.parseDouble(lowPrice) > nowprice) {
				ToastUtil.show(this, "下跌目标价高于最新价，重新输入");
				return;
			}
			prams.add(new AParameter("lowprice", lowPrice));
		} else {
			prams.add(new AParameter("lowprice", "0"));
		}
		// The accepted range is 0 to 10 inclusive, written like the prices. Empty text skips the
		// check and is sent as an empty string.
		if (flag03) {
			if (!TextUtils.isEmpty(priceChangeRatio)) {
				if (!priceChangeRatio.matches(regularExpression) || Double.parseDouble(priceChangeRatio) > 10 || Double.parseDouble(priceChangeRatio) < 0) {
					ToastUtil.show(this, "请输入1-10的数字");
					return;
				}
			}
			prams.add(new AParameter("pricechangeratio", priceChangeRatio));
		} else {
			prams.add(new AParameter("pricechangeratio", "0"));
		}
		// The four switch states go out as separate flags; the notice and report flags are always
		// sent as false.
		prams.add(new AParameter("highwarn", flag01));
		prams.add(new AParameter("lowwarn", flag02));
		prams.add(new AParameter("pcrwarn", flag03));
		prams.add(new AParameter("newswarn", flag04));
		prams.add(new AParameter("noticewarn", false));
		prams.add(new AParameter("reportwarn", false));
		NetManager.RequestASyncBackground(prams, netCallBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button01:
			changeFlagState(1 , button01);
			break;
		case R.id.button02:
			changeFlagState(2 , button02);
			break;
		case R.id.button03:
			changeFlagState(3 , button03);
			break;
		case R.id.button04:
			changeFlagState(4 , button04);
			break;
		// The title back button goes through onBackPressed, so it saves the same way as the system
		// back key.
		case R.id.Left_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		KLog.i(className, "--股价上涨--" + flag01 + "--股价下跌--" + flag02 + "--日均涨跌幅--" + flag03 + "--公告新闻研报提醒--" + flag04);
		// Offline, the screen closes without saving. Online, setSelfWarn finishes at once when no
		// reminder was loaded, stays open on a failed check, or finishes when the 603 response
		// arrives. On a network error onError only shows a toast, so the screen stays open.
		if (!NetWorkUtils.isConnectedByState(SelfStockRemindActivity.this)) {
			ToastUtil.show(SelfStockRemindActivity.this, R.string.net_connection_failed);
			finish();
		} else {
			setSelfWarn();
		}
	}

	/**
	 * Sets only the image from a given state; used after loading, where the flags are assigned
	 * directly.
	 */
	private void setFlagState(boolean flag, ImageView imageView) {
		if (flag) {
			imageView.setImageResource(R.drawable.other_switchon);
		} else {
			imageView.setImageResource(R.drawable.other_switchoff);
		}
	}

	/**
	 * Flips the flag chosen by index 1 to 4 together with its switch image, so the two stay in
	 * step; any other index does nothing.
	 */
	private void changeFlagState(int index, ImageView imageView) {
		switch (index) {
		case 1:
			if (flag01) {
				flag01 = false;
				imageView.setImageResource(R.drawable.other_switchoff);
			} else {
				flag01 = true;
				imageView.setImageResource(R.drawable.other_switchon);
			}
			break;
		case 2:
			if (flag02) {
				flag02 = false;
				imageView.setImageResource(R.drawable.other_switchoff);
			} else {
				flag02 = true; 
				imageView.setImageResource(R.drawable.other_switchon);
			}
			break;
		case 3:
			if (flag03) {
				flag03 = false;
				imageView.setImageResource(R.drawable.other_switchoff);
			} else {
				flag03 = true;
				imageView.setImageResource(R.drawable.other_switchon);
			}
			break;
		case 4:
			if (flag04) {
				flag04 = false;
				imageView.setImageResource(R.drawable.other_switchoff);
			} else {
				flag04 = true;
				imageView.setImageResource(R.drawable.other_switchon);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int apinum) {
		ToastUtil.show(this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 605:
			try {
				// A JSONException, such as a missing data object, leaves remind as it was, so it
				// stays null and updateUI skips filling.
				remind = JsonHelper.deserialize(json.getJSONObject("data").toString(), SelfRemind.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 603:
			// Only status 001 shows the success toast, but the screen closes whatever status comes
			// back.
			if ("001".equals(NetStatusHelper.getStatusCode(json))) {
				ToastUtil.show(SelfStockRemindActivity.this, "设置提醒成功");
			}
			finish();
			break;
		case 605:
			if (remind != null) {
				upExt.setText(remind.getHighprice() + "");
				downExt.setText(remind.getLowprice() + "");
				// The ratio is shown with two decimals, so 3 becomes 3.00, which still matches the
				// pattern setSelfWarn checks.
				averageExt.setText(new DecimalFormat("0.00").format(remind.getPricechangeratio()));
				// Moves each cursor to the end of the loaded text.
				upExt.setSelection(upExt.getText().toString().length());
				downExt.setSelection(downExt.getText().toString().length());
				averageExt.setSelection(averageExt.getText().toString().length());
				// Flags and images come from the loaded record, so a later save sends the stored
				// choices unless the user toggles them.
				flag01 = remind.isHighwarn();
				flag02 = remind.isLowwarn();
				flag03 = remind.isPcrwarn();
				flag04 = remind.isNewswarn();
				setFlagState(flag01, button01);
				setFlagState(flag02, button02);
				setFlagState(flag03, button03);
				setFlagState(flag04, button04);
			}
			break;
		default:
			break;
		}
	}
}
