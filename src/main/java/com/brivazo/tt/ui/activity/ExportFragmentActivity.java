/*
 * Lists export audit items for the logged-in taxpayer. onCreate creates an empty list, wraps it in
 * an ExportAdapter on the export_list ListView, then requests ConnectConstant.I_EXPORT with the
 * tax code and the stored token. On status "1" the reply's list replaces the contents of that same
 * list. Statuses "-22" and "-23" open a dialog whose confirm button logs out and drops the saved
 * password. Any other status toasts the server's "msg". The progress bar shown before the request
 * is hidden on every outcome.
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
import com.brivazo.tt.ui.adapter.ExportAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.ExportData;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 出口审核疑点列表
 *
 */
public class ExportFragmentActivity extends BaseFragmentActivity {
    /**
     * Created once in initData and afterwards only cleared and refilled, never reassigned, so the
     * reference handed to the adapter stays the one the callback changes.
     */
    private List<ExportData> datas;
    ListView listView;
    private ExportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCntentView(this, R.layout.qx_export);
        // initData must come before initView, because the adapter is constructed with datas and
        // would get null otherwise.
        initData();
        initView();
        httpGetInfo();

    }

    private void initData() {
        datas = new ArrayList<ExportData>();
    }

    private void initView() {
        adapter = new ExportAdapter(this, datas);
        listView = (ListView) currView.findViewById(R.id.export_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initTopbar() {

        // Both the back arrow and the back text close the screen through one shared listener built
        // here.
        setLeftButton(R.drawable.top_left);
        setLeftText(getResources().getString(R.string.top_left_back));
        setTitle(R.string.my_export_top_title);
        backListenter = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ExportFragmentActivity.this.finish();
            }
        };
        topLeftBtn.setOnClickListener(backListenter);
        topLeftTxt.setOnClickListener(backListenter);

    }

    private View.OnClickListener backListenter;

    private void httpGetInfo() {
        showProgressBar();
        FinalHttp fh = new FinalHttp();
        // The query string carries the tax code and then the token. A missing token yields an
        // empty token value.
        String url = ConnectConstant.I_EXPORT + "?tax="
                + LoginManager.instance().getLoginTaxCode() + "&token="
                + sp.getString("token", "");
        fh.get(url, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Map<String, String> jm = JsonUtil.parseResult(s);
                // Branches on the "status" that JsonUtil.parseResult returns: "1" reads the list,
                // "-22" or "-23" opens the logout dialog, and anything else shows "msg".
                if (jm.get("status").equals("1")) {
                    List<ExportData> temp = DataUtil
                            .extractionObjFromReqjson(
                                    s,
                                    new TypeToken<List<ExportData>>() {
                                    }.getType());
                    // A null extraction and an empty list end with the same no-items toast. Only
                    // the list path also refreshes the adapter, so with a null result the old rows
                    // stay.
                    if (temp != null) {
                        datas.clear();
                        datas.addAll(temp);
                        adapter.notifyDataSetChanged();
                        if (datas.size() < 1) {
                            toast("暂无出口审核疑点");
                        }
                        hideProgressBar();
                    } else {
                        hideProgressBar();
                        toast("暂无出口审核疑点");

                    }

                } else if (jm.get("status").equals("-22")
                        || jm.get("status").equals("-23")) {

                    // The progress bar is hidden before the dialog opens, so it never stays over
                    // the dialog.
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
                // A network failure leaves whatever rows were already listed and shows a fixed
                // message instead of the server's.
                toast("请求数据失败，请检测网络连接。");
            }
        });
    }

    /**
     * Skips null or empty text, so a reply without "msg" shows nothing.
     */
    private void toast(String str) {
        if (str != null && !TextUtils.isEmpty(str)) {
            Toast.makeText(ExportFragmentActivity.this, str,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showNoticeDialog(String msg) {
        // Returning when the activity is finishing avoids building a dialog on a window that is
        // going away.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(ExportFragmentActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog));
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(R.layout.tt_custom_dialog, null);
        EditText edit = (EditText) dialog_view
                .findViewById(R.id.dialog_edit_content);
        // The shared dialog layout has an input field; hiding it leaves only the message in the
        // title view.
        edit.setVisibility(View.GONE);
        TextView textText = (TextView) dialog_view
                .findViewById(R.id.dialog_title);
        textText.setText(msg);
        builder.setView(dialog_view);
        builder.setPositiveButton(getString(R.string.tt_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm clears the kickout flag, logs out and removes the stored
                        // password before closing this screen. Cancel, below, only closes it, so
                        // both choices leave the list.
                        LoginManager.instance().setKickout(false);
                        LoginManager.instance().logOut();
                        sp.edit().remove("password").commit();
                        ExportFragmentActivity.this.finish();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.tt_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ExportFragmentActivity.this.finish();
                        dialogInterface.dismiss();
                    }
                });
        builder.show();
    }
}
