/*
 * Robolectric tests of the model queries over the database that DbHelper builds from the bundled
 * data. They cover the split of five mandals into featured and famous, lookups by id, DbHelper's
 * open counting and cursor closing. setUp initialises DbHelper before each test so that
 * sharedDbHelper is set. The cursor test opens the same database file directly, with a cursor
 * factory that records every cursor the DAOs create.
 */
package com.dordalix.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordalix.dao.DbHelper;
import com.dordalix.dao.GanpatiInfoDao;
import com.dordalix.dao.MandalImagesInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MandalDatabaseTest {

    @Before
    public void setUp() {
        DbHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void featuredAndFamousListsSplitEveryMandalOnceAndFeaturedIgnoresCase() {
        assertEquals(5, ids(GanapatiDetailModel.getAllGanpatiDetails()).size());
        assertSplit(3);
        ContentValues values = new ContentValues();
        // An upper-case TRUE must still count as featured, which moves mandal 4 from famous to
        // featured, so 3 featured becomes 4.
        values.put("isFeatured", "TRUE");
        DbHelper.sharedDbHelper().openDatabase().update("GANPATI_DATA", values, "id = ?", new String[]{"4"});
        DbHelper.sharedDbHelper().closeDatabase();
        assertSplit(4);
        assertTrue(ids(GanapatiDetailModel.getAllFeaturedGanpatiDetails()).contains("4"));
    }

    @Test
    public void mandalDetailAndImagesComeByIdAndUnknownIdsGiveNull() {
        GanapatiDetailModel mandal = GanapatiDetailModel.getMandalDetail("3");
        assertEquals("GSB Seva Mandal", mandal.getGanpatiName());
        assertEquals("King's Circle, Matunga, Mumbai 400019", mandal.getAddress());
        assertEquals("mandal_gsb_seva", mandal.getImgPath());
        assertEquals("19.0283", mandal.getLati());
        assertEquals("72.8570", mandal.getLongi());
        assertTrue(mandal.getInfoEnglish().startsWith("The GSB Seva Mandal idol"));
        assertTrue(mandal.getInfoMarathi().length() > 0);
        // An unknown id gives null rather than an empty model.
        assertNull(GanapatiDetailModel.getMandalDetail("99"));

        MandalImagesModel images = MandalImagesModel.getMandaImageModel("3");
        assertEquals("3", images.getGanpatiId());
        assertEquals("file:///android_asset/photo_1.png", images.getSmallImagePathOne());
        assertEquals("file:///android_asset/photo_4.png", images.getSmallImagePathFour());
        assertEquals("assets://photo_2.png", images.getLargeImagePathTwo());
        assertEquals("assets://photo_3.png", images.getLargeImagePathThree());
        assertNull(MandalImagesModel.getMandaImageModel("99"));
    }

    @Test
    public void databaseStaysOpenUntilItsLastCallerClosesIt() {
        // Holding an extra open keeps the count above zero, so the model query's own open and
        // close leave the database open until this close.
        SQLiteDatabase held = DbHelper.sharedDbHelper().openDatabase();
        assertEquals(2, GanapatiDetailModel.getAllFamousGanpatiDetails().size());
        assertTrue(held.isOpen());
        DbHelper.sharedDbHelper().closeDatabase();
        assertFalse(held.isOpen());
    }

    @Test
    public void everyQueryClosesItsCursorEvenWhenARowBreaksTheFilter() {
        // Opening and closing once makes sure the database file exists and is filled before it is
        // opened directly.
        DbHelper.sharedDbHelper().openDatabase();
        DbHelper.sharedDbHelper().closeDatabase();
        final List<Cursor> cursors = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("ganpati.db").getPath(),
                (database, driver, table, query) -> {
                    // The factory returns a normal SQLiteCursor but records it, so the test can
                    // check afterwards that each cursor was closed.
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE);
        GanpatiInfoDao mandals = new GanpatiInfoDao(db);
        mandals.getAllMandals();
        mandals.getAllFamousMandals();
        mandals.getMandalDetails("1");
        new MandalImagesInfoDao(db).getMandalImageDetails("1");
        // A row with only an id has a null isFeatured, which makes the featured filter throw
        // NullPointerException.
        db.execSQL("INSERT INTO GANPATI_DATA (id) VALUES ('6')");
        try {
            mandals.getAllFeaturedMandals();
        } catch (NullPointerException expected) {
            // a row without isFeatured breaks the featured filter
        }
        // Five queries ran, so there are five cursors, and each must be closed, even the one from
        // the query that threw.
        assertEquals(5, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        db.close();
    }

    /**
     * Featured and famous together must equal all mandals, and their sizes must add up to five, so
     * no mandal is in both lists.
     */
    private static void assertSplit(int featuredCount) {
        Set<String> featured = ids(GanapatiDetailModel.getAllFeaturedGanpatiDetails());
        Set<String> famous = ids(GanapatiDetailModel.getAllFamousGanpatiDetails());
        assertEquals(featuredCount, featured.size());
        Set<String> both = new HashSet<>(featured);
        both.addAll(famous);
        assertEquals(ids(GanapatiDetailModel.getAllGanpatiDetails()), both);
        assertEquals(5, featured.size() + famous.size());
    }

    /**
     * Reduces a list to its ids, so order and duplicates do not matter in the comparisons.
     */
    private static Set<String> ids(ArrayList<GanapatiDetailModel> mandals) {
        Set<String> ids = new HashSet<>();
        for (GanapatiDetailModel mandal : mandals) {
            ids.add(mandal.getId());
        }
        return ids;
    }
}
