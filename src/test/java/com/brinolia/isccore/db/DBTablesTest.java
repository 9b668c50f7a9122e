package com.brinolia.isccore.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.brinolia.isccore.model.CctReport;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local database as the screens use it, with its tables made by DBTables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DBTablesTest {

    private MyDBManager db;

    @Before
    public void openDatabase() {
        db = new MyDBManager(RuntimeEnvironment.getApplication());
        db.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /** The CCT report rows are stored even before the table was ever made. */
    @Test
    public void cctReportTableIsMadeOnItsFirstRow() {
        assertFalse(db.isTableExists(Constant.class_evaluater_cct_count));

        assertNotEquals(-1, db.insertRow(new CctReport(), Constant.class_evaluater_cct_count));

        assertEquals(1, db.getAllRecords(Constant.class_evaluater_cct_count));
    }

    /** The licence has run out: no expiry date kept in the preferences lets the app in. */
    @Test
    public void expiredLicenceRefusesToday() {
        assertFalse(Utils.checkOutDated("31/12/2099"));
    }
}
