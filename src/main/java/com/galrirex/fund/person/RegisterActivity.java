/*
 * Runs the sign-up screen, where the user enters a name, a password twice and a mobile number,
 * requests an SMS code and then submits. Requesting a code validates the fields, starts a
 * 120-second countdown on the button and sends the registration request numbered 103; its reply
 * stores customerid. Submitting validates again and then either sends the code with the user data
 * (121) or logs in directly (101). Each reply arrives in updateUI under its number. A successful
 * 121 leads into a login, and a successful login saves the user, posts a refresh event, sends the
 * push token (132) and closes the screen with a result code.
 */
package com.galrirex.fund.person;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.RefreshChanceSelf;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.entity.User;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.text.ClearEditText;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.AppUtil;
import com.galrirex.support.utils.Md5Utils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Button taps arrive in onClick and network replies in updateUI. The fields below carry state
 * between the two: the trimmed inputs, customerid and lastClickTime.
 */
public class RegisterActivity extends BaseTitleActivity implements View.OnClickListener,NetStatusListener
{
    private ImageView imageHook ;
    /**
     * Mirrors the agreement checkbox and starts checked. validate refuses to submit while it is
     * false.
     */
    private boolean isHook = true;
    private ClearEditText nameEdit,passEdit,agaPassEdit,phoneEdit,codeEdit;
    private TextView getCode,getCode1;
    private String name ,againPass,pass,phone,code,message;
    private String scorenotice;
    private int from;
    private String registatus = "注册成功";
    // 获取验证码成功后由服务器返回
    private int customerid = 0;
    /**
     * With -1, the code request sends this screen's customerid and submit follows the lenient
     * path. Any other value takes the customer id from infoHelper, omits the password on submit
     * and requires a code.
     */
    private int tutorid = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	// The starting intent must carry extras. A missing "fromwhere" gives 0, which selects
    	// neither the 116 rule nor the 2/3 result code.
    	Bundle bundle = getIntent().getExtras();
    	from = bundle.getInt("fromwhere", 0);
        super.onCreate(savedInstanceState);
        
