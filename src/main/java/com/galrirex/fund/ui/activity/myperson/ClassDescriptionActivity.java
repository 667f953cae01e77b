/*
 * Shows a fixed table of eighteen levels in a list. Three parallel arrays are combined index by
 * index into maps, and a SimpleAdapter binds each map to three text views in a row. getLayoutId
 * supplies the layout, initTitle builds a toolbar title with a back arrow that finishes the
 * activity, and initWidget fills the list.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 经验等级说明
 */
@EActivity
public class ClassDescriptionActivity extends BaseActivity implements View.OnClickListener {

    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    TextView titleView;
    ImageView backView;
    private ListView descrilist;
    private SimpleAdapter adapter;
    /**
     * These three arrays are parallel: entry i of lev, experience and juris forms row i.
     * initWidget loops to lev.length, so experience or juris must be at least as long, or indexing
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] lev = {"lv1", "lv2", "lv3", "lv4", "lv5", "lv6", "lv7", "lv8", "lv9", "lv10", "lv11", "lv12", "lv13", "lv14", "lv15", "lv16", "lv17", "lv18"};
    private int[] experience = {0, 100, 200, 1000, 1300, 2500, 5000, 10000, 18000, 25000, 40000, 55000, 80000, 100000, 150000, 250000, 400000, 800000};
    private String[] juris = {"呵呵", "呵呵", "呵呵", "呵呵", "呵呵", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权", "有奖活动参加权"};
    /**
     * Raw list of row maps filled once by initWidget and handed to the SimpleAdapter as its data.
     */
    private List list = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_description;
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
        View titleView = LayoutInflater.from(this).inflate(
                R.layout.layout_customer_title, null);
        toolbar.removeView(titleView);
        backView = (ImageView) titleView.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        // The activity itself is the listener; onClick matches the back view's id.
        backView.setOnClickListener(this);
        TextView title = (TextView) titleView.findViewById(R.id.title);
        title.setText("等级说明");
        title.setTextColor(getResources().getColor(R.color.text_color_blue));
        // The custom title view fills the whole toolbar.
        toolbar.addView(titleView, Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initWidget() {
        for (int i = 0; i < lev.length; i++) {
            Map map = new HashMap();
            map.put("lev", lev[i]);
            // Turns the int into its decimal text, so index 5 gives the row lv6 / "2500".
            map.put("experience", experience[i]+"");
            map.put("juris", juris[i]);
            list.add(map);
        }
        descrilist = (ListView) findViewById(R.id.descrilist);
        // Keys and view ids are matched by position: "lev" goes to class_descr_lev, "experience"
        // to class_descr_experience, and "juris" to class_descr_juris.
        adapter = new SimpleAdapter(this, list, R.layout.layout_class_description_listitem, new String[]{"lev", "experience", "juris"}, new int[]{R.id.class_descr_lev, R.id.class_descr_experience, R.id.class_descr_juris});
        descrilist.setAdapter(adapter);
    }

    @Override
    public void setupEvents() {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
