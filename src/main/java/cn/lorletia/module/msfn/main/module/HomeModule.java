/*
 * Manages the start-page advertisement. It fetches the ad from the server, caches the response
 * text in the shared preferences file and parses it into a StartPageInfo. It then downloads the
 * image into the start-page folder under an MD5-based png name. The constructor restores the
 * cached ad, getStartPageAdReq refreshes it and starts the download, and getStartPageImg and
 * isInStartPageTime answer from startPageInfo and the file on disk.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.lorletia.module.msfn.main.entity.home.start.StartPageInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.down.DownLoaderOption;
import cn.lorletia.module.msfn.network.down.SgDownLoader;
import cn.lorletia.module.msfn.network.down.callback.DowningInfoListener;
import cn.lorletia.module.msfn.network.down.naming.Md5FileNameGenerator;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.EncryptUtil;
import cn.lorletia.module.msfn.utils.FileUtil;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModule extends AbsModule {


    private static final String STAR_PAGE_INFO = "start_page_info";


    private StartPageInfo startPageInfo;

    /**
     * The downloader names files with an MD5 generator and a png suffix. getDownName must produce
     * the same name, otherwise getStartPageImg never finds the downloaded image.
     */
    private DownLoaderOption pngDownOption = new DownLoaderOption.Builder()
            .setAllowContentType(null)
            .setFolderPath(FileUtil.getStartPageDownLoadImgFolder())
            .setFileNameGenerator(new Md5FileNameGenerator())
            .setSuffix("png")
            .build();

    public HomeModule(Context context) {
        super(context);
        init();
    }


    public void init() {
        String startPageString = getSpValue(STAR_PAGE_INFO);
        if (!TextUtils.isEmpty(startPageString)) {
            startPageInfo = parseStartPageInfo(startPageString);
            // With isDown false nothing is downloaded. The call only ensures the image folder
            // exists.
            pageImageAndDown(false);
        }
    }

    public void getStartPageAdReq() {
        String appId = getContext().getPackageName();
        Log.e("hhl", " appId = " + appId);
        HttpApiService.getInstance().getAppStartAd(appId)
                .subscribe(new RxSubscriber<YYResponseData>() {

                    @Override
                    public void onSuccess(YYResponseData o) {
                        String jsonString = o.toString();
                        Log.e("hhl", " jsonString = " + jsonString);
                        // The cached text is whatever toString returns, and it is parsed the same
                        // way on the next start. A text without a "data" object leaves
                        // startPageInfo null.
                        storeSpValue(STAR_PAGE_INFO, jsonString);
                        startPageInfo = parseStartPageInfo(jsonString);
                        // Download results are not tracked in the listener below. Readers check
                        // the file on disk instead.
                        pageImageAndDown(true);
                    }

                    @Override
                    public void onFail(YYResponseData o) {
                        Log.e("hhl", " getStartPageAdReq fail ");
                    }
                });

    }




    public String getStartPageImg() {
        if (startPageInfo != null && startPageInfo.getImgUrl() != null) {
            String downUrl = startPageInfo.getImgUrl();
            String downName = getDownName(downUrl);
            String folderName = getFolderName();
            // The path is the folder plus the MD5 of the URL plus ".png", the same path
            // pageImageAndDown checks before downloading.
            String filePath = folderName + downName;
            if (isFileExist(filePath)) {
                return filePath;
            }
        }
        return null;
    }


    public boolean isFileExist(String filePath) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // Files of 100 bytes or fewer count as absent, so such a file is downloaded again on
            // the next refresh.
            if (file.exists() && file.length() > 100) {
                isExist = true;
            }
        }
        return isExist;
    }


    private void pageImageAndDown(boolean isDown) {
        if (startPageInfo != null) {
            String imageUrl = startPageInfo.getImgUrl();
            String downName = getDownName(imageUrl);
            String folderName = getFolderName();
            String pathName = folderName + downName;
            // Downloads only when asked to and only if no usable file exists yet.
            if (!isFileExist(pathName) && isDown) {
                SgDownLoader.INSTANCE.downLoad(imageUrl, pngDownOption, new DowningInfoListener() {
                    @Override
                    public void onDownStart(String aUrl) {

                    }

                    @Override
                    public void onDownSuccess(String aUrl) {

                    }

                    @Override
                    public void onDownFailure(String aUrl, String errorMsg) {

                    }

                    @Override
                    public void onDownProgress(String aUrl, int aProgress) {

                    }
                });
            }
        }
    }


    protected String getFolderName() {
        String folderName = FileUtil.getStartPageDownLoadImgFolder();
        File folderFile = new File(folderName);
        if (!folderFile.exists()) {
            // Creates the folder on demand, so later path checks and downloads have somewhere to
            // go.
            folderFile.mkdirs();
        }
        return folderName;
    }

    public String getDownName(String imgUrl) {
        String md5Name = EncryptUtil.encryptMD5(imgUrl);
        return md5Name + ".png";
    }


    /**
     * True only when both times are positive and start ≤ now ≤ end. For example, start 1000, end
     * 5000 and now 3000 give -2000 to start and 2000 to end, so the result is true.
     */
    public boolean isInStartPageTime() {
        if (startPageInfo != null
                && startPageInfo.getStartTime() > 0
                && startPageInfo.getEndTime() > 0) {
            long startTime = startPageInfo.getStartTime();
            long endTime = startPageInfo.getEndTime();
            long duringTimeToStart = getDuringTimeToStart(startTime);
            long duringTimeToEnd = getDuringTimeToEnd(endTime);
            if (duringTimeToStart <= 0 && duringTimeToEnd >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Start minus now in milliseconds; a negative or zero value means the start has passed.
     */
    public long getDuringTimeToStart(long startTime) {
        Date startTimeDate = new Date(startTime);
        Date curDate = new Date();
        return startTimeDate != null ? startTimeDate.getTime() - curDate.getTime() : 100;
    }


    /**
     * End minus now in milliseconds; zero or more means the end has not passed.
     */
    public long getDuringTimeToEnd(long endTime) {
        Date endTimeDate = new Date(endTime);
        Date curDate = new Date();
        return endTimeDate != null ? endTimeDate.getTime() - curDate.getTime() : -100;
    }

    private StartPageInfo parseStartPageInfo(String jsonString) {

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Missing fields fall back to the opt defaults: empty strings and 0 for numbers. A 0
            // start or end time makes isInStartPageTime false.
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                String name = dataObj.optString("name");
                String imgUrl = dataObj.optString("imgUrl");
                int playTime = dataObj.optInt("playTime");
                long startTime = dataObj.optLong("startTime");
                long endTime = dataObj.optLong("endTime");
                String type = dataObj.optString("type");
                String data = dataObj.optString("data");
                StartPageInfo info = new StartPageInfo();
                info.setName(name);
                info.setImgUrl(imgUrl);
                info.setPlayTime(playTime);
                info.setStartTime(startTime);
                info.setEndTime(endTime);
                info.setType(type);
                // The nested "data" field becomes the jump data.
                info.setJumpData(data);
                return info;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and the method returns null.
            e.printStackTrace();
        }

        return null;
    }


}
