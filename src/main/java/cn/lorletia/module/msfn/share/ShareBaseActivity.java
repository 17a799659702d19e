/*
 * Abstract activity base that lets subclasses offer a link (title, text, image URL, target URL)
 * for sharing to QQ, QZone, WeChat chat, WeChat moments and Weibo from one share board. shareUrl
 * first calls init, which lazily creates the Tencent, WeChat and Weibo SDK handles. It then builds
 * the board once and installs a click callback that routes to one per-platform method. WeChat and
 * Weibo shares download their thumbnail, so they run on new threads. QQ results come back through
 * onActivityResult and Weibo results through onNewIntent, and both end in toast listeners.
 */
package cn.lorletia.module.msfn.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeConfig;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.share.view.ShareBoard;
import cn.lorletia.module.msfn.share.view.ShareBoardlistener;
import cn.lorletia.module.msfn.share.view.SnsPlatform;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses that override onActivityResult or onNewIntent must call super, or QQ and Weibo
 * results never reach their listeners.
 */
public abstract class ShareBaseActivity extends BaseActivity{
	/**
	 * Created on the first shareUrl call and reused by later calls.
	 */
	private ShareBoard mShareBoard;
	
	public IWXAPI mWeixinAPI;
	/**
	 * These names serve both as the entries added to the board and as the values the click
	 * callback compares against.
	 */
	public static final String WECHAT = "WECHAT";
	public static final String WECHAT_MOMENT = "WECHAT_MOMENT";
	public static final String QQ = "QQ";
	public static final String QZONE = "QZONE";
	public static final String SINA = "SINA";
	private QQUiListener qqUiListener;
	private WbShareHandler shareHandler;
	public Tencent mTencent;
	/**
	 * Each handle is created at most once per activity instance, so repeated calls do nothing. The
	 * direct share methods read these fields, so init must have run before any of them is used.
	 */
	private void init(){
		if (mTencent == null ) {
			mTencent = Tencent.createInstance("100757380", this);
		}	
		if (qqUiListener == null) {
			qqUiListener = new QQUiListener();
		}
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(this, ZcodeConfig.Wxapp_ID, true);
			mWeixinAPI.registerApp(ZcodeConfig.Wxapp_ID);		
		}
		if (shareHandler == null) {
			shareHandler = new WbShareHandler(this);
			shareHandler.registerApp();
			shareHandler.setProgressColor(0xff33b5e5);	
		}	
	}
	/**
	 * 分享链接
	 */
	protected void shareUrl(final String title,final String text,String bitmapPath,final String urlImage,final String url){
		// Runs first so every SDK handle the click callback may use already exists.
		init();
		// The board is built once per activity. Its click callback is set again on every call so
		// it uses the current values.
		if (mShareBoard == null) {
			mShareBoard = new ShareBoard(this);
			List<String> platforms = new ArrayList<String>();
			platforms.add(WECHAT);
			platforms.add(WECHAT_MOMENT);
			platforms.add(QQ);
			platforms.add(QZONE);
			platforms.add(SINA);
			if (platforms != null) {
				Iterator<String> iterator = platforms.iterator();
				while (iterator.hasNext()) {
					String temp = iterator.next();
					SnsPlatform snsPlatform = createSnsPlatform(temp);
					if (snsPlatform != null) {
						mShareBoard.addPlatform(snsPlatform);
					}
				}
			}
		}
			// QQ and QZone run on the calling thread and just pass the image URL to the SDK. The
			// WeChat, moments and Weibo branches open the image URL themselves, and Android
			// rejects network I/O on the main thread, so they get worker threads. A platform
			// string matching no constant does nothing.
			mShareBoard.setShareboardclickCallback(new ShareBoardlistener() {
				@Override
				public void onclick(SnsPlatform snsPlatform, String platform) {
					if (platform.equals(QQ)) {
						shareToQQ(title, text, urlImage, url);
					} else if (platform.equals(QZONE)) {
						shareToQZone(title, text, urlImage, url);
					} else if (platform.equals(WECHAT)) {//微信
						new Thread(new Runnable() {
							@Override
							public void run() {
								shareToWechat(title, text, urlImage, url , 0);
							}
						}).start();						
					}  else if(platform.equals(WECHAT_MOMENT)){//朋友圈
						new Thread(new Runnable() {
							@Override
							public void run() {
								shareToWechat(title, text, urlImage, url , 1);
							}
						}).start();						
						
					} else if(platform.equals(SINA)){
						new Thread(new Runnable() {
							@Override
							public void run() {
								shareToSina(title, text, urlImage, url);
							}
						}).start();	
						
					}
				}
			});
		mShareBoard.show();
	}
	
	public void shareToQQ(String title, String text, String urlImage, String url) {
		// req_type 1 goes with a target URL, title, image URL and summary, all passed through as
		// given.
		final Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("targetUrl", url);
		bundle.putString("title", title); // 标题
		bundle.putString("imageUrl", urlImage);
		bundle.putString("summary", text); // 摘要
		mTencent.shareToQQ(this, bundle, qqUiListener);
	}
	
	private void shareToQZone(String title, String text, String urlImage, String url) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title); // 标题
		params.putString("summary", text); // 摘要
		params.putString("targetUrl", url); // 跳转URL
		// QZone takes its image as a list, so the single URL is wrapped. A null or empty urlImage
		// is still added as one element.
		ArrayList<String> imgUrlList = new ArrayList<String>();
		imgUrlList.add(urlImage);
		params.putStringArrayList("imageUrl", imgUrlList);
		mTencent.shareToQzone(this, params, qqUiListener);
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is handed to the Tencent SDK once mTencent exists. The request and result
		// codes below select the cases that are also passed to handleResultData.
		if (mTencent != null) {			
			Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
		}
		if (requestCode == 10100) {
			if (resultCode == 10103 ||
					resultCode == 10104 ||
					resultCode == 11103) {
				Tencent.handleResultData(data, qqUiListener);
			}
		}			
	}	

	/**
	 * Does network I/O when urlImage is set, so it must run off the main thread. shareType 0
	 * targets a chat; any other value, for example 1, targets moments.
	 */
	public void shareToWechat(String title, String text, String urlImage, String url,int shareType) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = text;

		// A null or empty image URL goes straight to the launcher icon, with no network access.
		if (!TextUtils.isEmpty(urlImage)) {
			try {
				// Only an IOException falls back to the launcher icon. The source bitmap is
				// recycled once a separate 120x120 copy exists. The copy is recycled inside
				// bmpToByteArray, so only the encoded bytes survive.
				Bitmap thumb = BitmapFactory.decodeStream(new URL(urlImage).openStream());
				if (thumb == null) {
					throw new IOException("image could not be decoded");
				}
				// Scales to exactly 120x120, so a 240x120 image is stretched, not cropped.
				// createScaledBitmap may return the same object when the source is already that
				// size, which is why the source is only recycled when the two differ.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
				if (thumbBmp != thumb) {
					thumb.recycle();
				}
				msg.thumbData = bmpToByteArray(thumbBmp, true);
			} catch (IOException e) {
				e.printStackTrace();
				Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
				thumb.recycle();			
				msg.thumbData = bmpToByteArray(thumbBmp, true);
			}

		} else {
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
			thumb.recycle();			
			msg.thumbData = bmpToByteArray(thumbBmp, true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives each request a distinct tag built from the current time in milliseconds.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		if (shareType == 0) {			
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {			
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		mWeixinAPI.sendReq(req);
	}

	/**
	 * With type "webpage" and a clock reading of 1234, the result is "webpage1234". A null type
	 * yields just "1234".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Encodes as PNG, so the quality argument of 100 has no effect on the output. Recycling right
	 * after compress is fine because the bytes are already in the stream. When needRecycle is
	 * true, callers must not touch bmp afterwards.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// the Weibo handler only exists once a share has been started
		if (shareHandler != null) {
			shareHandler.doResultIntent(intent, wbShareCallback);
		}
	}
	/**
	 * Receives the Weibo share outcome delivered through onNewIntent and shows one toast per
	 * outcome.
	 */
	WbShareCallback wbShareCallback = new WbShareCallback() {
		@Override
		public void onWbShareSuccess() {
			
			ToastUtils.showToast(ShareBaseActivity.this, "分享成功");
		}

		@Override
		public void onWbShareCancel() {
			  ToastUtils.showToast(ShareBaseActivity.this, "分享取消");
		}

		@Override
		public void onWbShareFail() {
			  ToastUtils.showToast(ShareBaseActivity.this, "分享失败");
		}
	};
	/**
	 * Needs shareHandler from init. It runs on a worker thread because getSinaObject may download
	 * the thumbnail.
	 */
	private void shareToSina(String title, String text, String urlImage, String url){
		TextObject textObject = new TextObject();
		textObject.text = "分享文本";
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = textObject;
		weiboMessage.mediaObject = getSinaObject(title, text, urlImage, url);
		shareHandler.shareMessage(weiboMessage, false);
	}
	
	/**
	 * Each call gets a fresh GUID as identify. The thumbnail follows the same 120x120 scaling and
	 * launcher-icon fallback as the WeChat path. Here the scaled bitmap is handed to setThumbImage
	 * instead of being encoded and recycled.
	 */
	private WebpageObject getSinaObject(String title, String text, String urlImage, String url){
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = text;
		if (!TextUtils.isEmpty(urlImage)) {
			try {
				Bitmap thumb = BitmapFactory.decodeStream(new URL(urlImage).openStream());
				if (thumb == null) {
					throw new IOException("image could not be decoded");
				}
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
				if (thumbBmp != thumb) {
					thumb.recycle();
				}
				mediaObject.setThumbImage(thumbBmp);;
			} catch (IOException e) {
				e.printStackTrace();
				Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
				thumb.recycle();			
				mediaObject.setThumbImage(thumbBmp);;
			}
		} else {
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
			thumb.recycle();			
			mediaObject.setThumbImage(thumbBmp);;
		}	
		// The link the Weibo card opens.
		mediaObject.actionUrl = url;
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}
	/**
	 * Maps a platform name to resource name strings for its icon and label, and keeps the name
	 * itself as the keyword. For example, "QQ" yields icon "socialize_qq", label
	 * "socialize_text_qq_key" and keyword "QQ". Any other name keeps itself as the label and gets
	 * empty icon strings.
	 */
	public static SnsPlatform createSnsPlatform( final String platformName) {

		String mShowWord = platformName;
		String mIcon = "";
		String mGrayIcon = "";
		String mKeyword = platformName;

		if (platformName.equals(WECHAT)) {
			mIcon = "socialize_wechat";
			mGrayIcon = "socialize_wechat";
			mShowWord = "socialize_text_weixin_key";
	
		} else if (platformName.equals(WECHAT_MOMENT)) {
			mIcon = "socialize_wxcircle";
			mGrayIcon = "socialize_wxcircle";
			mShowWord = "socialize_text_weixin_circle_key";
		} else if (platformName.equals(SINA)) {
			mIcon = "socialize_sina";
			mGrayIcon = "socialize_sina";
			mShowWord = "socialize_text_sina_key";
		} else if(platformName.equals(QQ)){
			mIcon = "socialize_qq";
			mGrayIcon = "socialize_qq";
			mShowWord = "socialize_text_qq_key";
		}else if(platformName.equals(QZONE)){
			mIcon = "socialize_qzone";
			mGrayIcon = "socialize_qzone";
			mShowWord = "socialize_text_qq_zone_key";
		} 		
		return ShareBoard.createSnsPlatform(mShowWord, mKeyword, mIcon, mGrayIcon, 0);

	}
	
	/**
	 * One instance serves QQ shares, QZone shares and the result handling in onActivityResult.
	 */
	class QQUiListener implements IUiListener{

		@Override
		public void onComplete(Object response) {
			  ToastUtils.showToast(ShareBaseActivity.this, "分享成功");
		}

		@Override
		public void onError(UiError uiError) {
			  // The SDK's error message is appended to the failure text so it shows in the toast.
			  ToastUtils.showToast(ShareBaseActivity.this, "分享失败" + uiError.errorMessage);
			
		}

		@Override
		public void onCancel() {
			  ToastUtils.showToast(ShareBaseActivity.this, "取消分享");
		}		
	}
}
