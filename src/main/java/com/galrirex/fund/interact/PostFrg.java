/*
 * Shows a form for writing a post: a title, content, a category and an optional photo. Text
 * watchers on the two fields set the test_send and test_send2 flags, and the send button submits
 * only when both are true. A photo is picked through a dialog from the camera or the gallery, then
 * decoded in onActivityResult, scaled by ImageUtil.imageZoom and previewed; on send it is scaled
 * again and base64-encoded. The category is picked in SelectActivity and arrives back as an
 * EventBus Select event that sets type_id. A successful 438 response schedules a delayed handler
 * message, which shows the server's notice, opens the new post and clears the form.
 */
package com.galrirex.fund.interact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.Select;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动发帖页
 */
public class PostFrg extends Fragment implements View.OnClickListener, NetStatusListener {
    /**
     * The what-code of the delayed message that paserJson sends after a successful post.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /*** 通过SDCARD应用相片 ***/
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
    /**
     * 通过Camera拍照获取图片
     */
    private static final int REQUEST_CODE_GETIMAGE_C = 2;

    private EditText meditText;
    private EditText meditText2;
    TextView sen_message;
    private TextView mtextView;
    private RelativeLayout mrelativeLayout;

    private ImageView imageView;
    private ImageView img_select,img_delete;
    /*** 选择相片方式的Dialog */
    private Dialog dialog_choose_img_way;
    private String base64photo;
    String publish_position = "";
    String path = null;
    private Bitmap bitmap = null;
    int type1 = 0;
    /**
     * test_send is true while the title has 1 to 24 characters, and test_send2 is true while the
     * content has at least 3 characters. Both start false and change only when the user edits the
     * fields.
     */
    boolean test_send;boolean test_send2;