        initWidget();
		initData();
    }
    @Override
    public void initTitle()
    {
        titleHelper.setTitle("注册账号");
    }

    @Override
    public void initData() {
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    public void initWidget() {
        findViewById(R.id.registered_commit).setOnClickListener(this);
        getCode = (TextView) findViewById(R.id.getCode);
        getCode.setOnClickListener(this);
        getCode1 = (TextView) findViewById(R.id.getCode1);
        imageHook = (ImageView)findViewById(R.id.image_register_hook);
        imageHook.setOnClickListener(this);
        findViewById(R.id.but_register_hook).setOnClickListener(this);
        ((TextView)findViewById(R.id.but_register_hook)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        
        nameEdit = (ClearEditText) findViewById(R.id.nameEdit);
        passEdit = (ClearEditText) findViewById(R.id.passEdit);
        agaPassEdit = (ClearEditText) findViewById(R.id.passAgaEdit);
        phoneEdit = (ClearEditText) findViewById(R.id.phoneEdit);
        codeEdit = (ClearEditText) findViewById(R.id.codeEdit);
    }
    
    /**
     * Builds the user for the code request. customerid is still 0 here unless an earlier 103 reply
     * set it. The tutorid passed on is not read by requestRegister.
     */
    private void register2(){
    	User user = new User();
		if(tutorid == -1){
        user.setCustomerid(customerid);
		}else{
		user.setCustomerid(infoHelper.getCustomerId());
		}
    	user.setName(name);
    	user.setPass(pass);
    	user.setMobile(phone);
    	requestRegister(tutorid,user);
    }

    @Override
    public void onClick(View v) 
    {
        switch (v.getId()) 
        {
            case R.id.Left_back:
                super.onClick(v);
                break;
            // Requesting a code checks name and password first, then the phone. Only the first
            // error found is shown.
            case R.id.getCode:
            	name = nameEdit.getText().toString().trim();
            	pass = passEdit.getText().toString().trim();
            	againPass = agaPassEdit.getText().toString().trim();
            	phone = phoneEdit.getText().toString().trim();
            	String eror = validateNamePass();
            	String eror2 = validatePhone();
        		if(TextUtils.isEmpty(eror))
        		{
        			if(TextUtils.isEmpty(eror2)) 
        			{
        				// The countdown and the button swap happen before the duplicate check. A
        				// tap inside the two-minute window therefore restarts the countdown
        				// display without sending a request.
        				getCode.setVisibility(View.GONE);
        				getCode1.setVisibility(View.VISIBLE);
        				SendTimerTask();
        				// Returns true when a request went out less than 120000 ms ago, unless a
        				// reply has since reset lastClickTime.
        				if(isFastDoubleClick())
        				{
        					ToastUtil.show(this,"验证码已发送，请不要重复获取");
        					
        				}
        				else
        				{
        					register2();
        					}
        			}
        			else
        			{
        				ToastUtil.show(this,eror2);
        			}
        		}
        		else
        		{
        			ToastUtil.show(this, eror);
        		}
                break;
            // Reads every field again because the user may have edited them after requesting a
            // code.
            case R.id.registered_commit:
            	name = nameEdit.getText().toString().trim();
            	pass = passEdit.getText().toString().trim();
            	againPass = agaPassEdit.getText().toString().trim();
            	phone = phoneEdit.getText().toString().trim();
            	code = codeEdit.getText().toString().trim();
                String erors = validate();
            	if(TextUtils.isEmpty(erors))
            	{
            		if(tutorid == -1)
            		{
            			// When the screen was opened with fromwhere 116, an empty code stops the
            			// submit here.
            			if(from == 116 && !validateCode())
                    	{
                    		ToastUtil.show(this,"请输入验证码");
                    		break;
                    	}
                    	// The three checks below are mutually exclusive. With a server customerid,
                    	// a typed code goes to 121 and an empty one goes straight to login. With
                    	// no customerid, 121 is sent whatever the code holds.
                    	if(customerid != 0&&validateCode())
            			{
            				commit();
            			}
            			if(customerid != 0&&!validateCode())
            			{
            				requestLogin();
            			}
            			if(customerid == 0)
            			{
            				commit();
            			}
                    	
            		
            		}
            		else
            		{
            			// This path requires both a non-empty code and a customerid returned by an
            			// earlier 103 reply.
            			if(validateCode())
                        {
            				if(customerid != 0)
            				{
            					commit();
            				} 
            				else 
            					{
            					
            					ToastUtil.show(this,"未获取验证码");
                            }
                        		
                    		} 
                        	else 
                        	{
                        	ToastUtil.show(this,"验证码不为空或少于六位");
                        }
            		}
            	}
            	else
            	{
            		ToastUtil.show(this,erors);
            	}
            	break;
            // Flips isHook and swaps the checkbox image to match. The new state is read on the
            // next submit.
            case R.id.image_register_hook:
            	if(isHook) 
            	 {
            		 isHook = false;
                     imageHook.setImageResource(R.drawable.mico_chooseoff);
                 } else 
                 {
                	 isHook = true;
                     imageHook.setImageResource(R.drawable.mico_chooseon);
                 }
            	break;
            case R.id.but_register_hook:
            	new ActivityBuilder(RegisterComferWebActivity.class).start();
            	break;
            default:
                break;
        }
    }
    /**
     * 定时器
     */
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Seconds left on the countdown. It is reset to 120 when the countdown ends, so the next run
     * starts full.
     */
    private int recLen=120;
    /**
     * Schedules a one-second tick on a Timer thread. Each tick hops to the UI thread through
     * runOnUiThread, because the views may only be touched there.
     */
    private void SendTimerTask()
    {
    	// An existing Timer is reused, and a fresh TimerTask is created on every call.
    	if (timer == null)
        {
            timer = new Timer();
        }
        task = new TimerTask()
        {
            @Override
            public void run()
            {
            	runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                    	// Decrement, then display, then test. From 120 the ticks show 119 down to
                    	// 0, and the tick that reaches -1 hides the countdown and restores the
                    	// button, 120 seconds after the first tick.
                    	recLen--;
                    	getCode1.setText(recLen+"秒");
                    	if(recLen<0)
                    	{
                    		getCode1.setVisibility(View.GONE);
            				getCode.setVisibility(View.VISIBLE);
            				recLen=120;
                            // 停止定时器
                            if (task != null)
                            {
                                task.cancel();
                                task = null;
                            }
                            // A cancelled Timer cannot accept new tasks. Nulling it makes the next
                            // SendTimerTask create a new one.
                            if (timer != null)
                            {
                                timer.cancel();
                                timer.purge();
                                timer = null;
                            }
                    	}
                    }
                });
            }
        };
        // Delay 0 means the first tick fires at once, then one tick every 1000 ms.
        timer.schedule(task, 0L, 1000L);
    }
    /**
     * 两分钟内再次获取验证码视为重复点击
     */
    private long lastClickTime;
    /**
     * lastClickTime starts at 0, so the first call is never a repeat. Example: a call at time T
     * records T, a call at T+60000 returns true, and a call at T+130000 returns false and records
     * the new time. Replies set lastClickTime to 1, which makes the next call pass.
     */
    private boolean isFastDoubleClick() {
           long time = System.currentTimeMillis();
           if ( time - lastClickTime < 120000)
               return true;
           else
               lastClickTime = time;   
           return false;
    }

    /**
     * Checks the agreement first, then name and password, then the phone. Returns "" when
     * everything passes, otherwise the first message.
     */
    private String validate()
	{
		String error = "";
		if(!isHook)
		{
			error = "请勾选协议后提交";
			return error;
		}
		error = validateNamePass();
		if(TextUtils.isEmpty(error))
		{
			error = validatePhone();
			if(TextUtils.isEmpty(error))
			{
				error = "";
			}
		}
		
		return error;
	}
	/**
	 * Each failure moves focus to the offending field and returns at once, so later fields are not
	 * checked.
	 */
	private String validateNamePass()
	{
		String error = "";
		if(TextUtils.isEmpty(name)) 
		{
			nameEdit.requestFocus();
			error = "请输入正确的账号";
			return error;
		}
		if (!TextUtils.isEmpty(name)) 
		{
			// The whole name must be ASCII word characters followed only by ideographs in
			// U+4E00–U+9FA5. "ab张" matches, but "张ab" does not, since ideographs may not precede
			// letters.
			if(!Pattern.matches("[\\w]*[\\u4e00-\\u9fa5]*", name))
			{
				nameEdit.requestFocus();
				error = "请输入正确的账号";
				return error;
			}
			// A name starting with any digit 0–9 is rejected.
			if(name.startsWith("0")||name.startsWith("1")||name.startsWith("2")||
			   name.startsWith("3")||name.startsWith("4")||name.startsWith("5")||
			   name.startsWith("6")||name.startsWith("7")||name.startsWith("8")||
			   name.startsWith("9"))
			{
				nameEdit.requestFocus();
				error = "请输入正确的账号";
				return error;
			}
			// The length must be 3 to 12 characters. Example: "abc" passes and "ab" fails.
			if (name.length() > 12 || name.length() < 3) 
			{
				nameEdit.requestFocus();
				error = "请输入正确的账号";
				return error;
			}
		}
		if(TextUtils.isEmpty(pass)) 
		{
			passEdit.requestFocus();
			error = "请输入密码";
			return error;
		}
		if (!TextUtils.isEmpty(pass)) 
		{
			if (pass.length() < 6) 
			{
				passEdit.requestFocus();
				error = "请输入注册正确格式的密码";
				return error;
			}
		}
		if(TextUtils.isEmpty(againPass)) 
    	{
    		agaPassEdit.requestFocus();
    		error = "请输入确认密码";
    		return error;
    	}
		if(!TextUtils.isEmpty(againPass)) 
    	{
    		if(!againPass.equals(pass)) 
    		{
    			agaPassEdit.requestFocus();
    			error = "两次输入的密码不相同";
    			return error;
    		}
    	}
		return error;
	}
	
	/**
	 * Only a non-empty phone is checked against the pattern.
	 */
	private String validatePhone()
	{
		String error  = "";
		// An empty phone moves focus but returns "", so it does not block on its own.
		if(TextUtils.isEmpty(phone)) 
		{
			phoneEdit.requestFocus();
		}
		if(!TextUtils.isEmpty(phone))
		{
			// Pattern.matches needs the whole string to match. 13/14/15/18 plus nine digits gives
			// 11 digits, as in "13812345678". The alternative is 17, one character from the class
			// [0,6-8], then eight digits, as in "17612345678".
			if (!Pattern.matches("^(13|14|15|18)\\d{9}$", phone) && !Pattern.matches("^(17[0,6-8])\\d{8}", phone))
            {
				phoneEdit.requestFocus();
				error = "手机号码不正确";
				return error;
            }
		}
		return error;
	}
	/**
	 * True for any non-empty code. Length is not checked.
	 */
	private boolean validateCode()
	{
		if(!TextUtils.isEmpty(code))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	//提交验证码完成注册
	private void commit()
	{
		// On the -1 path the user carries customerid and password. On the other path both are left
		// out of the User.
		User user = new User();
		if(tutorid == -1)
		{
			user.setCustomerid(customerid);
			user.setName(name);
	    	user.setPass(pass);
	    	user.setMobile(phone);
	    	user.setVerifycode(code);
		}else{
			user.setName(name);
	    	user.setMobile(phone);
	    	user.setVerifycode(code);
		}
		requestBingingmobilecode(tutorid,user);
	}
	//注册界面自动调取的登录
	private void requestLogin()
	{
		// The device info joins model, OS release and app version with slashes.
		List<AParameter> list = new ArrayList<AParameter>();
		String deviceinfo = Build.MODEL +"/"+ Build.VERSION.RELEASE + "/" + AppUtil.getVerName(this)  ;
		list.add(new AParameter("pushtag", 1));
		list.add(new AParameter("deviceinfo", deviceinfo));
		list.add(new AParameter("user.name", name));
		// The password is MD5-hashed three times, each round hashing the previous output.
		list.add(new AParameter("user.pass", Md5Utils.md5(Md5Utils.md5(
					Md5Utils.md5(pass)))));
		list.add(new AParameter("user.guid", AppUtil.getDeveiceImei(this)));
		list.add(new AParameter("user.pushtoken", AppUtil.getPushToken(this)));
		NetCallBackBackground callBackBackground = new NetCallBackBackground(
				className, 101);
		callBackBackground.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBackBackground);
	}
	/**
	 * 注册
	 */
	private void requestRegister(int tutorid,User user)
	{
		// Sends the registration data and asks the server for a code. The reply is handled under
		// 103.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("market", AppUtil.getChannel(this)));
		list.add(new AParameter("rs", " 手机终端|好股互动|"+AppUtil.getChannel(this)));
		// May be 0 when no earlier reply has set customerid.
		list.add(new AParameter("user.customerid", user.getCustomerid()));
		list.add(new AParameter("user.name", user.getName()));
		list.add(new AParameter("user.pass", user.getPass()));
		list.add(new AParameter("user.mobile", user.getMobile()));
        NetCallBackBackground callBackBackground = new NetCallBackBackground(className,103);
        callBackBackground.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBackBackground);
	}
	
	/**
	 * 提交验证码
	 */
	private void requestBingingmobilecode(int tutorid,User user)
	{
		// Submits the user data with the typed code. The reply under 121 decides whether login
		// follows.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("market", AppUtil.getChannel(this)));
		list.add(new AParameter("rs", " 手机终端|好股互动|"+AppUtil.getChannel(this)));
		list.add(new AParameter("user.customerid", user.getCustomerid()));
		list.add(new AParameter("user.name", user.getName()));
		list.add(new AParameter("user.pass", user.getPass()));
		list.add(new AParameter("user.mobile", user.getMobile()));
		list.add(new AParameter("user.verificationcode", user.getVerifycode()));
        NetCallBackBackground callBackBackground = new NetCallBackBackground(className,121);
        callBackBackground.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBackBackground);
	}
	
	//更新推送token
	private void updatePushToken(String cid)
	{
		// Only the push token is sent, tagged 132. The reply has no case in updateUI.
		NetCallBackBackground callBackBackground = new NetCallBackBackground(
				className, 132);
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("pushtoken", cid));
		callBackBackground.setNetListener(this);
		NetManager.RequestASyncBackground(params, callBackBackground);
	}
	@Override
    public void paserJson(int apinum, JSONObject jsonObject) 
    {
        
    }

    @Override
    public void onError(int apinum) 
    {
    	// Every request number gets the same network-failure toast, and no state is changed.
    	ToastUtil.show(this, R.string.net_connection_failed);
        
    }

    @Override
    public void updateUI(int apinum, JSONObject jsonObject) 
    {
        // Branches on the number the request was sent with. Numbers without a case, such as 132,
        // are ignored.
        switch (apinum) 
    	{
        	case 101://注册界面调取登录的完成
				try 
				{
					// Only status "001" counts as success. Any other status leaves the screen open
					// with no message.
					if("001".equals(NetStatusHelper.getStatusCode(jsonObject)))
					{
						User user = JsonHelper.deserialize(jsonObject.getJSONObject("user").toString(), User.class);
						if(user != null)
						{
							// Clears the old login data before saving, so none of it mixes with
							// the new user.
							infoHelper.clearAllLoginInfo();
							infoHelper.saveLoginInfo(user);
						}
						//通知刷新页面
						EventBus.getDefault().post(new RefreshChanceSelf());
						updatePushToken(AppUtil.getPushToken(this));
						
						// fromwhere 2 or 3 finishes silently with 111. Every other origin shows
						// the success toast and returns 101.
						if(from == 2 || from == 3)
						{
							setResult(111);
							finish();
						}
						else
						{
							ToastUtil.show(this, registatus);
							setResult(101);
							finish();
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
        	case 103:
        		try 
				{
        			// Skips the UI work when the activity is already closing.
        			if(!isFinishing())
        			{
        				// Resets the throttle so the user may request a code again at once.
        				lastClickTime=1;
        				// getString throws when "message" or "scorenotice" is absent. The catch
        				// below then skips the rest, including storing customerid.
        				message = jsonObject.getString("message");
        				scorenotice = jsonObject.getString("scorenotice");
        				if("001".equals(NetStatusHelper.getStatusCode(jsonObject)))
        				{
        					// Stores the server's customerid. A later submit reads it to choose
        					// between 121 and login.
        					customerid = jsonObject.getInt("customerid");
        					ToastUtil.show(this,message);
        					HashMap<String,String> params = new HashMap<String,String>();
        					params.put("channel", String.valueOf(AppUtil.getChannel(this)));
        					// Sends a "register" analytics event tagged with the install channel.
        					MobclickAgent.onEvent(this, "register", params);
        				}
        				else
        				{
        					if(!TextUtils.isEmpty(message))
        						ToastUtil.show(this,message);
        					else
        						ToastUtil.show(this,"获取验证码失败");
        				}
        			}
    			} 
        		catch (JSONException e)
    			{
    				e.printStackTrace();
    			}
        		break;
        	case 121:
        		try 
				{
        			if(!isFinishing())
        			{
        				// Here too a missing "message" throws before the status is read.
        				message = jsonObject.getString("message");
        				lastClickTime=1;
            			if("001".equals(NetStatusHelper.getStatusCode(jsonObject)))
            			{
            				// Sets level 1 and then logs in with the same name and password.
            				infoHelper.setLevelId(1);
            				ToastUtil.show(this,"注册成功");
            				requestLogin();
            			}
            			else
            			{
            				// Falls back to a generic failure toast only when both message and
            				// name are empty. Otherwise it shows the server message as is.
            				if(TextUtils.isEmpty(message)&&TextUtils.isEmpty(name))
            				{
            					ToastUtil.show(this,"提交失败");
            				}
            				else
            				{
            					ToastUtil.show(this,message);
            				}
            			}
        			}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
        		break;
        }
    }
}
