package com.galrirex.fund.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a feedback form with text of up to 400 characters and an optional email. The commit button
 * checks the input, shows a spinner and sends request 702 with both values. A status ending in
 * "001" shows the optional scorenotice and closes the screen; a failed status or a network error
 * puts the form back.
 */
public class FeedBackActivity extends BaseTitleActivity implements NetStatusListener
{
	private EditText conEdit, emailEdit;
	private TextView commit, tipView;

	/**
	 * Set true once the server accepts the feedback; after that the commit button no longer sends
	 * a request.
	 */
	private boolean isFeedSuccessed = false;
	@Override
	public void initTitle()
	{
		titleHelper.setTitle("问题反馈");
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.act_feedback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initWidget();
	}

	@Override
	public void initData()
	{
	}

	@Override
	public void initWidget()
	{
		conEdit = (EditText) findViewById(R.id.conEdit);
		emailEdit = (EditText) findViewById(R.id.emailEdit);
		tipView = (TextView) findViewById(R.id.tip);
		commit = (TextView) findViewById(R.id.commit);
		// Taps on the commit button go to this activity's onClick, which handles R.id.commit.
		commit.setOnClickListener(this);
		conEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			// Over 400 characters, the text is cut to its first 400 and the cursor moves to the
			// end. setText fires this watcher again with exactly 400, which sets the counter to 0.
			// With 150 characters the counter shows 250.
			@Override
			public void afterTextChanged(Editable s)
			{
				String content = s.toString();
				int length = content.length();
				if (content.length() > 400)
				{
					ToastUtil.show(FeedBackActivity.this, "内容限制在400字以内");
					content = content.subSequence(0, 400).toString();
					conEdit.setText(content);
					conEdit.setSelection(400);
				} else
				{
					tipView.setText("剩余字数" + (400 - length));
				}
			}
		});
	}

	/**
	 * Empty trimmed text fails, shows a toast and moves focus back to the content field.
	 */
	private boolean hasContent(String content)
	{
		boolean flag = true;
		if (TextUtils.isEmpty(content))
		{
			flag = false;
			ToastUtil.show(this, "请输入您的宝贵意见");
			conEdit.requestFocus();

		}
		return flag;
	}

	private boolean isValidEmail(String email)
	{
		// The email is optional, so an empty value passes.
		if(TextUtils.isEmpty(email))
		{
			return true ;
		}
		// Letters, digits, "_", "-", "." and "+" are allowed before "@". The domain needs at least
		// one dot-separated part, so a domain without a dot fails.
		String pattern = "^[a-zA-Z0-9_.+-]+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(email);
		if (!m.find())
		{
			ToastUtil.show(this, "邮箱格式不对");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.commit:
			String content = conEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			// Because of short-circuiting, only the first failed check shows its toast, and the
			// email is checked only when the content is present.
			if (hasContent(content) && isValidEmail(email) && !isFeedSuccessed)
			{
			    showContent(false);
			    showTipLayout(false);
			    showLoadingProgress(true);
				sendFeedBack(content, email);
			}
			break;
		}

	}

	private void sendFeedBack(String content, String email)
	{
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("content", content));
		// The email is sent even when empty, since the validation allows that.
		list.add(new AParameter("email", email));
		NetCallBackBackground callBack = new NetCallBackBackground(className, 702);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
	}

    @Override
    public void onError(int apinum)
    {
        // A network failure restores the form so the user can submit again.
        showContent(true);
        showTipLayout(true);
        showLoadingProgress(false);
        ToastUtil.show(this, R.string.net_connection_failed);
    }

    @Override
    public void paserJson(int apinum, JSONObject json)
    {
        
    }

    @Override
    public void updateUI(int apinum, JSONObject json)
    {
        switch(apinum)
        {
          
            case 702 :
                try
                {
                    if(json.getString("status").endsWith("001"))
                    {
                        // The notice is shown only when the server returns a non-empty value.
                        String scorenotice = json.getString("scorenotice");
                        if (!TextUtils.isEmpty(scorenotice))
                        {
                            ToastUtil.show(FeedBackActivity.this, scorenotice);
                        }
                        showContent(true);
                        showTipLayout(true);
                        showLoadingProgress(false);
                        // Set before finish, so taps that arrive before the screen closes send
                        // nothing.
                        isFeedSuccessed = true;
                        finish();
                    }
                    else
                    {
                        // A status not ending in "001" keeps the screen open and restores the form
                        // for another try.
                        ToastUtil.show(this, "提交失败");
                        showContent(true);
                        showTipLayout(true);
                        showLoadingProgress(false);
                    }
                }
                catch(JSONException exception)
                {
                    exception.printStackTrace();
                }
                break;
        }
    }
}
