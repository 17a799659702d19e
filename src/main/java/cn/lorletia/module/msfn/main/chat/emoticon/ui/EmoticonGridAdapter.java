/*
 * Adapter for one page grid of emoticons. Each cell's ImageView is sized to a fixed pixel size
 * derived from 30 or 50 dp and shows the item's drawable. A tap reports the EmoItem stored in the
 * view's tag to the selection listener.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.chat.emoticon.EmoItem;

import java.util.ArrayList;
import java.util.List;

public class EmoticonGridAdapter extends BaseAdapter {

	/**
	 * 选中回调
	 */
	public interface OnEmoticonSelectListener {
		void onEmoticonSelected(EmoItem emo);
	}

	private List<EmoItem> items;
	private OnEmoticonSelectListener emoticonSelectListener;
	private Context context;

	/**
	 * Always overwritten in the constructor, because both branches assign it.
	 */
	private int emcSize = 30;

	public EmoticonGridAdapter(Context context, boolean isBig) {
		this.context = context;
		if (isBig) {
			// Converts dp to pixels, for example 50 dp at a density of 2 gives 100 px.
			this.emcSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
		} else {
			this.emcSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
		}
		this.items = new ArrayList<EmoItem>();
	}

	public void setEmoticonSelectListener(OnEmoticonSelectListener listener) {
		emoticonSelectListener = listener;
	}

	/**
	 * 设置实体类 同时刷新界面
	 */
	public void setItems(List<EmoItem> items) {
		// Copies the entries into this adapter's own list, so later changes to the caller's list
		// do not affect it.
		this.items.clear();
		for (EmoItem item : items) {
			this.items.add(item);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public EmoItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		// Reuses a recycled cell when the grid offers one, and inflates a new cell only otherwise.
		if (convertView != null) {
			ret = convertView;
		} else {
			ret = LayoutInflater.from(context).inflate(R.layout.item_emoticon, parent, false);
		}

		EmoItem emo = getItem(position);

		ImageView emoticonView = (ImageView) ret.findViewById(R.id.emoticon_view);
		ViewGroup.LayoutParams params = emoticonView.getLayoutParams();
		// Without layout params, the inflated size is left as it is.
		if (params != null) {
			params.width = emcSize;
			params.height = emcSize;
		}
		emoticonView.setImageResource(emo.getIconId());
		// The click handler reads the item from the tag, so a recycled cell reports the item it
		// currently shows.
		emoticonView.setTag(emo);
		emoticonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (emoticonSelectListener != null) {
					emoticonSelectListener.onEmoticonSelected((EmoItem) v.getTag());
				}
			}
		});

		return ret;
	}

}
