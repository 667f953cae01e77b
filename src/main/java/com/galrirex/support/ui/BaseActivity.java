package com.galrirex.support.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.support.AppStack;
import com.galrirex.support.BaseContext;
import com.galrirex.support.R;
import com.galrirex.support.biz.PreferenceHelper;
import com.galrirex.support.biz.SystemBarTintManager;
import com.galrirex.support.biz.UserInfoHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.text.ClearEditText;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.SystemServiceUtil;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.utils.ViewUtils;

/**
 * 包含title和content布局的activity基类
 * <p>如果有加载布局，可替换</p>
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Simple name of the runtime subclass, not of BaseActivity.
     */
    public String className = getClass().getSimpleName();
    public FragmentManager fm;
    public boolean isDestroyed = false;
    public LayoutInflater mInflater;
    public PreferenceHelper pHelper;
    public UserInfoHelper infoHelper;
    public TryAgainListener tryListener;
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity; cancelLoadAnimation posts its delayed clears here.
     */
    public Handler mHandler = new Handler();

    /**
     * Stubs come from act_base and each is inflated at most once, in onCreate.
     */
    private ViewStubCompat titleStub, contentStub, emptyStub;
    /**
     * A color resource id, not a color value; onCreate passes it to setSystemBarColor.
     */
    private int status_bar_color =  R.color.bg_color_deepblue;
    /** tranformation后的titleView ***/
    public View titleView;
    /** 初始化的contentView ***/
    private View actualView;
    /**
     * loadView is the inflated layout_load_view; tipLayout, imageView, textView and progressBar
     * are looked up inside it.
     */
    private View loadView,tipLayout;
    private ImageView imageView;
    private TextView textView;
    private ProgressBar progressBar;
    public android.support.v7.widget.Toolbar toolBar;

    public abstract void initWidget();

    /**
     * Return 0 to skip the content stub; actualView then stays null, so showContent must not be
     * called.
     */
    public abstract int getLayoutId();

    /**
     * A non-zero id turns on the toolbar and inflates this layout into the title stub; 0 leaves
     * toolBar and titleView null.
     */
    public abstract int getTitleId();

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any field here is set, so an override must not use
        // pHelper, infoHelper or views.
        getActConfigInfo();
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up the stubs inside act_base.
        setContentView(R.layout.act_base);
        // Later code, such as the retry tap and the load animation, reads its context from
        // BaseContext.getContext().
        BaseContext.initialize(this);
        mInflater = SystemServiceUtil.getLayoutInflater();
        infoHelper = new UserInfoHelper(this);
        fm = getSupportFragmentManager();
        pHelper = PreferenceHelper.getInstance().Builder(this);
        titleStub = (ViewStubCompat) findViewById(R.id.title_layout);
        contentStub = (ViewStubCompat) findViewById(R.id.content_layout);
        emptyStub = (ViewStubCompat) findViewById(R.id.empty_layout);
        setSystemBarColor(status_bar_color);
        if (getTitleId() != 0) {
            toolBar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
            toolBar.setVisibility(View.VISIBLE);
            // The toolbar must be the support action bar before setSupportCustomToolBar, which
            // works through getSupportActionBar().
            setSupportActionBar(toolBar);
            setSupportCustomToolBar();
            titleStub.setLayoutResource(getTitleId());
            titleView = titleStub.inflate();
        }
        if (getLayoutId() != 0) {
            contentStub.setLayoutResource(getLayoutId());
            actualView = contentStub.inflate();
        }
        // The load layout is inflated for every subclass, whatever the two ids are, so the tip and
        // progress setters always have views.
        emptyStub.setLayoutResource(R.layout.layout_load_view);
        loadView=emptyStub.inflate();
        tipLayout = loadView.findViewById(R.id.tip_layout);
        imageView = (ImageView) loadView.findViewById(R.id.load_image);
        textView = (TextView) loadView.findViewById(R.id.tip_view);
        progressBar = (ProgressBar) loadView.findViewById(R.id.progressBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Added on resume and removed on pause, so AppStack only holds activities that are
        // currently resumed.
        AppStack.add(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        AppStack.remove(this);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy; from then on startLoadAnimation and cancelLoadAnimation
        // return without doing anything.
        isDestroyed = true;
        super.onDestroy();
    }
    
    /**
     * 获取配置信息
     */
    public void getActConfigInfo(){
        
    }
    
    /**
     * 展示加载失败界面
     */
    public void showFailUI() {
        // Hides the content, shows the warning image and retry text, and attaches the retry tap;
        // the progress bar's visibility is not changed here.
        showContent(false);
        showTipImage(true);
        showTipError(true);
        setTipImageRes(R.drawable.other_warning);
        setTipText(R.string.try_again);
        setTipClick();
    }
    /**
     * 切换内容布局与加载布局的显示
     */
    public void showContent(boolean isshow) {
        // true shows the content and hides the load view, false does the reverse; the two are
        // never visible together.
        loadView.setVisibility(isshow ? View.GONE : View.VISIBLE);
        actualView.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }
    public void showLoadingProgress(boolean isshow) {
        ViewUtils.setVisible(progressBar, isshow);
    }
    public void showTipLayout(boolean isshow) {
        ViewUtils.setVisible(tipLayout, isshow);
    }
    public void showTipImage(boolean isshow) {
        imageView.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }
    public void setTipImageRes(int res) {
        // Sets the background, not the image source, so the drawable is scaled to the view's
        // bounds.
        imageView.setBackgroundResource(res);
    }
    public void setTipImageClick(View.OnClickListener onClickListener) {
        imageView.setOnClickListener(onClickListener);
    }
    public void showTipError(boolean isshow) {
        textView.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }
    public void setTipText(int textId) {
        textView.setText(textId);
    }
    public void setTipText(String text) {
        textView.setText(text);
    }
    /**
     * 点击重试
     * <p>设置重试的view的OnClickListener</p>
     */
    public void setTipClick() {
        // The listener goes on the whole tip layout and replaces any earlier one.
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When there is no connection, a toast is shown and tryListener is not called.
                if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
                    ToastUtil.show(BaseContext.getContext(), R.string.net_connection_failed);
                    return;
                }
                // With no listener set, a tap while online does nothing.
                if (tryListener != null) {
                    tryListener.tryAgain();
                }
            }
        });
    }

    /**
     * 开始加载动画
     *
     * @param view
     */
    public void startLoadAnimation(View view) {
        // Calls after destroy, or with a null view, are ignored.
        if (isDestroyed || view == null) {
            return;
        }
        if (view.getAnimation() != null) {
            cancelLoadAnimation(view);
        }
        view.startAnimation(AnimationUtils.loadAnimation(BaseContext.getContext(),
                R.anim.anim_refreshing));
    }

    /**
     * 取消加载动画
     * <p>post的方法可以保证不出现view还没得到Animation，就清除掉Animation的情况</p>
     *
     * @param view
     */
    public void cancelLoadAnimation(final View view) {
        if (isDestroyed) {
            return;
        }
        // The null check and the animation check run 200 ms later, so they test the view's state
        // at that moment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (view.getAnimation() != null) {
                    view.clearAnimation();
                }
            }
        }, 200);
    }
    
    /**
     * 自定义的actionbar
     */
    public void setSupportCustomToolBar() {
        // Hides the title, home, up and logo, leaving only the custom view.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // setDisplayOptions with one flag replaces the whole option mask, so only
        // DISPLAY_SHOW_CUSTOM stays set.
        getSupportActionBar()
                        .setDisplayOptions(
                                        ActionBar.DISPLAY_SHOW_CUSTOM);
    }
    
    public void setSystemBarColor(int color){
    	 // Tinting needs KITKAT (API 19) or later; older devices keep their default status bar.
    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
    		 SystemBarTintManager tintManager = new SystemBarTintManager(this);
    		 tintManager.setStatusBarTintEnabled(true);
    		 tintManager.setStatusBarTintResource(color);
    	 }
    }
    
   public void showOrHideToolBar(boolean isflag){
   	ViewUtils.setVisible(toolBar, isflag);
   }
   
   @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
       // The check runs only on ACTION_DOWN, and the event is always passed on to super, so the
       // touch still reaches its target.
       if (ev.getAction() == MotionEvent.ACTION_DOWN) {
           View v = getCurrentFocus();
           if (isShouldHideInput(v, ev)) {
           	hideSoftInput(v.getWindowToken());
           }
       } 
       return super.dispatchTouchEvent(ev);
   }
   
   private void hideSoftInput(IBinder token) {
       if (token != null) {
           InputMethodManager imm = (InputMethodManager) getSystemService(
                   INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
       }
   }
   private boolean isShouldHideInput(View v, MotionEvent ev) {
       if (v != null && (v instanceof EditText || v instanceof ClearEditText)) {
           // Example: a field at (100, 200) that is 300 wide and 50 tall gives bounds x 100..400
           // and y 200..250. A touch at (250, 220) keeps the keyboard open, while (50, 220), or
           // exactly x = 100 (the comparisons are strict), hides it.
           int[] leftTop = { 0, 0 };
           // 获取输入框当前的location位置
           v.getLocationInWindow(leftTop);
           int left = leftTop[0];
           int top = leftTop[1];
           int bottom = top + v.getHeight();
           int right = left + v.getWidth();
           if (ev.getRawX() > left
         		  && ev.getRawX() < right
         		  && ev.getRawY() > top
         		  && ev.getRawY() < bottom) {
         	  // 点击的是输入框区域，保留点击EditText的事件
         	  return false;
           } else {
         	  return true;
           }
       }
       // Any other focused view, or no focus, leaves the keyboard alone.
       return false;
   }
 
}
