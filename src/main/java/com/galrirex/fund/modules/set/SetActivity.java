/*
 * Settings list whose rows depend on login state: logged-out users get two rows, and logged-in
 * users get seven rows plus a logout footer. A row tap opens a web page, the bind-phone screen or
 * a phone-bound dialog. For row 0 when logged in, a tap asks for camera and storage permissions
 * and then shows a bottom sheet to capture or pick a photo through TakePhoto, which is compressed,
 * Base64-encoded and uploaded. Responses to request flags 109 and 110 fill the right-hand icon or
 * text of rows 0 to 3 by index, and flag 102 logs out. The page reloads on a "refresh_set_page"
 * event and on an OK result from pages opened with request code 101.
 */
package com.galrirex.fund.modules.set;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.permission.core.request.callback.PermissionCallback;
import lib.permission.core.request.PermissionRequester;
import lib.app.core.router.Router;
import lib.app.core.dialog.DialogUtil;
import lib.app.core.net.json.JsonParser;
import lib.app.core.net.request.DataCallback;
import lib.app.core.net.request.DataRequester;
import lib.app.core.net.response.DataEvent;
import lib.app.core.net.response.DataResponse;
import lib.app.core.net.response.ErrorMessages;
import lib.app.core.title.TitleBar;
import lib.app.core.util.ToastUtil;
import lib.app.core.util.MessageUtil;
import lib.app.core.util.image.ImageLoadHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import com.galrirex.fund.base.BaseRefreshActivity;
import com.galrirex.fund.bean.BaseItemLayout;
import com.galrirex.fund.bean.BaseUserInfo;
import com.galrirex.fund.bean.MyInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:SetActivity.java
 * Function:  设置
 */
