/*
 * Splash screen that shows a saying picked by day of year, prepares the device identifier, SDKs
 * and reference data, and logs in as a visitor when no usable session is stored. Login runs
 * asynchronously and only writes to userService when it succeeds, while delayGoto independently
 * schedules startTo five seconds later. The installed flag, which the visitor reset may clear,
 * decides whether startTo opens the guide or the main page. The login result is not awaited, so
 * the screen chosen depends on the state stored when the timer fires.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.qihoo.gamead.QihooAdAgent;
import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.data.BlockTypeHelper;
import com.galrirex.chart.data.CodeNameHelper;
import com.galrirex.fund.R;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * 启动页：显示当日语录，必要时以游客身份登录，延迟后进入引导页或首页。
 */
public class StartActivity extends BaseActivity {

    /**
     * Label that receives the saying from getTodayMottoString during onCreate.
     */
    private TextView tv_motto;
    /**
     * Device identifier filled by initImei; login uses it as both name and guid, so initImei must
     * run before login.
     */
    private String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果是首次启动则进入引导页，否则判断是否处于登录状态
        setContentView(R.layout.start_page);
        tv_motto = (TextView) findViewById(R.id.tv_startpage_motto);
        tv_motto.setText(getTodayMottoString());

        // A stored account that is not a visitor and has no share code is discarded, and installed
        // is cleared, so this launch ends on the guide page and the login below is triggered.
        if (userService.isVisitor() == false && TextUtils.isEmpty(userService.getShareCode())) {
            userService.removeUser();
            userService.setInstalled(false);
        }

        initImei();
        QihooAdAgent.init(this);
        QihooAdAgent.setADWallMode(1);

        MobclickAgent.openActivityDurationTrack(false);
        PushManager.getInstance().initialize(getApplicationContext());
        new BlockTypeHelper(this, null, "BLOCKTYPE").updateData();
        new CodeNameHelper(this, null, "SZ").updateData();
        new CodeNameHelper(this, null, "SH").updateData();

        // Both checks can hold at once, in which case login is started twice, each with its own
        // request.
        if (!userService.isInstalled()) {
            login();
        }
        if (TextUtils.isEmpty(userService.getAccessToken()) || userService.getCustomerId() == 0) {
            login();
        }

