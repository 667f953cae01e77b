/*
 * Manages the user's watchlist of stocks. Request 602 loads the rows, ticked rows are deleted with
 * request 604, and rows are reordered by dragging or pinning one to the top. On back, the order is
 * saved locally under "self_list" and sent to the server with request 639. The field checkCount
 * counts ticked rows and is shared by select-all, the row tick handler, delete and the 604 reply.
 * Each change posts a DeleteSelf event, which restyles the delete button. Network replies arrive
 * by api number in paserJson and updateUI; updateUI for 602 relies on selfStocks having been
 * filled by paserJson.
 */
package com.galrirex.fund.market;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.RefreshChanceSelf;
import com.galrirex.fund.entity.SelfStock;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.dragview.CallbackItemTouch;
import com.galrirex.support.dragview.MyItemTouchHelperCallback;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.log.KLog;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金模块-自选管理
 * 
 */
public class SelfStockManagerActivity extends BaseTitleActivity implements TryAgainListener, CallbackItemTouch,
		NetStatusListener {

	/**
	 * Flips on every select-all click on a non-empty list, and the label then offers the opposite
	 * action.
	 */
	private int choiceAll = 0;// 0-代表全选，1-代表取消全选

	private RecyclerView mRecyclerView;
	private SelfManagerAdapter mAdapter;
	private TextView choiceText, deleteText;

	/**
	 * Set from the 602 reply in paserJson and read in updateUI; it keeps its previous value if
	 * parsing throws.
	 */
	private List<SelfStock> selfStocks;

	/**
	 * Shared scratch buffer for the delete id list and the back-press sort string; each use starts
	 * a new one.
	 */
	private StringBuilder builder;
	/**
	 * Rows sent in the last delete request; they are removed from the adapter only once 604
	 * answers "001".
	 */
	private List<SelfStock> deleteList;

	/**
	 * Maintained by hand and reset to 0 in onResume, tryAgain and after a successful delete; while
	 * it is above 0 the delete button is blue.
	 */
	private int checkCount;// 选中要删除的自选股个数

	@Override
	public int getLayoutId() {
		return R.layout.act_self_manager;
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle(R.string.manage_self_stock);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onEventMainThread receives DeleteSelf; onDestroy undoes it.
		EventBus.getDefault().register(this);
		// Sets this activity as the TryAgainListener, so its tryAgain does the reload.
		tryListener = this;
		initWidget();

		// With no connection the fail view shows at once; otherwise only the spinner shows, and
		// the data request itself starts from onResume.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext()))
			showFailUI();
		else {
			showContent(false);
			showTipLayout(false);
			showLoadingProgress(true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on every return to this screen, so the list is reloaded each time
		// after a 1000 ms delay on mHandler.
		checkCount = 0;// 恢复删除个数为0
		if (NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					initData();
				}
			}, 1000);
		}
	}

	@Override
	public void initData() {
		// 默认查询全部自选
		NetCallBackBackground callBack = new NetCallBackBackground(className, 602);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
	}

	@Override
	public void initWidget() {
		choiceText = (TextView) findViewById(R.id.choice_all);
		choiceText.setOnClickListener(this);

		deleteText = (TextView) findViewById(R.id.delete);
		deleteText.setBackgroundColor(ResourcesUtils.getColor(R.color.bg_color_lightgray));
		deleteText.setOnClickListener(this);

		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		mAdapter = new SelfManagerAdapter(this, R.layout.layout_self_manager_order_item);
		mRecyclerView.setAdapter(mAdapter);

		// The drag callback reports each move to itemTouchOnMove.
		ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(this);
		ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
		touchHelper.attachToRecyclerView(mRecyclerView);
	}

	@Override
	public void itemTouchOnMove(int oldPosition, int newPosition) {
		// Swapping the backing list, not just the views, makes the order later read in
		// onBackPressed match what is on screen.
		Collections.swap(mAdapter.getData(), oldPosition, newPosition);
		mAdapter.notifyItemMoved(oldPosition, newPosition);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choice_all:
			// An empty list leaves both the mode and the label unchanged.
			int chance_size = mAdapter.getData().size();
			if (chance_size == 0) {
				return;
			}

			if (choiceAll == 0) {
				choiceAll = 1;// 选择全部
				choiceText.setText(R.string.calcel_choice_all);
			} else {
				choiceAll = 0;// 取消全部
				choiceText.setText(R.string.choice_all);
			}

			// checkCount moves only for rows whose state changes: with 5 rows and 2 ticked, select
			// all adds 3 to give 5, and cancel then subtracts 5 to give 0.
			for (int index = 0; index < chance_size; index++) {
				SelfStock selfStock = mAdapter.getItem(index);
				if (choiceAll == 1) {// 全部选择，ischecked=1
					if (selfStock.getIschecked() != 1) {
						checkCount++;// 删除个数+1
					}
					selfStock.setIschecked(1);
				} else {
					if (selfStock.getIschecked() == 1) {
						checkCount--;// 删除个数-1
					}
					selfStock.setIschecked(0);
				}
			}
			
			mAdapter.notifyItemRangeChanged(0, chance_size);
			
			// Lets the delete button colour follow the new checkCount.
			EventBus.getDefault().post(new DeleteSelf());
			

			break;
		case R.id.delete:// 删除
			int size = mAdapter.getData().size();
			if (size == 0) {
				return;
			}
			// A count of 0 means nothing is ticked, so no request is sent.
			if (checkCount == 0) {
				ToastUtil.show(this, "请选择要删除的股票");
				return;
			}
			deleteList = new ArrayList<SelfStock>();
			builder = new StringBuilder();
			// Ticked ids are joined with commas: ids 12 and 40 give "12,40,", and the trailing
			// comma is then removed to give "12,40".
			for (int i = 0; i < size; i++) {
				SelfStock selfStock = mAdapter.getItem(i);
				if (selfStock.getIschecked() == 1) {
					builder.append(selfStock.getId() + ",");
					deleteList.add(selfStock);
				}
			}
			// 去除最后一个符号
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.lastIndexOf(","));
			}
			KLog.i(className, "删除的自选股----" + builder.toString());
			deleteSelfStock(builder.toString());
			break;

		case R.id.Left_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty id string does nothing; otherwise it sends request 604 with a fixed id of 0 and the
	 * comma-joined ids, and updateUI handles the reply.
	 */
	private void deleteSelfStock(String ids) {
		if (TextUtils.isEmpty(ids))
			return;
		NetCallBackBackground callBack = new NetCallBackBackground(className, 604);
		callBack.setNetListener(this);
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", 0));
		params.add(new AParameter("ids", ids));
		NetManager.RequestASyncBackground(params, callBack);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// When offline, or when the list is empty, the screen closes without saving any order.
		if (!NetWorkUtils.isConnectedByState(this)) {
			finish();
			return;
		}

		int count = mAdapter.getData().size();
		if (count == 0) {
			finish();
			return;
		}
		StringBuilder localBuilder = new StringBuilder();
		builder = new StringBuilder();
		// Builds two strings from the screen order. The server string pairs each id with a rank
		// counting down from count, so the top row ranks highest: ids 7, 3, 9 give "7|3,3|2,9|1".
		// The local string lists the stock codes in the same order.
		for (int index = 0; index < count; index++) {
			SelfStock selfStock = mAdapter.getData().get(index);
			builder.append(selfStock.getId() + "|" + (count - index));
			builder.append(",");
			localBuilder.append(selfStock.getStockno() + ",");
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.lastIndexOf(","));
		}
		if (localBuilder.length() > 0) {
			localBuilder.deleteCharAt(localBuilder.lastIndexOf(","));
		}

		KLog.i(className, "新的本地排列顺序为-----" + localBuilder.toString());
		// The local order is stored before the request, so it is kept even if saving on the server
		// fails.
		pHelper.putString("self_list", localBuilder.toString());//更新本地自选列表

		// The screen is not finished here; the 639 reply in updateUI or onError closes it.
		resetSortSelflist(builder.toString());

	}

	private void resetSortSelflist(String sortStr) {
		if (NetWorkUtils.isConnectedByState(this)) {
			NetCallBackBackground callBack = new NetCallBackBackground(className, 639);
			callBack.setNetListener(this);
			List<AParameter> params = new ArrayList<AParameter>();
			params.add(new AParameter("idandsort", sortStr));
			NetManager.RequestASyncBackground(params, callBack);
		}
	}

	@Override
	public void onError(int apinum) {
		// Every failed request shows the fail view and a connection toast.
		showFailUI();
		ToastUtil.show(this, R.string.net_connection_failed);
		// 错误消息的处理
		switch (apinum) {
		// Only 639 closes the screen; other failures leave the fail view up, where tryAgain can be
		// used.
		case 639:
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {

		case 602:
			try {
				// The 602 reply carries the rows as the array data.lststockinfo, which is
				// deserialized into SelfStock objects.
				String lststockinfo = json.getJSONObject("data").getJSONArray("lststockinfo").toString();
				selfStocks = JsonHelper.deserializeList(lststockinfo, SelfStock.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {

		case 602:
			// Clearing first keeps repeated loads from onResume or tryAgain from duplicating rows.
			mAdapter.clear();

			// With no rows, the stored list is emptied and a tip image is shown; tapping it opens
			// search if getLevelId is above 0, otherwise login.
			if (selfStocks == null || selfStocks.size() == 0) {
				pHelper.putString("self_list", "");
				
				showContent(false);
				showTipLayout(true);
				setTipImageRes(R.drawable.other_addstock);
				showTipImage(true);
				setTipImageClick(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(infoHelper.getLevelId()>0) {
							new ActivityBuilder(SearchActivity.class).start();
						}else {
							new ActivityBuilder(LoginActivity.class).start();
						}
					}
				});
				setTipText("尚未添加自选");
				showLoadingProgress(false);
				
				return;
			}
			showContent(true);
			showTipLayout(false);
			
			// This runs before the rows are added; it rebuilds the stored list from the server codes
			// and does not change the display order.
			saveToLocalSelf2();

			mAdapter.addAll(selfStocks);
			break;
		case 639:// 更新排序后回到上一页面
			// Any status other than "001" shows a toast, and the screen closes either way.
			if (!"001".equals(NetStatusHelper.getStatusCode(json))) {
				Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			}
			finish();
			break;
		case 604:
			// Only status "001" changes anything; other replies leave the rows and ticks as they
			// are.
			if ("001".equals(NetStatusHelper.getStatusCode(json))) {
				// 删除成功，进行排列
				if (deleteList != null && deleteList.size() > 0) {
					for (SelfStock deleteStock : deleteList) {
						mAdapter.remove(deleteStock);
					}

					ToastUtil.show(this, "已删除");
				}
				checkCount = 0;// 删除完自选股，需清零
				// Posted after checkCount is zeroed so the delete button turns gray;
				// RefreshChanceSelf tells other watchlist listeners to reload.
				EventBus.getDefault().post(new DeleteSelf());// 登记已选择的删除项目
				EventBus.getDefault().post(new RefreshChanceSelf());// 通知自选刷新

				int count = mAdapter.getItemCount();
				if (count == 0) {
					pHelper.putString("self_list", "");
					
					showContent(false);
					showTipLayout(true);
					setTipImageRes(R.drawable.other_addstock);
					showTipImage(true);
					setTipImageClick(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(infoHelper.getLevelId()>0) {
								new ActivityBuilder(SearchActivity.class).start();
							}else {
								new ActivityBuilder(LoginActivity.class).start();
							}
						}
					});
					setTipText("尚未添加自选");
					showLoadingProgress(false);
					
					return;
				}

				// Rebuilds the stored code list from the remaining rows in screen order, so a
				// delete keeps the local order.
				StringBuilder builder = new StringBuilder();
				for (int index = 0; index < count; index++) {
					SelfStock selfStock = mAdapter.getItem(index);
					builder.append(selfStock.getStockno() + ",");
				}
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.lastIndexOf(","));
				}
				
				pHelper.putString("self_list", builder.toString());

				ToastUtil.show(this, "已删除");
			}

			break;

		default:
			break;
		}

	}


	/**
	 * Appends server codes missing from the stored list, then adds the server rows to the adapter
	 * in stored order. With "A,B" stored and B, C, A returned, the stored list becomes "A,B,C" and
	 * the rows appear as A, B, C.
	 */
	private void saveToLocalSelf() {
		if (selfStocks == null || selfStocks.size() == 0) {
			pHelper.putString("self_list", "");
			return;
		}
		// 网络请求获取的自选列表保存至本地
		String selflist = pHelper.getString("self_list", "");
		for (SelfStock selfStock : selfStocks) {
			if (TextUtils.isEmpty(selflist)) {
				selflist += selfStock.getStockno();
			} else {
				if (!isExistInSelfList(selfStock.getStockno())) {
					selflist += ("," + selfStock.getStockno());
				}
			}
		}
		pHelper.putString("self_list", selflist);

		// 再读取自选列表，使其有序列表与网络请求的无序列表合并有序，新增到列表中
		String currentSelflist = pHelper.getString("self_list", "");
		List<SelfStock> newSelfStocks = new ArrayList<SelfStock>();
		if (!TextUtils.isEmpty(currentSelflist)) {
			String[] codes = currentSelflist.split(",");
			if (codes != null && codes.length > 0) {
				for (String selfCod : codes) {
					for (SelfStock selfStock : selfStocks) {// 判断是否在请求的网络数据中
						if (selfCod.equals(selfStock.getStockno())) {// 如果本地拥有该股票代码
							// Guards against adding a row twice if a code appears more than once
							// in the stored list.
							if (!newSelfStocks.contains(selfStock)) {// 防止被添加过一次
								newSelfStocks.add(selfStock);
							}
						}
					}
				}
			}

		}

		// 将网络请求的列表显示
		mAdapter.addAll(newSelfStocks);

	}
	
	/**
	 * 将网络请求获取的自选股代码保存为本地自选列表
	 */
	private void saveToLocalSelf2() {
		// 网络请求获取的自选列表保存至本地
		String selflist = "";
		// The codes go in server order; a code already in the string is skipped.
		for (SelfStock selfStock : selfStocks) {
			if (TextUtils.isEmpty(selflist)) {
				selflist += selfStock.getStockno();
			} else {
				if (!selflist.contains(selfStock.getStockno())) {
					selflist += ("," + selfStock.getStockno());
				}
			}
		}
		pHelper.putString("self_list", selflist);//将网络请求的自选个股最新的自选信息更新到本地

	}
	
	/**
	 * Uses a substring test against the stored comma string; an empty store gives false.
	 */
	private boolean isExistInSelfList(String code) {
		String selfList = pHelper.getString("self_list", "");
		boolean result = false;
		if (TextUtils.isEmpty(selfList)) {
			result = false;
		} else {
			if (selfList.contains(code)) {
				return true;
			}
		}
		return result;
	}

	/**
	 * Binds each SelfStock row; its click handlers change the item and the outer checkCount.
	 */
	public class SelfManagerAdapter extends QuickAdapter2<SelfStock> {

		public SelfManagerAdapter(Context context, int layoutResId) {
			super(context, layoutResId);
		}

		@Override
		public void convert(final BaseAdapterHelper helper, final SelfStock item) {

			if (item.isHasalert()) {
				helper.setImageResource(R.id.remind_image, R.drawable.mico_notificationblue);
			} else {
				helper.setImageResource(R.id.remind_image, R.drawable.mico_notification);
			}

			// ischecked equal to 1 means the row is ticked for deletion.
			if (item.getIschecked() == 1) {
				helper.setImageResource(R.id.check_image, R.drawable.mico_chooseon);
			} else {
				helper.setImageResource(R.id.check_image, R.drawable.mico_chooseoff);
			}

			helper.setText(R.id.stockname, item.getStockname()).setText(R.id.stockno, item.getStockno());

			helper.getView(R.id.check_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggling one row moves checkCount by one in the same direction, keeping it
					// equal to the number of ticked rows.
					if (item.getIschecked() == 1) {
						item.setIschecked(0);
						checkCount = checkCount - 1;// 删除个数-1
					} else {
						item.setIschecked(1);
						checkCount = checkCount + 1;// 删除个数+1
					}
					EventBus.getDefault().post(new DeleteSelf());// 登记已选择的删除项目
					// getAdapterPosition is used because dragging may have moved the row since it
					// was bound.
					mAdapter.notifyItemChanged(helper.getAdapterPosition());
				}
			});

			helper.getView(R.id.remind_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the alert screen for this row, passing its id, code, name, price,
					// change ratio and issidecar flag.
					new ActivityBuilder(SelfStockRemindActivity.class).set("id", item.getId())
							.set("stockno", item.getStockno()).set("stockname", item.getStockname())
							.set("nowprice", item.getCurrentprice()).set("upratio", item.getPricechangeratio())
							.set("issidecar", item.isIssidecar()).start();
				}
			});

			helper.getView(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pinning swaps the row with row 0 rather than shifting the others down: from
					// A, B, C, D, pinning C gives C, B, A, D.
					Collections.swap(mAdapter.getData(), helper.getAdapterPosition(), 0);
					mAdapter.notifyItemMoved(helper.getAdapterPosition(), 0);// 置顶效果

					mAdapter.notifyDataSetChanged();
					ToastUtil.show(context, "已置顶");
				}
			});
		}
	}
	
	
	/**
	 * Carries no data and only signals that the tick count may have changed.
	 */
	public class DeleteSelf{}// 删除选中项有变动时发送的事件

	/**
	 * 通过EventBus监听选中个数变化，更新删除按钮的显示
	 * @param choice
	 */
	public void onEventMainThread(DeleteSelf choice) {
		// The button is blue with white text while anything is ticked, and gray otherwise.
		if(checkCount>0) {
			deleteText.setBackgroundColor(ResourcesUtils.getColor(R.color.bg_color_deepblue));
			deleteText.setTextColor(ResourcesUtils.getColor(R.color.text_color_white));
		}else {
			deleteText.setBackgroundColor(ResourcesUtils.getColor(R.color.bg_color_lightgray));
			deleteText.setTextColor(ResourcesUtils.getColor(R.color.text_color_gray));
		}
	}

	@Override
	public void tryAgain() {
		// Does the same reload as onResume: it shows the spinner, zeroes the tick count and
		// requests the list after 1000 ms.
		showContent(false);
		showTipLayout(false);
		showLoadingProgress(true);
		checkCount = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		}, 1000);
	}

}
