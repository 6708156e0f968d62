/*
 * Shows the logged-in taxpayer's tax declaration list, fetched once when the screen is created.
 * httpGetInfo sends a GET to I_DECLARE with the login tax code and the stored token, then branches
 * on the reply's status. Status "1" replaces the list shown through ShenBaoAdapter. Statuses "-22"
 * and "-23" open a dialog that lets the user log out or just leave. Any other status shows the
 * server's "msg" text.
 */
package com.brivazo.tt.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.adapter.ShenBaoAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.ShenBaoData;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 *
 * 我的税种申报页面
 *
 */
public class ShenBaoFragmentActivity extends BaseFragmentActivity{

    private ShenBaoAdapter adapter;
    private List<ShenBaoData> datas;
    private View.OnClickListener backListenter;
    /**
     * Package-private, unlike the other fields, and set in initView.
     */
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCntentView(this, R.layout.qx_export);
        // initData must run before initView, because the adapter is built around the datas list it
        // creates.
        initData();
        initView();
        httpGetInfo();
    }
    private void initData()
    {
        datas=new ArrayList<ShenBaoData>();
    }
    private void initView()
    {
        adapter=new ShenBaoAdapter(this,datas);
        listView=(ListView) currView.findViewById(R.id.export_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initTopbar() {
        setLeftButton(R.drawable.top_left);
        setLeftText(getResources().getString(R.string.top_left_back));
        setTitle(R.string.my_taxtype_top_title);
        backListenter=new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        };
        topLeftBtn.setOnClickListener(backListenter);
        topLeftTxt.setOnClickListener(backListenter);
    }

    private void httpGetInfo() {
        showProgressBar();
        FinalHttp fh = new FinalHttp();
        // The token comes from sp and is an empty string when none is stored.
        String url =ConnectConstant.I_DECLARE + "?tax="+ LoginManager.instance().getLoginTaxCode()+"&token="+sp.getString("token","");
        fh.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Map<String,String> map=JsonUtil.parseResult(s);
                // Only status "1" means the list can be read from the reply; the other statuses
                // carry a "msg" for display.
                if(map.get("status").equals("1")){
                    Type type=new TypeToken<List<ShenBaoData>>(){}.getType();
                    List<ShenBaoData> temp=DataUtil.extractionObjFromReqjson(s,type);
                    if(temp!=null){
                        // The list is replaced, not appended, so each call shows exactly the
                        // server's current result.
                        datas.clear();
                        datas.addAll(temp);
                        adapter.notifyDataSetChanged();
                        // A successful reply with no items still shows the "no declaration info"
                        // message.
                        if(datas.size()<1){
                            toast("暂无申报信息");
                        }
                        hideProgressBar();
                    }else{
                        hideProgressBar();
                        toast("暂无申报信息");
                    }
                }else if(map.get("status").equals("-22")||map.get("status").equals("-23")){
                    hideProgressBar();
                    showNoticeDialog(map.get("msg"));
                }else{
                    hideProgressBar();
                    // The server message is shown as is; the local toast helper ignores a null or
                    // empty msg.
                    toast(map.get("msg"));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideProgressBar();
                Toast.makeText(ShenBaoFragmentActivity.this, "请求数据失败，请检测网络连接。",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * A new Toast is made on every call; null or empty text shows nothing.
     */
    private void toast(String str)
    {
        if(str!=null&&!TextUtils.isEmpty(str))
            Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    private void showNoticeDialog(String str) {
        // Showing a dialog on a finishing activity would fail because its window is going away, so
        // the dialog is skipped.
        if (isFinishing()) {
            return;
        }
        // The builder is wrapped in the Holo light dialog theme, so the dialog uses that style.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light_Dialog));
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.tt_custom_dialog, null);
        EditText editText = (EditText)dialog_view.findViewById(R.id.dialog_edit_content);
        // The shared custom dialog layout has an input field that is not needed here, so it is
        // hidden and only the title text shows the message.
        editText.setVisibility(View.GONE);
        TextView textText = (TextView)dialog_view.findViewById(R.id.dialog_title);
        textText.setText(str);
        builder.setView(dialog_view);
        builder.setPositiveButton(getString(R.string.tt_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Logging out also removes the stored password from sp, so it is not reused on a
                // later login.
                LoginManager.instance().setKickout(false);
                LoginManager.instance().logOut();
                sp.edit().remove("password").commit();
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.tt_cancel),new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Cancel only closes this screen; the login session and stored password stay as
                // they are.
                finish();
                dialogInterface.dismiss();

            }
        });
        builder.show();
    }
}
