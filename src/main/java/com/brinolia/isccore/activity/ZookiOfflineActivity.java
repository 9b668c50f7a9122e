/*
 * Opens the shared database and, when the "zooki" table is present, reads every row of the
 * DBNewQuery.zooki() query into a Zooki object through CursorParserUniversal. The list is built
 * once, before the adapter is set, and the empty text shows when no row was read, whether because
 * the table is missing, the cursor is null or the table has no rows. Nothing reloads while the
 * screen is open, so items the dashboard saves later only appear when it is opened again.
 */
package com.brinolia.isccore.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.adapter.ZookiAdapter;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.Zooki;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CursorParserUniversal;

import java.util.ArrayList;

/**
 * The zooki items kept in the local "zooki" table (the dashboard loads them), listed with
 * ZookiAdapter.
 */
public class ZookiOfflineActivity extends BaseActivity {

    public ImageView img_back;
    public TextView tv_title, tv_empty;
    public RecyclerView recycler_zooki;
    public MyDBManager mDb;
    public ArrayList<Zooki> zookiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zooki_offline);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_empty = findViewById(R.id.tv_empty);
        recycler_zooki = findViewById(R.id.recycler_zooki);
        img_back.setOnClickListener(v -> onBackPressed());
        tv_title.setText(R.string.zooki_title);

        mDb = MyDBManager.getInstance(this);
        mDb.open(this);
        // Without the table the query is not run and the list stays empty.
        if (mDb.isTableExists("zooki")) {
            CursorParserUniversal parser = new CursorParserUniversal();
            Cursor cursor = mDb.getAllRows(DBNewQuery.zooki());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    zookiList.add((Zooki) parser.parseCursor(cursor, new Zooki()));
                }
                // The cursor is closed once every row has been copied into zookiList.
                cursor.close();
            }
        }
        recycler_zooki.setLayoutManager(new LinearLayoutManager(this));
        recycler_zooki.setAdapter(new ZookiAdapter(this, zookiList));
        // Set after the list is filled, so it reflects the final row count.
        tv_empty.setVisibility(zookiList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
