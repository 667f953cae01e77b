/*
 * Order-entry screen for a simulated stock trade. When its view is built it requests the user's
 * holdings and binds a form: a stock picked through a search screen or from a popup of those
 * holdings, a price, a share count and a trade date. Send validates the form, then posts the
 * trade. peager selects the pick mode and the validation branch, and is read at click time, while
 * stock_name and money must be set before onCreateView to prefill the form. Replies come back
 * through paserJson, which stores holdings in myDatas, and updateUI, which closes the activity on
 * success. onError re-enables send.
 */
package com.galrirex.fund.mycounselor;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.SelfStock;
import com.galrirex.fund.entity.StockHold;
import com.galrirex.fund.market.SearchActivity;
import com.galrirex.fund.person.SimulationPopListAdapter;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class FundsFrg extends Fragment implements View.OnClickListener,
		NetStatusListener, AdapterView.OnItemClickListener {
	/**
	 * Code of the chosen stock, sent as stockno. It is set by a SelfStock event, a popup pick or
	 * setStock_no, and setStocknumber clears it.
	 */
	String stock_no;
	/**
	 * Read only in findid: any value other than the empty string, null included, replaces the
	 * stock label text.
	 */
	String stock_name;
	/**
	 * Prefilled into the price field by findid under the same not-empty test as stock_name.
	 */
	String money;
	TextView tv_datatime;
	EditText edit_jiage;
	EditText edit_shuliang;
	RelativeLayout relayout_time;
	RelativeLayout hind_layout;
	TextInputLayout jiage_input;
	TextInputLayout shuliang_input;
	TextView tv_send;
	TextView tv_reset;
	TextView tv_stocknumber;
	RelativeLayout relayout;
	DateFormat format = DateFormat.getDateTimeInstance();
	/**
	 * The date text this produces is what gets sent as tradetime, so this pattern sets the
	 * submitted format.
	 */
	DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat fDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Computed once when the fragment is constructed and shown as the initial trade date.
	 */
	Date nowdata = new Date(System.currentTimeMillis());
	String today = fDateFormat.format(nowdata);
	// 为 1 时通过搜索选择股票，为 0 时从持仓列表中选择
	int peager = 1;
	/**
	 * Available funds, checked only in search mode: zero rejects every submission, and so does a
	 * price times volume above it.
	 */
	private double money2;

	public double getMoney2() {
		return money2;
	}

	public void setMoney2(double money2) {
		this.money2 = money2;
	}

	public int getPeager() {
		return peager;
	}

	public void setPeager(int peager) {
		this.peager = peager;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStock_no() {
		return stock_no;
	}

	public void setStock_no(String stock_no) {
		this.stock_no = stock_no;
	}

	public String getStock_name() {
		return stock_name;
	}

	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}

	/**
	 * Clears the chosen stock and restores the placeholder label and price hint. onClick compares
	 * the label with that placeholder to detect that no stock is chosen. The views must already be
	 * bound by findid.
	 */
	public void setStocknumber() {
		LogUtils.e("JINRU");
		this.stock_no = "";
		tv_stocknumber.setText("请选择股票号");
		edit_jiage.setHint("不超过500元");
	}

	/**
	 * Holds the picked trade date. It starts at the current time and seeds the DatePickerDialog
	 * each time that dialog opens.
	 */
	Calendar datatime = Calendar.getInstance(Locale.CHINA);
	DecimalFormat df = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_newstock, container, false);
		// Registration lets SelfStock events reach onEventMainThread, and onDestroyView undoes it.
		EventBus.getDefault().register(this);
		loaddata();
		findid(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Requests api 1301 with no parameters, tagged with the host activity's simple class name.
	 * paserJson fills myDatas from the stockhold array of the reply.
	 */
	private void loaddata() {
		NetCallBackBackground callBack = new NetCallBackBackground(getActivity()
				.getClass().getSimpleName(), 1301);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
	}

	/**
	 * Calendar months are zero-based, so month index 2 with day 5 displays as -03-05 after the
	 * year.
	 */
	protected void updata() {
		tv_datatime.setText(format2.format(datatime.getTime()));
	}

	/**
	 * The month arrives zero-based like Calendar.MONTH, so it is stored unchanged before the label
	 * is refreshed.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			datatime.set(Calendar.YEAR, year);
			datatime.set(Calendar.MONTH, monthOfYear);
			datatime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updata();
		}
	};

	/**
	 * Binds the form views and their listeners and applies the stock_name and money prefills. It
	 * must run before any click or event touches these fields.
	 */
	private void findid(View view) {
		relayout_time = (RelativeLayout) view.findViewById(R.id.relayout_time);
		tv_datatime = (TextView) view.findViewById(R.id.tv_datatime);
		tv_datatime.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_blue));
		tv_datatime.setText(today);
		hind_layout = (RelativeLayout) view.findViewById(R.id.hind_layout);
		relayout_time.setOnClickListener(this);
		hind_layout.setOnClickListener(this);
		jiage_input = (TextInputLayout) view.findViewById(R.id.jiage_input);
		shuliang_input = (TextInputLayout) view
				.findViewById(R.id.shuliang_input);
		tv_send = (TextView) view.findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		tv_reset = (TextView) view.findViewById(R.id.tv_reset);
		tv_reset.setOnClickListener(this);
		relayout = (RelativeLayout) view.findViewById(R.id.relayout);
		edit_jiage = jiage_input.getEditText();
		// The field text is still free-form, so onClick catches NumberFormatException from parsing
		// it.
		edit_jiage.setInputType(InputType.TYPE_CLASS_PHONE);
		edit_shuliang = shuliang_input.getEditText();
		edit_shuliang.setInputType(InputType.TYPE_CLASS_PHONE);
		jiage_input.setHint("价格（元）");

		edit_jiage.setHint("不超过500元");
		edit_jiage.setGravity(Gravity.RIGHT);
		edit_jiage.setHintTextColor(ContextCompat.getColor(getActivity(),
				R.color.text_color_gray));
		jiage_input.setHintTextAppearance(1);
		shuliang_input.setHint("数量（股）");
		edit_shuliang.setHint("必须是100的整数倍");
		edit_shuliang.setGravity(Gravity.RIGHT);
		edit_shuliang.setHintTextColor(ContextCompat.getColor(getActivity(),
				R.color.text_color_gray));
		shuliang_input.setHintTextAppearance(1);
		tv_stocknumber = (TextView) view.findViewById(R.id.tv_stocknumber);
		if (!"".equals(stock_name)) {
			tv_stocknumber.setText(stock_name);
		}
		LogUtils.e("MONEY是多少" + money);
		if (!"".equals(money)) {
			edit_jiage.setText(money);
		}
		// In search mode a tap opens SearchActivity with request code 1. In holdings mode it opens
		// the holdings popup, or only shows a toast while myDatas is empty, which includes the
		// time before the 1301 reply is parsed.
		relayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (peager == 1) {
					new ActivityBuilder(SearchActivity.class).set("type", SearchActivity.PARAM_BACK)
							.startForResult(getActivity(), 1);
				}
				if (peager == 0) {
					if (myDatas.size() != 0) {
						showStockListWindow(myDatas);
					} else {
						ToastUtil.show(getActivity(), "没有可以交易的股票");
					}
				}
			}
		});
		// Any edit to the price clears the error set by onClick validation.
		edit_jiage.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				jiage_input.setErrorEnabled(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				jiage_input.setErrorEnabled(false);
			}

			@Override
			public void afterTextChanged(Editable s) {
				jiage_input.setErrorEnabled(false);
			}
		});
		// Only onTextChanged clears the volume error; the other two callbacks do nothing.
		edit_shuliang.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				shuliang_input.setErrorEnabled(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in this order and stop at the first failure: stock chosen, price present,
		// price at most 500, volume present, volume at least 100 and a multiple of 100, so 250 is
		// rejected.
		case R.id.tv_send:
			try {
			// In search mode a check failure shows a toast, except for empty fields, which get a
			// TextInputLayout error. Every failure re-enables send, and input that passes all
			// checks is then tested against money2.
			if (peager == 1) {
				if ("请选择股票号".equals(tv_stocknumber.getText().toString())) {
					ToastUtil.show(getActivity(), "请选择股票号");
					tv_send.setEnabled(true);
				} else if ("".equals(edit_jiage.getText().toString())) {
					jiage_input.setError("请输入价格");
					jiage_input.setErrorEnabled(true);
					tv_send.setEnabled(true);
				} else if (Double.parseDouble((edit_jiage.getText().toString())) > 500) {
					ToastUtil.show(getActivity(), "价格不能大于500");
					tv_send.setEnabled(true);
				} else if ("".equals(edit_shuliang.getText().toString())) {
					shuliang_input.setError("请输入数量");
					shuliang_input.setErrorEnabled(true);
					tv_send.setEnabled(true);
				} else if (Integer.parseInt(edit_shuliang.getText().toString()) / 100 < 1
						|| Integer.parseInt(edit_shuliang.getText().toString()) % 100 != 0) {
					ToastUtil.show(getActivity(), "数量必须为100的整数倍");
					tv_send.setEnabled(true);
				} else {
					// For example, price 10.5 times volume 200 is 2100, which is rejected when
					// money2 is below 2100. A money2 of exactly zero fails before the product is
					// computed.
					if (money2 == 0) {
						ToastUtil.show(getActivity(), "资金不足");
					} else if (Double.parseDouble(edit_jiage.getText().toString())
							* Double.parseDouble(edit_shuliang.getText()
									.toString()) > money2) {

						ToastUtil.show(getActivity(), "大于可用资金,请修改可用资金");
					} else {
						tv_send.setBackgroundColor(R.color.text_color_gray);
						// Disabling send blocks repeat submissions while the request runs;
						// updateUI or onError enables it again.
						tv_send.setEnabled(false);
						loadEegister(peager, stock_no, edit_jiage.getText()
								.toString(), edit_shuliang.getText().toString(),
								tv_datatime.getText().toString());
					}
					LogUtils.e("股票号" + stock_no);
				}
			}
			// Holdings mode repeats the checks but reports each failure as a field error rather
			// than a toast, and does not look at money2.
			if (peager == 0) {
				if ("请选择股票号".equals(tv_stocknumber.getText().toString())) {
					ToastUtil.show(getActivity(), "请选择股票号");
					tv_send.setEnabled(true);
				} else if ("".equals(edit_jiage.getText().toString())) {
					jiage_input.setError("请输入价格");
					tv_send.setEnabled(true);
					jiage_input.setErrorEnabled(true);
				} else if (Double.parseDouble(edit_jiage.getText().toString()) > 500) {
					jiage_input.setError("价格不能大于500");
					tv_send.setEnabled(true);
					jiage_input.setErrorEnabled(true);
				} else if ("".equals(edit_shuliang.getText().toString())) {
					shuliang_input.setError("请输入数量");
					tv_send.setEnabled(true);
					shuliang_input.setErrorEnabled(true);
				} else if (Integer.parseInt(edit_shuliang.getText().toString()) / 100 < 1
						|| Integer.parseInt(edit_shuliang.getText().toString()) % 100 != 0) {
					shuliang_input.setError("必须为100的整数倍");
					tv_send.setEnabled(true);
					shuliang_input.setErrorEnabled(true);
				} else {
					LogUtils.e("股票号" + stock_no);
					tv_send.setEnabled(false);
					loadEegister(peager, stock_no, edit_jiage.getText()
							.toString(), edit_shuliang.getText().toString(),
							tv_datatime.getText().toString());
				}
			}

			} catch (NumberFormatException e) {
				ToastUtil.show(getActivity(), "请输入正确的数字");
				tv_send.setEnabled(true);
			}
			break;
		// Only the visible fields are reset; the next send is stopped by the placeholder label
		// check.
		case R.id.tv_reset:
			tv_stocknumber.setText("请选择股票号");
			edit_jiage.setText("");
			edit_shuliang.setText("");
			break;
		// The picker opens at the date currently held in datatime.
		case R.id.relayout_time:
			new DatePickerDialog(getActivity(), dateSetListener,
					datatime.get(Calendar.YEAR),
					datatime.get(Calendar.MONTH),
					datatime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		// A tap on the background area hides the soft keyboard.
		case R.id.hind_layout:
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the trade as api 1303, tagged with this fragment's class name, and the reply reaches
	 * updateUI. cost, volume and tradetime are sent as the raw field strings that onClick has
	 * already validated.
	 */
	private void loadEegister(int tradeType, String stockNo, String cost,
			String volume, String tradeTime) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("tradetype", tradeType));
		list.add(new AParameter("stockno", stockNo));
		list.add(new AParameter("cost", cost));
		list.add(new AParameter("volume", volume));
		list.add(new AParameter("tradetime", tradeTime));
		NetCallBackBackground callBack = new NetCallBackBackground(
				this.getClass().getSimpleName(), 1303);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onError(int apinum) {
		// Only a failed 1303 submission re-enables send. The null test covers an error that
		// arrives before findid has bound the view.
		if (apinum == 1303 && tv_send != null) {
			tv_send.setEnabled(true);
		}
	}

	private PopupWindow mPopupStockList;
	private SimulationPopListAdapter mAdapterStockList;
	private ListView mLvStockList;

	/**
	 * The popup and its ListView are built on the first call and reused after that. The first call
	 * gives the adapter the list it is passed, and later calls hand it myDatas.
	 */
	private void showStockListWindow(List<StockHold> list) {
		if (mPopupStockList == null) {
			View v = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_simulation_pop_list, null);
			mLvStockList = (ListView) v;
			mLvStockList.setOnItemClickListener(this);
			mPopupStockList = new PopupWindow(v, ResourcesUtils.dpToPx(200),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupStockList.setFocusable(true);
			mPopupStockList.setBackgroundDrawable(new ColorDrawable());

		}
		if (mAdapterStockList == null) {
			mAdapterStockList = new SimulationPopListAdapter(list, getActivity());
			mLvStockList.setAdapter(mAdapterStockList);
		} else {
			mAdapterStockList.setmList(myDatas);
		}
		// Anchored directly below the stock label, with no offset.
		mPopupStockList.showAsDropDown(tv_stocknumber, 0, 0);

	}

	/**
	 * Starts empty, so the holdings popup shows only a toast until the 1301 reply is parsed; a
	 * JSONException keeps the previous list.
	 */
	private List<StockHold> myDatas = new ArrayList<StockHold>();

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 1301:
			try {
				myDatas = JsonHelper.deserializeList(
						json.getJSONArray("stockhold").toString(),
						StockHold.class);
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
		case 1303:
			try {
				// A status ending in 001 counts as success: a toast is shown and the host activity
				// closes. Any other status shows a failure toast and re-enables send.
				if (json.getString("status").endsWith("001")) {
					ToastUtil.show(getActivity(), "提交成功");
					getActivity().finish();
				} else {
					ToastUtil.show(getActivity(), "提交失败");
					tv_send.setEnabled(true);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * EventBus calls this on the main thread. The label becomes the code followed by the name, so
	 * code A1 with name Foo shows A1Foo, while stock_no keeps only the code.
	 */
	public void onEventMainThread(SelfStock event) {
		if (event != null) {
			tv_stocknumber.setText(event.getStockno());
			stock_no = event.getStockno();
			LogUtils.e("股票号" + stock_no);

			tv_stocknumber.append(event.getStockname());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The row comes from the adapter, so it matches what the list shows. The label is filled
		// the same way as in onEventMainThread, and then the popup closes.
		StockHold mStockHold = mAdapterStockList.getItem(pos);
		stock_no = mStockHold.getStockno();
		tv_stocknumber.setText(mStockHold.getStockno());
		tv_stocknumber.append(mStockHold.getStockname());
		if (mPopupStockList.isShowing()) {
			mPopupStockList.dismiss();
		}
	}
}