@Route(path = "/fund/modules/set/SetActivity")
public class SetActivity extends BaseRefreshActivity implements PermissionCallback, DataCallback,
        TakePhoto.TakeResultListener, InvokeListener {
    
    public final int cameraRequestCode =10011;
    
    public final int galleryRequestCode =10012;
    
    /**
     * Mobile number from the last successful flag-110 response; while it is null or empty, a tap
     * on row 2 opens the bind-phone screen instead of the phone-bound dialog.
     */
    public String mobile;

    /**
     * Built anew by showPhotoDialog; the photo-sheet branches of onClick dismiss it, so they rely
     * on showPhotoDialog having run first.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Backing list shared with SetAdapter; positions in it are the indexes used by onItemClick,
     * setRightText and setRightIcon, so the order set in buildItems must stay in step with them.
     */
    public ArrayList<BaseItemLayout> items = new ArrayList<BaseItemLayout>();
    
    /**
     * Both are requested together for the avatar change, and onPermissionsAllowed opens the photo
     * sheet only when two entries come back.
     */
    public String[] permissions = {"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    
    /**
     * Built lazily by getTakePhoto; onClick reads the field directly, which works because onCreate
     * has already called getTakePhoto.
     */
    public TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call while its permission check is waiting, so
     * onRequestPermissionsResult can resume it.
     */
    public InvokeParam invokeParam;
    /**
     * 创建TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, which routes its calls
            // through invoke() for a permission check before they run; this activity is both the
            // host and the result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto restores its own saved state before the base setup runs, mirroring
        // onSaveInstanceState, which saves TakePhoto state first.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Options and Luban compression are applied once per instance, after the base setup.
        configTakePhotoOptions(getTakePhoto());
        configCompress(getTakePhoto());
        // A post to refresh_set_page while this activity's lifecycle is active reloads user and
        // profile info through refreshData.
        LiveEventBus.get().with("refresh_set_page", String.class).observe(this, s -> refreshData());
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called by the TakePhoto proxy before an operation; a WAIT result means a runtime
        // permission request is under way, so the call is kept in invokeParam to be finished
        // later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 压缩参数设置
     */
    public final void configCompress(TakePhoto takePhoto) {
        // Output is limited to 800 px high and 480 px wide, with a size cap of 4.
        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(800)
                .setMaxWidth(480)
                .setMaxSize(4)
                .create();
        takePhoto.onEnableCompress(CompressConfig.ofLuban(option), false);
    }

    /**
     * 配置参数选项
     */
    public final void configTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The system gallery is used instead of TakePhoto's own picker, and captured images get
        // their rotation corrected.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // TakePhoto sees the result first so capture and gallery results reach takeSuccess; after
        // that, only RESULT_OK with request code 101, which openWebPage uses, triggers a refresh.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 101://读取用户信息
                        refreshData();
                        break;
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // TakePhoto maps the raw grant results to a permission type, and handlePermissionsResult
        // uses the saved invokeParam to continue or drop the pending operation.
        PermissionManager.TPermissionType
                type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto's state is saved so that onCreate can hand it back after the activity is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_take_photo:
                bottomSheet.dismiss();
                // Captures go to a temp folder on external storage, created on demand, with the
                // current time in milliseconds as the file name.
                File file=new File(Environment.getExternalStorageDirectory() + "/temp");
                if (!file.exists()) {
                    file.mkdirs();
                }
                Uri imageUri = Uri.fromFile(new File(file,System.currentTimeMillis() + ".jpg"));
                ToastUtil.show("imageuri----"+imageUri);
                takePhoto.onPickFromCapture(imageUri);
                break;
            case R.id.btn_select_photo:
                bottomSheet.dismiss();
                takePhoto.onPickFromGallery();
                break;
            case R.id.btn_cancel:
                bottomSheet.dismiss();
                break;
            case R.id.btn_logout:
                // Logout is sent as flag 102 with no parameters; handleResponse closes the screen
                // on success.
                MessageUtil.showProgress(getString(R.string.app_logout_ing));
                DataRequester.request(this, 102, null, this);
                break;
        }
    }

    @Override
    public void onPermissionGranted(Permission[] permissions) {

    }

    @Override
    public void onPermissionsAllowed(Permission[] permissions) {
        ToastUtil.show("permisssions.length-----"+permissions.length);
        // The sheet opens only when the allowed array holds two entries, matching the two
        // permissions requested.
        if (permissions.length == 2) {
            showPhotoDialog();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is decoded; if it is empty or decoding returns null, nothing is
        // uploaded.
        if (null != result) {
            //原始图片路径
            String originalPath = result.getImage().getOriginalPath();
            String path = result.getImage().getCompressPath();
            ToastUtil.show("originalPath---"+originalPath);
            ToastUtil.show("compressPath---"+path);
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(path)) {
                bitmap = BitmapFactory.decodeFile(path);
            }
            if (bitmap != null) {
                ToastUtil.show("开始上传头像");
                // The image is re-encoded as full-quality JPEG, then Base64, before the upload
                // request.
                DataRequester.uploadHeadImage(this, encodeBitmapToBase64(bitmap), this);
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
    public void refreshData() {
        // Login state 0 is the logged-out case, the same test buildItems uses, so nothing is
        // requested then; otherwise both user info (109) and profile info (110) reload.
        if (cacheManager.getLoginState() != 0) {
            DataRequester.request(this, 109, null, this);
            DataRequester.request(this, 110, null, this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        TitleBar titleBar = TitleBar.getInstance();
        titleBar.setShowBack(true);
        titleBar.setTitle(getString(R.string.app_mine_set));
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Rows are built before the first 110 request because its response updates rows by index.
        buildItems();
        DataRequester.request(this, 110, null, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The settings list has a fixed length, so paging is turned off.
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onEvent(DataEvent dataEvent) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Row meaning depends on login state. Logged in: 0 avatar, 1 nickname, 2 phone, 3 card
        // info, 4 the page at validphoneurl, 5 about us, 6 rating. Logged out: 0 about us, 1
        // rating.
        BaseItemLayout baseItemLayout = (BaseItemLayout) adapter.getItem(position);
        if (cacheManager.getLoginState() != 0 && position == 0) {
            // Starts the avatar flow: permissions first, then onPermissionsAllowed shows the photo
            // sheet.
            PermissionRequester.getInstance().checkAndRequest(Permissions.build(permissions), this);

        } else if (cacheManager.getLoginState() != 0 && position == 2) {
            // mobile is filled by the 110 response, so before that arrives, or when it holds no
            // number, the bind-phone screen opens.
            if (TextUtils.isEmpty(mobile)) {
               Router.openBindPhone();
            } else {
                DialogUtil.showPhoneBoundDialog(this, getSupportFragmentManager());
            }
        }else {
            String accessUrl = "";
            if (cacheManager.getLoginState()!= 0) {
                switch (position) {
                    case 1://昵称设置
                        // Rows 1 and 3 open for a result with code 101, so an OK return reloads
                        // the rows; rows 4 to 6 open with no result.
                        accessUrl = dataManager.getUrl("setaliasurl");
                        openWebPage(baseItemLayout, accessUrl);
                        break;
                    case 3://实名认证
                        accessUrl = dataManager.getUrl("alteridinfourl");
                        openWebPage(baseItemLayout, accessUrl);
                        break;
                    case 4:
                        accessUrl = dataManager.getUrl("validphoneurl");
                        Router.openWeb(accessUrl, baseItemLayout.getText());
                        break;
                    case 5:
                        accessUrl = dataManager.getUrl("aboutusurl");
                        Router.openWeb(accessUrl, baseItemLayout.getText());
                        break;
                    case 6:
                        accessUrl = dataManager.getUrl("evaluateurl");
                        Router.openWeb(accessUrl, baseItemLayout.getText());
                        break;
                }
            }else {
                switch (position) {
                    case 0:
                        accessUrl = dataManager.getUrl("aboutusurl");
                        Router.openWeb(accessUrl,baseItemLayout.getText());
                        break;
                    case 1:
                        accessUrl = dataManager.getUrl("evaluateurl");
                        Router.openWeb(accessUrl,baseItemLayout.getText());
                        break;
                    // Any other logged-out position opens the web view with accessUrl still empty.
                    default:
                        Router.openWeb(accessUrl,baseItemLayout.getText());
                        break;
                }
            }


        }

    }

    @Override
    public void handleResponse(DataResponse dataResponse) {
        // Responses are routed by the flag they were requested with. Code 001 takes the success
        // path, 026 shows the login dialog, and other codes show their mapped message, except
        // under flag 515, which shows an empty message in both of those cases.
        switch (dataResponse.getFlag()) {
            case 102://退出账户
                if ("001".equals(dataResponse.getCode())) {
                    // The cache is cleared first, then other pages are told to refresh, then this
                    // screen closes.
                    cacheManager.clear();
                    postRefreshEvents();
                    finish();
                } else if ("026".equals(dataResponse.getCode())) {
                    DialogUtil.showLoginDialog(SetActivity.this, getSupportFragmentManager());
                } else {
                    MessageUtil.show(ErrorMessages.MESSAGES.get(dataResponse.getCode()));
                }
                break;
            case 110://获取信息
                JSONObject jsonObject = dataResponse.getJson();
                if ("001".equals(dataResponse.getCode())) {
                    try {
                        // The data object is parsed into MyInfo; the phone number goes to row 2
                        // and the ID info to row 3, and setRightText skips empty values, so the
                        // placeholders from buildItems stay.
                        JSONObject data = jsonObject.getJSONObject("data");
                        MyInfo myInfo = JsonParser.parse(data.toString(), MyInfo.class);
                        if (myInfo != null) {
                            mobile = myInfo.getMobile();
                            String idinfo = myInfo.getIdinfo();
                            setRightText(mobile, 2);
                            setRightText(idinfo, 3);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("026".equals(dataResponse.getCode())) {
                    DialogUtil.showLoginDialog(this, getSupportFragmentManager());
                } else {
                    MessageUtil.show(ErrorMessages.MESSAGES.get(dataResponse.getCode()));
                }
                break;
            // On code 001, reloading flag 109 refreshes the cached user info and the avatar shown
            // in row 0.
            case 515:
                if ("001".equals(dataResponse.getCode())) {
                    MessageUtil.show("");
                    
                    DataRequester.request(this, 109, null, this);
                } else if ("026".equals(dataResponse.getCode())) {
                    DialogUtil.showLoginDialog(this, getSupportFragmentManager());
                } else {
                    MessageUtil.show("");
                }
                break;
            case 109://获取用户信息
                JSONObject userInfoJson = dataResponse.getJson();
                if ("001".equals(dataResponse.getCode())) {
                    try {
                        JSONObject data = userInfoJson.getJSONObject("data");
                        BaseUserInfo baseUserInfo = JsonParser.parse(data.toString(), BaseUserInfo.class);
                        // The parsed user is saved first, and the rows then read headimgurl and
                        // the names back from the cache rather than from the parsed object.
                        cacheManager.saveUserInfo(baseUserInfo);
                        if (baseUserInfo != null) {
                            setRightIcon(cacheManager.getValue("headimgurl"), 0);
                            // customername is preferred over name; when both are empty, row 1
                            // keeps its current text, since setRightText skips empty text.
                            String name = cacheManager.getValue("customername");
                            if (TextUtils.isEmpty(name)) {
                                name = cacheManager.getValue("name");
                            }
                            setRightText(name, 1);
                            // The mine page is told to refresh only after the cache holds the new
                            // user info.
                            LiveEventBus.get().with("refresh_mine_page").post("refresh_mine_page");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("026".equals(dataResponse.getCode())) {
                    DialogUtil.showLoginDialog(this, getSupportFragmentManager());
                } else {
                    MessageUtil.show(ErrorMessages.MESSAGES.get(dataResponse.getCode()));
                }
                break;
        }
    }

    /**
     * JPEG at quality 100, then Base64 with DEFAULT flags, which wraps the output with line
     * breaks.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

    
    @Override
    public View createHeaderView() {
        return null;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter holds the same items list, so changes made to it by buildItems and the
        // setters show once the adapter is notified.
        return new SetAdapter(R.layout.layout_set_item, items);
    }

    @Override
    public View createFooterView() {
        // Footer that holds the logout button; its clicks go to onClick under btn_logout.
        View view = inflater.inflate(R.layout.layout_set_footer, null);
        view.findViewById(R.id.btn_logout).setOnClickListener(this);
        return view;
    }

    public class SetAdapter extends BaseQuickAdapter<BaseItemLayout, BaseViewHolder> {

        public SetAdapter(int layoutResId, @Nullable List<BaseItemLayout> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, BaseItemLayout item) {
            // Row 0 shows an image on the right instead of text, and every other row shows text;
            // with no URL, the image resource is reset to 0 so a reused view shows no earlier
            // avatar.
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.tv_right_text).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getIconRight())) {
                    helper.getView(R.id.iv_right_image).setVisibility(View.VISIBLE);
                    ImageLoadHelper.getInstance().load(item.getIconRight(), (ImageView) helper.getView(R.id.iv_right_image), null);
                } else {
                    helper.getView(R.id.iv_right_image).setVisibility(View.GONE);
                    helper.setImageResource(R.id.iv_right_image,0);
                }
            } else {
                helper.getView(R.id.iv_right_image).setVisibility(View.GONE);
                helper.getView(R.id.tv_right_text).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.iv_icon).setVisibility(View.GONE);
            helper.setText(R.id.tv_text, item.getText());
            helper.getView(R.id.space_view).setVisibility(View.GONE);
            helper.setText(R.id.tv_right_text, item.getTextRight());
        }
    }
    
    public final void buildItems() {
        // Clearing first lets the list be rebuilt for a changed login state without duplicate
        // rows.
        if (items != null && items.size() > 0) {
            items.clear();
        }
        // Login state 0 gives the two logged-out rows; any other value gives seven rows and the
        // logout footer, in the positions onItemClick switches on.
        if(cacheManager.getLoginState() == 0){
            /**
             * 未登录
             */
//      item 0      
            BaseItemLayout aboutUs = new BaseItemLayout();
            aboutUs.setText(getString(R.string.app_about_us));
            items.add(aboutUs);
            
//      item 1
            BaseItemLayout use_ap = new BaseItemLayout();
            use_ap.setText(getString(R.string.app_use_appraise));
            items.add(use_ap);
        }else {
            /**
             * 登录后
             */
//      item 0        
            BaseItemLayout modify_head_image = new BaseItemLayout();
            modify_head_image.setText(getString(R.string.app_modify_head_image));
            String headimgurl = cacheManager.getValue("headimgurl");
            if (!TextUtils.isEmpty(headimgurl)) {
                modify_head_image.setIconRight(headimgurl);
            }
            items.add(modify_head_image);

//      item 1        
            BaseItemLayout modify_nick = new BaseItemLayout();
            modify_nick.setText(getString(R.string.app_nick));
            String name = cacheManager.getValue("customername");
            if (TextUtils.isEmpty(name)) {
                name = cacheManager.getValue("name");
            }
            name = TextUtils.isEmpty(name) ? getString(R.string.app_no_nick) : name;
            modify_nick.setTextRight(name);
            items.add(modify_nick);

//      item 2            
            BaseItemLayout bindPhone = new BaseItemLayout();
            // Rows 2 and 3 start with placeholder text that a successful 110 response replaces.
            bindPhone.setText(getString(R.string.app_no_bind_phone));
            bindPhone.setTextRight(getString(R.string.app_no_bind_phone));
            items.add(bindPhone);

//      item 3            
            BaseItemLayout cardInfo = new BaseItemLayout();
            cardInfo.setText(getString(R.string.app_card_info));
            cardInfo.setTextRight(getString(R.string.app_no_card_info));
            items.add(cardInfo);

//      item 4            
            BaseItemLayout modifyPass = new BaseItemLayout();
            modifyPass.setText(getString(R.string.app_modify_pass));
            items.add(modifyPass);
            
            // Only logged-in lists get the footer, so logged-out users have no logout button.
            if (createFooterView() != null) {
                adapter.addFooterView(createFooterView());
            }
            
//      item 5        
            BaseItemLayout aboutUs = new BaseItemLayout();
            aboutUs.setText(getString(R.string.app_about_us));
            items.add(aboutUs);
            
//      item 6            
            BaseItemLayout useAppraise = new BaseItemLayout();
            useAppraise.setText(getString(R.string.app_use_appraise));
            items.add(useAppraise);
        }
 
    }

    /**
     * Changes one row by its adapter position and redraws only that row; null or empty text is
     * ignored, leaving the current text.
     */
    public final void setRightText(String text, int index) {
        if (!TextUtils.isEmpty(text)) {
            BaseItemLayout baseItemLayout = (BaseItemLayout) adapter.getItem(index);
            baseItemLayout.setTextRight(text);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Same as setRightText, but for the right-hand image URL that SetAdapter loads on row 0.
     */
    public final void setRightIcon(String iconurl, int index) {
        if (!TextUtils.isEmpty(iconurl)) {
            BaseItemLayout baseItemLayout = (BaseItemLayout) adapter.getItem(index);
            baseItemLayout.setIconRight(iconurl);
            adapter.notifyItemChanged(index);
        }
    }

    public final void openWebPage(BaseItemLayout baseItemLayout, String url) {
        // Request code 101 ties the returning result to onActivityResult, which refreshes on
        // RESULT_OK.
        Router.openWebForResult(this,url, baseItemLayout.getText(),101);
    }

    public final void showPhotoDialog() {
        // A new sheet on each call; its three buttons route to onClick, which dismisses it in
        // every case.
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(R.layout.layout_take_select_photo);
        bottomSheet.getWindow().findViewById(R.id.btn_take_photo)
                .setOnClickListener(this);
        bottomSheet.getWindow().findViewById(R.id.btn_select_photo)
                .setOnClickListener(this);
        bottomSheet.getWindow().findViewById(R.id.btn_cancel)
                .setOnClickListener(this);
        // design_bottom_sheet is the Material container view inside the dialog, and its background
        // is recolored.
        bottomSheet.getDelegate()
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(R.color.color_10));
        bottomSheet.show();
    }
    
    public final void postRefreshEvents() {
        // After logout, sends refresh events to the mine, self-stock and mutual pages, each on its
        // own key.
        LiveEventBus.get().with("refresh_mine_page").post("refresh_mine_page");
        LiveEventBus.get().with("refresh_self_stock").post("refresh_self_stock");
        LiveEventBus.get().with("refresh_mutual_page").post("refresh_mutual_page");
    }

}
