/*
 * Shows the detail of one circle post and lets the user reply to it or to one of its comments.
 * onCreate reads the circle id and an auto-open flag from the intent, then fetches the post; the
 * response fills the header, text, image grid and comment list. toUid, targetType, targetId and
 * targetname hold the shared reply target: a tap on the post sets it to the post (type 1), a tap
 * on a comment sets it to that comment (type 3), and a CommentDialog is opened with those values.
 * A posted comment arrives as a CommentEvent and is appended locally from that state, with no
 * re-fetch, so dataJson and commentAdapter must already be set by a successful detail response.
 */
package com.brivazo.tt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivazo.tools.TimeTools;
import com.brivazo.tt.DB.vo.CommentVo;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.adapter.CommentAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.entity.CommentEvent;
import com.brivazo.tt.ui.fragment.CommentDialog;
import com.brivazo.tt.ui.widget.CustomEditView;
import com.brivazo.tt.ui.widget.IMBaseImageView;
import com.brivazo.tt.ui.widget.ScrollListView;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.TimeUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子的详情
 */
public class CircleDetailFragmentActivity extends BaseFragmentActivity {

    /**
     * Id of the item a reply points at: circleId when replying to the post, the comment id when
     * replying to a comment.
     */
    private int targetId;

    private int circleId;
    /**
     * Set before every reply dialog or popup opens and copied into the appended comment and the
     * POST body as "type".
     */
    private int targetType;

    private FinalBitmap fb;
    private Toast toast;
    //详情
    JSONObject dataJson;
    //评论
    JSONArray commentsJsonArr;

    CommentAdapter commentAdapter;

    /**
     * Uid of the author being replied to: the post's "uid" or the tapped comment's from_uid; stays
     * 0 until one of those is read.
     */
    private int toUid;

    private CustomEditView inputCommentCet;
    /**
     * Text of the latest comment, written by the popup send button or by a CommentEvent and read
     * by updateCommentList.
     */
    private String content;
    private View inputWrap;
    private PopupWindow inputPw;

    private ScrollView scrollView;
    /**
     * Intent flag; 1 makes ifOpen show the comment dialog as soon as the detail has been drawn.
     */
    private int ifopen = 0;

    /**
     * Empty for replies to the post and the commenter's name for replies to a comment; stored as
     * to_name on appended comments.
     */
    private String targetname = "";

    private static final String TAG = "CircleDetailFragmentActivity";

