/*
 * Shows the saved-items list: each row gets a title, time, author and a new-comment dot from a
 * ShoucangData. Tapping a row opens either a post screen or a news page, depending on test_number.
 * A long press asks for confirmation, removes the row at once, and posts a request tagged "436" or
 * "809" through NetManager. The response comes back to dispatchResponseToUi, which matches the tag
 * and shows a result toast on the UI thread. Several casts require the context to be a
 * ShoucangActivity.
 */
package com.galrirex.fund.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.ShoucangData;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.activity.myperson.ShoucangActivity;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetworkHelper;

import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class ShoucangRecyclerViewAdapter extends BaseRecyclerMultipleItemAdapter<ShoucangData> implements NetResponseListener{
	
	private Context context;
    private Dialog dialog_choose_img_way;
    private OnItemClickLitener mOnItemClickLitener;
    private NetManager netManager;
    private int praisePosition = -1;
    /**
     * Mode switch: 0 opens InvitationActivity_ and sends tag "436"; 1 opens the news page and
     * sends tag "809"; any other value makes taps only notify the listener and makes confirmation
     * only remove the row.
     */
    int test_number;
    /**
     * Holds only the flag of the most recently bound row; each bind overwrites it.
     */
    int hasnewcomment;
    
    
    
    
    
    


	public int getTest_number() {
		return test_number;
	}

	public void setTest_number(int test_number) {
		this.test_number = test_number;
	}

	public interface OnItemClickLitener{
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    
    public ShoucangRecyclerViewAdapter(Context context) {
		super(context);
		 this.context = context;
		 // Passing this as the listener routes every response to dispatchResponseToUi, with the
		 // tag given to httpPost returned as its id.
		 this.netManager = new NetManager(null, this, new WeakHashMap<>());
	}


	/**
	 * Builds the base parameters from AppUtils, then adds type 2 and the item id. With no network
	 * it shows a toast and sends nothing, but the caller has already removed the row by then.
	 */
	private void lodatashoucang(String hylq_tabletag, ShoucangData soucangData){
    	if (!NetworkHelper.isNetworkAvailable(context)) {
	   		Toast.makeText(context, "当前网络连接不稳定,请检查你的网络设置", Toast.LENGTH_SHORT).show();
	        	return;
	    	}
	    	List<AParameter> params;
	    	params = AppUtils.CreateAparameters();
	    	params.add(new AParameter("type", 2));
	    	params.add(new AParameter("id", soucangData.getId()));
	    	netManager.httpPost(context, params, hylq_tabletag);

    }
    
    @Override
	public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {

		// No header row is supplied.
		return null;
	}
    
	class MyScViewHolder extends RecyclerView.ViewHolder{
		
		private TextView tv_conten;
    	private TextView tv_time;
    	private TextView tv_yuan;
    	private TextView tv_author;

		public MyScViewHolder(View itemView) {
			super(itemView);
	        tv_conten = (TextView) itemView.findViewById(R.id.sc_title);
	        tv_time = (TextView) itemView.findViewById(R.id.sc_time);
	        tv_yuan = (TextView) itemView.findViewById(R.id.tv_yuandian);
	        tv_author=(TextView) itemView.findViewById(R.id.sc_author);
		}
		
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {

		 View view = LayoutInflater.from(context).inflate(R.layout.layout_shoucang, parent, false);
	     return new MyScViewHolder(view);
	}



	

	@Override
	public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {

		return null;
	}

	@Override
	public int getContentItemCount() {

		// A null data list counts as zero rows.
		return getDataList()!=null?getDataList().size():0;
	}



	

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		 // The cast relies on only content holders arriving here, because the header and bottom
		 // creators return null.
		 final MyScViewHolder myviewHolder = (MyScViewHolder) viewHolder;
		
		 final ShoucangData data=getItemData(position);
		 myviewHolder.tv_conten.setText(data.getTitle());
		 myviewHolder.tv_time.setText(data.getDatetime());
		 hasnewcomment=data.getHasnewcomment();

		 // Only an exactly empty author gets the fallback label; a null author is passed to
		 // setText as it is.
		 if(!"".equals(data.getAuthor())){
			 myviewHolder.tv_author.setText(data.getAuthor());
		 }else{
			 myviewHolder.tv_author.setText("好股互动");
		 }
		 // 0 hides the dot and 1 shows it; any other value leaves whatever visibility the recycled
		 // view already had.
		 switch (hasnewcomment) {
		case 0:
			myviewHolder.tv_yuan.setVisibility(View.GONE);
			break;
		case 1:
			myviewHolder.tv_yuan.setVisibility(View.VISIBLE);
			break;

		}
		 
		 // Without an item listener, rows get no click or long-press handling, so they neither
		 // navigate nor offer removal.
		 if(mOnItemClickLitener!=null)
	        {
	        	myviewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
				            // The position is read when the click happens, so it reflects moves
				            // since binding, while data stays the item captured at bind time.
				            int pos = myviewHolder.getLayoutPosition();
				            mOnItemClickLitener.onItemClick(myviewHolder.itemView, pos);
				            myviewHolder.tv_yuan.setVisibility(View.GONE);
				            if(test_number==0){
				                    Intent intent = new Intent(context,InvitationActivity_.class);
					            	intent.putExtra("shoucang_id", data.getId());
					            	context.startActivity(intent);
				            }
				            if(test_number==1){
				            	myviewHolder.tv_yuan.setVisibility(View.GONE);
				            	// The page URL is the test host constant plus the item id, e.g. id
				            	// 12 gives ".../news/ShareLiveNewsDetail?newsid=12&wlapp=1".
				            	NewsDetailActivity_.intent(ShoucangRecyclerViewAdapter.this.context)
						  				.title(data.getTitle())
						  				.summary(data.getSummary())
						  				.url(AppNetConfig.HTTP_URL_HOST_TEST+"/news/ShareLiveNewsDetail?newsid="+data.getId()+"&wlapp=1")
						  				.type(10)
						  				.start();
				            }
						}
					
				});
	            myviewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
				            int pos = myviewHolder.getLayoutPosition();
				            mOnItemClickLitener.onItemLongClick(myviewHolder.itemView, pos);
				            showChooseIMG_WAYDialog();
				            // Returning true consumes the long press, so lifting the finger
				            // does not run the click listener above.
				            return true;
					}
					private void showChooseIMG_WAYDialog() {
						 // Each long press builds a new dialog and overwrites the field, so the
						 // button handlers dismiss the latest one.
						 dialog_choose_img_way = new Dialog(context, R.style.MyFenXiangStyle);
						 dialog_choose_img_way.setContentView(R.layout.layout_dialog);
						 dialog_choose_img_way.setCanceledOnTouchOutside(true);
						  dialog_choose_img_way.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
						  public void onClick(View v) {
							  // The row is removed before the request and whatever its outcome; a
							  // failed or skipped request does not restore it.
							  removeItem(myviewHolder.getLayoutPosition());
							  if(test_number==1){
								  // The tag picks the matching branch in dispatchResponseToUi.
								  lodatashoucang("809", data); 
								  
							  }
							  if(test_number==0){
								  lodatashoucang("436", data); 
								  
							  }
							  dialog_choose_img_way.dismiss();
						  }
						 });
						  dialog_choose_img_way.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
						  public void onClick(View v) {
						    dialog_choose_img_way.dismiss();
						  }
						 });
						 dialog_choose_img_way.show();
					}
				});
	        }
		 
	}
	
	
	
	@Override
	public void dispatchResponseToUi(Response okhttpRes, String id) {
        String jsonStr = null;
        try {
            // Reads the whole body as a string before parsing; ids other than "436" and "809" are
            // parsed but ignored.
            jsonStr = okhttpRes.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			if("436".equals(id)){
	          	((ShoucangActivity)context).runOnUiThread(new Runnable() {
	          	    @Override
	          	    public void run() {
	          	    	refreshData(json, Integer.valueOf(id));
	              	}
	              });
	        }
			if("809".equals(id)){
				((ShoucangActivity)context).runOnUiThread(new Runnable() {
		          	    @Override
		          	    public void run() {
		          	    	refreshData(json, Integer.valueOf(id));
		              	}
		              });
			}
			
        } catch (IOException e) {
          // Read and parse failures are only printed, so the user sees no toast.
          e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }catch (org.json.JSONException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Maps the "status" string through NetStatusUtils; code "001" shows the success toast and any
	 * other code shows the failure toast. A missing "status" key throws, is caught, and shows
	 * nothing.
	 */
	protected void refreshData(JSONObject json, Integer tagNumber) {
	
	try {
		String jsonStr = json.getString("status");
	    String returnCode = NetStatusUtils.getStatusCode(jsonStr );

		if("001".equals(returnCode) ){
			ToastHelper.showBottomInfo((ShoucangActivity)context, "删除成功");
		}else{
			ToastHelper.showBottomInfo((ShoucangActivity)context, "删除失败");
		}

		

		
		
	} catch (com.alibaba.fastjson.JSONException e) {
		e.printStackTrace();
	} catch (org.json.JSONException e) {
		e.printStackTrace();
	}
	
		
	}
	
}
