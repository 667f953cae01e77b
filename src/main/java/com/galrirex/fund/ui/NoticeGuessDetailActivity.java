/*
 * Shows one guess-result notice and lets the user share it. onCreate reads "messageid", binds the
 * views and builds the image options, and onResume calls initData each time the page comes to the
 * front. initData's NetworkTask callback keeps the response in resp and fills the time, the
 * message text (after toDBC turns full-width characters into ASCII) and an optional image. The
 * share button reads resp to build a message whose wording depends on the result and on which
 * stock rose more, and opens ShareActionSheet.
 */
package com.galrirex.fund.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.AppStack;
import com.galrirex.fund.R;
import com.galrirex.fund.data.MessageGuessRequest;
import com.galrirex.fund.data.MessageGuessResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.ShareActionSheet;

public class NoticeGuessDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title;
    private TextView res;
    private View call;
    private TextView time;
    private TextView content;
    private ImageView imageView;
    private TextView titlebar; 
    private int messageid;
    private TextView button;
    /**
     * Null until the first successful load; the share click does nothing while it is null.
     */
    MessageGuessResponse resp;
    private int subtype;
    private String mid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_guess_detail);
		messageid = getIntent().getIntExtra("messageid", 0);
		initView();
		// Built before onResume runs, so the options exist when initData's callback loads the
		// image; RGB_565 uses two bytes per pixel.
		options = new DisplayImageOptions.Builder()
		   .cacheInMemory(true)
		   .cacheOnDisc(true)
		   .considerExifParams(true)
		   .bitmapConfig(Bitmap.Config.RGB_565)
		   .build();
	}
	
	 @Override
		protected void onResume() {
			super.onResume();
			 // Reloading here means every return to the page sends the request again.
			 initData(messageid);
		}
	 
	 private void initView() {
		 findViewById(R.id.back).setOnClickListener(this);
		 titlebar = (TextView) findViewById(R.id.title);
		 button = (TextView) findViewById(R.id.call_phone);
		 button.setOnClickListener(this);
	     title = (TextView) findViewById(R.id.message_title);
	     res = (TextView) findViewById(R.id.message_res);
	     time = (TextView) findViewById(R.id.message_time);
	     content = (TextView) findViewById(R.id.message_content);
	     call = findViewById(R.id.call_phone_container);
		 this.imageView = (ImageView) findViewById(R.id.message_image);
	   }
	   DisplayImageOptions options;
	 
	   private void initData(int messageid) {
		MessageGuessRequest req = new MessageGuessRequest();
		req.setMessageid(messageid);
		NetworkTask task = new NetworkTask(this, req,
				new MessageGuessResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							resp = (MessageGuessResponse) result;
							res.setVisibility(View.GONE);
							
							//设置时间
							String createtime = resp.getPublictime();

							// An empty publish time hides the time row rather than showing a bare
							// label.
							if(TextUtils.isEmpty(createtime))
							{
								time.setVisibility(View.GONE);
							}else{
							    time.setVisibility(View.VISIBLE);
							    time.setText("时间：" + Util.dealTimeYMD(createtime));
								
							}
							
							
							//设置消息
							String str = resp.getMessage();
							 str = toDBC(str);
							content.setText(str);
							String imgurl = resp.getImgurl();
							
							// With no image URL the image view is hidden; otherwise ImageLoader
							// fills it with the cached options.
							if(TextUtils.isEmpty(imgurl))
							{
								imageView.setVisibility(View.GONE);
							}else{
								imageView.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(imgurl, imageView, options);
							}
						}
					}
				});
		task.execute();
	   }
	   
	   
	   
	   /**
	    * U+3000 becomes an ASCII space, and U+FF01..U+FF5E are shifted down by 65248 (0xFEE0) into
	    * ASCII 0x21..0x7E, e.g. full-width 'Ａ' (U+FF21) becomes 'A' (U+0041); null or empty input
	    * is returned unchanged.
	    */
	   private String toDBC(String input) {
		   if(!TextUtils.isEmpty(input)){
		       char[] c = input.toCharArray();
		       for (int i = 0; i < c.length; i++) {
		           if (c[i] == '\u3000') {
		               c[i] = ' ';
		           } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
		               c[i] = (char) (c[i] - 65248);
		           }
		       }
		       String returnString = new String(c);
		       return returnString;
		   }else{
		    return input;
		   }
	   }

		@Override
		public void onClick(View v) {
			String gettemp = "";
			switch (v.getId()) {
			case R.id.back:
				if (AppStack.getSize() > 1) {
					finish();
				} else {
					finish();
				}
				break;
			case R.id.call_phone:
			    if (resp != null) {
					String code = userService.getShareCode();
			    	
					// Result 0 selects the failure text; otherwise equal ratios select the tie
					// text, and anything else selects the success text.
					if (resp.getResult() == 0)
					{
						// In the failure and success texts, the stock with the larger ratio is
						// named first; e.g. win 3.2 and lost 1.5 name the win stock first, while
						// ties in the failure case name the lost stock first.
						if(resp.getUprationofwin()>resp.getUprationoflost())
						{

			gettemp = String.format(
					"我在好股互动竞猜个股涨幅哦，我猜的%s %s的涨幅会超过%s，结果竞猜失败！过来帮我一把吧！http://app.example/HuDong/HaoGu.html记住我的邀请码%s  ",
					Util.dealTimeSimple(resp.getPublictime()),resp.getStocknameofwin(), resp.getStocknameoflost(),code);
							
						}else
						{
							gettemp =String.format(
									"我在好股互动竞猜个股涨幅哦，我猜的%s %s的涨幅会超过%s，结果竞猜失败！过来帮我一把吧！http://app.example/HuDong/HaoGu.html记住我的邀请码%s  ",
									Util.dealTimeSimple(resp.getPublictime()), resp.getStocknameoflost(),resp.getStocknameofwin(),code);
						}
						
					} else	if(resp.getUprationoflost()==resp.getUprationofwin()){
						
						gettemp = String
								.format("我在好股互动竞猜个股涨幅哦，我猜的%s %s的涨幅会超过%s，他们太有缘分，涨幅居然一样！过来一起看看吧！http://app.example/HuDong/HaoGu.html记住我的邀请码%s",Util.dealTimeSimple(resp.getPublictime()),
										resp.getStocknameofwin(), resp.getStocknameoflost(),code);
						
					}
					else	if(resp.getUprationofwin()>resp.getUprationoflost())
					{
						gettemp = String
								.format("我在好股互动竞猜个股涨幅哦，我猜的%s %s的涨幅会超过%s，结果完全正确！过来一起看看吧！http://app.example/HuDong/HaoGu.html记住我的邀请码%s  ",
										Util.dealTimeSimple(resp.getPublictime()),resp.getStocknameofwin(), resp.getStocknameoflost(),code);
						
					}else
					{
						gettemp =String.format(
								"我在好股互动竞猜个股涨幅哦，我猜的%s %s的涨幅会超过%s，结果完全正确！过来一起看看吧！http://app.example/HuDong/HaoGu.html记住我的邀请码%s  ",
								Util.dealTimeSimple(resp.getPublictime()), resp.getStocknameoflost(),resp.getStocknameofwin(),code);
					}
					ShareActionSheet.setShareTopic("个股竞猜结果分享");
					// The message passes through toDBC, so the template's full-width punctuation
					// is shared as ASCII.
					ShareActionSheet.showSheet(this, "我在好股互动竞猜个股涨幅",toDBC(gettemp));
			    }
			    break;
			default:
				break;
		}}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only a Back key-down is consumed and closes the page; other keys go to the default
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (AppStack.getSize() > 1) {
					finish();
				} else {
					finish();
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}

}
