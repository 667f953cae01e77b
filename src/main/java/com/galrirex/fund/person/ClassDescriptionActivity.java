/*
 * Shows a fixed level table as a list: three parallel arrays give each level's name, experience
 * value and text, and each index becomes one row map bound to three text views through a
 * SimpleAdapter.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galrirex.fund.R;
import com.galrirex.support.ui.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassDescriptionActivity extends BaseTitleActivity {
    private ListView descrilist;
    /**
     * lev, experience and juris are read at the same index, so the other two need at least as many
     * entries as lev; all three hold 18.
     */
    private String[] lev = {"lv1","lv2","lv3","lv4","lv5","lv6","lv7","lv8",
            "lv9","lv10","lv11","lv12","lv13","lv14","lv15","lv16","lv17","lv18"};
    private int[] experience = new int[]{0,100,200,1000,1300,2500,5000,10000,18000,25000,40000,55000,80000,100000,150000,250000,400000,800000};
    private String[] juris = new String[]{"呵呵","呵呵","呵呵","呵呵","呵呵","有奖活动参加权","有奖活动参加权","有奖活动参加权",
                                            "有奖活动参加权","有奖活动参加权","有奖活动参加权","有奖活动参加权","有奖活动参加权","有奖活动参加权",
                                            "有奖活动参加权","有奖活动参加权","有奖活动参加权","有奖活动参加权"};
    private SimpleAdapter adapter;
    private List<Map<String,String>> list = new ArrayList<Map<String,String>>();
    @Override
    public void initTitle() {
        titleHelper.setTitle("等级说明");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // list is a field that is never cleared, so each call to initWidget appends another full
        // set of rows.
        initWidget();
    }

    @Override
    public void initWidget() {
        for (int i = 0; i < lev.length; i++) {
            Map<String,String> m = new HashMap<String, String>();
            m.put("lev", lev[i]);
            // Concatenation with "" turns the int into text, so index 3 gives the row "lv4" with
            // "1000".
            m.put("experience", "" +experience[i]);
            m.put("juris", juris[i]);
            list.add(m);
        }
        descrilist = (ListView) findViewById(R.id.descrilist);
        // The key array and the id array pair up by position: "lev" fills class_descr_lev,
        // "experience" fills class_descr_experience and "juris" fills class_descr_juris.
        adapter = new SimpleAdapter(this,list,R.layout.layout_class_description_listitem,new String[]{"lev","experience","juris"},
                new int[]{R.id.class_descr_lev,R.id.class_descr_experience,R.id.class_descr_juris});
        descrilist.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
