/*
 * Robolectric tests that drive the real activities against the recipe database and against ad
 * classes that answer every load with no fill. Before each test, a symbolic link makes
 * DataBaseHelper's fixed device path point at the sandbox's data directory. Most tests then start
 * MainActivity, which copies the database, before reading or changing rows. The helpers read
 * titles, favourite icons and started intents from the laid-out RecyclerView rows after idling the
 * main looper. Ad failures arrive only once that looper runs.
 */
package com.bravator.summerpartycooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravator.summerpartycooking.helper.DataBaseHelper;
import com.bravator.summerpartycooking.interfaces.Extras;
import com.bravator.summerpartycooking.utils.MobyiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeAppTest {
    /**
     * Expected title order of the list rows; the tests map row n to recipe id n + 1, so index 2 is
     * id "3".
     */
    private static final List<String> TITLES = Arrays.asList("Grilled Corn with Lime Butter",
            "Watermelon Feta Salad", "Chicken Skewers", "Fresh Tomato Bruschetta", "Lemonade Ice Pops");
    private final Context app = RuntimeEnvironment.getApplication();

    /** Does the device's part: DataBaseHelper's fixed path is the app's data dir there. */
    @Before
    public void linkDevicePath() throws IOException {
        Path device = Paths.get("/data/data/com.bravator.summerpartycooking");
        // Creates /data/data so the link can be placed in it.
        Files.createDirectories(device.getParent());
        // Removes a link left by an earlier test, because createSymbolicLink fails if the path
        // already exists.
        Files.deleteIfExists(device);
        Files.createSymbolicLink(device, Paths.get(app.getApplicationInfo().dataDir));
    }

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Runs the work queued on the main thread so the rows are laid out before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads only the rows the RecyclerView has attached as children, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static int icon(RecyclerView list, int row) {
        ImageView image = list.getChildAt(row).findViewById(R.id.ivFavorite);
        // Yields the resource id the drawable was made from, so it can be compared with R.drawable
        // ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static Intent clickRow(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // Takes the intent the click started without running that activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String title(ItemDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void startCopiesTheDatabaseAndListsEveryRecipe() {
        // Count is 0 before the first start, since nothing has copied the database yet.
        assertEquals(0, new DataBaseHelper(app).getCount());
        MainActivity main = startMain();
        assertEquals(TITLES, titles(list(main)));
        // After the start, all five recipes are present.
        assertEquals(TITLES.size(), new DataBaseHelper(app).getCount());
    }

    @Test
    public void favouriteIconFlipsAndIsStoredAcrossRestarts() {
        RecyclerView list = list(startMain());
        assertEquals(R.drawable.ic_detail_unfavourite_icon, icon(list, 0));
        // llFavoriteClcik is the row's favourite touch area; one click flips row 0, which is id
        // "1".
        list.getChildAt(0).findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, icon(list, 0));
        assertTrue(new DataBaseHelper(app).getRecordUsingid("1").isFavorite());

        // A second start builds a new adapter from the database, so the icon proves the flag was
        // stored.
        list = list(startMain());
        assertEquals(R.drawable.ic_detail_favourite_icon, icon(list, 0));
        list.getChildAt(0).findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_detail_unfavourite_icon, icon(list, 0));
        assertFalse(new DataBaseHelper(app).getRecordUsingid("1").isFavorite());
    }

    @Test
    public void rowClickOpensTheRecipe() {
        // Row 2 is the third recipe, so the intent carries id "3" and the all-recipes list kind.
        Intent intent = clickRow(list(startMain()), 2);
        assertEquals("3", intent.getStringExtra(Extras.DATA));
        assertEquals(Extras.ALL_LIST, intent.getIntExtra(Extras.SELECTION, -1));
        // Building the detail from the captured intent runs its real onCreate.
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        assertEquals("Chicken Skewers", title(detail));
        assertTrue(((TextView) detail.findViewById(R.id.tvDescription)).getText().toString().startsWith("Marinate"));
    }

    @Test
    public void favouritesButtonListsOnlyFavourites() {
        MainActivity main = startMain();
        RecyclerView list = list(main);
        // Marks rows 1 and 3, which are ids 2 and 4.
        list.getChildAt(1).findViewById(R.id.llFavoriteClcik).performClick();
        list.getChildAt(3).findViewById(R.id.llFavoriteClcik).performClick();

        main.findViewById(R.id.btnFavourites).performClick();
        assertEquals(Arrays.asList(TITLES.get(1), TITLES.get(3)), titles(list(main)));
        // The same RecyclerView is reused; in the favourites list, row 1 is id "4".
        Intent intent = clickRow(list, 1);
        assertEquals("4", intent.getStringExtra(Extras.DATA));
        assertEquals(Extras.FAVOURITE_LIST, intent.getIntExtra(Extras.SELECTION, -1));

        main.findViewById(R.id.btnAll).performClick();
        assertEquals(TITLES, titles(list(main)));
    }

    private static ItemDetailActivity startDetail(String id, int selection) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra(Extras.DATA, id).putExtra(Extras.SELECTION, selection);
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    private static void walk(ItemDetailActivity detail, View button, String... expected) {
        for (String title : expected) {
            button.performClick();
            assertEquals(title, title(detail));
        }
    }

    @Test
    public void nextAndPreviousWalkAllRecipesAndStayAtTheEnds() {
        // Copies the database so the table exists before the update below changes it.
        startMain();
        // Stores recipe 2 after recipe 5, so only the id order finds it next to recipe 1.
        SQLiteDatabase.openDatabase(DataBaseHelper.DATABASE_PATH + DataBaseHelper.DATABASE_NAME, null,
                SQLiteDatabase.OPEN_READWRITE).execSQL("UPDATE valentine SET rowid = rowid + 10 WHERE valentineid = ?", new Object[]{2});
        ItemDetailActivity detail = startDetail("1", Extras.ALL_LIST);
        // From id 1, next gives ids 2 to 5; the last click finds no neighbour, so the title stays
        // at id 5.
        walk(detail, ItemDetailActivity.next, TITLES.get(1), TITLES.get(2), TITLES.get(3), TITLES.get(4), TITLES.get(4));
        // Previous walks back down to id 1, and the extra click leaves it there.
        walk(detail, ItemDetailActivity.previous, TITLES.get(3), TITLES.get(2), TITLES.get(1), TITLES.get(0), TITLES.get(0));
    }

    @Test
    public void nextAndPreviousFromTheFavouritesWalkOnlyFavourites() {
        startMain();
        new DataBaseHelper(app).updateFavourite("2", true);
        new DataBaseHelper(app).updateFavourite("4", true);
        ItemDetailActivity detail = startDetail("2", Extras.FAVOURITE_LIST);
        // From favourite id 2, next reaches id 4 and then stays, since no later favourite exists.
        walk(detail, ItemDetailActivity.next, TITLES.get(3), TITLES.get(3));
        walk(detail, ItemDetailActivity.previous, TITLES.get(1), TITLES.get(1));
    }

    @Test
    public void failedAdsHideTheBannerAndEnableNextAndPrevious() {
        startMain();
        // No SELECTION extra is given, so the default list kind is used.
        Intent intent = new Intent(app, ItemDetailActivity.class).putExtra(Extras.DATA, "1");
        // Only create() is run and the looper is not idled yet, so the buttons are read before any
        // ad callback.
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).create().get();
        assertFalse(ItemDetailActivity.next.isEnabled());
        assertFalse(ItemDetailActivity.previous.isEnabled());
        // Delivers the queued no-fill failures; the asserts below show that they hide the banner
        // and enable both buttons.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, detail.findViewById(R.id.adView).getVisibility());
        assertTrue(ItemDetailActivity.next.isEnabled());
        assertTrue(ItemDetailActivity.previous.isEnabled());
    }

    @Test
    public void networkConnectionNeedsAnAvailableConnectedNetwork() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network counts; a disconnected one and a null active network do not.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(MobyiUtils.isNetworkConnection(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(MobyiUtils.isNetworkConnection(app));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(MobyiUtils.isNetworkConnection(app));
    }

    @Test
    public void largeAndXlargeScreensAreTablets() {
        // The default screen size is not a tablet, while the large and xlarge qualifiers both are.
        assertFalse(new MobyiUtils().isTablet(app));
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(new MobyiUtils().isTablet(app));
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(new MobyiUtils().isTablet(app));
    }
}
