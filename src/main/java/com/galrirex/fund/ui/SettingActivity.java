/*
 * Runs the settings screen: push and ringtone preferences, logout, and changing the user's avatar.
 * onResume switches the layout between visitor and logged-in states and shows the avatar, asking
 * the server through getUserImg when no URL is stored. Logout is two chained requests: exidLogin
 * sends a LogoutRequest and, on success, login signs back in as a visitor and finishes the
 * activity. An avatar change goes from the header click through the dialog from onCreateDialog,
 * the camera or gallery result in onActivityResult, handlPic2, the handler's message 109 and
 * updateImg, which uploads a Base64 string and re-reads the URL. The bitmap field is shared along
 * that whole path.
 */
package com.galrirex.fund.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.qihoo.gamead.QihooAdAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.data.GetCustomerInfoRequest;
import com.galrirex.fund.data.GetCustomerInfoResponse;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.LogoutRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.UpdateImgUrlRequest;
import com.galrirex.fund.data.UpdateImgUrlResponse;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.update.UpdateManager;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private TextView nameView,nameNote;
    private ToggleButton button;
    private File sdcardTempFile;
    /**
     * Holds the image decoded in onActivityResult until the handler shows and encodes it; it is
     * recycled before each new pick, so only one decoded image is kept at a time.
     */
    private Bitmap bitmap=null;
    private File tempFile;
    private LinearLayout imageNot;
    private int crop = 180;
    private String url;
    private String base64photo;
    private ImageView image;
    /**
     * Ringtone choice stored under the preference "vic": 1 checks the default radio button, any
     * other value checks the app ringtone, and 2 is used when nothing is saved yet.
     */
    private int mLingSheng;
    /* 语音播放的同步 */
    private Object object = new Object();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting);
        ((TextView)findViewById(R.id.title)).setText("设置");
        ((TextView)findViewById(R.id.rightText)).setText("退出登录");
        mLingSheng=PreferencesUtil.getInt(this, "vic", 2);
        initView();
    }
    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rightText).setOnClickListener(this);
        findViewById(R.id.header).setOnClickListener(this);
        findViewById(R.id.shareapp).setOnClickListener(this);
        findViewById(R.id.guide).setOnClickListener(this);
        findViewById(R.id.verson).setOnClickListener(this);
        findViewById(R.id.modifypass).setOnClickListener(this);
        findViewById(R.id.check_version).setOnClickListener(this);
        findViewById(R.id.voice).setOnClickListener(this);
        this.image=(ImageView) findViewById(R.id.image_setting_user);
        nameView=(TextView) findViewById(R.id.name);
        nameNote=(TextView) findViewById(R.id.name_note);
        imageNot=(LinearLayout) findViewById(R.id.image_not);
        button=(ToggleButton) findViewById(R.id.setMess);
        // The push switch is on when "check_box_push" has never been saved, and every toggle
        // writes the preference at once before showing its toast.
        boolean isPush = PreferencesUtil.getBoolean(SettingActivity.this,"check_box_push", true);
        button.setChecked(isPush);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                PreferencesUtil.putBoolean(SettingActivity.this,"check_box_push", isChecked);
                if(isChecked){
                    Toast.makeText(SettingActivity.this, "消息推送开关打开", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SettingActivity.this, "消息推送开关关闭", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        // This runs on every return to the screen, so a login or logout done elsewhere updates the
        // layout; visitors see the imageNot placeholder instead of the avatar and get no logout or
        // password-change entries.
        if(userService.isVisitor()){
            findViewById(R.id.rightText).setVisibility(View.GONE);
            findViewById(R.id.modifypass).setVisibility(View.GONE);
            nameNote.setVisibility(View.GONE);
            imageNot.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        }else {
            nameNote.setVisibility(View.VISIBLE);
            findViewById(R.id.rightText).setVisibility(View.VISIBLE);
            findViewById(R.id.modifypass).setVisibility(View.VISIBLE);
            nameView.setText(userService.getUsername());
            // The default head is set first so it stays visible when there is no network, the
            // server has no URL, or loading fails.
            image.setImageResource(R.drawable.comment_defaulthead);
            imageNot.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            if(NetworkHelper.isNetworkAvailable(SettingActivity.this)){
                // A stored URL is shown directly; otherwise getUserImg asks the server and only
                // saves the URL, which is then shown on a later onResume.
                if(!TextUtils.isEmpty(userService.getUserimg())){
                    setImagLaoad(userService.getUserimg());
                } else {
                    getUserImg();
                }
            }

        }
        super.onResume();
    }
    /**
     * Loads the URL into the avatar view with the memory-only options below; only the failure
     * callback acts, putting the default head back.
     */
    private void setImagLaoad(String url) {
        ImageLoader.getInstance().displayImage(url, image,
                options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1,
                    FailReason arg2) {
                image.setImageResource(R.drawable.comment_defaulthead);
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1,
                    Bitmap arg2) {
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightText:
                // Logout is a server round trip, so it needs the network; offline, a dialog is
                // shown instead and the user stays logged in.
                if (NetworkHelper.isNetworkAvailable(this)) {
                    Log.i("Customer", String.valueOf(userService.getCustomerid()));
                    Log.i("Customer", userService.getOpenid());
                    exidLogin();
                }else {
                    showDialog("当前网络连接不稳定，请检查你的网络设置");
                }
                break;
            case R.id.header:
                // Visitors are sent to LoginActivity with fromwhere 2; logged-in users get the
                // avatar dialog with id 0, built by onCreateDialog.
                if (userService.isVisitor()) {
                    Intent intent=new  Intent   (this, LoginActivity.class);
                    intent.putExtra("fromwhere", 2);
                    startActivity(intent);
                } else {
                    showDialog(0);
                }
                break;
            case R.id.modifypass:
                Intent intent=new Intent(this,ModifyPasswordActivity.class);
                intent.putExtra("username", userService.getUsername());
                startActivity(intent);
                break;
            case R.id.voice:
                showDialogvoice();
                break;
            case R.id.check_version:
                UpdateManager manager=new UpdateManager();
                manager. checkUpdate(SettingActivity.this,true);
                break;
            case R.id.verson:
                startActivity(new Intent(this,VersionActivity.class));
                break;
            case R.id.guide:
                startActivity(new Intent(this,RightGuideActivity.class));
                break;
            case R.id.shareapp:
                QihooAdAgent.loadAd(this);
                break;
            default:
                break;
        }
    }
    /**
     * Builds a new ringtone dialog on each call. The radio buttons start from mLingSheng, and only
     * the confirm button writes the choice back to the field and to "vic", so closing or tapping
     * outside discards it.
     */
    private void showDialogvoice() {
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_setting_voice);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        RadioButton rbLingHao=(RadioButton) dialog.findViewById(R.id.haoguhudong_voice_radio);
        RadioButton rbDefault=(RadioButton) dialog.findViewById(R.id.default_voice_radio);
        if (mLingSheng == 1) {
            rbDefault.setChecked(true);
        }else {
            rbLingHao.setChecked(true);
        }
        View.OnClickListener onclick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm_voice:
                        dialog.dismiss();
                        RadioButton rbDF=(RadioButton) dialog.findViewById(R.id.default_voice_radio);
                        // Each radio button is read separately; if neither is checked, mLingSheng
                        // keeps its previous value.
                        if (rbDF.isChecked()) {
                            mLingSheng = 1;
                        }
                        RadioButton rbLH=(RadioButton) dialog.findViewById(R.id.haoguhudong_voice_radio);
                        if (rbLH.isChecked()) {
                            mLingSheng = 2;
                        }
                        PreferencesUtil.putInt(SettingActivity.this, "vic", mLingSheng);
                        
                        break;
                    case R.id.close:
                        dialog.dismiss();
                        
                        break;
                    case R.id.image_setting_but_app_sound:
                        // Previews the bundled ringtone from the raw resource, holding the lock
                        // while the player is set up and started; each tap creates a new
                        // MediaPlayer, and any error is only printed.
                        synchronized (object) {
                            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.haogulingling);
                            MediaPlayer mAudioPlayer=new MediaPlayer();
                            try {
                                mAudioPlayer.reset();
                                mAudioPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                                mAudioPlayer.prepare();
                                mAudioPlayer.start();
                                afd.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case R.id.image_setting_but_os_sound:
                        try {
                            synchronized (object) {
                                // Previews the current default notification sound from
                                // RingtoneManager; errors while starting playback are printed, and
                                // any other exception here shows a toast saying the system
                                // ringtone could not be read.
                                Uri uri =RingtoneManager. getActualDefaultRingtoneUri(SettingActivity.this, RingtoneManager.TYPE_NOTIFICATION);
                                final MediaPlayer mediaPlayer = MediaPlayer.create(SettingActivity.this, uri);
                                try {
                                    mediaPlayer.setLooping(false);
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("获取系统铃声失败，系统不兼容");
                        }
                        break;
                }
            }
        };
        dialog.findViewById(R.id.confirm_voice).setOnClickListener(onclick);
        dialog.findViewById(R.id.close).setOnClickListener(onclick);
        dialog.findViewById(R.id.image_setting_but_app_sound).setOnClickListener(onclick);
        dialog.findViewById(R.id.image_setting_but_os_sound).setOnClickListener(onclick);
        dialog.show();
    }
    /**
     * Progress dialog opened by exidLogin and kept in a field so that login, the second request,
     * can close it.
     */
    private StockProgressDialog mDialog;
    private void exidLogin(){
        mDialog = StockProgressDialog.show(this, R.string.logout);
        new NetworkTask(this, new LogoutRequest(), new Response(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                // On success the local user is removed and a visitor login follows, which closes
                // the dialog; on failure the dialog closes at once and the user stays logged in.
                if (result.isSucc()){
                    userService.removeUser();
                    login();
                }else {
                    mDialog.dismiss();
                    
                }
            }
        }).execute();
    }

    /**
     * Signs in again as a visitor so the app still has a server session after logout: the device
     * IMEI is both name and guid, and the password is a fixed string hashed three times with
     * Md5Util.md5.
     */
    private void login() {
        LoginRequest req=new LoginRequest();
        User user=new User();
        user.setName(userService.getImei());
        user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789"))));
        user.setGuid(userService.getImei());
        // A stored push token is reused; if none is saved, a random UUID is sent instead.
        user.setPushtoken(TextUtils.isEmpty(userService.getPushToken()) ? UUID.randomUUID().toString() : userService.getPushToken());
        req.setUser(user);
        req.setPushtag(1);
        // Device info is the model, the OS release and the app version name joined by slashes.
        req.setDeviceinfo(Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + Util.getVersionName(this));
        new NetworkTask(this, req, new LoginResponse(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Success stores the returned user, marks it as a visitor, sets the "isuserchange"
                // flag to true and closes the screen; on failure only the progress dialog closes.
                if (result.isSucc()) {
                    LoginResponse res = (LoginResponse) result;
                    userService.saveUserBaseInfo(res.getUser());
                    userService.setVisitor(true);
                    Log.i("Customer", String.valueOf(userService.getCustomerid()));
                    Log.i("Customer", userService.getOpenid());
                    showCustomToast("退出登录成功");
                    PreferencesUtil.putBoolean(SettingActivity.this, "isuserchange", true);
                    finish();
                }
            }
        }).execute();
    }
    /**
     * Fetches customer info. A non-empty imgurl is passed through Util.dealImageUrl with UTF-8 and
     * saved, while an empty one resets the view to the default head. A failed request changes
     * nothing.
     */
    private void getUserImg() {
        new NetworkTask(this, new GetCustomerInfoRequest(), new GetCustomerInfoResponse(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    GetCustomerInfoResponse res=(GetCustomerInfoResponse) result;
                    if(!TextUtils.isEmpty(res.getImgurl())){
                        userService.setUserimg(Util.dealImageUrl(res.getImgurl(), "UTF-8"));
                        showCustomToast("修改成功");
                    }else {
                        image.setImageResource(R.drawable.comment_defaulthead);
                    }
                }

            }
        }).execute();
    }
    /**
     * Uploads the Base64 avatar. On success any score notice from the server is shown as a toast,
     * then getUserImg re-reads the new URL.
     */
    private  void  updateImg(String base64Photo){
        UpdateImgUrlRequest req=new UpdateImgUrlRequest();
        req.setBase64photo(base64Photo);
        new NetworkTask(this, req, new UpdateImgUrlResponse(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    UpdateImgUrlResponse resp=(UpdateImgUrlResponse) result;
                    String scorenotice=resp.getScorenotice();
                    if(!TextUtils.isEmpty(scorenotice)){
                        showCustomToast(scorenotice);
                    }
                    getUserImg();
                }
            }
        }).execute();
    }
    /**
     * Avatar loading keeps images in memory but not on disk, follows EXIF orientation and decodes
     * as RGB_565, two bytes per pixel, which is half the memory of ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .cacheOnDisc(false)
    .considerExifParams(true)
    .resetViewBeforeLoading(false)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .handler(new Handler())
    .build();
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // The Activity caches the dialog it creates for id 0, so the listeners are wired once and
        // reused on later showDialog(0) calls.
        if(id==0){
            dialog = new Dialog(this, R.style.customDialog);
            dialog.setContentView(R.layout.set_image);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            final Dialog thisdialog=dialog;
            View.OnClickListener onclick=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button dismisses the dialog first; cancel matches no case, so it only
                    // closes it.
                    thisdialog.dismiss();
                    switch (v.getId()) {
                        case R.id.graph:
                            // The old bitmap is released before the camera opens; the result comes
                            // back to onActivityResult with request code 106.
                            destroyBitmap();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, 106);

                            break;

                        case R.id.photo:
                            destroyBitmap();
                            // Before KitKat a GET_CONTENT chooser is used, and from KitKat on
                            // ACTION_PICK on external images; both return with request code 107.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                Intent intent2 = new Intent();
                                intent2.setAction(Intent.ACTION_GET_CONTENT);
                                intent2.setType("image/*");
                                startActivityForResult(Intent.createChooser(intent2, "图片选择"), 107);
                            } else {
                                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent2.setType("image/*");
                                startActivityForResult(Intent.createChooser(intent2, "图片选择"), 107);
                            }
                            break;
                    }
                }

            };
            dialog.findViewById(R.id.graph).setOnClickListener(onclick);
            dialog.findViewById(R.id.photo).setOnClickListener(onclick);
            dialog.findViewById(R.id.cancel).setOnClickListener(onclick);
        }else{
            dialog=super.onCreateDialog(id);
        }
        return dialog;
    }
    /* 处理拍照(106)或相册选择(107)返回的图片 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored and leave the current avatar and bitmap as they
        // are.
        if (resultCode == RESULT_OK) {
            // Recycling the previous image keeps only one decoded bitmap alive.
            if(bitmap != null){
                bitmap.recycle();
                bitmap = null;
            }
            switch (requestCode) {
                case 106:
                    Uri uri = data.getData();
                    // Try the file behind the returned uri first, otherwise
                    // fall back to the thumbnail in the extras
                    if(uri != null){
                        String path = uri.getPath();
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                    if (bitmap == null) {
                        Bundle bundle = data.getExtras();
                        // If both bitmap and bundle are null, then we don't know how
                        // to handle the result
                        if (bundle == null) {
                            showCustomToast("获取图片失败");
                            return;
                        }
                        // The "data" extra holds the small preview bitmap that the camera returns.
                        bitmap = (Bitmap)bundle.get("data");
                    }
                    handlPic2(bitmap);

                    break;
                case 107:
                    if(data!=null){
                        uri = data.getData();
                        String img_path = null;
                        String[] proj = {MediaStore.Images.Media.DATA};
                        try {
                            // Decoding through the content resolver is tried first; an
                            // out-of-memory error is caught here so that the fallback below can
                            // still run.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            if (bitmap != null) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                        }

                        if (bitmap == null) {
                            // Fallback: read the file path from the media store's DATA column and
                            // decode that file directly.
                            Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                            if (actualimagecursor != null) {
                                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
                                actualimagecursor.moveToFirst();
                                img_path = actualimagecursor.getString(actual_image_column_index);
                                actualimagecursor.close();
                            }
                            bitmap = BitmapFactory.decodeFile(img_path);
                        }
                        // handlPic2 passes control to the handler whether or not decoding worked.
                        handlPic2(bitmap);
                    }else {
                        showCustomToast("选择图片文件时出错");
                    }
                    break;
            }
        }
    }
    /**
     * Main-thread handler that finishes an avatar pick; it reads the bitmap field rather than a
     * payload in the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /* 选择图片之后的图片预览 */
                case 109:
                    /* 显示图片 */
                    if(bitmap != null){
                        // The field is replaced by the result of ImageUtil.imageZoom with 10.0,
                        // and that result is what gets shown and Base64-encoded for upload.
                        bitmap=ImageUtil.imageZoom(bitmap, 10.0);
                    }
                    image.setImageBitmap(bitmap);
                    base64photo=ImageUtil.bitmapToString(bitmap);
                    Log.i("Customer","aaaaaaaaaa---------"+base64photo);
                    // The upload happens only with network; offline, the new image is shown on
                    // screen but not sent.
                    if(NetworkHelper.isNetworkAvailable(SettingActivity.this)){
                        updateImg(base64photo);
                    }else {
                        showDialog("当前网络连接不稳定，请检查你的网络设置");
                    }

                    break;
            }
        }
    };
    /**
     * Only the null check uses the argument, since the handler reads the field, which every caller
     * here passes in; a decoded image sends message 109, otherwise 110 is sent.
     */
    private void handlPic2(Bitmap bitmap) {
        if (bitmap != null) {
            Message msg = new Message();
            msg.what = 109;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(110);
        }
    }
    /**
     * Releases the current image before a new camera or gallery request. The isRecycled check
     * skips a second recycle, and the field is nulled so later null checks treat it as gone.
     */
    private void destroyBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
