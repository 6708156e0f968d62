/*
 * Lists invoice purchase records for the logged-in taxpayer, following the same path as the other
 * list screens. onCreate builds an empty list, binds it through a FapiaoAdapter to the export_list
 * ListView in the shared qx_export layout, then requests ConnectConstant.I_FAPIAOLINGYONG with the
 * tax code and the stored token. Status "1" refills the list in place. "-22" or "-23" opens a
 * dialog that can log the user out. Other statuses toast the server's "msg". Every branch hides
 * the progress bar shown before the request.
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
import com.brivazo.tt.ui.adapter.FapiaoAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.FapiaoData;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 发票领购
 *
 */
public class FapiaoFragmentActivity extends BaseFragmentActivity {
    private static final String TAG = "FapiaoFragmentActivity";
    /**
     * Created once in initData and afterwards only cleared and refilled, never reassigned, so the
     * reference given to the adapter is always the one the callback updates.
     */
    private List<FapiaoData> datas;
    ListView listView;
    private FapiaoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCntentView(this, R.layout.qx_export);
        // initData must run before initView, because the adapter is built with datas and would
        // otherwise receive null.
        initData();
        initView();
        httpGetInfo();

    }

    private void initData() {
        datas = new ArrayList<FapiaoData>();
    }

    private void initView() {
        adapter = new FapiaoAdapter(this, datas);
        listView = (ListView) currView.findViewById(R.id.export_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initTopbar() {

        // One listener, created here, closes the screen from both the back arrow and the back
        // text.
        setLeftButton(R.drawable.top_left);
        setLeftText(getResources().getString(R.string.top_left_back));
        setTitle(R.string.my_fapiao_top_title);
        backListenter = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FapiaoFragmentActivity.this.finish();
            }
        };
        topLeftBtn.setOnClickListener(backListenter);
        topLeftTxt.setOnClickListener(backListenter);

    }

    private View.OnClickListener backListenter;

    private void httpGetInfo() {
        showProgressBar();
        FinalHttp fh = new FinalHttp();
        // The tax code and the token are appended as query parameters. A missing token is sent as
        // an empty value.
        String url = ConnectConstant.I_FAPIAOLINGYONG + "?tax="
                + LoginManager.instance().getLoginTaxCode() + "&token="
                + sp.getString("token", "");
        fh.get(url, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Map<String, String> jm = JsonUtil.parseResult(s);
                // Branches on the "status" from JsonUtil.parseResult: "1" reads the list, "-22" or
                // "-23" opens the logout dialog, and anything else shows "msg".
                if (jm.get("status").equals("1")) {
                    List<FapiaoData> temp = DataUtil
                            .extractionObjFromReqjson(
                                    s,
                                    new TypeToken<List<FapiaoData>>() {
                                    }.getType());
                    // Null from extraction gives a generic no-data toast and keeps the old rows. A
                    // non-null list, even an empty one, replaces them.
                    if (temp != null) {
                        datas.clear();
                        datas.addAll(temp);
                        // Here the empty-list toast is shown before the adapter refresh, unlike
                        // the other list screens; the result on screen is the same.
                        if (datas.size() < 1) {
                            Toast.makeText(FapiaoFragmentActivity.this,
                                    "暂无发票领购信息信息", Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                        hideProgressBar();
                    } else {
                        hideProgressBar();
                        Toast.makeText(FapiaoFragmentActivity.this,
                                "暂无数据", Toast.LENGTH_SHORT).show();

                    }

                } else if (jm.get("status").equals("-22")
                        || jm.get("status").equals("-23")) {

                    // The progress bar is hidden first so it does not stay over the dialog.
                    hideProgressBar();
                    showNoticeDialog(jm.get("msg"));
                } else {
                    hideProgressBar();
                    toast(jm.get("msg"));

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideProgressBar();
                // A network failure keeps any rows already shown and gives a fixed message rather
                // than the server's.
                Toast.makeText(FapiaoFragmentActivity.this, "请求数据失败，请检测网络连接。", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Ignores null or empty text, so a reply without "msg" shows no toast.
     */
    private void toast(String str) {
        if (str != null && !TextUtils.isEmpty(str)) {
            Toast.makeText(FapiaoFragmentActivity.this, str,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showNoticeDialog(String msg) {
        // Returns early when the activity is finishing, so no dialog is attached to a window that
        // is closing.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(FapiaoFragmentActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog));
        LayoutInflater inflater = (LayoutInflater) getSystemService(FapiaoFragmentActivity.this.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.tt_custom_dialog, null);
        EditText edit = (EditText) dialog_view
                .findViewById(R.id.dialog_edit_content);
        // The shared dialog layout includes an input field; hiding it leaves only the message
        // text.
        edit.setVisibility(View.GONE);
        TextView textText = (TextView) dialog_view
                .findViewById(R.id.dialog_title);
        textText.setText(msg);
        builder.setView(dialog_view);
        builder.setPositiveButton(getString(R.string.tt_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm resets the kickout flag, logs out and deletes the saved
                        // password, then closes the screen. Cancel, below, only closes it.
                        LoginManager.instance().setKickout(false);
                        LoginManager.instance().logOut();
                        sp.edit().remove("password").commit();
                        FapiaoFragmentActivity.this.finish();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.tt_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FapiaoFragmentActivity.this.finish();
                        dialogInterface.dismiss();
                    }
                });
        builder.show();
    }
}
