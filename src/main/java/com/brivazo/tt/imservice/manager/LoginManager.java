/*
 * Performs the network login and keeps the logged-in user in memory for every screen. login posts
 * the credentials as JSON. On a reply with status "1" it stores the user object, its id and its
 * token, then posts a sticky LOGIN_OK. The caller's callback runs after that, with the raw reply.
 * logOut clears the in-memory user and withdraws the sticky event; getLoginId and getLoginTaxCode
 * read what the last successful login stored.
 */
package com.brivazo.tt.imservice.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.brivazo.tt.DB.vo.UserVo;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.event.LoginEvent;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 登录管理：保存当前登录用户
 */
public class LoginManager extends IMManager {

    /**
     * Eager singleton, so all screens share one loginId and userVo.
     */
    private static LoginManager inst = new LoginManager();

    public static LoginManager instance() {
        return inst;
    }

    /**
     * Starts at 0 and returns to 0 on reset, so 0 is the value that means no one is logged in.
     */
    private int loginId = 0;
    private UserVo userVo;
    private boolean kickout = false;

    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {
        loginId = 0;
        userVo = null;
    }

    /**
     * 登录；回复先在这里处理，再交给 callback
     */
    public void login(final Context ctx, String taxcode, String username, String password,
                      final AjaxCallBack<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("taxcode", taxcode);
        params.put("username", username);
        params.put("password", password);
        String json = new JSONObject(params).toString();

        new FinalHttp().postJson(ConnectConstant.I_LOGIN, json, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Map<String, String> map = JsonUtil.parseResult(s);
                // Only a status of exactly "1" updates the state. Any other status, or a null map,
                // leaves loginId and userVo as they were.
                if (map != null && "1".equals(map.get("status"))) {
                    JSONObject data = DataUtil.extractionDataJsonObjFromReqjson(s);
                    userVo = new Gson().fromJson(data.toString(), UserVo.class);
                    loginId = data.optInt("id");
                    // The token goes into the "userinfo" preferences. commit writes synchronously,
                    // on this thread.
                    ctx.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                            .putString("token", data.optString("token")).commit();
                    // Because the event is sticky, subscribers that register later still receive
                    // LOGIN_OK until logOut removes it.
                    EventBus.getDefault().postSticky(LoginEvent.LOGIN_OK);
                }
                // Runs for every successful HTTP reply, whatever its status, and always after the
                // fields above are set, so the callback already sees the new loginId.
                callback.onSuccess(s);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                callback.onFailure(t, errorNo, strMsg);
            }
        });
    }

    public void logOut() {
        reset();
        // Removing the sticky event by class means subscribers registering after logout no longer
        // see a login.
        EventBus.getDefault().removeStickyEvent(LoginEvent.class);
    }

    public void setKickout(boolean kickout) {
        this.kickout = kickout;
    }

    public int getLoginId() {
        return loginId;
    }

    public String getLoginTaxCode() {
        return userVo == null ? null : userVo.getTaxcode();
    }

    public UserVo getUserVo() {
        return userVo;
    }
}
