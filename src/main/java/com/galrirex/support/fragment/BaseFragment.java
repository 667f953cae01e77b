/*
 * Base fragment that builds each screen from one shell layout with three stubs: an optional title,
 * an optional content layout and a load/empty view. onCreateView inflates the shell, fills the
 * stubs from the subclass's getTitleId and getLayoutId, and caches the hint widgets. The show and
 * set methods then toggle and edit those cached widgets, so they need onCreateView to have run
 * first. onResume and onPause report page start and end to the analytics agent under the class's
 * simple name. An isDestroyed flag, set when the view or fragment is torn down, stops the
 * load-animation helpers from acting afterwards.
 */
package com.galrirex.support.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.support.BaseContext;
import com.galrirex.support.R;
import com.galrirex.support.biz.PreferenceHelper;
import com.galrirex.support.biz.UserInfoHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.utils.ViewUtils;

/**
 * 说明:Fragment基类,封装标题、内容及加载提示视图
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Root shell view inflated from frag_base and returned by onCreateView; the stubs and toolbar
     * are looked up inside it.
     */
    public View mContainer;
    private ViewStubCompat titleStub;//标题布局ViewStub
    public View titleView; //标题的View
    private ViewStubCompat contentStub; //内容布局ViewStub
    private View actualView;//内容布局实际View
    private ViewStubCompat emptyStub;//内容空布局ViewStub
    private View loadView;//空布局View
    private View tipLayout;//空布局上提示点击的布局
    /**
     * Read only when the tip area is tapped while the network is connected; if it is still null,
     * the tap does nothing.
     */
    public TryAgainListener tryListener;//重试点击事件

    public Toolbar toolBar;//标题栏Toolbar

    public Context mContext; //上下文
    public LayoutInflater mInflater;
    public PreferenceHelper pHelper;
    public UserInfoHelper infoHelper;
    /**
     * Taken from the runtime class, so a subclass reports its own name rather than BaseFragment;
     * used as the analytics page name.
     */
    public String className; //当前Fragment类名称

    private ImageView imageView; //提示图片
    private TextView textView;  //提示文字
    private ProgressBar progressBar;  //加载进度条

    /**
     * True after onDestroyView or onDestroy, reset to false by onCreateView; checked by
     * startLoadAnimation and cancelLoadAnimation.
     */
    private boolean isDestroyed = false;

    //UI线程Handler
    public Handler mHandler = new Handler();

    public BaseFragment() {
        className = this.getClass().getSimpleName();
    }

    /**
     * 描    述:设置布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 描    述:设置标题布局ID
     */
    public abstract int getTitleId();

    /**
     * 描    述:初始化控件
     */
    public abstract void initWidget();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so onCreate, which runs after onAttach, can build the helpers with a
        // non-null context.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pHelper = PreferenceHelper.getInstance().Builder(mContext);
        infoHelper = new UserInfoHelper(mContext);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset so that a fragment whose view is recreated after onDestroyView can run load
        // animations again.
        isDestroyed = false;
        mInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContainer = inflater.inflate(R.layout.frag_base, container, false);
        titleStub = (ViewStubCompat) mContainer.findViewById(R.id.title_layout);
        contentStub = (ViewStubCompat) mContainer.findViewById(R.id.content_layout);
        emptyStub = (ViewStubCompat) mContainer.findViewById(R.id.empty_layout);
        toolBar = (Toolbar) mContainer.findViewById(R.id.toolbar);
        // A title id of 0 means no title: the stub is not inflated, titleView stays null and the
        // toolbar keeps whatever visibility frag_base gives it.
        if (getTitleId() != 0) {
            titleStub.setLayoutResource(getTitleId());//加载标题布局
            titleView = titleStub.inflate();//显示标题布局
            toolBar.setVisibility(View.VISIBLE);//显示标题栏
        }
        // With an id of 0 no content is inflated and actualView stays null.
        if (getLayoutId() != 0) {
            contentStub.setLayoutResource(getLayoutId());//加载内容布局
            actualView = contentStub.inflate();//显示内容布局
        }
        // The load view is inflated for every fragment, so the hint widgets looked up below always
        // come from an inflated layout.
        emptyStub.setLayoutResource(R.layout.layout_load_view);//加载内容空布局
        loadView = emptyStub.inflate();//显示内容空布局
        tipLayout = loadView.findViewById(R.id.tip_layout);//获取点击提示布局
        imageView = (ImageView) loadView.findViewById(R.id.load_image); //获取图片提示控件
        textView = (TextView) loadView.findViewById(R.id.tip_view); //获取文字提示控件
        progressBar = (ProgressBar) loadView.findViewById(R.id.progressBar);
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same className, so each visible period is
        // reported as one page view.
        MobclickAgent.onPageStart(className);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(className);
    }

    @Override
    public void onDestroyView() {
        isDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * 网络错误界面,统一显示
     */
    public void showFailUI() {
        // Swaps to the load view, shows the warning image and retry text, then wires the tap to
        // retry; the progress bar's visibility is left as it was.
        showContent(false);
        showTipImage(true);
        showTipError(true);
        setTipImageRes(R.drawable.other_warning);
        setTipText(R.string.try_again);
        setTipClick();
    }

    /**
     * 描    述:显示内容
     */
    public void showContent(boolean isshow) {
        // The two views always get opposite states: true gives content VISIBLE and load view GONE,
        // false gives the reverse.
        loadView.setVisibility(isshow ? View.GONE : View.VISIBLE);
        actualView.setVisibility(!isshow ? View.GONE : View.VISIBLE);
    }

    /**
     * 描    述:设置加载进度的显示
     */
    public void showLoadingProgress(boolean isshow) {
        ViewUtils.setVisible(progressBar, isshow);
    }

    /**
     * 描    述:显示提示布局
     */
    public void showTipLayout(boolean isshow) {
        ViewUtils.setVisible(tipLayout, isshow);
    }

    /**
     * 描    述:显示图片
     */
    public void showTipImage(boolean isshow) {
        imageView.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }

    /**
     * 描    述:设置图片的资源
     */
    public void setTipImageRes(int res) {
        // Sets the background rather than the image source, so the drawable is stretched to the
        // view's bounds.
        imageView.setBackgroundResource(res);
    }

    /**
     * 描    述:设置图片点击事件
     */
    public void setTipImageClick(View.OnClickListener onClickListener) {
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * 描    述:显示错误提示
     */
    public void showTipError(boolean isshow) {
        textView.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }

    /**
     * 描    述:设置文字提示
     */
    public void setTipText(int textId) {
        textView.setText(textId);
    }

    /**
     * 描    述:设置文字提示
     */
    public void setTipText(String text) {
        textView.setText(text);
    }

    /**
     * 描    述:设置点击提示区域的点击事件,即相当于重新加载...
     */
    public void setTipClick() {
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, not when the listener is set: offline shows
                // a toast and skips the retry, online calls tryListener if one is set.
                if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
                    ToastUtil.show(BaseContext.getContext(), R.string.net_connection_failed);
                } else if (tryListener != null) {
                    tryListener.tryAgain(); //重新加载...
                }
            }
        });
    }

    /**
     * 描    述:开始加载动画
     */
    public void startLoadAnimation(final View view) {
        // Returns without starting an animation once the view or fragment has been destroyed.
        if (isDestroyed)
            return;
        if (view == null)
            return;
        // A running animation is handed to cancelLoadAnimation, which clears the view's animation
        // 200 ms later rather than at once.
        if (view.getAnimation() != null)
            cancelLoadAnimation(view);
        view.startAnimation(AnimationUtils.loadAnimation(BaseContext.getContext(), R.anim.anim_refreshing));
    }

    /**
     * 描    述:延迟200毫秒后清除加载动画
     */
    public void cancelLoadAnimation(final View view) {
        // Once destroyed, nothing is posted, so no Runnable is queued against a view that is gone.
        if (isDestroyed)
            return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs, 200 ms after posting; it clears only if the view
                // has an animation at that moment.
                if (view != null) {
                    if (view.getAnimation() != null)
                        view.clearAnimation();
                }
            }
        }, 200);
    }
}
