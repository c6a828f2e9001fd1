package com.valtalia.reddog.helper;

import com.sunshine.dao.db.FollowBeanDao;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.FollowBean;

import java.util.List;

/** Queries on the stored follows. */
public class FollowDao {

    /** The current user's stored follows of the user uid. */
    public static List<FollowBean> queryShop(int uid) {
        return App.getInstance().getDaoSession().getFollowBeanDao().queryBuilder()
                .where(FollowBeanDao.Properties.Uid.eq(uid), FollowBeanDao.Properties.Fid.eq(App.getInstance().getUserBean().getId())).list();
    }
}
