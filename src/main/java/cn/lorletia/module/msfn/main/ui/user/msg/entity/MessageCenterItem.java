package cn.lorletia.module.msfn.main.ui.user.msg.entity;

/**
 * Message center entry. localId picks the row logo and the entries MessageCenterAdapter.updateItem
 * refreshes.
 */
public class MessageCenterItem extends MessageBean {
    private int localId;
    public static final int ACTIVITY_ID = 1;
    public static final int NOTICE_ID = 2;

    public MessageCenterItem(int localId, String title, String content) {
        this.localId = localId;
        this.title = title;
        this.content = content;
    }


    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }
}
