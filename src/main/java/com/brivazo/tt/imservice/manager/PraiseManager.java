/*
 * Records a user's likes on content, both locally and on the server. bindPraiseLis attaches a
 * click listener that calls httpPraise on the shared inst singleton. httpPraise first asks
 * isPraised, which looks up the type and id in the local database under the login id, and posts a
 * JSON PraiseEntity only if no row exists. On success the callback stores the like through
 * insertPraise and updates the icon and count, so that local row is what stops later repeat posts.
 */
package com.brivazo.tt.imservice.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivazo.tt.DB.DBInterface;
import com.brivazo.tt.DB.entity.PraiseEntity;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;

public class PraiseManager extends IMManager {

    private static PraiseManager inst = new PraiseManager();

    public static PraiseManager instance() {
        return inst;
    }

    private DBInterface dbInterface = DBInterface.instance();

    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {

    }

    public boolean isPraised(int type, int typeid) {
        boolean praised = false;
        // A zero type or id skips the lookup and counts as not praised, so httpPraise still posts
        // for it.
        if (typeid != 0 && type != 0) {
            int loginId = LoginManager.instance().getLoginId();
            PraiseEntity praiseEntity = dbInterface.selectePraise(loginId, type, typeid);
            if (praiseEntity != null) {
                praised = true;
            }
        }
        return praised;
    }

    public PraiseEntity insertPraise(int contentType, int contentId) {
        int loginId = LoginManager.instance().getLoginId();
        return dbInterface.insertPraise(loginId, contentType, contentId);
    }

    public void httpPraise(int contentType, int contentId, AjaxCallBack<String> callback) {

        // Already-praised content returns without a request, so the callback never runs and the
        // view keeps its current state.
        if (isPraised(contentType, contentId)) {
            return;
        }

        StringEntity putSe = null;
        String url = ConnectConstant.I_PRAISE;
        PraiseEntity praiseEntity = new PraiseEntity();
        praiseEntity.setType(contentType);
        praiseEntity.setType_id(contentId);
        int uid = LoginManager.instance().getLoginId();
        // With a login id of zero, the current time in whole seconds becomes the uid sent to the
        // server, while insertPraise still stores zero.
        if (uid == 0) {
            uid = (int) (System.currentTimeMillis() / 1000);
        }
        praiseEntity.setUid(uid);


        // If UTF-8 encoding throws, putSe stays null and the post below is still sent with that
        // null entity.
        try {
            Gson gson = new Gson();
            String str = gson.toJson(praiseEntity);
            putSe = new StringEntity(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        new FinalHttp().post(url, putSe, ConnectConstant.CONTENT_TYPE_VALUE, callback);
    }


    public void onNormalLoginOk() {

    }

    public void onVisitorLoginOk() {

    }

    /**
     * 给点赞的view 添加点击事件
     *
     * @param praiseWrap
     * @param praiseIcon
     * @param praiseTv
     * @param type
     * @param id
     * @param praiseNumber
     */
    public static void bindPraiseLis(View praiseWrap, final ImageView praiseIcon,
                                     final TextView praiseTv, final int type, final int id, final int praiseNumber) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AjaxCallBack<String> callback = new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);

                        //插入本地数据库
                        PraiseManager.instance().insertPraise(type, id);

                        //UI change
                        praiseIcon.setImageResource(R.drawable.icon_praise_blue);
                        // Addition runs before concatenation, so a praiseNumber of 5 shows "6".
                        // Repeated successes show the same value because praiseNumber is captured
                        // once.
                        praiseTv.setText(praiseNumber + 1 + "");
                    }
                };
                inst.httpPraise(type, id, callback);
            }
        };
        praiseWrap.setOnClickListener(l);
    }

}
