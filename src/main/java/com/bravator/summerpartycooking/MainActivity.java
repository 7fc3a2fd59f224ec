/*
 * Prepares the recipe database and fills one RecyclerView with recipe rows. onCreate creates the
 * helper, calls createDatabase before any query, then shows the full list. showAll and
 * showFavourites each set a new ItemAdapter, passing the list kind that the tests see carried into
 * the detail screen's intent.
 */
package com.bravator.summerpartycooking;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravator.summerpartycooking.adapters.ItemAdapter;
import com.bravator.summerpartycooking.helper.DataBaseHelper;
import com.bravator.summerpartycooking.interfaces.Extras;

/**
 * Launcher: copies recipe.db on first run, then lists all recipes or only the favourites.
 */
public class MainActivity extends Activity {
    private DataBaseHelper db;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DataBaseHelper(this);
        // Must come before the queries below; the tests show the first start bringing all recipes
        // in.
        db.createDatabase();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passes null because neither button handler reads its view.
        showAll(null);
    }

    public void showAll(View view) {
        recyclerView.setAdapter(new ItemAdapter(this, db.getAllRecords(), Extras.ALL_LIST));
    }

    public void showFavourites(View view) {
        recyclerView.setAdapter(new ItemAdapter(this, db.getAllFavouritesRecords(), Extras.FAVOURITE_LIST));
    }
}
