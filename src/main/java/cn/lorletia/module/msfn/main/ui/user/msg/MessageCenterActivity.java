/*
 * Shows a fixed two-row message hub, one row for activity messages and one for notifications, and
 * routes a tap to the matching list screen. initData first fills the adapter with placeholder
 * rows, then asks the user module for the latest message of each type. The callback forwards the
 * result as a Message to the handler, which makes the list visible and writes each bean into the
 * row chosen by its type. Row ids 1 and 2 tie together the placeholder rows, the click routing and
 * the handler's updates.
 */
package cn.lorletia.module.msfn.main.ui.user.msg;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.MessageIndexCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.user.msg.adapter.MessageCenterAdapter;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageCenterItem;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {
	/**
	 * Message codes exchanged between the request callbacks and the handler below.
	 */
	private static final int MSG_INDEX_SUC = 1;
	private static final int MSG_INDEX_FAIL = 2;

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_message_center;
	}

	private PullToRefreshListView refreshListView;
	private MessageCenterAdapter messageCenterAdapter;

	@Override
	public void initView() {
		TextView textView = (TextView) findViewById(R.id.empty_text);
		ImageView iv = (ImageView) findViewById(R.id.empty_image);
		textView.setText("还没有相关通知哦~");
		textView.setTextColor(getResources().getColor(R.color.color_B3B3B3));
		iv.setImageResource(R.mipmap.order_empty);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh);
		// Stays hidden until a successful index response arrives; on failure the list is never
		// shown.
		refreshListView.setVisibility(View.INVISIBLE);
		messageCenterAdapter = new MessageCenterAdapter(getApplicationContext());
		refreshListView.setAdapter(messageCenterAdapter);
		// Refreshing is disabled, which is why both refresh listener methods below are empty.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Converts the ListView position to an adapter index by removing header rows; with
				// one header, a tap at i = 1 reads item 0.
				int position = i - refreshListView.getRefreshableView().getHeaderViewsCount();
				MessageCenterItem messageCenterItem = (MessageCenterItem) messageCenterAdapter.getItem(position);
				if (messageCenterItem != null) {
					int id = messageCenterItem.getLocalId();
					// Local id 1 is the activity row and 2 the notification row, as created in
					// initData.
					if (id == 1) {
						NavigationUtil.toMessageActionActivity(MessageCenterActivity.this);
					} else if (id == 2) {
						NavigationUtil.toMessageNotifyActivity(MessageCenterActivity.this);
					}
				}
			}
		});
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		List<MessageCenterItem> list = new ArrayList<>();

		// Placeholder rows with empty content, so both entries show before or without a server
		// response; updateItem later fills them by the same local ids.
		list.add(new MessageCenterItem(1, getString(R.string.activity_message), ""));
		list.add(new MessageCenterItem(2, getString(R.string.notify), ""));
		messageCenterAdapter.setList(list);

		// Results are not applied here but posted to the handler, so every view change happens in
		// handleMessage.
		AppModule.INSTANCE.userModule().getMessageReq(new MessageIndexCallback() {
			@Override
			public void onMessageIndexSuc(List<MessageBean> messageIndexBeanList) {
				Message msg = handler.obtainMessage(MSG_INDEX_SUC, messageIndexBeanList);
				handler.sendMessage(msg);
			}

			@Override
			public void onMessageIndexFail() {
				Message msg = handler.obtainMessage(MSG_INDEX_FAIL);
				handler.sendMessage(msg);
			}
		});
	}
	@Override
	public AbsTitleHandler initTitleHandler() {
		titleHandler = new AbsTitleHandler(this)
				.setTitle("消息中心")
				.showTitleBar(true);
		return titleHandler;
	}
	@Override
	public String[] requestPermissonList() {
		return new String[0];
	}

	/**
	 * A Handler built without a Looper argument binds to the Looper of the thread that constructs
	 * the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// On the failure message obj is null, so this cast yields null and the list is not
			// read in that branch.
			List<MessageBean> list = (List<MessageBean>) msg.obj;
			if (what == MSG_INDEX_SUC) {
				refreshListView.setVisibility(View.VISIBLE);
				if (list != null) {
					for (MessageBean messageIndexBean : list) {
						String type = messageIndexBean.getType();
						// ACTIVITY beans update row 1 and ORDER beans row 2; any other type is
						// ignored, and a later bean of the same type overwrites an earlier one.
						if (TextUtils.equals("ACTIVITY", type)) {
							messageCenterAdapter.updateItem(1, messageIndexBean);
						} else if (TextUtils.equals("ORDER", type)) {
							messageCenterAdapter.updateItem(2, messageIndexBean);
						}
					}
				}
			} else if (what == MSG_INDEX_FAIL) {
				Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
