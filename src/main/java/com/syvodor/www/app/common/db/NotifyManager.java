package com.syvodor.www.app.common.db;

import android.content.Context;

import com.syvodor.www.app.util.PrefUtil;

import java.util.List;

/**
 * 对消息进行CRUD操作
 */
public class NotifyManager {

    private static NotifyManager instance;

    /**
     * The first caller's context fixes the database; later calls ignore their context argument.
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
        // Only the application context is kept, so this singleton does not hold on to the caller's
        // activity.
        this.appContext = context.getApplicationContext();
        helper = new NotifyDaoMaster.NotifyDevOpenHelper(appContext, databaseName, null);
        NotifyDaoMaster daoMaster = new NotifyDaoMaster(helper.getWritableDatabase());
        NotifySession daoSession = daoMaster.newSession();
        notifyDao = daoSession.getNotifyDao();
    }


    /**
     * 插入一条数据
     */
    public long insert(Notify notify) {
        return notifyDao.e(notify);
    }

    /**
     * 删除指定的数据
     */
    public void delete(Notify notify) {
        notifyDao.i(notify);
    }

    public void deleteAll() {
        notifyDao.l();
    }

    /**
     * 更新指定的数据
     */
    public void update(Notify notify) {
        notifyDao.l(notify);
    }

    /**
     * 分页加载消息
     *
     * @param page     起始页码
     * @param pageSize 每页数量
     */
    public List<Notify> loadPage(int page, int pageSize) {
        // Pages count from 1: page 3 with pageSize 20 gives (3 - 1) * 20 = 40; page 0 gives a
        // negative value.
        return notifyDao.m()
                .b((page - 1) * pageSize)
                .a(pageSize)
                .a(NotifyDao.Properties.userId.a((Object) PrefUtil.getString2("userId")))
                .b(NotifyDao.Properties.date)
                .g();
    }

    /**
     * 查询未读消息的总数
     */
    public long countUnread() {
        // The user id is fetched from PrefUtil on every call rather than cached in this singleton.
        return notifyDao.m()
                .a(NotifyDao.Properties.read.a(false))
                .a(NotifyDao.Properties.userId.a((Object) PrefUtil.getString2("userId")))
                .o();
    }

    /**
     * 根据消息中的id值，查找指定的数据
     */
    public Notify findByMsgId(String msgId) {
        return (Notify) notifyDao.m()
                .a(NotifyDao.Properties.msgId.a((Object) msgId))
                .a(NotifyDao.Properties.userId.a((Object) PrefUtil.getString2("userId")))
                .m();
    }
}
