package com.galrirex.fund.modules.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.galrirex.fund.net.request.DataCallback;
import com.galrirex.fund.net.request.DataRequester;
import com.galrirex.fund.net.response.DataEvent;
import com.galrirex.fund.net.response.DataResponse;
import com.galrirex.fund.callback.ImagePickCallback;
import com.galrirex.fund.titlebar.TitleBar;
import com.galrirex.fund.util.BitmapUtil;
import com.galrirex.fund.util.MessageUtil;
import com.galrirex.fund.util.ToastUtil;
import com.galrirex.fund.dialog.DialogUtil;
import com.galrirex.fund.util.image.ImageLoadHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 注册成功
 */

@Route(path = "/fund/modules/login/RegisterSuccessActivity")
public class RegisterSuccessActivity extends BaseActivity implements DataCallback, ImagePickCallback, TakePhoto.TakeResultListener, InvokeListener, CheckRequestPermissionsListener {

    public ImageView avatarImage;

    public EditText nickNameInput;

    public RadioButton optionRadio1;

    public RadioButton optionRadio2;

    public int gender;

    @Autowired
    public String imageUrl;

    @Autowired
    public String nickname;

    public TakePhoto takePhoto;

    public InvokeParam invokeParam;

    public String imageBase64;

    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_register_success;
    }

    @Override
    public void initData() {
        super.initData();
        TitleBar titleBar = TitleBar.getInstance();
        titleBar.setTitle(getString(R.string.app_complete_user_info));
        titleBar.setVisible(false);
    }

    @Override
    public void initViews() {
        super.initViews();
        avatarImage = (ImageView) findViewById(R.id.iv_image);
        avatarImage.setOnClickListener(this);

        View completeBtn = findViewById(R.id.btn_finish);

        completeBtn.setOnClickListener(this);

        nickNameInput = (EditText) findViewById(R.id.et_nick_name);

        optionRadio1 = (RadioButton) findViewById(R.id.r_btn01);

        optionRadio2 = (RadioButton) findViewById(R.id.r_btn02);

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadHelper.getInstance().load(imageUrl, avatarImage, null);
        }

        if (!TextUtils.isEmpty(nickname)) {
            nickNameInput.setText(nickname);
        }


    }

    @Override
    public void onOtherEvent(DataEvent dataEvent) {

    }


    @Override
    public void onApiResponse(DataResponse response) {

        if (response.getCode() == 521) {
            if ("001".equals(response.getStatus())) {
                LiveEventBus.get().with("refresh_mine_page").post("refresh_mine_page");
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        @IdRes int id = view.getId();

        if (id == R.id.btn_finish) {

            ToastUtil.show("base64-----image" + imageBase64);

            if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imageBase64)) {
                MessageUtil.showMessage("");
            } else {
                nickname = nickNameInput.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    MessageUtil.showMessage("");
                } else if (optionRadio1.isChecked() || optionRadio2.isChecked()) {
                    gender = optionRadio1.isChecked() ? 1 : 2;

                    if (imageUrl == null) {
                        imageUrl = "";
                    }

                    DataRequester.request(this, imageBase64, imageUrl, nickname, gender, this);

                } else {
                    MessageUtil.showMessage("");
                }
            }
        } else if (id == R.id.iv_image) {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(permissions), this);
        }
    }


    /**
     * 查询权限结果
     *
     * @param permissions 权限列表
     */
    @Override
    public void onAllPermissionOk(Permission[] permissions) {

    }

    /**
     * 查询权限拒绝
     *
     * @param permissions 权限列表
     */
    @Override
    public void onPermissionDenied(Permission[] permissions) {
        ToastUtil.show("permisssions.length-----" + permissions.length);
        if (permissions.length == 2) {
            DialogUtil.showDialog(this, getSupportFragmentManager(), this);
        }
    }

    //TakePhoto
    //获取TakePhoto实例
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        configureTakePhotoOptions(getTakePhoto());
        configureCompress(getTakePhoto());
    }

    /**
     * 压缩
     */
    public final void configureCompress(TakePhoto takePhoto) {
        LubanOptions options = new LubanOptions.Builder().setMaxHeight(800).setMaxWidth(480).setMaxSize(4).create();
        CompressConfig config = CompressConfig.ofLuban(options);
        takePhoto.onEnableCompress(config, false);
    }


    /**
     * 配置图片选项
     */
    public final void configureTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

    @Override
    public void takeSuccess(TResult result) {

        if( result != null ) {
            String originalPath = result.getImage().getOriginalPath();
            String compressPath = result.getImage().getCompressPath();
            ToastUtil.show("originalPath---" + originalPath);
            ToastUtil.show("compressPath---" + compressPath);

            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(compressPath)) {
                bitmap = BitmapFactory.decodeFile(compressPath);
            }

            if (bitmap != null) {
                imageBase64 = bitmapToBase64(bitmap);
                final Bitmap finalBitmap = bitmap;
                this.runOnUiThread(() -> avatarImage.setImageBitmap(BitmapUtil.toDisplayBitmap(finalBitmap)));
            }

        }


    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void openCamera() {
        File file = new File(Environment.getExternalStorageDirectory() + "/temp");
        if (!file.exists()) {
            file.mkdirs();
        }

        Uri imageUri = Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpg"));
        ToastUtil.show("imageuri----" + imageUri);
        takePhoto.onPickFromCapture(imageUri);
    }

    @Override
    public void openGallery() {
        takePhoto.onPickFromGallery();
    }

    @Override
    public void onCancel() {

    }
}
