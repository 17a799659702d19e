/*
 * Keeps the signed-in user's profile as a UserInfoDetail held in memory and wraps the user-related
 * HttpApiService requests around it. The constructor restores that profile from a stored JSON
 * string. userInfoReq and modifyUserReq replace it with server data and write it back through
 * storeUserInfo. Every other request subscribes an RxSubscriber and forwards success or failure to
 * a callback, which most methods skip when it is null. Verification-code request times are kept
 * per type in queryTimeMap and read back by getVerifyCodeIntervalTime for a 60-second countdown.
 * Paged notification lists are parsed by hand from the response text in parseMessageNotify.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.lorletia.module.msfn.main.entity.user.ThirdPartyData;
import cn.lorletia.module.msfn.main.entity.user.UserForModify;
import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;
import cn.lorletia.module.msfn.main.module.callback.user.BindDeleteCallback;
import cn.lorletia.module.msfn.main.module.callback.user.FeedbackCallback;
import cn.lorletia.module.msfn.main.module.callback.user.MessageBatchDeleteCallback;
import cn.lorletia.module.msfn.main.module.callback.user.MessageDeleteCallback;
import cn.lorletia.module.msfn.main.module.callback.user.MessageIndexCallback;
import cn.lorletia.module.msfn.main.module.callback.user.MessageReadCallBack;
import cn.lorletia.module.msfn.main.module.callback.user.ModifyPhoneCallback;
import cn.lorletia.module.msfn.main.module.callback.user.ModifyUserCallback;
import cn.lorletia.module.msfn.main.module.callback.user.NotifyListCallback;
import cn.lorletia.module.msfn.main.module.callback.user.ResetPwdCallback;
import cn.lorletia.module.msfn.main.module.callback.user.UserInfoCallback;
import cn.lorletia.module.msfn.main.module.callback.user.VerifyCodeCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageNotifyBean;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getUserSpValue, storeUserSpValue and getIds are not declared here and are called unqualified, so
 * they come from AbsModule.
 */
public class UserModule extends AbsModule {
    /**
     * Maps a verification-code type to the System.currentTimeMillis() value of its last successful
     * request; a new success for the same type overwrites the entry, and the map lives only as
     * long as this instance.
     */
    private ArrayMap<String, Long> queryTimeMap = new ArrayMap<>();
    /**
     * Null until initUserInfo restores it or a profile request succeeds, and null again after
     * logout; the getters below fall back to "" in that case.
     */
    private UserInfoDetail userInfo;

    private static final String USER_INFO_DETAIL = "/api/v1/user/info?token=%s";
    /**
     * Preference key under which storeUserInfo saves, and initUserInfo reads, the full profile as
     * JSON.
     */
    private static final String USER_INFO = "user_info";

    /**
     * Reads the token from the shared-preferences UserInfo rather than from userInfo, and returns
     * "" when nothing is stored there.
     */
    public String getToken(){
        UserInfo info = SharepreferencesUtils.getShareInstance().getUserInfo();
        return info != null? info.getAccessToken() : "";
    }

    public UserModule(Context context) {
        super(context);
        // Restoring here lets the getters return the last saved profile before any network call
        // has finished.
        initUserInfo();
    }

    /**
     * Fetches the profile from the server; on success it replaces the cached profile and persists
     * it before notifying the callback.
     */
    public void userInfoReq(final UserInfoCallback callback){
        HttpApiService.getInstance().getUserInfo().subscribe(new RxSubscriber<YYResponseData<UserInfoDetail>>() {
            @Override
            public void onSuccess(YYResponseData<UserInfoDetail> userInfoYYResponseData) {
                // storeUserInfo runs before the callback, so a callback that reads stored values
                // sees the new data.
                userInfo = userInfoYYResponseData.getData();
                storeUserInfo();
                if(callback != null)callback.onUserInfoSuc(userInfo);

            }

            @Override
            public void onFail(YYResponseData<UserInfoDetail> userInfoYYResponseData) {
                if(callback != null)callback.onUserInfoFail(userInfoYYResponseData.getMessage());
            }
        });
    }

    public UserInfoDetail getUserInfo() {
        return userInfo;
    }

    /**
     * The server answers with the updated profile, which becomes the new cached copy and is
     * persisted the same way as in userInfoReq.
     */
    public void modifyUserReq(String head, String nickName, int gender, String signature, String birthday, final ModifyUserCallback callback) {
        HttpApiService.getInstance().postModifyUser(head,nickName,gender,signature,birthday).subscribe(new RxSubscriber<YYResponseData<UserInfoDetail>>() {
            @Override
            public void onSuccess(YYResponseData<UserInfoDetail> userInfoYYResponseData) {
                userInfo = userInfoYYResponseData.getData();
                storeUserInfo();
                if(callback == null)return;
                callback.onModifyUserSuc(userInfo);
            }

            @Override
            public void onFail(YYResponseData<UserInfoDetail> userInfoYYResponseData) {
                if(callback == null)return;
                callback.onModifyUserFail(userInfoYYResponseData.getMessage());
            }
        });
    }

