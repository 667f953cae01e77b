/*
 * Shows a horizontal candlestick chart, with an indicator chart and tip charts, for the stock code
 * held by SituationHorizontalActivity.getCodeName(). The view is wired in onActivityCreated, which
 * must follow onCreateView because it reads getView(). onResume and StkCode events start the
 * real-time push and, while the display is empty, request history. KDataNetManager merges, sorts
 * and dedupes history into mKData, hands that list to both charts and then restarts the push.
 * rptNetManager passes each report for the current code to updateData, which appends a bar or
 * updates the last one; KTipTopChart callbacks switch the period or power mode and reload history.
 */
package com.galrirex.chart.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrirex.chart.R;
import com.galrirex.chart.data.MAFactory;
import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.entity.AmountDayEntity;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.AmountDayRObject;
import com.galrirex.chart.network.prot.DayRObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.utils.AmountEntityComparator;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.K2PowerUtil;
import com.galrirex.chart.utils.KDataEntityComparator;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.TimeUtil;
import com.galrirex.chart.view.ICallback;
import com.galrirex.chart.view.kchart.KDisplayChart;
import com.galrirex.chart.view.kchart.KHeaderChart;
import com.galrirex.chart.view.kchart.KIndicatorChart;
import com.galrirex.chart.view.kchart.KTipCenterChart;
import com.galrirex.chart.view.kchart.KTipTopChart;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * K线Fragment<br>
 */
public class KCharHorizontalFragment extends Fragment implements ICallback {

    /**
     * Main chart; the size of its data list decides whether history is requested, and its last bar
     * is the bar that live reports update.
     */
    private KDisplayChart mKDisplay;
    private KTipTopChart mKTipTop;
    private KTipCenterChart mKTipCenter;
    private KIndicatorChart mKIndicator;

    /**
     * History merged from responses; KDataNetManager.onPre replaces it with a new list before each
     * history request, and updateData reads its last two entries for the header.
     */
    private List<KDataEntity> mKData;

    /**
     * Current period code; initView starts it at STQ_DAY, and it picks the history count in
     * rptKData and the bar length in updateData.
     */
    private byte mMinor;
    private ImageView mRefresh;
    /**
     * Amount-day entries collected across every response; never cleared, only merged, sorted and
     * deduped.
     */
    private List<AmountDayEntity> mAmountData;

    /**
     * Set by the five-element KTipTopChart callback; while true, day history goes through
     * K2PowerUtil.setPowerPre.
     */
    private boolean isPower = true;
    /**
     * The type chanegType was last given; a type given before the view exists (周K or 月K tapped
     * first) is applied in onActivityCreated.
     */
    private int mType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: getView() is only non-null after onCreateView has returned, initChart
        // needs the views that initView found, and chanegType runs last so a stored type reaches
        // mKTipTop once it exists.
        super.onActivityCreated(savedInstanceState);
        initView();
        initChart();
        chanegType(mType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.chart_kchart_horizontal, container, false);
        // Paired with unregister in onDestroyView; StkCode events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to pushed reports with an immediate snapshot; history is requested only when
        // the display has no bars, so bars already loaded are kept on return.
        rptRequest(true);
        if (mKDisplay.getData().size() == 0) {
            rptKData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the stop form of the same report request.
        rptRequest(false);
    }

    /**
     * 初始化视图<br>
     */
    private void initView() {
        mKDisplay = (KDisplayChart) getView().findViewById(
                R.id.chart_kdisplay);
        mKTipTop = (KTipTopChart) getView().findViewById(R.id.chart_kcentertop);
        mKTipCenter = (KTipCenterChart) getView().findViewById(
                R.id.chart_kcenter);
        mKIndicator = (KIndicatorChart) getView().findViewById(
                R.id.chart_kindicator);
        // Registers the indicator and top tip charts with the display, and links the indicator and
        // center tip charts to each other.
        mKDisplay.Add(mKIndicator);
        mKDisplay.Add(mKTipTop);
        mKIndicator.Add(mKTipCenter);
        mKTipCenter.Add(mKIndicator);
        // 默认日K
        mMinor = NetWorkConstants.STQ_DAY;
        // The indicator must share the fragment's period; setMinor keeps the two in step
        // afterwards.
        mKIndicator.setMinor(mMinor);
    }

    /**
     * 切换顶部提示图表的类型<br>
     */
    public void chanegType(int which) {
        // The type is stored first so that a call made before initView, when mKTipTop is still
        // null, is not lost.
        mType = which;
        if (mKTipTop != null)
            mKTipTop.changeType(which);
    }

