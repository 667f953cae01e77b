/*
 * Launched from a push notification, this activity dispatches to a detail screen and closes
 * itself. On resume it reads the "type" and "sdp" extras, picks the target activity by the numeric
 * type, and passes either the whole sdp or its first comma-separated value as the id. It finishes
 * in a finally block, so it closes whether or not a screen was started. Types with no case start
 * nothing.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 按推送类型跳转到对应的详情页
 */
public class NotificationDetailsActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        // Because jump always finishes the activity, each resume ends with it closing.
        jump();
    }


    private void jump() {
        Intent intent = getIntent();

        // For types 1010, 1011 and 1013 this holds the first value from sdp, which is passed as
        // "mid".
        String onticeid = "";
        String strType = "";
        try {
            strType = intent.getStringExtra("type");
            // A missing or non-numeric type throws here, and the outer catch prints it. The
            // finally block still closes the activity without starting any screen.
            int type = Integer.valueOf(strType);
            Intent it;
            final String strSdp = intent.getStringExtra("sdp");
            switch (type) {
            // Type 1000 parses the first sdp value into an int "messageid". A parse failure is
            // caught by the inner catch, so nothing opens.
            case 1000:
                try {
                    if (!TextUtils.isEmpty(strSdp)) {
                        String secondData = dealStr(strSdp);
                        it = new Intent();
                        it.setClass(this, NoticeFundDetailActivity.class);
                        it.putExtra("messageid", Integer.valueOf(secondData));
                        startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Type 1002 passes the whole sdp as "mid", without splitting it, together with the
            // subtype; type 1016 below does the same.
            case 1002:
                try {
                    if (!TextUtils.isEmpty(strSdp)) {
                        it = new Intent();
                        it.setClass(this, NoticeDetailActivity.class);
                        it.putExtra("mid", strSdp);
                        it.putExtra("subtype", type);
                        startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Type 1004 passes the first sdp value as "mid" with no subtype, as do 1010, 1011 and
            // 1013.
            case 1004:
                try {
                    if (!TextUtils.isEmpty(strSdp)) {
                        String secondData = dealStr(strSdp);
                        it = new Intent();
                        it.setClass(this, NoticeDetailActivity.class);
                        it.putExtra("mid", secondData);
                        startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Type 1006 passes the first sdp value plus the subtype; type 1015 below does the
            // same.
            case 1006:
                try {
                    if (!TextUtils.isEmpty(strSdp)) {
                        String secondData = dealStr(strSdp);
                        it = new Intent();
                        it.setClass(this, NoticeDetailActivity.class);
                        it.putExtra("mid", secondData);
                        it.putExtra("subtype", type);
                        startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
                case 1010:
                try {
                    if (!TextUtils.isEmpty(strSdp)) {
                        onticeid = dealStr(strSdp);
                        it = new Intent();
                        it.setClass(this, NoticeDetailActivity.class);
                        it.putExtra("mid", onticeid);
                        startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
                case 1011:
                 try {
                     if (!TextUtils.isEmpty(strSdp)) {
                         onticeid = dealStr(strSdp);
                         it = new Intent();
                         it.setClass(this, NoticeDetailActivity.class);
                         it.putExtra("mid", onticeid);
                         startActivity(it);
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 break;
                 
                 case 1013:
                  try {
                      if (!TextUtils.isEmpty(strSdp)) {
                          onticeid = dealStr(strSdp);
                          it = new Intent();
                          it.setClass(this, NoticeDetailActivity.class);
                          it.putExtra("mid", onticeid);
                          startActivity(it);
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  break;
                  
                // Type 1014 parses the first sdp value into an int "messageid" for the guess
                // detail screen.
                case 1014:
                 try {
                     if (!TextUtils.isEmpty(strSdp)) {
                         String secondData = dealStr(strSdp);
                         Intent intent14 = new Intent(this, NoticeGuessDetailActivity.class);
                         intent14.putExtra("messageid", Integer.valueOf(secondData));
                         startActivity(intent14);
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
                 break;
                 
                 case 1015:
                     try {
                         if (!TextUtils.isEmpty(strSdp)) {
                             String secondData = dealStr(strSdp);
                             it = new Intent();
                             it.setClass(this, NoticeDetailActivity.class);
                             it.putExtra("mid", secondData);
                             it.putExtra("subtype", type);
                             startActivity(it);
                         }
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                     break;
                 
                case 1016:
                    try {
                        if (!TextUtils.isEmpty(strSdp)) {
                            it = new Intent();
                            it.setClass(this, NoticeDetailActivity.class);
                            it.putExtra("mid",strSdp);
                            it.putExtra("subtype", type);
                            startActivity(it);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Finishing in finally keeps this activity from staying on screen, even when parsing
            // or starting a screen throws.
            this.finish();
        }
    }
    
    /**
     * 处理可能同时传过来多个值得情况
     */
    private String dealStr(String oriStr) {
        // Returns the text before the first comma, or the whole string when there is none. For
        // example, "123,456" gives "123" and "789" gives "789". A leading comma, as in ",5", gives
        // "", and null or empty input also gives "".
        String data = "";
        if (!TextUtils.isEmpty(oriStr)) {
            if (oriStr.contains(",")) {
                String[] progarmsArr = oriStr.split(",");
                data = progarmsArr[0];
            } else {
                data = oriStr;
            }
        }
        return data;
    }
}
