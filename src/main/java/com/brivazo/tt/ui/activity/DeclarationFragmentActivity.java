/*
 * Shows a month calendar with part of the current month selected and a text footer, both taken
 * from a report fetched from ConnectConstant.I_REPORT. onCreate sets the layout, then initView
 * places a CaldroidFragment and fills the shared calendar field with the current date, then
 * setCaldroid starts the request. The success callback reuses that calendar and that fragment, so
 * initView must run before setCaldroid.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.utils.DataUtil;
import com.roomorama.caldroid.CaldroidFragment;

import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申报提醒
 *
 */
public class DeclarationFragmentActivity extends BaseFragmentActivity {
    /**
     * Created in initView; the request callback later gives it the selected range and refreshes
     * it.
     */
    private CaldroidFragment caldroidFragment;
    /**
     * Holds the current date from initView; the callback moves its day of month to get both ends
     * of the range.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCntentView(this, R.layout.app_declaration_activity);
        initView();
        setCaldroid();
    }

    private void initView() {
        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 passes a 1-based month, e.g. 6 when MONTH is
        // 5.
        args.putInt("month", calendar.get(Calendar.MONTH) + 1);
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putBoolean("enableClickOnDisabledDates", true);
        // Arrows and swipe are turned off, so the grid stays on the month the range is computed
        // for.
        args.putBoolean("showNavigationArrows", false);
        args.putBoolean("enableSwipe", false);

        caldroidFragment.setArguments(args);

        FragmentTransaction t = getSupportFragmentManager()
                .beginTransaction();
        t.replace(R.id.declaration_calendar_ll, caldroidFragment);
        t.commit();
    }

    private void setCaldroid() {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.get(ConnectConstant.I_REPORT, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                // A null result means there is no data to show, so the calendar keeps no selection
                // and the footer is left as it is.
                JSONObject dataJon = DataUtil.extractionDataJsonObjFromReqjson(s);
                if (dataJon == null) {
                    return;
                }
                // If the data lacks "day" or "description", the exception is only logged and these
                // defaults remain: day 0 and null footer text.
                int day = 0;
                String dec = null;
                try {
                    day = dataJon.getInt("day");
                    dec = dataJon.getString("description");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Day 1 gives the start of the range and the reply's day gives its end, e.g. day
                // 15 selects the 1st through the 15th of the current month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                Date firstDate = calendar.getTime();
                calendar.set(Calendar.DAY_OF_MONTH, day);
                Date endDate = calendar.getTime();

                caldroidFragment.setSelectedDates(firstDate, endDate);
                caldroidFragment.refreshView();

                ((TextView) findViewById(R.id.app_sbq_footer_tv)).setText(dec);
            }

            // A failed request only runs the base handler, so the calendar keeps no selection and
            // the footer is unchanged.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });

    }

    @Override
    protected void initTopbar() {
        setLeftButton(R.drawable.top_left);
        topLeftBtn.setOnClickListener(backLis);
        setTitle("申报期提醒");

    }

    private View.OnClickListener backLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DeclarationFragmentActivity.this.finish();
        }
    };
}