    /**
     * 初始化图表相关<br>
     */
    private void initChart() {
        mKDisplay.setYAxisTitleCount(5);
        mKDisplay.setBorderColor(Color.GRAY);
        mKDisplay.setLatitudeColor(Color.GRAY);
        mKDisplay.setLongtitudeFontColor(Color.GRAY);
        mKDisplay.setDisplayBorder(false);
        mKDisplay.setLatitudeColor(Color.BLACK);
        // Both charts start with an empty synchronized list, so the first onResume finds size 0
        // and requests history.
        mKDisplay.setData(Collections.synchronizedList(new Vector<KDataEntity>()));

        mKIndicator.setAxisMarginBottom(DensityUtil.dip2px(19));
        mKIndicator.setDisplayAxisXTitle(true);
        mKIndicator.setDisplayCrossXOnTouch(true);
        mKIndicator.setData(Collections.synchronizedList(new Vector<KDataEntity>()));
        // Period and power changes from the top tip chart come back through onCallback.
        mKTipTop.setCallback(this);

        // Created before any request can return, so response handlers never see a null list.
        mKData = new ArrayList<KDataEntity>();
        mAmountData = new ArrayList<AmountDayEntity>();
    }

    /**
     * 发送实时数据请求<br>
     */
    private void rptRequest(boolean flag) {
        PowerFactory.getInstance().getEntityByStkCode(
                SituationHorizontalActivity.getCodeName().getCode());
        // The request always covers exactly one code, the current one.
        List<StkCode> stkCodeList = new Vector<StkCode>();
        StkCode stkcode = new StkCode();
        stkcode.setCode(SituationHorizontalActivity.getCodeName().getCode());
        stkCodeList.add(stkcode);
        RptRequest rptRequest = new RptRequest();
        rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
        // true subscribes (push 1, stop 0, immediate 1); false unsubscribes (push 0, stop 1,
        // immediate 0).
        if (flag) {
            rptRequest.setPush((byte) 1);
            rptRequest.setStop((byte) 0);
            rptRequest.setImmediate((byte) 1);
        } else {
            rptRequest.setPush((byte) 0);
            rptRequest.setStop((byte) 1);
            rptRequest.setImmediate((byte) 0);
        }
        rptRequest.setCount(1);
        // Responses go to rptNetManager.onReturn.
        NetManager nm = new NetManager(getActivity(), new rptNetManager());
        nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
    }

    /**
     * 发送k线数据请求<br>
     */
    public void rptKData() {
        // 构建用户持有的最新数据版本号对象
        DataVersionInfo dataVersionInfo = new DataVersionInfo();
        // The version info is fixed, whatever data is already held.
        dataVersionInfo.setDataVersion(1);

        dataVersionInfo.setDataLastTime(20130703L);
        // 构建请求对象
        HisRequest hisRequest = new HisRequest();
        hisRequest.setMinor(mMinor);
        hisRequest.setStkcode(SituationHorizontalActivity.getCodeName().getCode());
        // 以当前时间作为请求时间
        hisRequest.setDatetime(TimeUtil.getDate(Calendar.getInstance()));
        // 根据周期设置请求数量
        int rqtCount = -150;
        switch (mMinor) {
            case NetWorkConstants.STQ_DAY: {
                rqtCount = -150;
                break;
            }
            case NetWorkConstants.STQ_K1: {
                rqtCount = -1;
                break;
            }
            case NetWorkConstants.STQ_K15: {
                rqtCount = -5;
                break;
            }
            case NetWorkConstants.STQ_K30: {
                rqtCount = -10;
                break;
            }
            case NetWorkConstants.STQ_K5: {
                rqtCount = -2;
                break;
            }
            case NetWorkConstants.STQ_K60: {
                rqtCount = -25;
                break;
            }
            case NetWorkConstants.STQ_WEEK: {
                rqtCount = -100;
                break;
            }
            case NetWorkConstants.STQ_MONTH: {
                rqtCount = -100;
                break;
            }
            case NetWorkConstants.STQ_YEAR: {
                rqtCount = -100;
                break;
            }
            default:
                break;
        }
        hisRequest.setCount(rqtCount);
        hisRequest.setDataVersionInfo(dataVersionInfo);
        // KDataNetManager.onPre empties mKData before this response is merged.
        NetManager nm = new NetManager(getActivity(), new KDataNetManager());
        nm.submitDay(hisRequest, new DayRObject());
    }

