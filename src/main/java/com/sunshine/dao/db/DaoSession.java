/*
 * Holds one instance of each of the eight DAOs for a single session. For each DAO, the constructor
 * copies its config from the master's map, gives the copy an identity scope of the requested type,
 * builds the DAO on it and registers it under its entity class, so the base session's generic
 * calls reach the right DAO. The getters return those same instances for the whole life of the
 * session.
 */
package com.sunshine.dao.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.bean.AddressBean;
import com.valtalia.reddog.bean.MessageBean;
import com.valtalia.reddog.bean.FollowBean;
import com.valtalia.reddog.activity.main.Province;
import com.valtalia.reddog.activity.main.City;
import com.valtalia.reddog.activity.main.County;
import com.valtalia.reddog.activity.main.Street;

import java.util.Map;

/**
 * Session of the DAOs, written by hand in the form greenDAO 3 generates.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; the DAOs below are built on them, so each session keeps its own
     * entity cache.
     */
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig addressBeanDaoConfig;
    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig followBeanDaoConfig;
    private final DaoConfig provinceDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig countyDaoConfig;
    private final DaoConfig streetDaoConfig;

    private final UserBeanDao userBeanDao;
    private final AddressBeanDao addressBeanDao;
    private final MessageBeanDao messageBeanDao;
    private final FollowBeanDao followBeanDao;
    private final ProvinceDao provinceDao;
    private final CityDao cityDao;
    private final CountyDao countyDao;
    private final StreetDao streetDao;

    /**
     * daoConfigMap must hold a config for every DAO class used below, as DaoMaster's constructor
     * registers them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, and initIdentityScope then creates
        // this session's cache for the given type, so two sessions from one master never share
        // cached entities. A class missing from the map makes get return null and this line throw.
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        addressBeanDaoConfig = daoConfigMap.get(AddressBeanDao.class).clone();
        addressBeanDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        followBeanDaoConfig = daoConfigMap.get(FollowBeanDao.class).clone();
        followBeanDaoConfig.initIdentityScope(type);

        provinceDaoConfig = daoConfigMap.get(ProvinceDao.class).clone();
        provinceDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        countyDaoConfig = daoConfigMap.get(CountyDao.class).clone();
        countyDaoConfig.initIdentityScope(type);

        streetDaoConfig = daoConfigMap.get(StreetDao.class).clone();
        streetDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are ready, and each one receives this session.
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        addressBeanDao = new AddressBeanDao(addressBeanDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        followBeanDao = new FollowBeanDao(followBeanDaoConfig, this);
        provinceDao = new ProvinceDao(provinceDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        countyDao = new CountyDao(countyDaoConfig, this);
        streetDao = new StreetDao(streetDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic entity methods pick the DAO
        // from the object's class.
        registerDao(UserBean.class, userBeanDao);
        registerDao(AddressBean.class, addressBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(FollowBean.class, followBeanDao);
        registerDao(Province.class, provinceDao);
        registerDao(City.class, cityDao);
        registerDao(County.class, countyDao);
        registerDao(Street.class, streetDao);
    }

    /**
     * Returns the single instance built in the constructor, not a new DAO per call.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public AddressBeanDao getAddressBeanDao() {
        return addressBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public FollowBeanDao getFollowBeanDao() {
        return followBeanDao;
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CountyDao getCountyDao() {
        return countyDao;
    }

    public StreetDao getStreetDao() {
        return streetDao;
    }
}
