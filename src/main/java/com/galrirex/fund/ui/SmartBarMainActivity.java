/*
 * Main screen that runs five child activities as tabs of a TabHost and, on devices that report a
 * smart bar and whose ActionBar has setTabsShowAtBottom, mirrors them as ActionBar tabs shown at
 * the bottom while hiding the TabWidget. The selected index lives in the static currentItem, is
 * saved in instance state and restored on recreate. The two tab widgets keep each other in step:
 * onTabSelected drives the TabHost, and onTabChanged drives the ActionBar. A broadcast receiver
 * switches tabs on request. On create the activity also starts an update check and fetches the
 * full stock list, saving it on a background thread. A back press never finishes this activity;
 * two presses within 2000 ms send the user to the home screen.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.data.StockPropertyHelper;
import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.data.GetAllStockRequest;
import com.galrirex.fund.data.GetAllStockResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.EventExploedMenu;
import com.galrirex.fund.domain.StockEntity;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ticai.TiCaiMainActivity;
import com.galrirex.fund.ui.interactive.InteractiveActivity;
import com.galrirex.fund.update.UpdateManager;
import com.galrirex.fund.utils.AllStockQuery;
import com.galrirex.fund.utils.SmartBarUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SmartBarMainActivity extends TabActivity implements
        View.OnClickListener, ActionBar.TabListener,
        TabHost.OnTabChangeListener {
    /**
     * True when android.app.ActionBar has setTabsShowAtBottom(boolean), found by reflection.
     */
    private boolean findMethod;
    private boolean hasSmartbar;
    private ActionBar bar;
    private TabHost tabHost;
    private Map<String, Object> map = new HashMap<String, Object>();
    private List<String> tags = new ArrayList<String>();
    /**
     * Tab labels, index-aligned with tags.
     */
    private String[] tips = {"操作", "题材", "互动", "行情", "我的"};
    /**
     * Static, so the selected tab outlives a single instance within the process; it is also
     * written to and read from the saved state.
     */
    private static int currentItem = 0;
    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findMethod = findActionBarTabsShowAtBottom();
        hasSmartbar = hasSmartBar();

        // 有smartbar时用ActionBar的底部标签，否则用TabWidget
        if (!hasSmartbar || !findMethod) {
            // Clears UI options such as the split action bar and drops the title; both must happen
            // before setContentView.
            getWindow().setUiOptions(0);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.main_tab);

        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("currentItem", 0);
        }
        initTagAndMap();

        initTabWidgetView();

        if (hasSmartbar && findMethod) {
            getTabWidget().setVisibility(View.GONE);
            bar = getActionBar();
            if (bar != null) {
                bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                SmartBarUtils.setBackIcon(bar, getResources().getDrawable(R.drawable.return_back));
                // Adding the first ActionBar tab selects it and calls onTabSelected, which would
                // overwrite currentItem with 0, so the restored value is kept aside and put back
                // afterwards.
                int restoreItem = currentItem;
                initActionBarWidgetView(bar);
                currentItem = restoreItem;
                SmartBarUtils.setActionBarTabsShowAtBottom(bar, true);
                SmartBarUtils.setActionBarViewCollapsable(bar, true);
                bar.setDisplayOptions(0);
            }
        }
        // Applies the index to the TabHost; onTabChanged then mirrors it to the ActionBar when one
        // is in use.
        setTabCurrentPosition(currentItem);
        // One receiver is registered with two filters; the single unregisterReceiver in onDestroy
        // removes both registrations.
        registerReceiver(mRecever, new IntentFilter("com.galrirex.chart.market.select"));
        registerReceiver(mRecever, new IntentFilter("CHANGE_MAIN_TAB"));
        // 检查更新
        UpdateManager update = new UpdateManager();
        update.checkUpdate(SmartBarMainActivity.this, false);
        getAllStockInfo();
        ChartStockQuery.getInstance(this).getAllStockInfo();
        new StockPropertyHelper(this).update();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mRecever);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentItem", currentItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * For CHANGE_MAIN_TAB, currentItem comes from the extras (0 if the key is missing); for the
     * market-select action it stays as it is, so the current tab is simply re-selected. When the
     * result is tab 3 (Market), "vpposition" (default 0) is forwarded to QuotationActivity.
     * Example: CHANGE_MAIN_TAB with currentItem 3 and vpposition 2 opens Market at its page 2.
     */
    private BroadcastReceiver mRecever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "CHANGE_MAIN_TAB".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    currentItem = bundle.getInt("currentItem", 0);

                }
            }
            tabHost.setCurrentTab(currentItem);
            int position = intent.getIntExtra("vpposition", 0);
            if(currentItem==3){
                ((QuotationActivity)getLocalActivityManager().getCurrentActivity()).setCurrentPager(position);
            }

        }
    };

    /**
     * 初始化tag
     */
    private void initTagAndMap() {

        // Maps each tab tag to the intent that becomes that tab's content; only the Interact
        // intent carries FLAG_ACTIVITY_CLEAR_TOP.
        map.put("Strategy", new Intent(SmartBarMainActivity.this, OpreationActivity.class));
        map.put("Subject",new Intent(SmartBarMainActivity.this, TiCaiMainActivity.class));
        map.put("Interact",new Intent(SmartBarMainActivity.this, InteractiveActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        map.put("Market",new Intent(SmartBarMainActivity.this, QuotationActivity.class));
        map.put("Mine",new Intent(SmartBarMainActivity.this, MyPersonActivity.class));

        // List order fixes tab indices (0 Strategy … 4 Mine); tips, the receiver's index 3 and the
        // back-key cases 1 and 2 rely on it.
        tags.add("Strategy");
        tags.add("Subject");
        tags.add("Interact");
        tags.add("Market");
        tags.add("Mine");

    }

    /**
     * Builds five ActionBar tabs from the same indicator layout as the TabHost; the hard-coded
     * bound 5 matches the lengths of tips and tags.
     */
    private void initActionBarWidgetView(ActionBar bar) {
        LayoutInflater inflater;
        View view;
        if (bar != null) {
            for (int m = 0; m < 5; m++) {
                inflater = LayoutInflater.from(this);
                view = inflater.inflate(R.layout.tab_widget_indicator, null);
                ((TextView) view.findViewById(R.id.topView)).setText(tips[m]);
                ((TextView) view.findViewById(R.id.bottomView)).setText(tags.get(m));
                bar.addTab(bar.newTab().setCustomView(view).setTabListener(
                        SmartBarMainActivity.this));
            }
        }
    }

    private void initTabWidgetView() {
        tabHost = getTabHost();
        getTabWidget().setDividerDrawable(null);
        LayoutInflater inflater;
        View view;
        for (int m = 0; m < 5; m++) {
            inflater = LayoutInflater.from(this);
            view = inflater.inflate(R.layout.tab_widget_indicator, null);
            ((TextView) view.findViewById(R.id.topView)).setText(tips[m]);
            ((TextView) view.findViewById(R.id.bottomView)).setText(tags.get(m));
            ((LinearLayout) view).setGravity(Gravity.CENTER);
            // Setting an Intent as content makes the TabHost start that activity inside this
            // activity's LocalActivityManager.
            tabHost.addTab(tabHost.newTabSpec(tags.get(m)).setIndicator(view).setContent((Intent) map.get(tags.get(m))));
        }
        // The listener is attached after all tabs exist, so the TabHost's automatic selection of
        // tab 0 while tabs are added does not call onTabChanged.
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * Any reflection failure, such as a missing class or method, counts as not found.
     */
    private boolean findActionBarTabsShowAtBottom() {
        try {
            Class<?> clazz = Class.forName("android.app.ActionBar");
            clazz.getMethod("setTabsShowAtBottom", Boolean.TYPE);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * @return 是否有smartbar
     */
    private boolean hasSmartBar() {
        // Calls the static Build.hasSmartBar() by reflection, with a null receiver. If that
        // throws, the result falls back to the device name: "mx2", "mx3" and "mx4" give true, and
        // every other device gives false.
        try {
            Method method = Class.forName("android.os.Build").getMethod(
                    "hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {

            e.printStackTrace();
        }
        // 如果不支持上面出来的API,判断一下设备
        if (Build.DEVICE.equals("mx2") || Build.DEVICE.equals("mx3")
                || Build.DEVICE.equals("mx4"))
            return true;
        else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9"))
            return false;
        return false;
    }

    /**
     * No-op on the TabWidget path, where bar stays null.
     */
    private void setBarCurrentPosition(int position) {
        if (bar != null) {
            bar.setSelectedNavigationItem(position);
            currentItem = position;
        }
    }

    private void setTabCurrentPosition(int position) {
        if (tabHost != null) {
            tabHost.setCurrentTab(position);
            currentItem = position;
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Forwards an ActionBar selection to the TabHost. The round trip back through onTabChanged
     * re-selects an already-selected tab, which the framework routes to onTabReselected, so the
     * two listeners do not keep calling each other.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        currentItem = tab.getPosition();
        setTabCurrentPosition(currentItem);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabChanged(String tag) {
        // Maps a tag to its index; an unknown tag leaves currentItem unchanged.
        int size = tags.size();
        for (int m = 0; m < size; m++) {
            if (tag.equals(tags.get(m))) {
                currentItem = m;
                setBarCurrentPosition(currentItem);
                break;
            }
        }
    }

    /**
     * Full-screen custom dialog with its close view hidden; msg replaces the layout's tip text
     * only when it is non-empty, and both buttons just dismiss the dialog.
     */
    protected void showDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.config_dialog);
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        TextView tipView = (TextView) dialog.findViewById(R.id.tip);
        dialog.findViewById(R.id.close).setVisibility(View.GONE);

        if (!TextUtils.isEmpty(msg)) {
            tipView.setText(msg);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.config:
                        break;
                    case R.id.close:

                        break;
                }
            }
        };
        dialog.findViewById(R.id.config).setOnClickListener(listener);
        dialog.findViewById(R.id.close).setOnClickListener(listener);
        dialog.show();
    }



    /**
     * On success the stock list is saved on a new plain thread rather than inside the callback; on
     * failure nothing is stored.
     */
    private void getAllStockInfo() {
        new NetworkTask(this, new GetAllStockRequest(), new GetAllStockResponse(),
                new NetworkTaskResponder() {
                    @Override
                    public void onPostExecute(final Response result) {
                        if (result.isSucc()) {
                            final GetAllStockResponse res = (GetAllStockResponse) result;
                            final List<StockEntity> stockList = res.getList();

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    saveStockInfo(stockList);
                                }
                            }).start();
                        }
                    }
                }).execute();
    }

    private void saveStockInfo(List<StockEntity> allStockInfos) {
        AllStockQuery.shaveAllStock(this, allStockInfos);
    }
    /**
     * Consumes both the down and the up of the back key by returning true, and acts only on the
     * up. On tab 2 it broadcasts CLOSEKEYBOARD, on tab 1 it posts EventExploedMenu, and then it
     * always runs exitApp. Other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            event.getAction();
            if (event.getAction() == KeyEvent.ACTION_UP) {

                if (currentItem == 2) {
                    sendBroadcast(new Intent().setAction("CLOSEKEYBOARD"));
                }
                else if(currentItem==1){
                    EventBus.getDefault().post(new EventExploedMenu());
                }
                exitApp();
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Example: with exitTime at 0, a press at 10000 ms shows the toast and stores 10000; a press
     * at 11500 (gap 1500 ≤ 2000) goes home; a later press at 13000 (gap 3000) shows the toast
     * again.
     */
    private void exitApp() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次回到桌面", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            displayHome();
        }
    }

    private void displayHome() {
        // Starts the home launcher in a new task; this activity is not finished, so the app only
        // moves to the background.
        Intent it = new Intent("android.intent.action.MAIN");
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addCategory("android.intent.category.HOME");
        startActivity(it);
    }
}
