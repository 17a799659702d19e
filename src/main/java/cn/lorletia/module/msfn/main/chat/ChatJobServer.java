/*
 * When the job starts (API 21 and up), a worker thread reads pending messages from ChatDbManager
 * and posts each through easeModule().postSaveMsgReq. Each success deletes that message's stored
 * row, so failed ones stay for a later run. Every callback, success or failure, goes through
 * judgeFinish, which calls jobFinished once the count reaches the number of messages; with nothing
 * pending the job finishes at once.
 */
package cn.lorletia.module.msfn.main.chat;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import cn.lorletia.module.msfn.main.chat.db.ChatDbManager;
import cn.lorletia.module.msfn.main.entity.chat.ChatDbMsg;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.chat.PostMsgCallback;

import java.util.List;

@TargetApi(21)
public class ChatJobServer extends JobService {
    private JobParameters params;
    private int sendCount = 0;

    @Override
    public boolean onStartJob(JobParameters params) {
        this.params = params;
        // Reset per run so a count left from an earlier run cannot end this one early.
        sendCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ChatDbManager chatDbManager = new ChatDbManager(getApplicationContext());
                List<ChatDbMsg> chatDbMsgs = chatDbManager.getChatDbList();
                if (null != chatDbMsgs && !chatDbMsgs.isEmpty()) {
                    final int size = chatDbMsgs.size();
                    for (int i = 0; i < size; i++) {
                        final ChatDbMsg chatDbMsg = chatDbMsgs.get(i);
                        AppModule.INSTANCE.easeModule().postSaveMsgReq(chatDbMsg.getSendUser(), chatDbMsg.getToUser(), chatDbMsg.getSendMsg(),
                                chatDbMsg.getMsgType(), chatDbMsg.getTimeStamp(), new PostMsgCallback() {
                                    @Override
                                    public void onPostMsgSuc() {
                                        chatDbManager.deleteHistory(chatDbMsg.getMsgId());
                                        judgeFinish(size);
                                    }

                                    @Override
                                    public void onPostMsgFail() {
                                        judgeFinish(size);
                                    }
                                });
                    }
                } else {
                    jobFinished(ChatJobServer.this.params, false);
                }
            }
        }).start();
        // True tells the scheduler the work goes on in the thread; the job stays open until
        // jobFinished is called.
        return true;
    }

    /**
     * Example: with 3 messages the third callback raises sendCount to 3, and 3 >= 3 ends the job
     * with no reschedule.
     */
    public void judgeFinish(int size) {
        sendCount++;
        if (sendCount >= size) {
            jobFinished(params, false);
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks for no reschedule if the system stops the job early.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