    /**
     * 十字线 浮动层动显示或消失<br>
     */
    public void setChartHoverTextDisplay(boolean flag) {
        // Both charts are switched together so their hover readouts agree.
        mKDisplay.setHoverTextVisible(flag);
        mKIndicator.setHoverTextVisible(flag);
    }

    public void kAmountRequest() {
        NetManager nm = new NetManager(getActivity(), new KAmountNetManager());
        // Asks for amount-day data for the current code, sized by the number of bars on display;
        // the reply is handled by KAmountNetManager.
        nm.submitAmountDay(
                SituationHorizontalActivity.getCodeName().getCode(), 0,
                mKDisplay.getData().size(), new AmountDayRObject());
    }

    /**
     * K线时时更新<br>
     *
     * @param minor          周期
     * @param dateReport     请求响应数据日期
     * @param kDataTime      最新K线日期
     * @param kDataEntity    最新K线实体
     * @param reportEntity   最新分时
     */
    private void updateData(byte minor, Date dateReport, Date kDataTime,
                            KDataEntity kDataEntity, ReportEntity reportEntity) {
        // Minutes in one bar: week is 7 × 1440, month 21 × 1440 and year 365 × 1440; an unknown
        // period returns without changing anything.
        int countMinutes;
        switch (minor) {
            case NetWorkConstants.STQ_DAY:
                countMinutes = 1440;
                break;
            case NetWorkConstants.STQ_K1:
                countMinutes = 1;
                break;
            case NetWorkConstants.STQ_K5:
                countMinutes = 5;
                break;
            case NetWorkConstants.STQ_K15:
                countMinutes = 15;
                break;
            case NetWorkConstants.STQ_K30:
                countMinutes = 30;
                break;
            case NetWorkConstants.STQ_K60:
                countMinutes = 60;
                break;
            case NetWorkConstants.STQ_WEEK:
                countMinutes = 10080;
                break;
            case NetWorkConstants.STQ_MONTH:
                countMinutes = 30240;
                break;
            case NetWorkConstants.STQ_YEAR:
                countMinutes = 525600;
                break;
            default:
                return;
        }
        // Caps the report time; for example 11:42 becomes 11:30:59 and 15:20 becomes 15:00:59, so
        // these late reports fall inside the bar before the cap instead of opening a new one.
        if (dateReport.getHours() == 11 && dateReport.getMinutes() > 30) {
            dateReport.setMinutes(30);
            dateReport.setSeconds(59);
        } else if (dateReport.getHours() == 15 && dateReport.getMinutes() > 0) {
            dateReport.setMinutes(0);
            dateReport.setSeconds(59);
        }
        // date is the same object as kDataTime, so the 8-hour shift for intraday periods also
        // changes kDataTime and the check below; kDataTime came from Calendar.getTime(), a new
        // Date, so the bar's own calendar is not shifted.
        Date date = kDataTime;
        if (mMinor != NetWorkConstants.STQ_DAY) {
            date.setHours(date.getHours() + 8);
            date.setSeconds(0);
        }
        // Minutes between the report and the last bar. For example, with period 33 (5 minutes), a
        // bar at 10:00 and a report at 10:05 give 5, so a new bar is appended; a report from 10:00
        // to 10:04 gives 0 to 4, so the open bar is updated in place. Week, month and year bars are
        // updated only by a report in their last minute.
        long difValue = (dateReport.getTime() - date.getTime()) / (1000 * 60);

        // A report older than the last bar changes nothing.
        if (dateReport.getTime() >= kDataTime.getTime()) {
            // Day period with more than 1440 minutes since the last bar: a new bar is built wholly
            // from the report's open, high, low, price, amount and volume.
            if (minor == NetWorkConstants.STQ_DAY && difValue > countMinutes) {
                Calendar kCalendar = Calendar.getInstance();
                kCalendar.setTimeInMillis(dateReport.getTime());

                // K线现价
                KDataEntity entity = new KDataEntity();
                entity.setCalendar(kCalendar);
                entity.setAmount(reportEntity.getAmount());
                entity.setHigh(reportEntity.getHigh());
                entity.setLow(reportEntity.getLow());
                entity.setNewPrice(reportEntity.getNewPrice());
                entity.setOpen(reportEntity.getOpen());
                entity.setVolume(reportEntity.getVolume());
                // A report whose open is 0 adds no bar.
                if (entity.getOpen() != 0) {
                    mKDisplay.getData().add(entity);
                    // Both charts get one more point so the appended bar fits in view.
                    mKDisplay.setMaxPointNum(mKDisplay.getMaxPointNum() + 1);
                    mKIndicator.setMaxPointNum(mKIndicator.getMaxPointNum() + 1);
                    mKDisplay.updateUI();
                    mKIndicator.updateUI();
                    // The header is only refreshed while no hover readout is shown, so a crosshair
                    // reading is not overwritten; with one bar prev equals focus, and with none
                    // both are null.
                    if (!mKDisplay.getHoverTextVisible()) {
                        KDataEntity focus = null, prev = null;
                        if (mKData.size() != 0) {
                            focus = mKData.get(mKData.size() - 1);
                        }
                        if (mKData.size() > 1) {
                            prev = mKData.get(mKData.size() - 2);
                        } else {
                            prev = focus;
                        }
                        mKDisplay.notifyEntity(KHeaderChart.class, focus, prev);
                    }
                }
            } else if (minor == NetWorkConstants.STQ_DAY) {
                KDataEntity focus = null, prev = null;
                if (mKData.size() != 0) {
                    focus = mKData.get(mKData.size() - 1);
                }
                if (mKData.size() > 1) {
                    prev = mKData.get(mKData.size() - 2);
                } else {
                    prev = focus;
                }
                if (focus == null) {
                    if (!mKDisplay.getHoverTextVisible()) {
                        mKDisplay.notifyEntity(KHeaderChart.class, focus, prev);
                    }
                } else {
                    Calendar kCalendar = Calendar.getInstance();
                    kCalendar.setTimeInMillis(dateReport.getTime());
                    focus.setCalendar(kCalendar);
                    focus.setAmount(reportEntity.getAmount());
                    focus.setHigh(reportEntity.getHigh());
                    focus.setLow(reportEntity.getLow());
                    focus.setNewPrice(reportEntity.getNewPrice());
                    focus.setOpen(reportEntity.getOpen());
                    focus.setVolume(reportEntity.getVolume());

                    mKDisplay.updateUI();
                    mKIndicator.updateUI();
                    if (!mKDisplay.getHoverTextVisible()) {
                        mKDisplay.notifyEntity(KHeaderChart.class, focus, prev);
                    }
                }
            } else if (difValue >= countMinutes) {
                Calendar kCalendar = Calendar.getInstance();
                kCalendar.setTimeInMillis(dateReport.getTime());

                // K线现价
                KDataEntity entity = new KDataEntity();
                entity.setAmount(reportEntity.getAmount());
                entity.setCalendar(kCalendar);
                entity.setHigh(reportEntity.getNewPrice());
                entity.setLow(reportEntity.getNewPrice());
                entity.setNewPrice(reportEntity.getNewPrice());
                entity.setOpen(reportEntity.getNewPrice());
                // The new bar's volume is the report volume minus the last shown bar's volume.
                // Open, high, low and last price all start at the report's new price.
                entity.setVolume(reportEntity.getVolume()
                        - kDataEntity.getVolume());
                mKDisplay.getData().add(entity);
                mKDisplay.setMaxPointNum(mKDisplay.getMaxPointNum() + 1);
                mKIndicator.setMaxPointNum(mKIndicator.getMaxPointNum() + 1);

                mKDisplay.updateUI();
                mKIndicator.updateUI();
                if (!mKDisplay.getHoverTextVisible()) {
                    KDataEntity focus = null, prev = null;
                    if (mKData.size() != 0) {
                        focus = mKData.get(mKData.size() - 1);
                    }
                    if (mKData.size() > 1) {
                        prev = mKData.get(mKData.size() - 2);
                    } else {
                        prev = focus;
                    }
                    mKDisplay.notifyEntity(KHeaderChart.class, focus, prev);
                }

            } else if (countMinutes <= 60 ? difValue < countMinutes : difValue == countMinutes - 1) {
                kDataEntity.setAmount(reportEntity.getAmount());
                kDataEntity
                        .setHigh(reportEntity.getNewPrice() > kDataEntity
                                .getHigh() ? reportEntity.getNewPrice()
                                : kDataEntity.getHigh());
                kDataEntity.setLow(reportEntity.getNewPrice() < kDataEntity
                        .getLow() ? reportEntity.getNewPrice()
                        : kDataEntity.getLow());
                kDataEntity.setNewPrice(reportEntity.getNewPrice());
                kDataEntity.setVolume(reportEntity.getVolume());
                // The last mKData bar is then updated the same way and moved to the report time.
                KDataEntity focus = null, prev = null;
                if (mKData.size() != 0) {
                    focus = mKData.get(mKData.size() - 1);
                }
                if (mKData.size() > 1) {
                    prev = mKData.get(mKData.size() - 2);
                } else {
                    prev = focus;
                }
                if (null != focus) {
                    Calendar kCalendar = Calendar.getInstance();
                    kCalendar.setTimeInMillis(dateReport.getTime());
                    focus.setCalendar(kCalendar);
                    focus.setAmount(reportEntity.getAmount());
                    if (focus.getHigh() < reportEntity.getNewPrice()) {
                        focus.setHigh(reportEntity.getNewPrice());
                    }
                    if (focus.getLow() > reportEntity.getNewPrice()) {
                        focus.setLow(reportEntity.getNewPrice());
                    }
                    focus.setNewPrice(reportEntity.getNewPrice());

                    // 得到分时均价曲线成交量
                    MinuteEntity mEntity = MAFactory.getInstance().getData()
                            .get(SituationHorizontalActivity.getCodeName().getCode());

                    if (null != mEntity)
                        focus.setVolume(reportEntity.getVolume()
                                - mEntity.getVolume());

                    mKDisplay.updateUI();
                    mKIndicator.updateUI();
                    if (!mKDisplay.getHoverTextVisible()) {
                        mKDisplay.notifyEntity(KHeaderChart.class, focus, prev);
                    }
                }
            }
        }
    }

