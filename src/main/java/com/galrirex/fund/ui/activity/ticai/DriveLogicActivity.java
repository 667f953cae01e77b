/*
 * Shows one screen of text passed in through the body intent extra, under a toolbar that carries
 * an inflated custom title with a back arrow. initTitle builds the title view and stores backView,
 * initWidget fills the text view, and setupEvents attaches the click listener, which closes the
 * screen when either back view is tapped.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity()
public class DriveLogicActivity extends BaseActivity implements View.OnClickListener {

    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    @ViewById(R.id.text_drivelogic_boby)
    TextView bobyView;
    ImageView backView;
    /**
     * Injected by AndroidAnnotations from the intent extra of the same name; it is null or empty
     * when the caller passes nothing, and initWidget handles both.
     */
    @Extra
    String body;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_logic;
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
        // Inflated with no parent, so the MATCH_PARENT sizes are given explicitly when it is added
        // to the toolbar below.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        backView = (ImageView) view.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText("驱动逻辑");
        textView.setTextColor(getResources().getColor(R.color.text_color_blue));
        // The right-hand button and text are hidden, leaving only the back control and the title
        // visible.
        view.findViewById(R.id.right_button).setVisibility(View.GONE);
        view.findViewById(R.id.right_text).setVisibility(View.GONE);
        toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.back_layout).setOnClickListener(this);
    }

    @Override
    public void initWidget() {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the placeholder text.
        if(!TextUtils.isEmpty(body))
            bobyView.setText(body);
        else
            bobyView.setText("暂无驱动逻辑内容");
    }

    @Override
    public void setupEvents() {
        // backView is assigned in initCustomTitle, so initTitle must have run first or this throws
        // a NullPointerException.
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The wider back_layout area and the arrow image both finish the activity, and clicks
            // on either reach here.
            case R.id.back_layout:
            case R.id.back:
                finish();
                break;
        }
    }
}
