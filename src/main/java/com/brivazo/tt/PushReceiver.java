/*
 * Handles broadcasts from the push SDK by branching on the int extra action. For a pass-through
 * message it first sends a receipt through PushManager. It then decodes the payload bytes as text
 * and parses them with Gson into NotifiData. Last, it posts a status-bar notification whose title
 * and text come from that object. Tapping it opens MainActivity with the boolean extra push set to
 * true, and other action values have no effect.
 */
package com.brivazo.tt;

import java.lang.reflect.Type;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.brivazo.tt.ui.activity.MainActivity;
import com.brivazo.tt.ui.model.NotifiData;

/**
 * 
 * @声明接收个推消息的接收器
 * 
 */
public class PushReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    Bundle bundle = intent.getExtras();
    switch (bundle.getInt("action")) {
    case 10001: // 透传消息数据
      byte[] payload = bundle.getByteArray("payload");
      String taskid = bundle.getString("taskid");  //消息的下载标识
      String messageid = bundle.getString("messageid"); //消息的ID标识
      // The receipt goes out before the payload is checked, so it is sent even when the payload is
      // missing or fails to parse; its result is only printed.
      boolean result = PushManager.getInstance().sendFeedbackMessage(context,
          taskid, messageid, 90001); //回执的调用
      System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
      if (payload != null) {
        String data = new String(payload);       
        Log.e("PushReceiver", "receiver payload : " + data);
        NotifiData notify = null;
        try {
          Type istype = new TypeToken<NotifiData>() {
          }.getType();
          Gson gson = new Gson();
          notify = gson.fromJson(data, istype);        
        } catch (Exception e) {
          notify = null;
        }
        if(notify != null)
        {

          String curr_notification = android.content.Context.NOTIFICATION_SERVICE;
          NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(curr_notification);

          int icon = R.drawable.logo;        // 通知的图标
          CharSequence tickerText = "税企通有一条消息";  // 当在状态栏显示通知时,将滚动显示的消息
          long when = System.currentTimeMillis();         // 通知产生的时间，会在通知信息里显示
          Notification notification = new Notification(icon, tickerText, when);
          // Auto-cancel removes the notification once tapped; plain assignment replaces any flags
          // set before.
          notification.flags=Notification.FLAG_AUTO_CANCEL;

          Context flag_context = context;
          CharSequence contentTitle = notify.getTitle();  // 通知栏标题
          CharSequence contentText = notify.getDescription();      // 通知栏内容
          Intent notificationIntent = new Intent(context, MainActivity.class); // 点击该通知后要跳转的Activity
          // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP reuses a
          // running MainActivity by finishing any activities above it.
          notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          notificationIntent.putExtra("push", true);
          PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
          // The notification is then posted with the fixed id 0, so each new message replaces the
          // previous one instead of stacking.
          notification.setLatestEventInfo(flag_context, contentTitle, contentText, contentIntent);

          //发送通知
          mNotificationManager.notify(0, notification);
        }



      }
      break;
    case 10002:
      // 获取ClientID(CID)
      bundle.getString("clientid");
      break;
    default:
      break;
    }
  }
}
