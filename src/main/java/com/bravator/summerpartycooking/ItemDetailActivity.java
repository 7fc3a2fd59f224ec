/*
 * Shows one recipe loaded by id through DataBaseHelper and steps to its neighbours in the list it
 * was opened from. onCreate reads the id string and the list kind from the launching intent.
 * showNext and showPrevious ask the helper for the adjacent id within that list kind. currentId,
 * set by show, is the state these calls share, so show must run before any button click. Each move
 * first shows an interstitial when AdMobUtils reports that ads are to be loaded.
 */
package com.bravator.summerpartycooking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravator.summerpartycooking.helper.DataBaseHelper;
import com.bravator.summerpartycooking.interfaces.Extras;
import com.bravator.summerpartycooking.models.ItemModel;
import com.bravator.summerpartycooking.utils.AdMobUtils;

/**
 * Shows one recipe and steps to the next or previous one of its section. Previous and Next start
 * disabled; the interstitial's listener in AdMobUtils enables them.
 */
public class ItemDetailActivity extends Activity {
    /**
     * Static so code outside the activity, such as the tests, can reach the buttons; each onCreate
     * overwrites them with the newest instance's views.
     */
    public static Button previous, next;
    private DataBaseHelper db;
    private AdMobUtils adMobUtils;
    private TextView title, description;
    private int selection, currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        title = findViewById(R.id.tvTitle);
        description = findViewById(R.id.tvDescription);
        previous = findViewById(R.id.btnPrevious);
        next = findViewById(R.id.btnNext);
        db = new DataBaseHelper(this);
        // Without a selection extra, stepping covers the whole list (Extras.ALL_LIST).
        selection = getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
        // The DATA extra is the recipe id as text, such as "3"; show parses it into currentId.
        show(getIntent().getStringExtra(Extras.DATA));

        adMobUtils = new AdMobUtils(this);
        adMobUtils.loadBanner(R.id.adView);
        adMobUtils.loadInterstitial();
    }

    public void showNext(View view) {
        move(db.getNextItemId(selection, currentId));
    }

    public void showPrevious(View view) {
        move(db.getPrevItemId(selection, currentId));
    }

    /**
     * 0 means there is no such recipe, and the screen stays as it is.
     */
    private void move(int id) {
        if (adMobUtils.isLoadAds()) {
            adMobUtils.showAds();
        }
        // The ad step above runs even when there is no neighbour, so a click at either end still
        // reaches it.
        if (id != 0) {
            show(String.valueOf(id));
        }
    }

    private void show(String id) {
        ItemModel item = db.getRecordUsingid(id);
        // This becomes the base id for the next getNextItemId or getPrevItemId call.
        currentId = Integer.parseInt(id);
        title.setText(item.getTitle());
        description.setText(item.getDescription());
    }
}
