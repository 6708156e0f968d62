// Stand-in for the Getui push client com.igexin.sdk.PushManager (no registry serves it); the push service itself is not rebuilt.
package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The stub sends nothing and only checks that both ids are non-empty. The Getui SDK reports
	 * the action to its push service.
	 */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return !TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid);
	}
}
