/*
 * Shows a message's summary and content, fetched by the id and mid passed in the launching intent.
 * The request runs on every resume, so the text is refetched whenever the screen returns. Two
 * buttons open the simulated trading screen or the stock situation screen for the stockno extra,
 * and they do nothing when stockno is empty.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.data.MessageDetailRequest;
import com.galrirex.fund.data.MessageDetailResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;

public class NoticeQPDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView content;

    private int messageid;

    private TextView summary;

    private String mid = "";

    private String stockno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_qpdetail);
        // id defaults to 0 when the extra is missing, while mid and stockno stay null in that
        // case.
        messageid = getIntent().getIntExtra("id", 0);
        mid = getIntent().getStringExtra("mid");
        stockno = getIntent().getStringExtra("stockno");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fetch lives in onResume rather than onCreate, so returning to this screen refreshes
        // the text.
        initData(messageid, mid);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.stock_tran).setOnClickListener(this);
        findViewById(R.id.stock_info).setOnClickListener(this);

        summary = (TextView) findViewById(R.id.summary);
        content = (TextView) findViewById(R.id.content);
    }

    private void initData(int messageid, String mid) {
        MessageDetailRequest req = new MessageDetailRequest();
        req.setMessageid(messageid);
        req.setMid(mid);
        // On a failed response the summary and content keep whatever they last showed.
        new NetworkTask(this, req, new MessageDetailResponse(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    // 加载成功
                    MessageDetailResponse resp = (MessageDetailResponse) result;
                    summary.setText(resp.getSummary());
                    content.setText(resp.getContent());
                }
            }

        }).execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.stock_tran:// 模拟交易
            // The stock code is also sent as the stock name, and currentItem 0 selects the first
            // page of the trading screen.
            if (!TextUtils.isEmpty(stockno)) {
                Intent intent = new Intent(this, SimulateBuySaleActivity.class);
                intent.putExtra("currentItem", 0);
                intent.putExtra("customerid", userService.getCustomerid());
                intent.putExtra("stockno", stockno);
                intent.putExtra("stockname", stockno);
                startActivity(intent);
            }
            break;
        case R.id.stock_info:
            if (!TextUtils.isEmpty(stockno)) {
                Intent intent = new Intent(this, StockSituationActivity.class);
                // The single stock code is wrapped in an array, with position 0 pointing at it.
                String[] stocknoarray = new String[] { stockno };
                intent.putExtra("stocknoarray", stocknoarray);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
            break;

        }

    }

}
