/*
 * Shows the registration agreement page in a WebView under a toolbar whose custom title view has a
 * back arrow and a blue title, and tapping the arrow closes the screen. The annotation binds the
 * toolbar, while initWidget looks up the WebView by hand.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class RegisterComferWebActivity extends BaseActivity implements View.OnClickListener{
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    private WebView webView;
    TextView rightView;
    ImageView backView;
    private String url = "http://www.fundsite.example/aboutus/agreement.html";
    @Override
    public int getLayoutId() {
        return R.layout.activity_register_comfer_web;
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

        // Inflated with no parent, so the layout's own size is ignored and the MATCH_PARENT size
        // is given when the view is added to the toolbar below.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(v);
        backView = (ImageView) v.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        backView.setOnClickListener(this);
        TextView titleTv = (TextView) v.findViewById(R.id.title);
        titleTv.setText("注册协议");
        titleTv.setTextColor(getResources().getColor(R.color.text_color_blue));
        toolbar.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    @Override
    public void initWidget() {
        webView = (WebView)findViewById(R.id.web_register_comfer);
        // Set before loadUrl so scripts on the page run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void setupEvents() {

    }

    @Override
    public void onClick(View v) {
        this.finish();
    }
}
