/*
 * Builds and drives several small modal dialogs: a single-choice list, a star rating, a share
 * picker, a notice or follow prompt, and a text input prompt. An instance made with a context and
 * a callback acts as a factory: each create method inflates a layout into a new styled
 * TutorDialog, stores it in dialog and returns it, while the buttons report back to the factory
 * instance itself. That instance holds the shared state (chosen option, type, rating, rating
 * views), routes clicks in onClick to the callback, then dismisses the most recently created
 * dialog. Call one create method, show the returned dialog, and keep the factory alive while it is
 * open.
 */
package com.galrirex.fund.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;

public class TutorDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, RatingBar.OnRatingBarChangeListener{
	private static final String TAG = TutorDialog.class.getSimpleName();
	private Context context;
	/**
	 * The dialog most recently returned by a create method; onClick dismisses only this one.
	 */
	private TutorDialog dialog;
	/**
	 * Receives every button result; assigned only by the two-argument constructor.
	 */
	private onTutortClick click;
	/**
	 * Text of the chosen single-choice option, starting as the prompt placeholder; spaces are
	 * stripped before it is passed to OnRadioClick.
	 */
	private String boby = "请选择";
	/**
	 * Caller's type code from createOne, handed back unchanged with the choice.
	 */
	private int types = -1;
	/**
	 * Current star value; zero means nothing is chosen and blocks the rating confirm button.
	 */
	private float mRating;
	/**
	 * Set only by createXing: the confirm text is recolored on rating change, and the hint is
	 * shaken when confirming with no rating.
	 */
	private TextView textRating,textRatingHint;
	/**
	 * Image options for the avatar: an empty uri shows the light-gray color, and loaded images are
	 * cached in memory and on disc.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.color.bg_color_lightgray)
	.cacheInMemory(true)// 是否緩存都內存中
	.cacheOnDisc(true)// 是否緩存到sd卡上
	.build();              
	/**
	 * Used by the create methods to build the dialog actually shown; it leaves context and click
	 * null, and the buttons on it are wired to the factory instance instead.
	 */
	public TutorDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Factory constructor: the context inflates layouts, and click receives results from every
	 * dialog this instance creates.
	 */
	public TutorDialog(Context context,onTutortClick click) {
		super(context);
		this.context = context;
		this.click = click;
	}
	// 单选列表
		public TutorDialog createOne(String title,String[] boby,int type,String submit) {
			// Builds the single-choice list: one radio button per option in boby, with submit
			// preselected when it equals an option exactly; type is stored in types and returned
			// with the choice when confirm is pressed.
			dialog = new TutorDialog(context, R.style.photo_dialog);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_tutor_layout, null);
			TextView titles = (TextView) layout.findViewById(R.id.dialog_text_tutor_title);
			titles.setText(title);
			layout.findViewById(R.id.dialog_tutor_close).setOnClickListener(this);
			layout.findViewById(R.id.dialog_text_tutor_confirm).setOnClickListener(this);
			// Resets the shared choice to the placeholder so a value left by an earlier list is
			// not reused.
			this.boby = "请选择";
			RadioGroup radioGroup=(RadioGroup)layout.findViewById(R.id.dialog_tutor_radio);
			for(int i = 0; i < boby.length; i++){
				String lu = boby[i];
				// Inflated with the outer dialog's inflater; each button shows two leading spaces
				// before the option text and carries the raw text as its tag.
				final RadioButton radioButton=(RadioButton)getLayoutInflater().inflate(R.layout.radiobutton_tutor_layout, null); //动态填充布局
				radioButton.setText("  "+lu);
				radioButton.setTag(lu);
				// Ids are index plus 35, so options 0, 1 and 2 get ids 35, 36 and 37; check uses
				// the same offset.
				radioButton.setId(i+35);
				radioGroup.addView(radioButton);
				if(!TextUtils.isEmpty(submit)){
					if(lu.equals(submit)){
						// The match is stored directly because the change listener is attached
						// only after the loop, so this check does not reach onCheckedChanged.
						this.boby = submit;
		                 radioGroup.check(i+35);  //将其中一个radioButton选中
					}
				}
			}
			// From here each user selection overwrites boby with the button text, leading spaces
			// included.
			radioGroup.setOnCheckedChangeListener(this);
			types = type;
			dialog.setContentView(layout);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); //控制dialog的宽高
			dialog.getWindow().setGravity(Gravity.CENTER);
			return dialog;
		}
		//星级评分
		public TutorDialog createXing() {
			// Builds the star rating dialog; mRating restarts at zero, the confirm text and hint
			// views are kept in fields for onRatingChanged and onClick, and touching outside does
			// not cancel it.
			dialog = new TutorDialog(context, R.style.photo_dialog);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_tutor_xingji_layout, null);
			layout.findViewById(R.id.dialog_tutor_xingji_close).setOnClickListener(this);
			textRating = (TextView) layout.findViewById(R.id.dialog_text_tutor_xingji_confirm);
			textRating.setOnClickListener(this);
			textRatingHint = (TextView) layout.findViewById(R.id.dialog_text_tutor_hint);
			RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.ratingBar_tutor_dailog);
			ratingBar.setOnRatingBarChangeListener(this);
			mRating = 0;
			dialog.setContentView(layout);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); //控制dialog的宽高
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
		//分享
		public TutorDialog createShare() {
			// Builds the share picker; onClick maps its three share buttons to codes 1, 2 and 3,
			// while the close and confirm buttons only dismiss.
			dialog = new TutorDialog(context, R.style.photo_dialog);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.tutor_dialog_share_layout, null);
			layout.findViewById(R.id.dialog_tutor_share_close).setOnClickListener(this);
			layout.findViewById(R.id.dialog_text_tutor_share_confirm).setOnClickListener(this);
			layout.findViewById(R.id.dialog_text_tutor_share_wexing).setOnClickListener(this);
			layout.findViewById(R.id.dialog_text_tutor_share_haoye).setOnClickListener(this);
			layout.findViewById(R.id.dialog_text_tutor_share_sina).setOnClickListener(this);
			dialog.setContentView(layout);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); //控制dialog的宽高
			dialog.getWindow().setGravity(Gravity.CENTER);
			return dialog;
		}
		//关注
		public TutorDialog createHine(String title, String boby,String butConfirm,String butClose,String url,String name) {
			// Builds a confirm-or-cancel prompt: a non-empty boby shows plain text, otherwise the
			// user row shows the avatar loaded from url and the name; only the confirm button
			// calls OnHineClick, the others just dismiss.
			dialog = new TutorDialog(context, R.style.photo_dialog);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.tutor_dialog_attention_layout, null);
			TextView titles = (TextView) layout.findViewById(R.id.dialog_text_tutor_attention_title);
			TextView bobys = (TextView) layout.findViewById(R.id.dialog_text_tutor_attention_boby);
			TextView confirma = (TextView) layout.findViewById(R.id.dialog_text_tutor_attention_confirm);
			TextView closes = (TextView) layout.findViewById(R.id.dialog_text_tutor_attention_close);
			LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.linear_dialog_tutor_name);
			ImageView imageUser = (ImageView) layout.findViewById(R.id.image_tutor_dialog_user);
			TextView names = (TextView) layout.findViewById(R.id.text_tutor_dialog_user_name);
			titles.setText(title);
			confirma.setText(butConfirm);
			closes.setText(butClose);
			if(!TextUtils.isEmpty(boby)){
				linearLayout.setVisibility(View.GONE);
				bobys.setVisibility(View.VISIBLE);
				bobys.setText(boby);
			}else{
				linearLayout.setVisibility(View.VISIBLE);
				bobys.setVisibility(View.GONE);
				// Loaded only in this branch, so url and name are ignored whenever boby has text.
				setImagLaoad(url,imageUser);
				names.setText(name);
			}
			layout.findViewById(R.id.dialog_tutor_attention_close).setOnClickListener(this);
			confirma.setOnClickListener(this);
			closes.setOnClickListener(this);
			dialog.setContentView(layout);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); //控制dialog的宽高
			dialog.getWindow().setGravity(Gravity.CENTER);
			return dialog;
		}
		//非关注
		public TutorDialog createHineNoe(String title, String boby) {
			// Reuses the prompt layout as a one-button notice: the confirm button and the
			// line_close view are hidden and the close button gets fixed text, so every button
			// here only dismisses.
			dialog = new TutorDialog(context, R.style.photo_dialog);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.tutor_dialog_attention_layout, null);
			TextView titles = (TextView) layout.findViewById(R.id.dialog_text_tutor_attention_title);
			TextView bobys = (TextView) layout.findViewById(R.id.dialog_text_tutor_attention_boby);
			TextView confirma = (TextView) layout.findViewById(R.id.dialog_text_tutor_attention_confirm);
			TextView closes = (TextView) layout.findViewById(R.id.dialog_text_tutor_attention_close);
			layout.findViewById(R.id.dialog_text_tutor_line_close).setVisibility(View.GONE);
			titles.setText(title);
			confirma.setVisibility(View.GONE);
			closes.setText("知道了");
			bobys.setText(boby);
			layout.findViewById(R.id.dialog_tutor_attention_close).setOnClickListener(this);
			closes.setOnClickListener(this);
			dialog.setContentView(layout);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); //控制dialog的宽高
			dialog.getWindow().setGravity(Gravity.CENTER);
			return dialog;
		}
		public TutorDialog createValidate(String title,String boby,String butString,String hine) {
			// Builds a prompt with optional body text and optional input; the input shows only
			// when hine is non-empty, and only then is it attached as the confirm button's tag,
			// which onClick reads to decide what OnMobileClick gets.
			dialog = new TutorDialog(context, R.style.photo_dialog);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.tutor_dialog_validate_layout, null);
			layout.findViewById(R.id.dialog_tutor_validate_close).setOnClickListener(this);
			TextView titles = (TextView) layout.findViewById(R.id.dialog_tutor_validate_title);
			TextView bobys = (TextView) layout.findViewById(R.id.dialog_tutor_validate_boby);
			TextView confirm = (TextView) layout.findViewById(R.id.dialog_text_tutor_validate_confirm);
			EditText input = (EditText) layout.findViewById(R.id.dialog_edit_tutor_validate);
			titles.setText(title);
			confirm.setText(butString);
			if(!TextUtils.isEmpty(boby)){
				bobys.setText(boby);
				bobys.setVisibility(View.VISIBLE);
			}else{
				bobys.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(hine)){
			   input.setHint(hine);
			   confirm.setTag(input);
			   input.setVisibility(View.VISIBLE);
			}else{
				input.setVisibility(View.GONE);
			}
			confirm.setOnClickListener(this);
			dialog.setContentView(layout);
			dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); //控制dialog的宽高
			dialog.getWindow().setGravity(Gravity.CENTER);
			return dialog;
		}
		@Override
		public void onClick(View v) {
			// Dispatches by view id; every case except the unrated confirm reaches the dismissal
			// at the end, and ids with no case, such as the close buttons, only dismiss.
			switch (v.getId()) {
			case R.id.dialog_text_tutor_share_wexing:
				// Share codes 1, 2 and 3 belong to the three share buttons wired in createShare.
				click.OnShareClick(1);
				break;
			case R.id.dialog_text_tutor_share_haoye:
				click.OnShareClick(2);
				break;
			case R.id.dialog_text_tutor_share_sina:
				click.OnShareClick(3);
				break;
			case R.id.dialog_text_tutor_validate_confirm:
				// A tag exists only when createValidate showed the input; without it the callback
				// gets an empty string.
				if(v.getTag()!= null){
					EditText input = (EditText) v.getTag();
					String mobile = input.getText().toString().trim();
					click.OnMobileClick(mobile);
				}else{
					click.OnMobileClick("");
				}
				     break;
			case R.id.dialog_text_tutor_attention_confirm:
				     click.OnHineClick();
				     break;
			case R.id.dialog_text_tutor_confirm:
				// Removes every space, both the two-space prefix added to the button text and any
				// inside the option, so "  A B" arrives as "AB"; with no selection the placeholder
				// is sent.
				boby = boby.replaceAll(" ", "");
				click.OnRadioClick(boby, types);
				break;
			case R.id.dialog_text_tutor_xingji_confirm:
				// Confirming with zero stars shakes the hint and returns before the dismissal,
				// leaving the dialog open.
				if(mRating == 0){
					//抖动帮助提示
					textRatingHint.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hint_wobble));
					return;
				}
				click.OnRatingClick(mRating);
				break;
			default:
				break;
			}
			// Closes the dialog last returned by a create method.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		/**
		 * Keeps the checked button's displayed text, with its two leading spaces, as the current
		 * choice; the confirm case strips them.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			//获取选中项文本
			boby = ((RadioButton)group.findViewById(checkedId)).getText().toString();
		}
		
		/**click事件监听接口*/
		public interface onTutortClick{
			/**
			 * Gets the chosen option with spaces removed and the type given to createOne.
			 */
			void OnRadioClick(String boby, int types);
			/**
			 * Called only with a nonzero rating.
			 */
			void OnRatingClick(float rating);
			/**
			 * type is 1, 2 or 3 depending on the share button.
			 */
			void OnShareClick(int type);
			/**
			 * Trimmed input text, or an empty string when the prompt had no input.
			 */
			void OnMobileClick(String mobile);
			void OnHineClick();
		}
		/**
		 * Reads the value back from the bar and colors the confirm text blue when nonzero and gray
		 * at zero, hinting whether confirm will be accepted.
		 */
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			mRating = ratingBar.getRating();
			// textRating is assigned only by createXing.
			if(textRating != null){
				if(mRating != 0){
					textRating.setTextColor(context.getResources().getColor(R.color.text_color_blue));
				}else {
					textRating.setTextColor(context.getResources().getColor(R.color.text_color_gray));
				}
			}
		}
		
		/**
		 * Shows the avatar through the shared ImageLoader; the listener paints the light-gray
		 * color while loading and on failure, and on success the loader itself sets the bitmap.
		 */
		private void setImagLaoad(String url,final ImageView imageUser){
			ImageLoader.getInstance().displayImage(url, imageUser, options, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					imageUser.setImageResource(R.color.bg_color_lightgray);
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					imageUser.setImageResource(R.color.bg_color_lightgray);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}
}
