/*
 * Shows a fixed three-entry menu and opens the activity that matches the tapped entry.
 * onCreateView inflates the layout once and keeps it in curView; later calls return that same
 * view, so the list and its data are built only once per fragment instance. The appointment entry
 * needs a logged-in user; the other two open directly.
 */
package com.brivazo.tt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.activity.AppointmentFragmentActivity;
import com.brivazo.tt.ui.activity.ConferenceFragmentActivity;
import com.brivazo.tt.ui.activity.DeclarationFragmentActivity;
import com.brivazo.tt.ui.activity.LoginFragmentActivity;
import com.brivazo.tt.ui.adapter.TaAdapter;
import com.brivazo.tt.ui.model.TaData;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用页面
 */
public class AppFragment extends MainFragment {
    private List<TaData> dataList;//TA数据
    private TaAdapter adapter;//TA适配器
    private ListView internalListView;//TA简要列表
    private LayoutInflater inflater;
    // 三个列表项
    private final int APP_SUBSCRIBE = 0; //预约咨询
    private final int APP_DECLARATION = 1;//申报期预告
    private final int APP_SCAN = 2; //视频会议
    private View curView = null;//该fragment视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.inflater = inflater;
        // A view can have only one parent, so the cached view is removed from its previous
        // container before it is returned for reuse.
        if (curView != null) {
            ((ViewGroup) curView.getParent()).removeView(curView);
            return curView;
        } else{
            initTopbar();//初始化topbar
            initLv();//初始化ListView
            return curView;
        }
    }

    //初始化topbar
    private void initTopbar() {
        // Inflating with topContentView as root attaches the layout and returns that root, so
        // curView is the whole tree that later lookups search.
        curView = inflater.inflate(R.layout.tt_fragment_app, topContentView);
        setTopTitle(getActivity().getString(R.string.main_bottom_tab2));
    }

    // 初始化listview
    private void initLv() {
        internalListView = (ListView) curView.findViewById(R.id.internalListView);
        TaAdapter adapter = new TaAdapter(getActivity(), getData());
        internalListView.setAdapter(adapter);
        internalListView.setOnItemClickListener(lisViewOnItemLis);
    }

    /**
     * Appends the three entries without clearing dataList, so it relies on running once; a second
     * call would list each entry twice. The second constructor argument is the id the click
     * handler switches on.
     */
    private List<TaData> getData() {
        if (dataList == null) {
            dataList = new ArrayList<TaData>();
        }
        dataList.add(new TaData(0, APP_SUBSCRIBE, R.drawable.app_subscribe, null, "预约咨询"));
        dataList.add(new TaData(0, APP_DECLARATION, R.drawable.app_declaration, null, "申报期预告"));
        dataList.add(new TaData(0, APP_SCAN, R.drawable.app_conference, null, "视频会议"));
        return dataList;
    }

    AdapterView.OnItemClickListener lisViewOnItemLis = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The adapter was built from this same list in the same order, so position maps
            // straight to an entry: tapping the second row gives APP_DECLARATION.
            int dataId = dataList.get(position).getDataId();
            switch (dataId) {
                case APP_SUBSCRIBE:
                    // A login id above zero counts as signed in; otherwise the user is sent to the
                    // login page.
                    if(LoginManager.instance().getLoginId() > 0){

                        Intent intent = new Intent(getActivity(), AppointmentFragmentActivity.class);
                        startActivity(intent);
                    }else{
                        jumpToLoginPage();
                    }
                    break;
                case APP_DECLARATION:
                    Intent DecIntent = new Intent(getActivity(), DeclarationFragmentActivity.class);
                    startActivity(DecIntent);
                    break;
                case APP_SCAN:
                    Intent Conference = new Intent(getActivity(), ConferenceFragmentActivity.class);
                    startActivity(Conference);
                    break;
            }
        }
    };

    //  跳转到登陆Activity
    private void jumpToLoginPage() {
        Intent intent = new Intent(getActivity(), LoginFragmentActivity.class);
        intent.putExtra("login_not_auto", true);
        startActivity(intent);
    }
}