    /**
     * Category sent with the post. It is reset to 0 whenever the view is created and later set
     * from a Select event.
     */
    int type_id;
    int post_id;
    String toast_text;
    /**
     * Runs the post-success steps in order: show the toast, open InvitationActivity for post_id,
     * clear both fields, then free the bitmap. Because the message is queued 3 s ahead, post_id
     * and toast_text, which are assigned after it is queued, are already set when it runs.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    //加载显示提交完毕的提示
                    ToastUtil.show(getActivity(), toast_text);

                    new ActivityBuilder(InvitationActivity.class)
                            .set("id", post_id)
                            .start();
                    meditText.setText("");
                    meditText2.setText("");
                    destroyBitmap();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posted, container, false);

        // Registration happens here and unregistration in onDestroyView, so Select events are
        // received only while the view exists.
        EventBus.getDefault().register(this);
        type_id = 0;
        findid(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void findid(View view) {
        meditText = (EditText) view.findViewById(R.id.til_title);
        meditText2 = (EditText) view.findViewById(R.id.til_content);
        sen_message = (TextView) view.findViewById(R.id.tv_send);
        mtextView = (TextView) view.findViewById(R.id.tv_content);
        mrelativeLayout = (RelativeLayout) view.findViewById(R.id.position_layout);
        mrelativeLayout.setOnClickListener(this);
        sen_message.setOnClickListener(this);
        img_select=(ImageView)view.findViewById(R.id.img_select);
        img_delete=(ImageView)view.findViewById(R.id.img_delete);
        imageView=(ImageView)view.findViewById(R.id.imag_photo);

        img_delete.setOnClickListener(this);
        img_select.setOnClickListener(this);
        imageView.setOnClickListener(this);

        mtextView.setText("好股论坛");
        meditText.setHint("点击输入标题(不超过24个字)");
        meditText2.setHint("点击输入内容(不少于3个字)");


        initeditText2();
        initeditText();


    }

    private void initeditText() {

        meditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Examples: a 24-character title gives true, and a 25-character or empty title
                // gives false.
                boolean b1=meditText.getText().length()<=24;
                boolean b3=meditText.getText().length()!=0;

                if (b1&&b3)
                { test_send= true;}else{
                    test_send = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String editable = s.toString();
                // Text longer than 25 characters is cut to its first 25 and the cursor is moved to
                // the end. setText calls this watcher again, and that second pass stops because
                // the length is now 25.
                if (editable.length() > 25) {
                    ToastUtil.show(getActivity(), "标题限制在24字以内");
                    editable = editable.subSequence(0, 25).toString();
                    meditText.setText(editable);
                    //新字符串的长度
                    meditText.setSelection(25);
                }
            }


        });

    }

    private void initeditText2() {

        meditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Content of 3 or more characters sets the flag; for example, 2 characters give
                // false and 3 give true.
                boolean b2=meditText2.getText().length()>2;
                boolean b4=meditText2.getText().length()!=0;

                if (b2&&b4) {
                    test_send2= true;
                }else{
                    test_send2=false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String editable = s.toString();
                // Shows a toast after every edit that leaves the content at 2 characters or fewer,
                // including when it is cleared.
                if (editable.length() <= 2) {
                    ToastUtil.show(getActivity(), "内容不能少于3个字");
                }
            }


        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Both flags must be true; otherwise nothing is sent and a toast asks the user to
                // check the length limits.
                if (test_send && test_send2) {
                    loadData(type_id);

                    ToastUtil.show(getActivity(), "发表");
                } else {
                    ToastUtil.show(getActivity(), "请检查标题与内容的字数限制");
                }
                break;

            case R.id.img_select:


                showChooseIMG_WAYDialog();

                break;

            case R.id.img_delete:
                // Removing the photo frees the bitmap and switches the controls back to the
                // "select" state, so the next send carries an empty photo.
                destroyBitmap();
                imageView.setVisibility(View.GONE);
                img_delete.setVisibility(View.GONE);
                img_select.setVisibility(View.VISIBLE);

                bitmap = null;

                break;

            case R.id.position_layout:
                // The chosen category does not come back as a result; it arrives as a Select event
                // in onEventMainThread.
                new ActivityBuilder(SelectActivity.class).start();
                break;
        }
    }

    private void loadData(int type_id) {
        // The scaled bitmap replaces the field before it is encoded. When there is no photo, an
        // empty string is sent in its place.
        if (bitmap != null) {
            bitmap = ImageUtil.imageZoom(bitmap, 200.00);
            base64photo = ImageUtil.bitmapToString(bitmap);
        } else {
            base64photo = "";
        }
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("title", meditText.getText()));
        list.add(new AParameter("content", meditText2.getText()));
        list.add(new AParameter("type", type_id));
        list.add(new AParameter("base64photo", base64photo));
        // 438 tags this request's callback; paserJson matches on it.
        NetCallBackBackground cb = new NetCallBackBackground(this.getClass().getSimpleName(), 438);
        cb.setNetListener(this);
        NetManager.RequestASyncBackground(list, cb);
    }


    /**
     * 显示选择相片方式的Dialog
     */
    private void showChooseIMG_WAYDialog() {
        // Touching outside the dialog or pressing cancel closes it. Both pick options first close
        // the dialog and free any existing bitmap, then start an activity whose result arrives in
        // onActivityResult.
        dialog_choose_img_way = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog_choose_img_way.setContentView(R.layout.layou_dialog_choose_img);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);
        dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });

        // 相册-------cancel
        dialog_choose_img_way.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });
        // 创建相机拍照的Intent---------从相机获取相片
        dialog_choose_img_way.findViewById(R.id.choose_by_camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_choose_img_way.cancel();

                if (bitmap != null)
                    destroyBitmap();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The result comes back under REQUEST_CODE_GETIMAGE_C.
                startActivityForResult(Intent.createChooser(intent, "选择拍照"), REQUEST_CODE_GETIMAGE_C);

                ToastUtil.show(getActivity(), "选择拍照");
            }
        });

        // 从本地相册选取图片
        dialog_choose_img_way.findViewById(R.id.choose_by_local).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                if (bitmap != null)
                    destroyBitmap();
                goToAlbum();
                ToastUtil.show(getActivity(), "选择本地图库");
            }
        });
        dialog_choose_img_way.show();
    }


    /**
     * 释放bitmap
     */
    private void destroyBitmap() {
        // 释放图片资源
        if (bitmap != null && bitmap.isRecycled() == false) {
            imageView.setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }

    }


    /**
     * 按单个接收事件
     *
     * @param select
     */
    public void onEventMainThread(Select select) {

        // A null event is ignored. Otherwise the category name is shown and its position becomes
        // the type sent with the next post.
        if (select != null) {

            mtextView.setText(select.getName());
            type_id = select.getPos();

        }

    }

    /**
     * 从相册获取
     */
    private void goToAlbum() {

        // Before KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses ACTION_PICK on
        // external images. Both paths return under REQUEST_CODE_GETIMAGE_BYSDCARD.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            /* 取得相片后返回本画面 */
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYSDCARD);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYSDCARD);
        }
    }


    @Override
    public void onError(int code) {

    }

    @Override
    public void paserJson(int code, JSONObject json) {
        switch (code) {
            case 438:

                try {
                    // Only a status ending in "001" counts as success; any other status schedules
                    // nothing and leaves the form as it is.
                    if(json.getString("status").endsWith("001")){

                        this.mhandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 3000);
                        post_id = json.getInt("data");
                        toast_text = json.getString("scorenotice");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void updateUI(int code, JSONObject json) {

    }


    /**
     * 处理startActityForResult响应事件
     *
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and the current preview is kept.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {

                // Gallery result: the code first tries MediaStore's getBitmap on the URI. If no
                // bitmap comes back, it reads the file path from the DATA column and decodes that
                // file instead.
                Uri originalUri = data.getData(); // 获得图片的uri
                if (originalUri != null) {
                    String path = null;
                    String[] proj = {MediaStore.Images.Media.DATA};
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), originalUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 释放bitmap
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        bitmap = null;
                    }
                    if (bitmap == null) {
                        Cursor cursor = this.getActivity().getContentResolver().query(originalUri, proj, null, null, null); // //通过管理器获取照片
                        if (cursor != null) {//判断游标不为空
                            // getColumnIndexOrThrow throws if the provider has no DATA column.
                            int column_index = cursor.getColumnIndexOrThrow(proj[0]);

                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                            cursor.close();//关闭游标
                        }
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                    // The scaled copy replaces the field, is shown as the preview, and is scaled
                    // again in loadData before upload.
                    bitmap = ImageUtil.imageZoom(bitmap, 200.00);
                    imageView.setImageBitmap(bitmap);
                    img_delete.setVisibility(View.VISIBLE);
                    img_select.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);

                }
            }

            if (requestCode == REQUEST_CODE_GETIMAGE_C) {
                // Camera result: the code first decodes the file at the returned URI's path. If
                // that yields nothing, it falls back to the "data" bitmap in the extras. With no
                // extras at all it shows a toast and returns without changing the preview.
                Uri originalUri=data.getData();
                if(originalUri!=null) {
                    bitmap = BitmapFactory.decodeFile(originalUri.getPath());
                }
                if (bitmap == null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bitmap = (Bitmap) bundle.get("data");
                    } else {
                        Toast.makeText(getActivity(), "请用系统相机拍照....", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                bitmap = ImageUtil.imageZoom(bitmap, 200.00);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                img_delete.setVisibility(View.VISIBLE);
                img_select.setVisibility(View.GONE);

            }

        }

    }

}
