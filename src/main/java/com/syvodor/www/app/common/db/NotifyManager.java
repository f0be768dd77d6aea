/*
 * A single process-wide instance opens the "filihui" database through the dev open helper and
 * wraps NotifyDao. Its operations add or change messages and query them. Most queries filter on
 * the user id that PrefUtil returns at call time, so results follow whichever user is current.
 * deleteAll and the lookup inside save are not filtered by user.
 */
package com.syvodor.www.app.common.db;

import android.content.Context;

import com.syvodor.www.app.util.PrefUtil;

import java.util.List;

/**
 * 对消息进行CRUD操作
 */
public class NotifyManager {

    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static NotifyManager instance;

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static NotifyManager getInstance(Context context) {
        if (NotifyManager.instance == null) {
            synchronized (NotifyManager.class) {
                if (NotifyManager.instance == null) {
                    NotifyManager.instance = new NotifyManager(context);
                }
            }
        }
        return NotifyManager.instance;
    }

    private final String databaseName = "filihui";
    private Context appContext;
    private NotifyDaoMaster.NotifyDevOpenHelper helper;
    private NotifyDao notifyDao;

    private NotifyManager(Context context) {
        // Keeps the application context rather than the passed context, since the instance lives
        // for the whole process.
        this.appContext = context.getApplicationContext();
        helper = new NotifyDaoMaster.NotifyDevOpenHelper(appContext, databaseName, null);
        // The writable database is opened here, which creates the table on first use.
        NotifyDaoMaster daoMaster = new NotifyDaoMaster(helper.getWritableDatabase());
        NotifySession daoSession = daoMaster.newSession();
        notifyDao = daoSession.getNotifyDao();
    }


    /**
     * 插入一条数据
     */
    public long insert(Notify notify) {
        // Returns the new row id, which updateKeyAfterInsert also stores in the notify's id. A
        // duplicate msgId breaks the UNIQUE column constraint.
        return notifyDao.insert(notify);
    }

    /**
     * 删除指定的数据
     */
    public void delete(Notify notify) {
        notifyDao.delete(notify);
    }

    /**
     * Removes the rows of every user, not only the current one.
     */
    public void deleteAll() {
        notifyDao.deleteAll();
    }

    /**
     * 更新指定的数据
     */
    public void update(Notify notify) {
        notifyDao.update(notify);
    }

    /**
     * 分页加载消息
     *
     * @param offset   已加载的条数
     * @param pageSize 每页数量
     */
    public List<Notify> loadPage(int offset, int pageSize) {
        // For example, offset 20 and pageSize 10 return the current user's 21st to 30th messages,
        // counted from the largest date.
        return notifyDao.queryBuilder()
                .offset(offset)
                .limit(pageSize)
                .where(NotifyDao.Properties.userId.eq(PrefUtil.getString("userId")))
                .orderDesc(NotifyDao.Properties.date)
                .list();
    }

    /**
     * 查询未读消息的总数
     */
    public long countUnread() {
        // Both where conditions are combined with AND, so only the current user's unread rows are
        // counted.
        return notifyDao.queryBuilder()
                .where(NotifyDao.Properties.read.eq(false))
                .where(NotifyDao.Properties.userId.eq(PrefUtil.getString("userId")))
                .count();
    }

    /**
     * 根据消息中的id值，查找指定的数据
     */
    public Notify findByMsgId(String msgId) {
        // MSG_ID is UNIQUE in the table, so at most one row can match; the result is that row or
        // null.
        return notifyDao.queryBuilder()
                .where(NotifyDao.Properties.msgId.eq(msgId))
                .where(NotifyDao.Properties.userId.eq(PrefUtil.getString("userId")))
                .unique();
    }

    /**
     * 保存消息：已有相同msg id的记录时更新该记录，否则插入
     */
    public void save(Notify notify) {
        // The lookup ignores the user id because MSG_ID is unique across the whole table. Copying
        // the stored id makes update overwrite that row, including its read flag and user id, with
        // this notify's values.
        Notify stored = notifyDao.queryBuilder().where(NotifyDao.Properties.msgId.eq(notify.getMsgId())).unique();
        if (stored != null) {
            notify.setId(stored.getId());
            notifyDao.update(notify);
        } else {
            notifyDao.insert(notify);
        }
    }

    /**
     * 当前用户的全部消息标为已读
     */
    public void markAllRead() {
        // Only the current user's unread rows are loaded, changed in memory and then written back
        // together.
        List<Notify> unread = notifyDao.queryBuilder()
                .where(NotifyDao.Properties.read.eq(false))
                .where(NotifyDao.Properties.userId.eq(PrefUtil.getString("userId")))
                .list();
        for (Notify notify : unread) {
            notify.setRead(true);
        }
        notifyDao.updateInTx(unread);
    }
}
