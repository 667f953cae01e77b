/*
 * Shows a landscape chart screen for one stock, made of a row of period tabs, a close button, a
 * header, and a content area that hosts one of two chart fragments. onCreate reads the stock code
 * and name from the intent extras and stores them in a static CodeName that callers can read
 * through getCodeName. It finishes at once if either extra is empty. Each main tab click goes
 * through onClick to setTabSelection, which hides both fragments, creates or shows the needed one
 * and passes it a type number, and to setChartUnderLine, which moves the underline. The minute tab
 * also opens a popup whose four items pick the 60, 30, 15 and 5 minute charts.
 */
package com.galrirex.chart.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.FinFactory2;
import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.view.MAKHeaderHorizentalLayout;

public class SituationHorizontalActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Static, so the current stock is shared across instances and readable without an activity
     * reference; onCreate assigns it and setCodeName replaces it.
     */
    public static CodeName mCodeName;

    /**
     * Tab labels for the five main periods; setTabSelection paints the selected one blue and the
     * rest black, and fengzhong also shows which minute period was chosen.
     */
    private TextView fenshi;
    private TextView rik;
    private TextView zhouk;
    private TextView yuek;
    private TextView fengzhong;

    private MAKHeaderHorizentalLayout makHeader;
    private TextView tvStock;

    /**
     * Built lazily once fengzhong has been laid out, so it stays null until the first layout pass;
     * onClick checks for null before showing it from the minute tab.
     */
    private PopupWindow popupWindow;
    private FragmentManager fragmentManager;
    /**
     * Each fragment is created on first use by setTabSelection and kept afterwards, and switching
     * only hides and shows them. The tags let onCreate find fragments the FragmentManager restored
     * after the activity was recreated, so they are not added a second time.
     */
    private MAChartHorizontalFragment maChartFragment;
    private KCharHorizontalFragment kChartFragment;
    private static final String TAG_MA_CHART = "ma_chart";
    private static final String TAG_K_CHART = "k_chart";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_situation_horizontal);
        initView();
        // The fragment references must be looked up before setTabSelection(0) runs, otherwise a
        // restored fragment would be missed and another copy added under the same tag.
        fragmentManager = getSupportFragmentManager();
        maChartFragment = (MAChartHorizontalFragment) fragmentManager.findFragmentByTag(TAG_MA_CHART);
        kChartFragment = (KCharHorizontalFragment) fragmentManager.findFragmentByTag(TAG_K_CHART);
        // The time-sharing tab is selected before the intent is checked, so its fragment
        // transaction is committed even when the activity then finishes.
        setTabSelection(0);
        setChartUnderLine(0);
        String stockCode = getIntent().getStringExtra("stockcode");
        String stockName = getIntent().getStringExtra("stockname");
        
        // Both extras are required; with either one missing or empty the activity closes and
        // tvStock is never filled.
        if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockCode)) {
            finish();
            return;
        } else {
            mCodeName = new CodeName();
            mCodeName.setCode(stockCode);
            mCodeName.setName(stockName);
            setCodeName(mCodeName);
        }
        // substring(2) drops the first two characters of the code, so for code SH000001 the label
        // reads the name followed by 000001.
        tvStock.setText(mCodeName.getName() + " " + mCodeName.getCode().substring(2));
    }

    public static CodeName getCodeName() {
        return mCodeName;
    }

    /**
     * Asks FinFactory2 and PowerFactory for the entity of the new code before storing it; their
     * return values are not kept here.
     */
    public static void setCodeName(CodeName codeName) {
        FinFactory2.getInstance().getEntityByStkCode(codeName.getCode());
        PowerFactory.getInstance().getEntityByStkCode(codeName.getCode());
        mCodeName = codeName;
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        // The close button, all five tabs and later the popup items share this activity as click
        // listener, so onClick tells them apart by view id.
        findViewById(R.id.close).setOnClickListener(this);

        fenshi = (TextView) findViewById(R.id.fen_shi);
        fenshi.setOnClickListener(this);
        rik = (TextView) findViewById(R.id.ri_k);
        rik.setOnClickListener(this);
        zhouk = (TextView) findViewById(R.id.zhou_k);
        zhouk.setOnClickListener(this);
        yuek = (TextView) findViewById(R.id.yue_k);
        yuek.setOnClickListener(this);
        fengzhong = (TextView) findViewById(R.id.fen_zhong);
        fengzhong.setOnClickListener(this);
        makHeader = (MAKHeaderHorizentalLayout) findViewById(R.id.mak_header);
        tvStock = (TextView) findViewById(R.id.mak_hh_stock);
        // The popup must be as wide as the minute tab, and a view's size is only known after
        // layout, so the popup is built in a global layout callback.
        ViewTreeObserver vto = fengzhong.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback acts only once, instead of running again on every
                // later layout pass.
                fengzhong.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = fengzhong.getHeight();
                int width = fengzhong.getWidth();
                if (popupWindow == null) {
                    View contentView = getLayoutInflater().inflate(R.layout.chart_kchart_popupwindow, null);
                    // The width equals the tab's measured width so the dropdown lines up under it,
                    // and the height wraps the four menu items.
                    popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // On older Android versions a PopupWindow only dismisses on an outside touch
                    // or the back key when it has a background, hence the empty drawable alongside
                    // setOutsideTouchable.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // The four menu items route to onClick, which maps them to tab indexes 5 to 8.
                    popupWindow.getContentView().findViewById(R.id.chart_ktype_k60).setOnClickListener(SituationHorizontalActivity.this);
                    popupWindow.getContentView().findViewById(R.id.chart_ktype_k30).setOnClickListener(SituationHorizontalActivity.this);
                    popupWindow.getContentView().findViewById(R.id.chart_ktype_k15).setOnClickListener(SituationHorizontalActivity.this);
                    popupWindow.getContentView().findViewById(R.id.chart_ktype_k5).setOnClickListener(SituationHorizontalActivity.this);
                }
            }
        });
    }

    /**
     * 设置tab选择项
     * 
     * @param index
     *            0分时，1日K，2周K，3月K，4分钟，5为60分钟，6为30分钟，7为15分钟，8为5分钟
     */
    private void setTabSelection(int index) {
        // Every call first resets all five labels to black and the minute label to its default
        // text with a blue arrow, so only the branch below decides which one is highlighted.
        fenshi.setTextColor(getResources().getColor(R.color.text_color_black));
        rik.setTextColor(getResources().getColor(R.color.text_color_black));
        zhouk.setTextColor(getResources().getColor(R.color.text_color_black));
        yuek.setTextColor(getResources().getColor(R.color.text_color_black));
        fengzhong.setTextColor(getResources().getColor(R.color.text_color_black));
        String strfz = "分钟<font color='#40afed'>▼</font>";
        fengzhong.setText(Html.fromHtml(strfz));
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有Fragment
        if (maChartFragment != null) {
            transaction.hide(maChartFragment);
        }
        if (kChartFragment != null) {
            transaction.hide(kChartFragment);
        }

        // Index 0 uses the MA chart fragment, while 1 to 8 all reuse the single K chart fragment
        // and differ only in the number passed to chanegType and in the label text. For example,
        // index 6 sets the minute label to 30分钟 and calls chanegType(4), and index 2 calls
        // chanegType(6). An index outside 0 to 8 leaves both fragments hidden and every label
        // black.
        switch (index) {
        case 0:
            fenshi.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (maChartFragment == null) {
                // 第一次切换
                maChartFragment = new MAChartHorizontalFragment();
                // Added under its tag so a recreated activity can find it again in onCreate.
                transaction.add(R.id.content, maChartFragment, TAG_MA_CHART);
            } else {
                // 以前切换过，显示出来即可
                transaction.show(maChartFragment);
            }
            break;
        case 1:
            rik.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (kChartFragment == null) {
                kChartFragment = new KCharHorizontalFragment();
                transaction.add(R.id.content, kChartFragment, TAG_K_CHART);
            } else {
                transaction.show(kChartFragment);
            }
            kChartFragment.chanegType(0);
            break;
        case 2:
            zhouk.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (kChartFragment == null) {
                kChartFragment = new KCharHorizontalFragment();
                transaction.add(R.id.content, kChartFragment, TAG_K_CHART);
            } else {
                transaction.show(kChartFragment);
            }
            kChartFragment.chanegType(6);

            break;
        case 3:
            yuek.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (kChartFragment == null) {
                kChartFragment = new KCharHorizontalFragment();
                transaction.add(R.id.content, kChartFragment, TAG_K_CHART);
            } else {
                transaction.show(kChartFragment);
            }
            kChartFragment.chanegType(7);
            break;
        // While selected, the minute tab shows plain 分钟 without the arrow; cases 5 to 8 replace
        // that text with the chosen period.
        case 4:
            fengzhong.setText("分钟");
            fengzhong.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (kChartFragment == null) {
                kChartFragment = new KCharHorizontalFragment();
                transaction.add(R.id.content, kChartFragment, TAG_K_CHART);
            } else {
                transaction.show(kChartFragment);
            }
            kChartFragment.chanegType(1);
            break;
        case 5:
            fengzhong.setText("60分钟");
            fengzhong.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (kChartFragment == null) {
                kChartFragment = new KCharHorizontalFragment();
                transaction.add(R.id.content, kChartFragment, TAG_K_CHART);
            } else {
                transaction.show(kChartFragment);
            }
            kChartFragment.chanegType(5);
            break;
        case 6:
            fengzhong.setText("30分钟");
            fengzhong.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (kChartFragment == null) {
                kChartFragment = new KCharHorizontalFragment();
                transaction.add(R.id.content, kChartFragment, TAG_K_CHART);
            } else {
                transaction.show(kChartFragment);
            }
            kChartFragment.chanegType(4);
            break;
        case 7:
            fengzhong.setText("15分钟");
            fengzhong.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (kChartFragment == null) {
                kChartFragment = new KCharHorizontalFragment();
                transaction.add(R.id.content, kChartFragment, TAG_K_CHART);
            } else {
                transaction.show(kChartFragment);
            }
            kChartFragment.chanegType(3);
            break;
        case 8:
            fengzhong.setText("5分钟");
            fengzhong.setTextColor(getResources().getColor(R.color.text_color_blue));
            if (kChartFragment == null) {
                kChartFragment = new KCharHorizontalFragment();
                transaction.add(R.id.content, kChartFragment, TAG_K_CHART);
            } else {
                transaction.show(kChartFragment);
            }
            kChartFragment.chanegType(2);
            break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, instead of throwing; such a change may be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Main tabs update both the fragment and the underline. The popup items call only
        // setTabSelection, so the underline stays where it was, which is under the minute tab once
        // that tab has opened the popup.
        int id = v.getId();
        if (id == R.id.fen_shi) {
            setTabSelection(0);
            setChartUnderLine(0);
        } else if (id == R.id.ri_k) {
            setTabSelection(1);
            setChartUnderLine(1);
        } else if (id == R.id.zhou_k) {
            setTabSelection(2);
            setChartUnderLine(2);
        } else if (id == R.id.yue_k) {
            setTabSelection(3);
            setChartUnderLine(3);
        } else if (id == R.id.fen_zhong) {
            setTabSelection(4);
            setChartUnderLine(4);
            // The popup is still null if the tab is clicked before the first layout pass; in that
            // case only the tab switch happens.
            if (popupWindow != null) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Opens just below the minute tab; taps on its items come back to this same
                // onClick.
                popupWindow.showAsDropDown(v);
            }
        } else if (id == R.id.chart_ktype_k60) {// 60分钟
            setTabSelection(5);
            // Dismissed after switching so the menu closes once a period is picked.
            popupWindow.dismiss();
        } else if (id == R.id.chart_ktype_k30) {// 30分钟
            setTabSelection(6);
            popupWindow.dismiss();
        } else if (id == R.id.chart_ktype_k15) {// 15分钟
            setTabSelection(7);
            popupWindow.dismiss();
        } else if (id == R.id.chart_ktype_k5) {// 5分钟
            setTabSelection(8);
            popupWindow.dismiss();
        } else if (id == R.id.close) {
            finish();
        }
    }

    /**
     * 画线条
     * 
     * @param index
     *            0分时，1日K，2周K，3月K，4分钟
     */
    private void setChartUnderLine(int index) {
        // All five underlines are hidden first so at most one shows; an index outside 0 to 4
        // leaves none visible.
        findViewById(R.id.under_line01).setVisibility(View.GONE);
        findViewById(R.id.under_line02).setVisibility(View.GONE);
        findViewById(R.id.under_line03).setVisibility(View.GONE);
        findViewById(R.id.under_line04).setVisibility(View.GONE);
        findViewById(R.id.under_line05).setVisibility(View.GONE);

        if (index == 0) {
            findViewById(R.id.under_line01).setVisibility(View.VISIBLE);
        } else if (index == 1) {
            findViewById(R.id.under_line02).setVisibility(View.VISIBLE);
        } else if (index == 2) {
            findViewById(R.id.under_line03).setVisibility(View.VISIBLE);
        } else if (index == 3) {
            findViewById(R.id.under_line04).setVisibility(View.VISIBLE);
        } else if (index == 4) {
            findViewById(R.id.under_line05).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Exposes the header layout found in initView to code that holds a reference to this activity.
     */
    public MAKHeaderHorizentalLayout getMakHeader() {
        return makHeader;
    }

    public void setMakHeader(MAKHeaderHorizentalLayout makHeader) {
        this.makHeader = makHeader;
    }

}
