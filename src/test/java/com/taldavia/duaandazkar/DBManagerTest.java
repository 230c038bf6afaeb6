/*
 * Uses two DBManager objects on the same file to show that createDataBase keeps a row added
 * earlier, while copyDataBase brings the row count back to the bundled one.
 */
package com.taldavia.duaandazkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void createKeepsAnExistingDatabaseWhileCopyReplacesIt() throws Exception {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // On a fresh run open finds no file, so the handle comes from the copy that createDataBase
        // makes.
        db.open();
        db.createDataBase();
        int bundled = db.getAllDua().size();
        assertTrue(db.insertAzkaar("kept"));

        DBManager again = new DBManager(RuntimeEnvironment.getApplication());
        again.open();
        again.createDataBase();
        assertEquals(bundled + 1, again.getAllDua().size());

        again.copyDataBase();
        assertEquals(bundled, again.getAllDua().size());
    }
}
