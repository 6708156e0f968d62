/*
 * Lists the logged-in user's bookings in a plain ListView. onCreate creates the backing list,
 * binds it to an OrderAdapter and then fetches all orders in one HTTP request, with no paging. A
 * non-empty reply replaces the list contents and notifies the adapter. An empty or unparsable
 * reply keeps whatever was shown and toasts a no-bookings message, and a failed request toasts a
 * network error. The top-left button and text close the screen.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.adapter.OrderAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.OrderData;
import com.brivazo.tt.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 我的预约列表
 * 使用ListView 展示
 */
public class MyOrderFragmentActivity extends BaseFragmentActivity {

    private static final String TAG = "MyOrderFragmentActivity";
    ListView listView;
    private View.OnClickListener backListenter;
    private List<OrderData> datas;
    private OrderAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCntentView(this, R.layout.qx_export);
        // initData must run before initView because the adapter is built around the datas list,
        // and later updates change that same list instance.
        initData();
        initView();
        httpGetInfo();//获取信息
    }

    private void initData() {
        datas = new ArrayList<OrderData>();
    }

    private void initView(){
        adapter = new OrderAdapter(this, datas);
        listView = (ListView) currView.findViewById(R.id.export_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initTopbar() {
        setLeftButton(R.drawable.top_left);
        setLeftText(getResources().getString(R.string.top_left_back));
        setTitle(R.string.my_order_top_title);

        backListenter = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        };
        topLeftBtn.setOnClickListener(backListenter);
        topLeftTxt.setOnClickListener(backListenter);
    }

    private void httpGetInfo(){
        showProgressBar();
        FinalHttp fh = new FinalHttp();
        // Only the user id is sent, so the whole list comes back at once.
        String url = ConnectConstant.I_MYORDERS + "?uid="+ LoginManager.instance().getLoginId();
        Log.e(TAG, "url==" + url);
        fh.get(url, new AjaxCallBack<String>(){

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("onSuccess", "s==" + s);
                List<OrderData> temp = DataUtil.extractionObjFromReqjson(s, new TypeToken<List<OrderData>>(){}.getType());
                if (temp != null){
                    // The list is cleared only when new rows arrive, so an empty reply leaves the
                    // previous rows in place.
                    if (temp.size() > 0){
                        datas.clear();
                        datas.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }else{
                        toast("您暂无预约");
                    }

                    // Runs for both the non-empty and the empty case, so the progress bar shown at
                    // the start of httpGetInfo is hidden after any parsed reply.
                    hideProgressBar();
                }else{
                    hideProgressBar();
                    Toast.makeText(MyOrderFragmentActivity.this,"您暂无预约", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideProgressBar();
                Toast.makeText(MyOrderFragmentActivity.this, "请求数据失败，请检测网络连接。", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Skips null or empty messages so no blank toast appears.
     */
    public void toast(String msg) {
        if (msg != null && msg.length() > 0) {
            Toast.makeText(MyOrderFragmentActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
