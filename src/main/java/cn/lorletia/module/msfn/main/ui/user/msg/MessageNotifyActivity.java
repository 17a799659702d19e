/*
 * Shows a paged, pull-to-refresh list of messages of one type (ORDER unless a subclass changes it)
 * and lets the user open, delete or clear them. Every network callback only posts a Message to the
 * handler, and the handler alone changes the adapter, the empty view and the refresh state. Paging
 * state is shared: curPage is set to 1 before a first or pull-down load, incremented before a
 * pull-up, overwritten with the server's page on success and moved back on failure. Each
 * successful page is also reported back as read.
 */
package cn.lorletia.module.msfn.main.ui.user.msg;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.MessageBatchDeleteCallback;
import cn.lorletia.module.msfn.main.module.callback.user.MessageDeleteCallback;
import cn.lorletia.module.msfn.main.module.callback.user.NotifyListCallback;
import cn.lorletia.module.msfn.main.ui.order.OrderDetailActivity;
import cn.lorletia.module.msfn.main.ui.user.msg.adapter.MessageNotifyAdapter;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageNotifyBean;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyActivity extends BaseActivity {
	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_notify_list;
	}

	private PullToRefreshListView refreshListView;
	protected MessageNotifyAdapter notifyAdapter;
	/**
	 * Message type sent with each list request; subclasses overwrite it in initData before the
	 * first request.
	 */
	protected String type = "ORDER";
	/**
	 * One-based page index; the handler treats 1 or less as a fresh list and anything higher as a
	 * page to append.
	 */
	private int curPage = 0;
	private int pageSize = 20;
	/**
	 * Set once a page comes back shorter than pageSize; cleared again only when page one is
	 * reloaded.
	 */
	protected boolean isNoMore = false;
	protected View emptyView;

	@Override
	public void initView() {

		emptyView = findViewById(R.id.ll_empty);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		notifyAdapter = new MessageNotifyAdapter(getApplicationContext(), type);
		refreshListView.setAdapter(notifyAdapter);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				curPage = 1;
				notifyReq();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no more pages, no request is made; the runnable just ends the pull-up
				// spinner after one second, and removing it first keeps repeated pulls from
				// stacking posts.
				if (isNoMore == true) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, 1000);
				} else {
					curPage++;
					notifyReq();
				}
			}
		});
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				int position = i - refreshListView.getRefreshableView().getHeaderViewsCount();
				MessageBean messageBean = (MessageBean) notifyAdapter.getItem(position);
				if (messageBean != null) {
					String tempType = messageBean.getType();
					// ORDER messages open the order detail screen, passing the message's
					// resourceId as the order id; ACTIVITY taps do nothing.
					if (TextUtils.equals(tempType, "ORDER")) {
						String orderId = String.valueOf(messageBean.getResourceId());
						toOrderDetailActivity(orderId);
					} else if (TextUtils.equals(tempType, "ACTIVITY")) {

					}
				}
			}
		});
		refreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				int position = i - refreshListView.getRefreshableView().getHeaderViewsCount();
				MessageBean messageBean = (MessageBean) notifyAdapter.getItem(position);
				if (messageBean != null) {
					// A long press deletes at once, with no confirmation; the deleted id returns
					// through the handler to remove the row.
					AppModule.INSTANCE.userModule().messageDeleteReq(messageBean.getId(), new MessageDeleteCallback() {
						@Override
						public void onMessageDelete(int id) {
							Message msg = handler.obtainMessage(MSG_NOTIFY_DELETE, id);
							handler.sendMessage(msg);
						}
					});
				}
				// Returning true consumes the long press so the ordinary item click does not also
				// fire.
				return true;
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		showWaitingDialog();
		curPage = 1;
		notifyReq();
	}

	private void toOrderDetailActivity(String orderId) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("FLAG_ORDER_ID", orderId);
		startActivity(intent);
	}
	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {
			refreshListView.onRefreshComplete();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops a pending spinner-ending runnable so it cannot run after the activity is gone.
			handler.removeCallbacks(runnable);
		}
	}

	private void notifyReq() {
		AppModule.INSTANCE.userModule().getMsgListByType(curPage, pageSize, type, new NotifyListCallback() {
			@Override
			public void onNotifyListSuc(String type, MessageNotifyBean messageNotifyBean) {
				// Trusts the page number the server reports rather than the one requested.
				curPage = messageNotifyBean.getCurrentPage();
				List<MessageBean> list = messageNotifyBean.getMessageBeanList();
				Message msg = handler.obtainMessage(MSG_NOTIFY_SUC, list);
				handler.sendMessage(msg);
			}

			@Override
			public void onNotifyListFail(int page, int size, String failedType) {
				// Rolls the page back so the next pull-up retries it: if a pull-up raised curPage
				// from 2 to 3 and page 3 fails, curPage becomes 2 and the next pull asks for 3
				// again.
				curPage = page - 1;
				Message msg = handler.obtainMessage(MSG_NOTIFY_FAIL);
				handler.sendMessage(msg);
			}
		});
	}

	private static final int MSG_NOTIFY_SUC = 11;
	private static final int MSG_NOTIFY_FAIL = 12;
	private static final int MSG_NOTIFY_DELETE = 13;
	private static final int MSG_NOTIFY_BATCH_DELETE = 14;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == MSG_NOTIFY_SUC) {
				List<MessageBean> list = (List<MessageBean>) msg.obj;
				dismissWaitingDialog();
				// Page one replaces the list; later pages are appended by copying the current
				// adapter items and adding the new ones.
				if (curPage <= 1) {
					isNoMore = false;
					notifyAdapter.setMessageBeanList(list);
				} else {
					List<MessageBean> all = new ArrayList<>();
					for (int j = 0; j < notifyAdapter.getCount(); j++) {
						all.add((MessageBean) notifyAdapter.getItem(j));
					}
					if (list != null) {
						all.addAll(list);
					}
					notifyAdapter.setMessageBeanList(all);
				}
				notifyAdapter.notifyDataSetChanged();
				// A short page means the end: with pageSize 20, a page of 13 items sets isNoMore,
				// and a null list does too.
				if (list == null || list.size() < pageSize) {
					isNoMore = true;
				}
				if (notifyAdapter.getCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				refreshListView.onRefreshComplete();
				// 批量已读
				if (list != null) {
					// Only the ids of the page just received are reported, with no callback for
					// the result.
					List<Integer> ids = new ArrayList<>();
					for (MessageBean messageBean : list) {
						ids.add(messageBean.getId());
					}
					AppModule.INSTANCE.userModule().messageBatchReadReq(ids, null);
				}
			} else if (what == MSG_NOTIFY_FAIL) {
				dismissWaitingDialog();
				refreshListView.onRefreshComplete();
				if (notifyAdapter.getCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				Toast.makeText(getApplicationContext(), getString(R.string.msg_notify_fail), Toast.LENGTH_SHORT).show();
			} else if (what == MSG_NOTIFY_DELETE) {
				int id = (Integer) msg.obj;
				notifyAdapter.deleteItem(id);
			} else if (what == MSG_NOTIFY_BATCH_DELETE) {
				notifyAdapter.deleteAll();
				// After a clear the empty view is forced visible without re-reading the adapter
				// count.
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public AbsTitleHandler initTitleHandler() {
		titleHandler = new AbsTitleHandler(this)
				.setTitle("通知")
				.setRText("清空")
				.setRightBtnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Only ids already loaded into the adapter are sent, so messages on pages
						// not yet fetched are not included in the batch delete.
						List<Integer> idList = notifyAdapter.getAllIds();
						AppModule.INSTANCE.userModule().messageBatchDeleteReq(idList, new MessageBatchDeleteCallback() {
							@Override
							public void onMessageBatchDelete(List<Integer> list) {
								Message msg = handler.obtainMessage(MSG_NOTIFY_BATCH_DELETE, list);
								handler.sendMessage(msg);
							}
						});
					}
				})
				.showTitleBar(true);
		return titleHandler;
	}
	@Override
	public String[] requestPermissonList() {
		return new String[0];
	}
}
