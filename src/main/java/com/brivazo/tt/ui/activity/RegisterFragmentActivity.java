/*
 * Runs the two-step phone registration screen: the user enters a mobile number and asks for a
 * verification code, then enters that code and taps next. The get-code click stores the number in
 * inputNO, starts a countdown on the button and posts the number to the send-code endpoint, whose
 * reply supplies msgId. The next click posts the code, inputNO and msgId to the validation
 * endpoint. On a valid reply it opens RegSetInfoFragmentActivity with a UserVo holding the phone
 * and closes itself. The get-code click must therefore come first, because both inputNO and msgId
 * are only filled there.
 */
package com.brivazo.tt.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brivazo.tools.IdeCodeTimer;
import com.brivazo.tt.DB.vo.UserVo;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.utils.DataUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 注册Activity
 */
public class RegisterFragmentActivity extends BaseFragmentActivity {

    /**
     * Set only by the send-code success handler and sent as "id" when validating; it stays null if
     * no code was requested or the request failed, and the map then carries a null id.
     */
    private String msgId;//发送短信返回的id

    /**
     * Assigned only when the get-code button is tapped, not as the user types, so the next button
     * checks this copy: a number typed without requesting a code still triggers the "enter phone
     * number" prompt.
     */
    private String inputNO; // 输入的手机号码
    private String inputIdeCode;
    private View.OnClickListener backLis=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the two init methods run, because both look up their
        // buttons and fields with findViewById.
        initCntentView(this, R.layout.register_activity);
        initNextBtn();
        initGetIdeCodeBtn();
    }

    @Override
    protected void initTopbar(){
        setLeftButton(R.drawable.top_left);
        // The top-left button simply closes the screen through backLis.
        topLeftBtn.setOnClickListener(backLis);
        setTitle("注册");
    }

    /**
     * 初始化获取验证码 按钮
     */
    protected void initGetIdeCodeBtn() {
        Button getIdecodeBtn = (Button) findViewById(R.id.reg_getidecode_btn);
        getIdecodeBtn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                final EditText phoneNO_Et = (EditText) findViewById(R.id.reg_mobile_et);
                // The number is read untrimmed at click time, so spaces count toward the length
                // check below.
                inputNO = phoneNO_Et.getText().toString();
                if(TextUtils.isEmpty(inputNO)) {
                    Toast.makeText(getApplication(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked, and it must be exactly 11 characters: a 10-digit
                // number is rejected, while an 11-character string with non-digits passes.
                if (inputNO.length() != 11) {

                    Toast.makeText(getApplication(), R.string.alert_phoneNumberFormat_error, Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    /**
                     * 获取 验证码倒计60时
                     */
                    IdeCodeTimer time = new IdeCodeTimer(getIdecodeBtn, 60000,	1000);
                    // The countdown starts before the request is sent, so it runs for the full
                    // 60000 ms with 1000 ms ticks even if the request then fails.
                    time.start();

                    /**
                     * http 获取验证码
                     */
                    AjaxCallBack<String> callBack=new AjaxCallBack<String>() {

                        @Override
                        public void onSuccess(String s)
                        {
                            super.onSuccess(s);
                            try {
                                // DataUtil.extractionJsonDataFromReqjson first reduces the
                                // response to its data part, and "id" is read from that object.
                                JSONObject dataJson = new JSONObject(DataUtil.extractionJsonDataFromReqjson(s));
                                // Each successful request overwrites the id, so validation always
                                // sends the id from the latest code request.
                                msgId = (String)dataJson.get("id");

                            }catch (JSONException e)
                            {
                                // On a parse failure msgId keeps whatever value it had before,
                                // possibly null.
                                logger.e("获取验证码 json 转换错误==>"+s);
                                toast("获取验证码失败");
                            }


                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            logger.e("获取验证码失败=="+errorNo+":"+strMsg);
                            toast("获取验证码失败");

                        }
                    };
                    // The request body is a single-field JSON object, for example
                    // {"mobile":"13800000000"}.
                    Map map=new ArrayMap();
                    map.put("mobile",inputNO);
                    String jsonStr=new JSONObject(map).toString();
                    FinalHttp http=new FinalHttp();
                    http.postJson(ConnectConstant.I_SEND_IDE_CODE,jsonStr,callBack);
                }
            }
        });
    }

    /**
     * 初始化下一步按钮
     */
    protected void initNextBtn() {
        View nextBtn = findViewById(R.id.reg_next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText ideCodeEt = (EditText) findViewById(R.id.reg_idecode_et);
                // Unlike the phone number, the code is trimmed, so surrounding spaces are ignored.
                inputIdeCode=ideCodeEt.getText().toString().trim();
                // The phone is checked before the code, so only one prompt is shown even when both
                // are missing.
                if(TextUtils.isEmpty(inputNO))
                {
                    toast("请输入手机号码");
                }else if(TextUtils.isEmpty(inputIdeCode))
                {
                    toast("请输入验证码");
                }else{
                    // The progress bar is hidden on every path except a valid code, where the
                    // activity finishes instead.
                    showProgressBar();
                    Map map=new HashMap();
                    map.put("code", inputIdeCode);
                    map.put("mobile", inputNO);
                    // msgId may still be null here if the code request never succeeded.
                    map.put("id",msgId);
                    String jsStr=new JSONObject(map).toString();
                    AjaxCallBack<String> callBack=new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            logger.e("验证返回结果 ："+s);
                            try {
                                JSONObject dataJson = new JSONObject(DataUtil.extractionJsonDataFromReqjson(s));
                                // The check compares the string form of "valid", so a JSON string
                                // "1" and a number 1 both count as valid; any other value is
                                // rejected.
                                boolean valid = "1".equals(dataJson.get("valid").toString());
                                if (valid) {
                                    // Only the phone is set on the UserVo before it is handed to
                                    // the next screen.
                                    UserVo userVo = new UserVo();
                                    userVo.setPhone(inputNO);
                                    Intent intent = new Intent(getApplication(), RegSetInfoFragmentActivity.class);
                                    intent.putExtra("REG_USER_VO_EXTRA", userVo);
                                    startActivity(intent);

                                    // Finishing removes this screen from the back stack, so going
                                    // back from the next step does not return to registration.
                                    finish();
                                } else {
                                    hideProgressBar();
                                    Toast.makeText(getApplication(), R.string.alert_ideCode_disValid, Toast.LENGTH_SHORT).show();
                                }
                            }catch (JSONException e)
                            {
                                hideProgressBar();
                                Toast.makeText(getApplication(), R.string.alert_ideCode_disValid, Toast.LENGTH_SHORT).show();
                                logger.e("获取验证码 json 转换错误==>"+s);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            // A network failure only hides the progress bar and logs; no message
                            // is shown to the user.
                            hideProgressBar();
                            super.onFailure(t, errorNo, strMsg);
                            logger.e("验证失败 ："+errorNo+strMsg);
                        }
                    };
                    FinalHttp finalHttp=new FinalHttp();

                    logger.e("发送 =="+jsStr);
                    finalHttp.postJson(ConnectConstant.I_VALIDATE_IDE_CODE,jsStr,callBack);
                }
            }
        });
    }

    /**
     * A single Toast is kept and reused for every message from this activity.
     */
    private Toast toast;
    public void toast(String msg){
        // Null or empty messages are ignored and show nothing.
        if(msg==null||TextUtils.isEmpty(msg))
        {
            return;
        }
        // The first call creates the toast; later calls only change its text, so quick successive
        // messages replace each other instead of queueing.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