        // Loading icon field, assigned here because showLoading reads it.
        image = (ImageView) findViewById(R.id.tv_startpage_loading_ico);
        // Navigation is timed separately from login, so the next screen may open before the login
        // response arrives.
        delayGoto();
    }

    /**
     * Builds a visitor login whose credentials come from the device identifier and fires it on a
     * NetworkTask; nothing is stored unless the response reports success.
     */
    private void login() {
        LoginRequest req = new LoginRequest();
        User user = new User();
        user.setName(imei);
        user.setPass(Md5Util.md5(Md5Util.md5(Md5Util
                .md5("123456789"))));
        user.setGuid(imei);// 用户标识
        // If no push token is stored, a fresh random UUID is sent and is not saved here, so every
        // such login sends a different value.
        user.setPushtoken(!TextUtils.isEmpty(userService.getPushToken()) ? userService.getPushToken() : UUID.randomUUID().toString());
        req.setUser(user);
        req.setPushtag(1);
        // Device info is formatted as model, OS release and app version joined by slashes, for
        // example "X/Y/Z".
        req.setDeviceinfo(new StringBuilder(String.valueOf(Build.MODEL)).append("/")
                .append(Build.VERSION.RELEASE).append("/")
                .append(Util.getVersionName(this)).toString()); // 设备信息
        new NetworkTask(this, req, new LoginResponse(),
                new NetworkTaskResponder() {
                    @Override
                    public void onPostExecute(Response result) {
                        if (result.isSucc()) {
                            // 登录成功，保存帐户信息
                            LoginResponse res = ((LoginResponse) result);
                            // Account data from the response is saved first, so the customer id
                            // and openid logged below read the new values.
                            userService.saveUserBaseInfo(res.getUser());

                            // Marks the session as a visitor, so the reset check in onCreate
                            // leaves it alone on later launches.
                            userService.setVisitor(true);

                            Log.i("Customer", String.valueOf(userService.getCustomerid()));
                            Log.i("Customer", userService.getOpenid());
                        }
                    }
                }).execute();
    }

    private ImageView image;

    /**
     * The Handler is created on the UI thread in onCreate, so startTo runs on that thread after
     * 5000 ms.
     */
    private void delayGoto() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                startTo();
            }
        };
        handler.postDelayed(r, 5 * 1000);// 延迟5秒
    }

    /**
     * Plays the loading animation 10 times, the first run plus 9 repeats, at 500 ms each, about 5
     * seconds in total, then navigates through startTo from onAnimationEnd.
     */
    private void showLoading() {
        image.setVisibility(View.INVISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.loadingdialog);
        operatingAnim.setDuration(500);
        operatingAnim.setRepeatCount(9);
        image.startAnimation(operatingAnim);
        // The listener is attached after startAnimation, and the end callback still reaches it
        // because that callback fires only when the animation finishes.
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                image.setVisibility(View.INVISIBLE);
                // Clearing the animation before navigating stops the icon from keeping its
                // animated state while the activity finishes.
                image.clearAnimation();
                startTo();
            }
        });
    }

    /**
     * Horizontal slide measured in fractions of the view's own width, for example fromX 0 to toX 1
     * moves it one full width right, with no vertical movement.
     */
    private TranslateAnimation getTranslateAnimation(float fromX, float toX,
                                                     int duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF,
                toX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0);
        animation.setDuration(duration);
        // fillAfter keeps the view at its end position after the animation stops, instead of
        // snapping back.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * The installed flag is read when this runs, not when onCreate checked it; finish in both
     * branches removes the start page from the back stack.
     */
    private void startTo() {

        if (!userService.isInstalled()) {
            Intent i = new Intent(StartActivity.this, GuideActivity.class);
            startActivity(i);
            finish();
        } else {
            // 跳转到首页
            startMianActivity(this);
            finish();
        }

    }


    private String getTodayMottoString() {
        // The list is rebuilt on every call, and its order fixes which saying belongs to which
        // day.
        ArrayList<String> mottoList = new ArrayList<String>();
        mottoList.add("大跌后不看跌，暴跌后不杀跌");
        mottoList.add("温柔的阴跌是陷阱，残酷的暴跌是机会");
        mottoList.add("无论大势涨跌，有波浪就有机会");
        mottoList.add("时机不易现，唯有耐心等待");
        mottoList.add("交易的真谛在于顺势而为");
        mottoList.add("如果有准备，那下跌反而是机会");
        mottoList.add("股价的上升需要量的推动，而下跌不需要");
        mottoList.add("反弹司空见惯，切莫把反弹当止跌");
        mottoList.add("散户的弊端在于涨时看涨，跌时看跌");
        mottoList.add("新股民怕跌，老股民怕涨");
        mottoList.add("涨时重势，跌时重质");
        mottoList.add("最大的利好是跌过头，最大的利空是涨过头");
        mottoList.add("机会是跌出来的，危险是涨出来的");
        mottoList.add("看不懂、看不准、没把握时坚决不进场");
        mottoList.add("先学会做空，再学会做多");
        mottoList.add("君子问凶不问吉，高手看盘先看跌");
        mottoList.add("贪婪与恐惧，投资之大忌");
        mottoList.add("侥幸是加大风险的罪魁，犹豫是错失良机的祸首");
        mottoList.add("心态第一，策略第二，技术第三");
        mottoList.add("长线是金，短线是银，波段是钻石");
        mottoList.add("短期均线是最佳拍档");
        mottoList.add("股性是否活跃，是选股的重要标准之一");
        mottoList.add("冷静地站到媒体观点的对立面");
        mottoList.add("自古圣者皆寂寞，惟有忍者能其贤");
        mottoList.add("耐心是致胜的关键，信心是成功的保障");
        mottoList.add("老手多等待，新手多无耐");
        mottoList.add("频繁换股已表明信心不足");
        mottoList.add("人弃我取，人取我予----反向操作");
        mottoList.add("个股是庄家的独角戏");
        mottoList.add("做散户的叛徒，与庄家为伍");
        mottoList.add("伴君如伴虎，跟庄如跟狼");
        mottoList.add("下降通道抢反弹，无异于刀口舔血");
        mottoList.add("选时重过选股");
        mottoList.add("再差的股都能赚钱，关键是看介入时机");
        mottoList.add("任何时候不要轻易满仓");
        mottoList.add("买卖要富有弹性，不要斤斤计较");
        mottoList.add("买卖得心应手的时候，切忌得意忘形");
        mottoList.add("适可而止，见好就收，一旦有变，落袋为安");
        mottoList.add("买股时勿冲动，卖股时要果断");
        mottoList.add("贪与贫仅仅是一念一之差");
        mottoList.add("买卖股票忌贪战、恋战，更忌打持久战");
        mottoList.add("保存实力，才有翻身的机会");
        mottoList.add("判断消息真假的最好办法是对照盘面");
        mottoList.add("常赚比大赚更重要");
        mottoList.add("先知者吃肉，后知者啃骨头，不知者买单");
        mottoList.add("手中有股，心中无股");
        mottoList.add("持币时自己说了算，持股时则是市场说了算");
        mottoList.add("有子万事足，无股一身轻");
        mottoList.add("资金流向排行榜是主力调兵遣将的显示屏");
        mottoList.add("量比排行榜是个股异动的红外线监测器");
        mottoList.add("市势不妙时，三十六计走为上计");
        mottoList.add("先战胜自己，再战胜庄家");
        mottoList.add("猜测大户与炒手的心理只是徒劳");
        mottoList.add("该涨不涨，理应看坏；该跌不跌，理应看好");
        mottoList.add("道听途说的人，十之八九都是输家");
        mottoList.add("放长线钓大鱼，好酒放得愈久愈香");
        mottoList.add("以投资的眼光计算股票，以投机的技巧保障利益");
        mottoList.add("专家不如炒家，炒家不如藏家");
        mottoList.add("空头多头是陷井，观形辨意反着看");
        mottoList.add("热点常常走极端，消息必然走在先");
        mottoList.add("趋势运行有周期，周期始末在两极");
        mottoList.add("满仓操作是大忌，一意孤行不可取");
        mottoList.add("心神不定难把握，多看少动心自明");
        mottoList.add("指标随着量价变，量价才是指标源");
        mottoList.add("短线在于抢时间，快速获利敢为先");
        mottoList.add("股票涨跌象波浪，不要进在浪头上");
        mottoList.add("待你看到希望时，一轮升势将完毕");
        mottoList.add("新量新价有新高，缩量回调不必逃");
        mottoList.add("接二连三创新低，无量便是阴之极");
        mottoList.add("缩量势态有阴极，极点就在创新低");
        mottoList.add("其形无常意不变，解盘之要在于观");
        mottoList.add("出就出，进就进，不必想的那么多");
        mottoList.add("要想知道阴极点，在于分辨相对量");
        mottoList.add("人气活跃多方尽，利空出尽多方活");
        mottoList.add("短线投机多凶险，黄雀在后蝉在前");
        mottoList.add("利多里面有利空，利空未必把钱赔");
        mottoList.add("半信半疑是糊涂，盲信盲从要赔钱");
        mottoList.add("炒股玩的是心态，贪婪恐惧是大害");
        mottoList.add("边炒边练边学习，股市挣钱莫要急");
        mottoList.add("问题股上台表演时，牛市即将落幕");
        mottoList.add("无经验，不做空");
        mottoList.add("可买时买，应卖时卖，须止时止");
        mottoList.add("不做死多头，不做死空头");
        mottoList.add("买点可遇难求，卖点可求难遇");
        mottoList.add("战术须服从战略，短线须服从长线");
        mottoList.add("炒股成功公式=七分心态+二分技术+一分运气");
        mottoList.add("真正的投资者极少因为市场的动荡而出售长期投资的股票");
        mottoList.add("市场的报价总是反复无常");
        mottoList.add("轮到问题股上台表演时，牛市即将落幕");
        mottoList.add("股利弹性大的公司，股价愈不稳定");
        mottoList.add("股市回跌超过三分之一是警报");
        mottoList.add("个股走势自成一体则庄家介入");
        mottoList.add("有把握持股，没把握落袋为安");
        mottoList.add("连冷门股都出现涨停板时应考虑离场");
        mottoList.add("强调5日均线，依托10均线，扎根30均线");
        mottoList.add("成本和庄家相差不远，不妨与庄共舞");
        mottoList.add("下跌是为上涨腾出空间和积蓄能量");
        mottoList.add("做技术分析最重要的是随机应变");
        mottoList.add("有钱赚的时候，任何价位卖出都是对的");
        // 一年中的第几天 对总数求余 就是一天显示的不同心情语录
        int days = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR runs from 1, and the list holds 99 entries, so day 100 gives 100 % 99 = 1,
        // the second entry, while the first entry appears only on days 99, 198 and 297.
        days = days % mottoList.size();
        return mottoList.get(days);
    }

    /**
     * Falls back from the stored identifier to the device value, then to a random UUID, and saves
     * the result every time, so a generated UUID stays the same on later launches.
     */
    private void initImei() {
        imei = userService.getImei();
        if (TextUtils.isEmpty(imei)) {
            imei = Util.getImei(this);
            if (TextUtils.isEmpty(imei)) {
                imei = UUID.randomUUID().toString();
            }
        }
        userService.saveImei(imei);
    }

}