    public byte getMinor() {
        return mMinor;
    }

    /**
     * Needs initView to have run, since it sets the indicator's period too.
     */
    public void setMinor(byte minor) {
        this.mMinor = minor;
        mKIndicator.setMinor(mMinor);
    }

    @Override
    public void onCallback(Object... objects) {
        // Only callbacks whose first argument reads "KTipTopChart" are handled.
        if ("KTipTopChart".equals(objects[0].toString())) {

            // 切换状态之后重新获取日K数据
            if (objects.length == 5) {
                // Five arguments mean a power toggle; Boolean.parseBoolean gives false for
                // anything other than "true", ignoring case. On the day period both charts get
                // empty lists and history is reloaded, so power values are computed or left out.
                isPower = Boolean.parseBoolean(objects[4].toString());
                if (mMinor == NetWorkConstants.STQ_DAY) {
                    mKDisplay.setData(new ArrayList<KDataEntity>());
                    mKIndicator.setData(new ArrayList<KDataEntity>());
                    rptKData();
                }
            } else {
                // Any other form carries the period code as text in the second argument;
                // Byte.parseByte throws NumberFormatException on a non-numeric value. Hover text
                // is hidden before the new period's history loads.
                setMinor(Byte.parseByte(objects[1].toString()));
                mKDisplay.setHoverTextVisible(false);
                rptKData();
            }
        }
    }

