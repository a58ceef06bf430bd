/*
 * Tests of the local database layer on TxDb. They cover UserDao adding, finding, updating,
 * deleting and clearing users, booleans written as text, and a class the mapper cannot map. They
 * also cover LocationDao importing its data only once and building a province, city and child
 * hierarchy.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.selrono.quwan.dao.BaseDao;
import com.selrono.quwan.dao.LocationDao;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.CoinDo;
import com.selrono.quwan.dao.domain.TxLocationDo;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.dao.orm.TxDb;
import com.selrono.quwan.dao.orm.exception.AfinalException;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

// job 12: UserDao and LocationDao on TxDb
public class StoreTest extends AppTestBase {

    /**
     * Builds a user with sfz true and a fixed long birth value, so the round trip of boolean and
     * long fields can be checked after a read.
     */
    private static UserDo user(long userId, String nick, boolean me) {
        UserDo user = new UserDo();
        user.setUserId(userId);
        user.setNick(nick);
        user.setIsMe(me);
        user.setSfz(true);
        user.setBirth(631152000000L);
        return user;
    }

    @Test
    public void userDaoStoresFindsUpdatesAndClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        UserDao dao = UserDao.getInstance(activity);
        assertNull(dao.getUser()); // the table is made from the class on first use
        new BaseDao(activity).init();

        assertTrue(dao.addUser(user(7, "七", false)) > 0);
        assertTrue(dao.addUser(user(8, "八", true)) > 0);
        // getUser() with no id returns the isMe user: 8 is the only one added with me true, so 7
        // is never returned here.
        assertEquals(8, dao.getUser().getUserId());
        UserDo seven = dao.getUser(7);
        assertEquals("七", seven.getNick());
        assertTrue(seven.isSfz());
        assertFalse(seven.getIsMe());
        assertEquals(631152000000L, seven.getBirth());
        // getUserSo looks a user up by id too and must give the same nick.
        assertEquals("七", dao.getUserSo(7).getNick());

        // saveOrUpdateUser with an existing id 7 updates that row: nick and token change and the
        // table still holds 2 rows, not 3.
        UserDo renamed = user(7, "柒", false);
        renamed.setToken("t1");
        assertEquals("柒", dao.saveOrUpdateUser(renamed).getNick());
        assertEquals("t1", dao.getUser(7).getToken());
        assertEquals("柒", dao.getUserSo(7).getNick());
        assertEquals(2, TxDb.create(new TxDb.DaoConfig()).findAllForList(UserDo.class).size());
        // updateUser on the absent id 9 changes 0 rows, while saveOrUpdateUser then inserts it.
        assertEquals(0, dao.updateUser(user(9, "九", false)));
        dao.saveOrUpdateUser(user(9, "九", false));
        assertNotNull(dao.getUser(9));

        // deleteUser is true only when a row went; the second call finds none and gives false, and
        // user 8 is untouched.
        assertTrue(dao.deleteUser(9));
        assertNull(dao.getUser(9));
        assertFalse(dao.deleteUser(9));
        assertEquals(8, dao.getUser().getUserId());
        // clear empties the store, so both lookups give null afterwards.
        dao.clear();
        assertNull(dao.getUser());
        assertNull(dao.getUserSo(8));
    }

    @Test
    public void booleansAreStoredAsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        UserDao.getInstance(activity).addUser(user(1, "一", true));
        TxDb db = TxDb.create(new TxDb.DaoConfig());
        // Reading isMe and sfz with a raw query gives the strings "true", so the mapper writes
        // booleans as text, not as 0 or 1.
        try (Cursor cursor = db.getOriginDb().rawQuery("select isMe, sfz from user", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("true", cursor.getString(0));
            assertEquals("true", cursor.getString(1));
        }
    }

    @Test(expected = AfinalException.class)
    public void aClassWithoutIdCannotBeMapped() {
        UserDao.getInstance(Robolectric.buildActivity(Activity.class).get());
        TxDb.create(new TxDb.DaoConfig()).findAllForList(CoinDo.class);
    }

    @Test
    public void locationsAreImportedOnceAndFoundByParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        LocationDao dao = LocationDao.getInstance(activity);
        new BaseDao(activity).init();
        // initData runs twice; an unchanged row count shows the second run adds nothing.
        dao.initData(activity);
        int rows = TxDb.create(new TxDb.DaoConfig()).findAllForList(TxLocationDo.class).size();
        dao.initData(activity);
        assertEquals(rows, TxDb.create(new TxDb.DaoConfig()).findAllForList(TxLocationDo.class).size());

        List<TxLocationDo> provinces = dao.getProvinces();
        assertFalse(provinces.isEmpty());
        // Every province has fid 0, every city under it points back by fid, and every such city
        // has at least one child of its own.
        for (TxLocationDo province : provinces) {
            assertEquals(0, province.getFid());
            for (TxLocationDo city : dao.getLocationsByFid(province.getLid())) {
                assertEquals(province.getLid(), city.getFid());
                assertFalse(dao.getLocationsByFid(city.getLid()).isEmpty());
            }
        }
        // Location 4078's parent, found through its fid, must exist as well.
        TxLocationDo marker = dao.getLocation(4078);
        assertNotNull(dao.getLocation(marker.getFid()));
    }
}