    /**
     * Only asks the server to remove the binding; the cached profile is left unchanged, and
     * clearWxBind is the separate step that edits it locally.
     */
    public void unBindReq(String snsTypeCode,String socialCode, final BindDeleteCallback callback){
        HttpApiService.getInstance().unBindReq(snsTypeCode,socialCode).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                if(callback != null)callback.onBindDeleteSuc();
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                if(callback != null)callback.onBindDeleteFail(yyResponseData.getMessage());
            }
        });
    }
    /**
     * Removes every third-party entry whose isWx() is true from the cached profile's own list;
     * storeUserInfo is not called, so the saved JSON keeps those entries until the next store.
     */
    public void clearWxBind(){
        if(userInfo == null)return;
        List<ThirdPartyData> list = userInfo.getThirdPartyDataList();
        if(list == null)return;
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        List<ThirdPartyData> removeList = new ArrayList<>();
        for(ThirdPartyData thirdPartyData : list){
            if(thirdPartyData.isWx()){
                removeList.add(thirdPartyData);
            }
        }
        list.removeAll(removeList);
    }

    /**
     * Sends the phone, verification code and new password, then reports only success or the server
     * message; no local state changes.
     */
    public void postResetPassword(String phone, String verifyCode ,String newPassword,final ResetPwdCallback callback){
        HttpApiService.getInstance().postResetPassword(phone,verifyCode,newPassword).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                if(callback != null) callback.onResetPwdSuc();
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                if(callback != null) callback.onResetPwdFail(yyResponseData.getMessage());
            }
        });
    }

    /**
     * On success only the phone number of the cached profile is updated, and only when both the
     * response data and the cache exist; this change is held in memory and not persisted here.
     */
    public void postModifyPhone(String newPhone,String verifyCode ,String oldVerifyCode,final ModifyPhoneCallback callback){
        HttpApiService.getInstance().postModifyPhone(newPhone,verifyCode,oldVerifyCode).subscribe(new RxSubscriber<YYResponseData<UserForModify>>() {
            @Override
            public void onSuccess(YYResponseData<UserForModify> userForModifyYYResponseData) {
                UserForModify userForModify = userForModifyYYResponseData.getData();
                if(userForModify != null && userInfo != null){
                    userInfo.setPhone(userForModify.getPhone());
                }
                if(callback != null)callback.onModifyPhoneSuc(userForModifyYYResponseData.getData());
            }

            @Override
            public void onFail(YYResponseData<UserForModify> userForModifyYYResponseData) {
                if(callback != null) callback.onModifyPhoneFail(userForModifyYYResponseData.getMessage());
            }
        });
    }

    /**
     * The phone number is sent under the key "telephone" next to "content" in a single parameter
     * map.
     */
    public void postFeedback(String content, String phone, final FeedbackCallback callback){
        Map<String,Object> params = new HashMap<>();
        params.put("content",content);
        params.put("telephone",phone);
        HttpApiService.getInstance().postFeedback(params).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                if(callback != null)callback.onFeedbackSuc();
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                if(callback != null)callback.onFeedbackFail(yyResponseData.getMessage());
            }
        });
    }

    /**
     * Requests a verification code for the given phone and purpose type.
     */
    public void getVerifyCode(final String phone,final String type,final VerifyCodeCallback callback){
        HttpApiService.getInstance().getValid(phone,type).
                subscribe(new RxSubscriber<YYResponseData>(){
                    @Override
                    public void onFail(YYResponseData yyResponseData) {
                        super.onFail(yyResponseData);
                        if(callback != null)callback.onVerifyCodeFail(yyResponseData.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData yyResponseData) {
                        super.onSuccess(yyResponseData);
                        // The time is recorded only on success, so a failed request does not start
                        // the 60-second countdown for that type.
                        long queryCodeTime = System.currentTimeMillis();
                        queryTimeMap.put(type, queryCodeTime);
                        if(callback != null)callback.onVerifyCodeSuc();
                    }
                });
    }

    /**
     * Loads the message index; a success whose data list is null is reported through the same
     * failure callback as a failed request.
     */
    public void getMessageReq(final MessageIndexCallback callback){
        HttpApiService.getInstance().getMessageIndex().subscribe(new RxSubscriber<YYResponseData<List<MessageBean>>>() {
            @Override
            public void onSuccess(YYResponseData<List<MessageBean>> messageInfoResponse) {
                super.onSuccess(messageInfoResponse);
                List<MessageBean> messageBeanList = messageInfoResponse.getData();
                if(messageBeanList == null){
                    if(null != callback)callback.onMessageIndexFail();
                }else{
                    if(null != callback)callback.onMessageIndexSuc(messageBeanList);
                }
            }

            @Override
            public void onFail(YYResponseData<List<MessageBean>> messageInfoResponse) {
                super.onFail(messageInfoResponse);
                if(null != callback)callback.onMessageIndexFail();
            }
        });
    }

    /**
     * Loads one page of notifications of the given type; a response that cannot be parsed is
     * reported like a failed request, with the page, size and type echoed back so the caller can
     * retry.
     */
    public void getMsgListByType(int currentPage,int pageSize,final String type ,final NotifyListCallback notifyListCallback){
        HttpApiService.getInstance().getNotificationMsgList(currentPage,pageSize,type).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                super.onSuccess(yyResponseData);
                // The response object's string form is parsed as JSON, so parseMessageNotify
                // depends on toString producing the body with its "data" object.
                String responseData = yyResponseData.toString();
                MessageNotifyBean messageNotifyBean = parseMessageNotify(responseData);
                if(messageNotifyBean != null){
                    if(notifyListCallback != null)notifyListCallback.onNotifyListSuc(type,messageNotifyBean);
                }else{
                    if(notifyListCallback != null)notifyListCallback.onNotifyListFail(currentPage, pageSize, type);
                }
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                super.onFail(yyResponseData);
                if(notifyListCallback != null)notifyListCallback.onNotifyListFail(currentPage, pageSize, type);
            }
        });
    }

    /**
     * Marks one message as read; a failure is passed only to the base subscriber and the callback
     * is not called.
     */
    public void messageReadReq(int messageId ,final MessageReadCallBack callBack){
        HttpApiService.getInstance().getMessageRead(messageId).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                super.onSuccess(yyResponseData);
                callBack.onMessageRead();
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                super.onFail(yyResponseData);
            }
        });
    }

    /**
     * A null list returns at once, without a request and without a callback; otherwise the ids are
     * joined into one string by getIds and sent in a single request.
     */
    public void messageBatchReadReq(List<Integer> messageIdList,final MessageReadCallBack callBack){
        if(messageIdList == null)return;
        StringBuffer stringBuffer = getIds(messageIdList);

        HttpApiService.getInstance().getBatchMessageRead(stringBuffer.toString()).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                super.onSuccess(yyResponseData);
                callBack.onMessageRead();
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                super.onFail(yyResponseData);
            }
        });

    }

    /**
     * On success the callback receives the same list that was passed in, so the caller can remove
     * exactly those messages from its view.
     */
    public void messageBatchDeleteReq(final List<Integer> messageIdList,final MessageBatchDeleteCallback callback){
        if(messageIdList == null)return;
        StringBuffer stringBuffer = getIds(messageIdList);
        HttpApiService.getInstance().getBatchMessageDelete(stringBuffer.toString()).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                super.onSuccess(yyResponseData);
                if(callback != null)callback.onMessageBatchDelete(messageIdList);
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                super.onFail(yyResponseData);
            }
        });
    }

    /**
     * On success the deleted id is handed back to the callback; a failure reaches only the base
     * subscriber.
     */
    public void messageDeleteReq(final int messageId ,final MessageDeleteCallback callback ){
        HttpApiService.getInstance().getMessageDelete(messageId).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                super.onSuccess(yyResponseData);
                if(callback != null)callback.onMessageDelete(messageId);
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                super.onFail(yyResponseData);
            }
        });
    }

    /**
     * Expects an outer object whose "data" object holds the page counters and an inner "data"
     * array of messages, and returns null when the text is not valid JSON.
     */
    private MessageNotifyBean parseMessageNotify(String response){
        MessageNotifyBean messageNotifyBean ;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            // optInt yields 0 for an absent counter, so a page without "totalPage" reports 0 pages
            // instead of failing.
            int totalPage = dataObj.optInt("totalPage");
            int currentPage = dataObj.optInt("currentPage");
            int pageSize = dataObj.optInt("pageSize");
            int totalRecord = dataObj.optInt("totalRecord");
            int startRecord = dataObj.optInt("startRecord");
            List<MessageBean> list = new ArrayList<>();
            // A missing inner array leaves the list empty, and the result is still returned as a
            // valid page.
            JSONArray dataArray = dataObj.optJSONArray("data");
            if(dataArray != null){
                int len = dataArray.length();
                for(int i = 0 ; i < len ;i++ ){
                    JSONObject obj = dataArray.optJSONObject(i);
                    int id = obj.optInt("id");
                    // optString yields "" for absent text fields, so every MessageBean is fully
                    // populated even from sparse entries.
                    String type = obj.optString("type");
                    String content = obj.optString("content");
                    int resourceId = obj.optInt("resourceId");
                    String status = obj.optString("status");
                    String createTime = obj.optString("createTime");
                    String image = obj.optString("image");
                    String orderStatus = obj.optString("orderStatus");
                    String logisticsCompany = obj.optString("logisticsCompany");
                    String logisticsNo = obj.optString("logisticsNo");
                    String title = obj.optString("title");
                    MessageBean messageBean = new MessageBean();
                    messageBean.setId(id);
                    messageBean.setType(type);
                    messageBean.setContent(content);
                    messageBean.setResourceId(resourceId);
                    messageBean.setStatus(status);
                    messageBean.setCreateTime(createTime);
                    messageBean.setImage(image);
                    messageBean.setOrderStatus(orderStatus);
                    messageBean.setLogisticsCompany(logisticsCompany);
                    messageBean.setLogisticsNo(logisticsNo);
                    messageBean.setTitle(title);
                    list.add(messageBean);
                }

            }
            messageNotifyBean = new MessageNotifyBean();
            messageNotifyBean.setCurrentPage(currentPage);
            messageNotifyBean.setPageSize(pageSize);
            messageNotifyBean.setStartRecord(startRecord);
            messageNotifyBean.setTotalPage(totalPage);
            messageNotifyBean.setTotalRecord(totalRecord);
            messageNotifyBean.setMessageBeanList(list);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return messageNotifyBean;
    }

    // Seconds left of the 60-second wait before another code of this type may be requested
    public int getVerifyCodeIntervalTime(final String type){
        // A type that was never requested, or had no successful request, has no entry and is
        // treated as 0, meaning no wait.
        Long timeLong = queryTimeMap.get(type);
        long queryCodeTime = timeLong != null? timeLong : 0;
        int ret;
        if(queryCodeTime == 0){
            ret = 0;
        }else{
            long cur = System.currentTimeMillis();
            // Integer division truncates whole seconds: a request made 25,900 ms ago gives 25, so
            // 35 seconds remain; after 60 s or more the result is clamped to 0.
            int time = (int)((cur - queryCodeTime)/1000);
            ret = 60 - time;
            if(ret <=0 )ret = 0;
        }
        return ret;
    }

    /**
     * Writes the cached profile to two places: the gender, nickname, head picture and phone are
     * merged into the existing shared-preferences UserInfo, which keeps the fields this method
     * does not set, and the whole profile is saved as JSON under USER_INFO. userInfo must be
     * non-null when this runs.
     */
    public void storeUserInfo(){
        UserInfo userInfoBean = SharepreferencesUtils.getShareInstance().getUserInfo();
        if(userInfoBean == null) {
            // A fresh UserInfo is used only when nothing is stored yet, so a stored token is not
            // overwritten here.
            userInfoBean = new UserInfo();
        }
        userInfoBean.setGender(userInfo.getGender());
        userInfoBean.setNickName(userInfo.getNickName());
        userInfoBean.setHeadPic(userInfo.getHeadPic());
        userInfoBean.setPhone(userInfo.getPhone());
        SharepreferencesUtils.getShareInstance().setUserInfo(userInfoBean);

        Gson gson  = new Gson();
        String userinfo = gson.toJson(userInfo);
        storeUserSpValue(USER_INFO,userinfo);
    }

    /**
     * Reads the JSON saved by storeUserInfo; an empty value or a parse error leaves userInfo
     * unchanged.
     */
    private void initUserInfo(){
        Gson gson = new Gson();
        String jsonString = getUserSpValue(USER_INFO);
        if(!TextUtils.isEmpty(jsonString)){
            try {
                // The TypeToken gives Gson the target type for deserialising into UserInfoDetail.
                userInfo = gson.fromJson(jsonString, new TypeToken<UserInfoDetail>() {
                }.getType());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the phone number of the cached profile, or "" when no profile is loaded.
     */
    public String getUserPhone(){
        if(userInfo != null){
            return userInfo.getPhone();
        }
        return "";
    }

    /**
     * Returns the nickname of the cached profile, or "" when no profile is loaded.
     */
    public String getUserName(){
        if(userInfo != null){
            return userInfo.getNickName();
        }
        return "";
    }

    /**
     * Unlike the other getters, this one reads the shared-preferences copy, so it still returns
     * the saved head picture after logout clears userInfo.
     */
    public String getUserImage(){
        UserInfo userInfoBean = SharepreferencesUtils.getShareInstance().getUserInfo();
        if(userInfoBean != null){
            return userInfoBean.getHeadPic();
        }
        return "";
    }

    /**
     * Clears only the in-memory profile; the stored JSON and the shared-preferences UserInfo are
     * untouched, so a new UserModule restores the old profile.
     */
    public void logout() {
        userInfo = null;
    }
}
