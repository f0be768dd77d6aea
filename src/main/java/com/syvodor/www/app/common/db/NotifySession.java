package com.syvodor.www.app.common.db;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class NotifySession extends c_2 {
    private final NotifyDao notifyDao;
    private final org.greenrobot.greendao.d.a config;

    public NotifySession(org.greenrobot.greendao.c.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>,
            org.greenrobot.greendao.d.a> daoConfigMap) {
        super(db);
        config = daoConfigMap.get(NotifyDao.class).a();
        config.a(type);
        // One NotifyDao per session, built here and returned by every getNotifyDao call.
        notifyDao = new NotifyDao(config, this);
        a(Notify.class, notifyDao);
    }

    public void clearIdentityScope() {
        config.c();
    }

    public NotifyDao getNotifyDao() {
        return notifyDao;
    }

}
