/*
 * Loads and shows the logged-in company's basic registration data. onCreate sets the layout and
 * starts a GET request carrying the login tax code and the stored token. The response status
 * decides the path: "1" parses a BasicInfoData and fills the text views in pastData, while "-22"
 * or "-23" opens a notice dialog that can log the user out. Any other status shows the server's
 * msg. The progress bar shown before the request is hidden on every path, including transport
 * failure.
 */
package com.brivazo.tt.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.BasicInfoData;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class BasicInfoFragmentActivity extends BaseFragmentActivity {
    private static final String TAG = "BasicInfoFragmentActivity";
    /**
     * Order matters: pastData picks index 0 for tsjsff "22", 1 for "21" and 2 for any other value.
     */
    private String[] enterpriseTypes = {"生产企业","外贸企业","非出口企业"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCntentView(this, R.layout.acitivity_basicinfo);
        httpGetBasicInfo();
    }

    @Override
    protected void initTopbar() {
        setLeftButton(R.drawable.top_left);
        setLeftText(getResources().getString(R.string.top_left_back));
        setTitle(R.string.my_basic_top_title);
        // One listener is shared by the back icon and the back text, so both close the screen.
        backListenter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        topLeftBtn.setOnClickListener(backListenter);
        topLeftTxt.setOnClickListener(backListenter);
    }

    private View.OnClickListener backListenter;

    private void httpGetBasicInfo() {
        showProgressBar();
        // 请求基本信息
        FinalHttp fh = new FinalHttp();
        // Query values are appended as-is, with no URL encoding; if no token is stored, the token
        // parameter is sent empty.
        String url = ConnectConstant.I_BASICINFO + "?tax="
                + LoginManager.instance().getLoginTaxCode()
                + "&token=" + sp.getString("token","");
        fh.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // 解析
                Map<String,String> map = JsonUtil.parseResult(s);
                // The status is compared as text, and the same lookup is repeated for each branch.
                if (map.get("status").equals("1")) {
                    // 成功
                    BasicInfoData temp = DataUtil.extractionObjFromReqjson(s,new TypeToken<BasicInfoData>() {}.getType());
                    // A null result from the extraction shows a "no data" toast instead of filling
                    // the views.
                    if (temp != null) {
                        pastData(temp);
                        hideProgressBar();
                    } else {
                        hideProgressBar();
                        toast("暂无数据。");
                    }
                } else if (map.get("status").equals("-22") || map.get("status").equals("-23")) {// token
                    hideProgressBar();
                    showNoticeDialog(map.get("msg"));
                } else {
                    hideProgressBar();
                    toast(map.get("msg"));
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideProgressBar();
                toast("请求数据失败，请检测网络连接。");
            }
        });
    }
    private void pastData(BasicInfoData data) {
        ((TextView) findViewById(R.id.textView2)).setText(data.getHzdjrq());
        ((TextView) findViewById(R.id.textView4)).setText(data.getDjzclx());
        // For example, "22" shows 生产企业, "21" shows 外贸企业, and every other value shows 非出口企业.
        if (data.getTsjsff().equals("22")){
            ((TextView) findViewById(R.id.textView24)).setText(enterpriseTypes[0]);
        } else if(data.getTsjsff().equals("21")) {
            ((TextView) findViewById(R.id.textView24)).setText(enterpriseTypes[1]);
        } else {
            ((TextView) findViewById(R.id.textView24)).setText(enterpriseTypes[2]);
        }
        ((TextView) findViewById(R.id.textView26)).setText(data.getSykjzd());
        ((TextView) findViewById(R.id.textView6)).setText(data.getZcdz());
        ((TextView) findViewById(R.id.textView8)).setText(data.getZcd_dhhm());
        ((TextView) findViewById(R.id.textView10)).setText(data.getZcd_yb());
        ((TextView) findViewById(R.id.textView12)).setText(data.getFddbrmc());
        ((TextView) findViewById(R.id.textView14)).setText(data.getCwfzrmc());
        ((TextView) findViewById(R.id.textView16)).setText(data.getBsrmc());
        ((TextView) findViewById(R.id.textView18)).setText(data.getFr_yddhhm());
        ((TextView) findViewById(R.id.textView20)).setText(data.getCwfzr_yddhhm());
        ((TextView) findViewById(R.id.textView22)).setText(data.getBsr_yddhhm());
    }

    private void toast(String str) {
        if (str != null && !TextUtils.isEmpty(str)) {
            Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 公告提示框
     * @param str
     */
    private void showNoticeDialog(String str) {
        // Skips the dialog once the activity is finishing, since the response can arrive after the
        // user has left the screen.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light_Dialog));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.tt_custom_dialog,null);
        EditText editText = (EditText) dialog_view.findViewById(R.id.dialog_edit_content);
        // The shared custom dialog layout has an input field that is hidden here, leaving only the
        // message in the title view.
        editText.setVisibility(View.GONE);
        TextView textText = (TextView) dialog_view.findViewById(R.id.dialog_title);
        textText.setText(str);
        builder.setView(dialog_view);
        builder.setPositiveButton(getString(R.string.tt_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK clears the kick-out flag, logs out, removes the saved password from sp, and
                // then closes this screen.
                LoginManager.instance().setKickout(false);
                LoginManager.instance().logOut();
                sp.edit().remove("password").commit();
                finish();
                dialog.dismiss();

            }
        });
        builder.setNegativeButton(getString(R.string.tt_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel only closes this screen; the session and the stored password stay as they
                // are.
                finish();
                dialog.dismiss();
            }
        });
        builder.show();
    }


}
