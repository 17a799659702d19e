/*
 * Reuses the notification list for ACTIVITY messages: initData switches the type, and the
 * adapter's type if the adapter already exists, before the parent's initData requests page one.
 */
package cn.lorletia.module.msfn.main.ui.user.msg;

import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;

public class MessageActionActivity extends MessageNotifyActivity {
	@Override
	public void initData() {
		type = "ACTIVITY";
		if (notifyAdapter != null) {
			notifyAdapter.updateType(type);
		}
		super.initData();
	}
	@Override
	public AbsTitleHandler initTitleHandler() {
		titleHandler = new AbsTitleHandler(this)
				.setTitle("活动消息")
				.showTitleBar(true);
		return titleHandler;
	}
}
