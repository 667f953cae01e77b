/*
 * Builds bottom-anchored input dialogs for comments and for stock comments. An instance made with
 * the context-and-listener constructor works as a factory: createOne or createTow inflates a
 * layout, wires its buttons and returns a second, themed CommentDialog that the caller shows. That
 * returned dialog is also kept in the dialog field, so the close buttons, onClick and setDismiss
 * act on the most recently created one. The confirm buttons read the field texts at click time and
 * hand them to the onCommentClick listener. createTow also fills an autocomplete field with stock
 * suggestions from AllStockQuery and drives it with a MyStockKeyboard.
 */
package com.galrirex.fund.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyStockKeyboard;
import com.galrirex.fund.domain.StockEntity;
import com.galrirex.fund.utils.AllStockQuery;

import java.util.List;

public class CommentDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = CommentDialog.class.getSimpleName();
	/**
	 * The dialog that is actually shown. Each create call replaces it, so only the latest one can
	 * be dismissed through this instance.
	 */
	private CommentDialog dialog;
	private Context context;
	private onCommentClick photoClick;
	private InputMethodManager inputManager;
	private ArrayAdapter<String> adapter;

	/**
	 * Written by createOne and read by its confirm listener when clicked, so a later createOne
	 * call on the same instance changes which callback an earlier dialog's button uses.
	 */
	private boolean isReply = false;

	/**
	 * Used by the create methods to build the shown dialog with a style. It leaves context, the
	 * listener and inputManager null, so such an instance cannot itself create dialogs or call
	 * setDismiss.
	 */
	public CommentDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The factory constructor; the listener and input manager set here serve every dialog this
	 * instance creates.
	 */
	public CommentDialog(Context context, onCommentClick onck) {
		super(context);
		this.context = context;
		this.photoClick = onck;
		this.inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 
	 * @return 创建评论的对话框
	 */
	public CommentDialog createOne(String title, String hintOne, String hintTwo) {
		dialog = new CommentDialog(context, R.style.photo_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.layout_dialog_comment, null);
		TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title_dialog);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		final EditText etFrist = (EditText) layout
				.findViewById(R.id.et_title_dialog);
		final EditText etSecond = (EditText) layout
				.findViewById(R.id.et_content_dialog);
		// A null or empty hintOne hides the first field, and confirm then sends only the content
		// text through OnClickReply; any other hint shows the field, and confirm sends both texts
		// through OneOnClick.
		if (TextUtils.isEmpty(hintOne)) {
			etFrist.setVisibility(View.GONE);
			isReply = false;
		} else {
			isReply = true;
			etFrist.setHint(hintOne);
			etFrist.setVisibility(View.VISIBLE);
		}
		etSecond.setHint(hintTwo);
		layout.findViewById(R.id.ib_ok_dialog).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isReply) {
							photoClick.OneOnClick(etFrist.getText().toString(),
									etSecond.getText().toString());
						} else {
							photoClick.OnClickReply(etSecond.getText()
									.toString());
						}
					}
				});
		// The close button is handled by this instance's onClick, which dismisses the stored
		// dialog.
		layout.findViewById(R.id.ib_colose_dialog).setOnClickListener(this);
		dialog.setContentView(layout);
		// Full width with wrapped height, pinned to the bottom, so the dialog sits as a sheet
		// along the screen's lower edge.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	/**
	 * 含有股票输入的自定义键盘的对话框
	 * 
	 * @param activity
	 * @param title
	 * @return 
	 */
	public CommentDialog createTow(Activity activity, String title) {
		dialog = new CommentDialog(context, R.style.photo_dialog_no_input);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.layout_dialog_stock_comment,
				null);
		TextView tvTitle = (TextView) layout
				.findViewById(R.id.tv_title_stock_dialog);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		final AutoCompleteTextView etFrist = (AutoCompleteTextView) layout
				.findViewById(R.id.et_title_stock_dialog);
		final EditText etSecond = (EditText) layout
				.findViewById(R.id.et_content_stock_dialog);
		final MyStockKeyboard keyboard = new MyStockKeyboard(activity,
				etFrist, R.id.keyboard_content_stock_view, layout);
		keyboard.setSoftInputShownOnFocus(false);
		// The dropdown height is in pixels. A threshold of 5 means suggestions appear only once
		// five characters are typed.
		etFrist.setDropDownHeight(260);
		etFrist.setThreshold(5);
		// The custom keyboard is shown and the field focused right away, so input starts on the
		// stock keyboard without a tap.
		if (!keyboard.isShowing()) {
			keyboard.show();
		}
		etFrist.requestFocus();
		// Returning true consumes the touch, so the field's default handling does not run; a tap
		// only re-shows the custom keyboard and keeps focus.
		etFrist.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!keyboard.isShowing()) {
					keyboard.show();
				}
				etFrist.requestFocus();
				return true;
			}
		});
		etFrist.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The listener is attached only to the stock field. Losing focus hides the custom
				// keyboard, and gaining focus toggles the system soft input.
				if (v.getId() == R.id.et_title_stock_dialog && !hasFocus) {
					keyboard.hide();
				}else{
					inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		initData(etFrist);
		layout.findViewById(R.id.ib_ok_stock_dialog).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike createOne, confirm here always goes through OneOnClick with both the
				// stock text and the content.
				photoClick.OneOnClick(etFrist.getText().toString(),
						etSecond.getText().toString());
			}
		});
		layout.findViewById(R.id.ib_colose_stock_dialog).setOnClickListener(this);
		dialog.setContentView(layout);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	/**
	 * OnClickReply receives only the content, from createOne when it has no first field.
	 * OneOnClick receives the first field and the content.
	 */
	public interface onCommentClick {
		public void OnClickReply(String content);

		public void OneOnClick(String title, String content);
	}

	/**
	 * Does nothing before a create call. Otherwise it dismisses the stored dialog and toggles the
	 * soft input so a keyboard left open is handled.
	 */
	public void setDismiss() {
		if (dialog != null) {
			dialog.dismiss();
			inputManager.toggleSoftInput(
					InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Each suggestion is the stock number, four spaces, then the name, for example "A1    Foo".
	 * ArrayAdapter's filter matches the start of the text or of a space-separated word, so typing
	 * either the number or the name finds it. A null or empty list sets no adapter, so no
	 * suggestions appear.
	 */
	private void initData(AutoCompleteTextView autoView) {
		List<StockEntity> stockList = AllStockQuery.findAllStock(context);
		if (stockList != null && stockList.size() > 0) {
			String[] stocks = new String[stockList.size()];
			for (int i = 0; i < stockList.size(); i++) {
				StockEntity se = stockList.get(i);
				String newStock = new StringBuilder().append(se.getStockno())
						.append("    ").append(se.getStockname()).toString();
				stocks[i] = newStock;
			}
			adapter = new ArrayAdapter<String>(context,
					R.layout.searchstock_item, stocks);
			autoView.setAdapter(adapter);
		}
	}

	/**
	 * Shared by both close buttons.
	 */
	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