    /**
     * 初始化顶部view
     */
    @Override
    protected void initTopbar() {
        // The content layout is inflated here, before findViewById, so the scroll view lookup can
        // find its view.
        initCntentView(this, R.layout.circle_detail_activity);
        scrollView = (ScrollView) findViewById(R.id.circledetail_body_sv);


        setLeftButton(R.drawable.top_left);

        topLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        setTitle(getString(R.string.circle_top_title));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fb = FinalBitmap.create(this);
        // With registerSticky, a CommentEvent that was posted earlier is delivered on
        // registration. The registration is undone in onDestroy. receiveData must run before the
        // request because the URL is built from circleId.
        EventBus.getDefault().registerSticky(this);
        //获取界面传值
        receiveData();

        //请求圈子详情
        requestCircleDetail();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called at the end of initCircleView, once dataJson is set. If "uid" is missing, toUid keeps
     * its previous value.
     */
    private void ifOpen() {
        if (ifopen == 1) {
            try {
                toUid = dataJson.getInt("uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            targetType = 1;
            targetId = circleId;
            CommentDialog commentDialog = new CommentDialog(this, null, toUid, targetId, 1);
            commentDialog.show(getFragmentManager(), "commentDialog");
        }
    }

    /**
     * 获取界面传值
     */
    private void receiveData() {
        // A missing extra gives 0, and the detail is then requested with id=0.
        circleId = this.getIntent().getIntExtra("CIRCLE_ID_EXTRA", 0);
        ifopen = this.getIntent().getIntExtra("ifopen", 0);
    }

    /**
     * 请求详情
     */
    private void requestCircleDetail() {

        // The progress bar is hidden on every path of the callback: blank data, a parse error
        // (execution falls through to hideProgressBar after the catch) and network failure.
        showProgressBar();
        FinalHttp finalHttp = new FinalHttp();
        AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Only the data part of the response is kept. If it is blank, the screen stays
                // empty and no comment list or adapter is created.
                String dataStr = DataUtil.extractionJsonDataFromReqjson(data);
                if (StringUtils.isBlank(dataStr)) {

                    logger.e("data is null");
                    hideProgressBar();
                    return;
                }
                try {
                    // dataJson is assigned before "images" and "comments" are read, so it stays
                    // set even if one of those keys is missing and the JSONException skips
                    // drawing.
                    dataJson = new JSONObject(dataStr);
                    //截取图片集合
                    JSONArray imagesJson = dataJson.getJSONArray("images");
                    List<String> images = new ArrayList<String>();
                    for (int i = 0; i < imagesJson.length(); i++) {
                        // The cast assumes every image entry is a JSON string. Any other type
                        // throws ClassCastException, which this catch does not handle.
                        images.add((String) imagesJson.get(i));
                    }
                    //截取评论
                    commentsJsonArr = dataJson.getJSONArray("comments");
                    // The post view is drawn first. A missing field there throws JSONException and
                    // also skips initCommentLv.
                    initCircleView(images);
                    initCommentLv();
                } catch (JSONException e) {
                    e.printStackTrace();
                    logger.e("格式转换错误");
                }
                hideProgressBar();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                logger.e("onFailure==" + strMsg);
                hideProgressBar();
            }
        };
        // For example, circleId 42 gives I_CIRCLE + "?id=42".
        String url = ConnectConstant.I_CIRCLE + "?id=" + circleId;
        finalHttp.get(url, callBack);
    }

    /**
     * 初始化，绘制view
     */
    private void initCircleView(List<String> imageList) throws JSONException {
        //头像
        IMBaseImageView imbiv = (IMBaseImageView) findViewById(R.id.circledetail_avatar_iv);
        // An empty avatar falls back to the head_default2 placeholder, and the empty URL is still
        // passed on.
        if (dataJson.getString("avatar") != null && !TextUtils.isEmpty(dataJson.getString("avatar")) && !dataJson.getString("avatar").equals("")) {
            imbiv.setImageUrl(dataJson.getString("avatar"));
        } else {
            imbiv.setImageId(R.drawable.head_default2);
            imbiv.setImageUrl(dataJson.getString("avatar"));
        }
        //标题
        TextView titleTv = (TextView) findViewById(R.id.circledetail_title_tv);

        TextView titleTv2 = (TextView) findViewById(R.id.circledetail_title_tv2);

        titleTv.setText(dataJson.getString("name"));
        titleTv2.setText(dataJson.getString("companyname"));

        //时间
        TextView timeTv = (TextView) findViewById(R.id.circledetail_time_tv);
        // create_time is read as a long and formatted by TimeUtil.
        timeTv.setText(TimeUtil.getDateToString(dataJson.getLong("create_time")));
        //内容

        TextView contentTv = (TextView) findViewById(R.id.circledetail_content_tv);
        contentTv.setText(dataJson.getString("content"));

        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the post text targets the post itself. targetname is cleared so that
                // the comment appended for this reply has no to_name.
                try {
                    toUid = dataJson.getInt("uid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                targetType = 1;
                targetId = circleId;
                targetname = "";
                CommentDialog commentDialog = new CommentDialog(CircleDetailFragmentActivity.this, null, toUid, targetId, 1);
                commentDialog.show(getFragmentManager(), "commentDialog");
            }
        });
        //回复
        findViewById(R.id.ll_question_circledetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply area targets the post in the same way as a tap on the text.
                try {
                    toUid = dataJson.getInt("uid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                targetType = 1;
                targetId = circleId;
                targetname = "";
                CommentDialog commentDialog = new CommentDialog(CircleDetailFragmentActivity.this, null, toUid, targetId, 1);
                commentDialog.show(getFragmentManager(), "commentDialog");
            }
        });
        //图片
        if (!imageList.isEmpty()) {

            // Images are laid out three per row. Nothing is added when the list is empty.
            GridLayout gl = (GridLayout) findViewById(R.id.gl_images_circledetail);

            gl.setColumnCount(3);
            gl.setRowCount(3);
            ImageView iv;
            for (int i = 0; i < imageList.size(); i++) {

                iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The tag holds the URL so the click listener can read it from the view instead of
                // capturing the loop variable.
                iv.setTag(imageList.get(i));
                fb.display(iv, imageList.get(i));
                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                // Square cells sized from the screen width. On a 1080 px screen, 1080/3 - 30 = 330
                // px, plus 5 px margins per side, gives 3 × 340 = 1020 px per row.
                param.height = screenMetrics.widthPixels / 3 - 30;
                param.width = screenMetrics.widthPixels / 3 - 30;

                param.setMargins(5, 5, 5, 5);
                param.setGravity(Gravity.LEFT);


                gl.addView(iv, param);

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String imageurl = (String) v.getTag();
                        // Opens the tapped image full screen in ImageActivity, passing the URL
                        // from the tag.
                        Intent i = new Intent(CircleDetailFragmentActivity.this, ImageActivity.class);
                        i.putExtra("imageurl", imageurl);
                        startActivity(i);
                    }
                });

            }

        }
        // Runs last so the auto-opened dialog appears over a filled view. It is not reached if an
        // earlier field read throws.
        ifOpen();
    }

    /**
     * 评论
     */
    private void initCommentLv() {
        ListView commentLv = (ScrollListView) currView.findViewById(R.id.cd_commentLv);
        // getCommentList parses commentsJsonArr, so that array must already have been read from
        // the response.
        commentAdapter = new CommentAdapter(this, getCommentList());
        commentLv.setAdapter(commentAdapter);


        commentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //回复评论
                targetType = 3;
                // position indexes the adapter's own list, so comments appended later by
                // updateCommentList can also be replied to (type 3, targeting that comment's id
                // and author).
                targetId = commentAdapter.getDataList().get(position).getId();
                toUid = commentAdapter.getDataList().get(position).getFrom_uid();
                targetname = commentAdapter.getDataList().get(position).getName();
                CommentDialog commentDialog = new CommentDialog(CircleDetailFragmentActivity.this, targetname, toUid, targetId, 3);
                commentDialog.show(getFragmentManager(), "commentDialog");


            }
        });

    }

    /**
     * 初始化提问和评论的popuwindow
     */
    private void initPopoupwd() {
        // Builds the bottom input popup. Send ignores empty text, POSTs the comment as JSON, then
        // clears and dismisses the popup at once without waiting for the response.
        inputWrap = LayoutInflater.from(this).inflate(R.layout.popup_input, null);
        inputPw = new PopupWindow(inputWrap, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the focusable popup can be dismissed by an outside touch
        // or the back key.
        inputPw.setBackgroundDrawable(new BitmapDrawable());

        inputCommentCet = (CustomEditView) inputWrap.findViewById(R.id.browseplan_comment_cet);
        TextView sendCommentTv = (TextView) inputWrap.findViewById(R.id.browseplan_sendcomment_tv);
        View.OnClickListener sendCommentLis = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Text is trimmed, so input made only of whitespace counts as empty and just shows
                // a toast.
                content = inputCommentCet.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toast("请输入内容");
                } else {
                    showProgressBar();
                    FinalHttp finalHttp = new FinalHttp();
                    //设置参数
                    Map<String, Object> paramMap = new HashMap<String, Object>() {{
                        //这里将from的唯一编号设为 登录ID（登录ID唯一则没有问题）
                        put("from_uid", LoginManager.instance().getLoginId());
                        // For a reply to the post the body looks like {"from_uid":login
                        // id,"to_uid":post author,"type":1,"type_id":circleId,"content":text}.
                        put("to_uid", toUid);
                        put("type", targetType);
                        put("type_id", targetId);
                        put("content", content);
                    }};
                    String paramJson = new JSONObject(paramMap).toString();
                    AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);

                            // On any success response the comment is appended locally; the
                            // response body is not checked.
                            updateCommentList();


                            hideProgressBar();
                        }

                        @Override
                        public void onFailure(Throwable t,
                                              int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            logger.e(strMsg);
                            hideProgressBar();
                        }
                    };
                    finalHttp.postJson(ConnectConstant.I_COMMENT, paramJson, callBack);
                    inputCommentCet.setText("");
                    inputPw.dismiss();
                }
            }
        };
        sendCommentTv.setOnClickListener(sendCommentLis);
    }

    /**
     * EventBus calls onEventMainThread on the UI thread. The event supplies only the text; the
     * reply target comes from the fields set when the dialog was opened.
     */
    public void onEventMainThread(CommentEvent event) {
        // 在这里处理接收到的消息
        content = event.getContent();
        updateCommentList();


    }

    /**
     * Builds the new comment from the logged-in user's avatar, company and name, the current
     * timestamp and the shared reply target. It is added at the end of the adapter's list, with no
     * id from the server.
     */
    public void updateCommentList() {


        CommentVo commentVo = new CommentVo();
        commentVo.setAvatar(LoginManager.instance().getUserVo().getAvatar());
        commentVo.setCompanyname(LoginManager.instance().getUserVo().getCompanyname());
        commentVo.setName(LoginManager.instance().getUserVo().getName());

        commentVo.setCreate_time(TimeTools.getCurrentTimestamp());
        commentVo.setFrom_uid(LoginManager.instance().getLoginId());

        commentVo.setType(targetType);// 1 对话题的评论 3 对评论的评论
        commentVo.setType_id(targetId);// 话题或评论ID
        commentVo.setTo_uid(toUid);//回复人

        commentVo.setContent(content);
        commentVo.setTo_name(targetname);

        commentAdapter.dataList.add(commentVo);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 获取评论集合
     */
    private List<CommentVo> getCommentList() {
        // The TypeToken keeps the List<CommentVo> element type for Gson. An empty "comments" array
        // yields an empty list.
        Type type = new TypeToken<List<CommentVo>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(commentsJsonArr.toString(), type);
    }

    private void openPopow(String name) {
        // The popup must have been built by initPopoupwd first. The hint becomes "回复<name>:" when
        // a name is given, and the text is cleared in both branches.
        inputPw.showAtLocation(currView, Gravity.BOTTOM, 0, 0);// 弹出PopuWidow
        inputCommentCet.setHint("回复:");
        inputCommentCet.requestFocus(); // 获取焦点
        if (name != null) {
            inputCommentCet.setHint("回复" + name + ":");
        } else {
            inputCommentCet.setText("");
        }
        inputCommentCet.setText("");
        // 调节输入框显示
        Timer timer = new Timer();
        // The keyboard is toggled after a 100 ms delay, on a Timer thread, once the popup has been
        // shown.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) inputCommentCet.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Opens the input popup aimed at the post: the post author, type 1 and circleId. inputPw must
     * already exist.
     */
    private void show() {
        try {
            toUid = dataJson.getInt("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        targetType = 1;
        targetId = circleId;
        inputPw.showAtLocation(currView, Gravity.BOTTOM, 0, 0);// 弹出PopuWidow
        inputCommentCet.setHint("回复:");
        inputCommentCet.requestFocus(); // 获取焦点
    }

    /**
     * A single Toast is reused, so a new message replaces the one on screen instead of queueing.
     * Null or empty text is ignored.
     */
    public void toast(String content) {
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
}
