/*
 * Holds one NotifyDao per session. It clones the DAO configuration registered by NotifyDaoMaster,
 * gives the clone an identity scope of the requested type and builds the DAO on it.
 */
package com.syvodor.www.app.common.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class NotifySession extends AbstractDaoSession {
    private final NotifyDao notifyDao;
    private final DaoConfig config;

    public NotifySession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);
        // Each session gets its own clone, so its identity scope is separate from that of other
        // sessions made by the same master.
        config = daoConfigMap.get(NotifyDao.class).clone();
        config.initIdentityScope(type);
        notifyDao = new NotifyDao(config, this);
        registerDao(Notify.class, notifyDao);
    }

    /**
     * Clears this session's entity cache, so later loads read fresh rows from the database.
     */
    public void clearIdentityScope() {
        config.clearIdentityScope();
    }

    public NotifyDao getNotifyDao() {
        return notifyDao;
    }

}