    /**
     * 收到股票代码事件后在主线程请求数据<br>
     *
     * @param stk
     */
    public void onEventMainThread(StkCode stk) {
        // Acts only while the fragment is visible; otherwise onResume starts the same work later.
        if (isVisible()) {
            rptRequest(true);
            if (mKDisplay.getData().size() == 0) {
                rptKData();
            }
        }
    }

    /**
     * K线网络请求<br>
     */
    private class KDataNetManager implements NetManagerListener {

        @Override
        public boolean onPre() {
            // Each history request starts from an empty list, so onReturn fills it only with that
            // response's bars.
            mKData = new ArrayList<KDataEntity>();
            return false;
        }

        @Override
        public void onError(ErrorInfo errorInfo) {

        }

        @Override
        public void onReturn(AbstractRObject robject) {
            if (robject != null) {
                DayRObject response = (DayRObject) robject;
                // A response for a code other than the current one is dropped, covering replies
                // that arrive after the code changes.
                if (SituationHorizontalActivity.getCodeName().getCode()
                        .equals(response.getHisResponse().getStkcode())) {
                    try {
                        synchronized (mKDisplay) {
                            List<KDataEntity> list = new Vector<KDataEntity>(
                                    response.getKdateEntities());
                            // An empty response returns before rptRequest, so the report push is
                            // not restarted.
                            if (null != list && list.size() != 0) {

                                mKData.addAll(list);

                                Collections.sort(mKData, new KDataEntityComparator());

                                // Only adjacent duplicates are removed, so this relies on the sort
                                // putting equal calendars together; pre moves on even after a
                                // removal, so A, A, A, B becomes A, B.
                                Iterator<KDataEntity> iterator = mKData.iterator();
                                KDataEntity pre = null, now = null;
                                while (iterator.hasNext()) {
                                    now = iterator.next();
                                    if(pre != null && pre.getCalendar().compareTo(now.getCalendar())==0){
                                        iterator.remove();
                                    }
                                    pre = now;
                                }

                                // Power prices and volumes are computed only for day bars while
                                // isPower is set.
                                if (mMinor == NetWorkConstants.STQ_DAY && isPower) {//日k才显示关键现价和关键均价
                                    //关键现价、均价、交易量计算
                                    K2PowerUtil.setPowerPre(mKData,
                                            SituationHorizontalActivity.getCodeName());
                                }
                                // Both charts are given the same mKData instance.
                                mKIndicator.setData(mKData);
                                mKDisplay.setData(mKData);
                            } else {
                                return;
                            }
                        }
                        // The push is restarted once bars exist, since rptNetManager ignores
                        // reports while the display is empty.
                        rptRequest(true);
                    } catch (Exception e) {
                        // Any failure is printed and swallowed, and the charts keep their earlier
                        // data.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 请求实时数据<br>
     */
    private class rptNetManager implements NetManagerListener {

        @Override
        public boolean onPre() {
            return false;
        }

        @Override
        public void onError(ErrorInfo errorInfo) {

        }

        @Override
        public void onReturn(AbstractRObject robject) {
            if (robject != null) {
                List<ReportExpress> list;
                try {
                    RptRObject response = ((RptRObject) robject);
                    // A failed cast or a null list is caught here and the response is dropped.
                    list = new Vector<ReportExpress>(
                            response.getReportExpresses());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null != list && list.size() != 0) {
                    ReportEntity entity = null;
                    // Uses the first entry whose code matches the current one.
                    for (ReportExpress e : list) {
                        if (SituationHorizontalActivity.getCodeName().getCode()
                                .equals(e.getStkCode())) {
                            entity = e.getReportEntity();
                            break;
                        }
                    }
                    if (null != entity) {
                        List<KDataEntity> kList = mKDisplay.getData();
                        // With no bars there is no last bar to update, so the report is dropped.
                        if (0 == kList.size()) {
                            return;
                        }
                        KDataEntity kDataEntity = kList.get(kList.size() - 1);
                        // Report time arrives in seconds and is turned into milliseconds.
                        Date dateReport = new Date(entity.getDatatime() * 1000L);
                        // Both dates go through the same conversion so updateData compares them on
                        // one basis.
                        StockUtil.GM8ToGMT(dateReport);
                        Date kDataTime = kDataEntity.getCalendar().getTime();
                        StockUtil.GM8ToGMT(kDataTime);
                        /* 更新实时信息 */
                        // 日k要处理几种情况
                        updateData(mMinor, dateReport, kDataTime, kDataEntity,
                                entity);
                    } else
                        return;
                } else
                    return;
            }
        }
    }

    /**
     * K线辅助指标 请求决策数据方法<br>
     */
    private class KAmountNetManager implements NetManagerListener {

        @Override
        public boolean onPre() {
            return false;
        }

        @Override
        public void onError(ErrorInfo errorInfo) {

        }

        @Override
        public void onReturn(AbstractRObject robject) {
            if (robject != null) {
                AmountDayRObject response = (AmountDayRObject) robject;
                try {
                    // Merges, sorts and dedupes into mAmountData the same way as the K data,
                    // holding the indicator's monitor.
                    synchronized (mKIndicator) {
                        List<AmountDayEntity> list = new Vector<AmountDayEntity>(
                                response.getAmountDayEntities());
                        if (null != list && list.size() != 0) {

                            mAmountData.addAll(list);

                            Collections.sort(mAmountData, new AmountEntityComparator());

                            Iterator<AmountDayEntity> iterator = mAmountData.iterator();
                            AmountDayEntity pre = null, now = null;
                            while (iterator.hasNext()) {
                                now = iterator.next();
                                if(pre != null && pre.getCalendar().compareTo(now.getCalendar())==0){
                                    iterator.remove();
                                }
                                pre = now;
                            }

                            // The indicator is given this response's entries sorted on their own,
                            // while the merged mAmountData stays in the fragment.
                            Collections.sort(list, new AmountEntityComparator());
                            mKIndicator.setAmountData(list);
                        } else {
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Failures are printed and swallowed, and the indicator keeps its earlier
                    // amount data.
                    e.printStackTrace();
                }
            }
        }
    }
}
