/*
 * Drives MainActivity under Robolectric along the paths a user takes: the start list, searching
 * it, tapping a topic to open its formula dialog, the main-topic menu, and a main topic with no
 * subtopics. Expected lists come from the static database the activity opens, so the tests follow
 * its data. Work posted to the main thread runs only when a test idles the main looper, so each
 * click or query is followed by idle().
 */
package com.mathe.formelsammlung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.formulas.Topic;
import app.formulas.TopicListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity from create to resume with no saved state, so onCreate shows
        // the all-topics fragment.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads each adapter item's toString, which must equal the topic's name for comparisons with
     * names(List<Topic>) to hold.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    private static List<String> names(List<Topic> topics) {
        List<String> names = new ArrayList<>();
        for (Topic topic : topics) {
            names.add(topic.name);
        }
        return names;
    }

    /** Types into the search field and waits for the adapter's filter thread to answer. */
    private ListView search(String query, int expectedCount) throws InterruptedException {
        SearchView searchView = activity.findViewById(R.id.search);
        ListView list = activity.findViewById(R.id.list);
        searchView.setQuery(query, false);
        // The filter answers on another thread, so each round sleeps and then idles the main
        // looper to deliver the result. The loop stops once the count matches or after 500 rounds,
        // about five seconds. On timeout it still returns the list, and the caller's assertion
        // fails.
        for (int i = 0; i < 500 && list.getAdapter().getCount() != expectedCount; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** Taps a row as a user does and returns the dialog that opens. */
    private static AlertDialog tap(ListView list, int position) {
        // Passes the adapter's id for that row, so the click listener gets the same position and
        // id as from a real tap; idling then lets the dialog show.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String page(AlertDialog dialog) {
        WebView mathView = dialog.findViewById(R.id.mv);
        return shadowOf(mathView).getLastLoadDataWithBaseURL().data;
    }

    private static String title(AlertDialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }

    @Test
    public void startShowsAllTopicsInDatabaseOrder() {
        ListView list = activity.findViewById(R.id.list);
        List<String> expected = names(MainActivity.database.getTopics());
        assertEquals(10, expected.size());
        assertEquals("Ableitungsregeln", expected.get(0));
        assertEquals("Ähnliche Dreiecke", expected.get(9));
        assertEquals(expected, names(list));
    }

    @Test
    public void searchFiltersByNameAndClearingShowsAll() throws InterruptedException {
        // Matching ignores case and finds the query anywhere in the name: drei matches
        // Dreiecksfläche at its start and Ähnliche Dreiecke in the middle.
        assertEquals(Arrays.asList("Dreiecksfläche", "Ähnliche Dreiecke"), names(search("drei", 2)));
        assertEquals(0, search("Zylinder", 0).getAdapter().getCount());
        // An empty query brings back all ten topics in database order.
        assertEquals(names(MainActivity.database.getTopics()), names(search("", 10)));
    }

    @Test
    public void tapAfterSearchOpensThatTopicsFormulaDialog() throws InterruptedException {
        AlertDialog dialog = tap(search("kreis", 1), 0);
        assertEquals("Kreis", title(dialog));
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        String page = page(dialog);
        assertTrue(page.contains("MathJax.Hub.Config"));
        int area = page.indexOf("<h3 style='color:#311b92;'>Flächeninhalt</h3>$$A=\\pi r^2$$");
        int perimeter = page.indexOf("$$U=2\\pi r$$");
        int task = page.indexOf("Berechne den Flächeninhalt eines Kreises");
        int solution = page.indexOf("Lösung</h3>$$A=\\pi\\cdot 3^2");
        // The indexes prove the order: headed area formula, then perimeter formula, then the task,
        // then its solution. The page is the failure message, so the HTML shows when the check
        // fails.
        assertTrue(page, area >= 0 && area < perimeter && perimeter < task && task < solution);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A formula without heading stands alone, with no heading at all.
        String pythagoras = page(tap(search("satz", 1), 0));
        // The formula comes straight after the end of the opening tag, so no h3 heading sits
        // before it, and no null text stands in for the missing heading.
        assertTrue(pythagoras, pythagoras.contains("'>$$a^2+b^2=c^2$$</div>"));
        assertFalse(pythagoras.contains("null"));
    }

    @Test
    public void menuShowsOneMainTopicAndAllTopicsAgain() {
        // The action bar is AppCompat's decor toolbar, which holds the options menu.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Analysis", "Geometrie", "Stochastik", "Alle Themen"), titles);

        // Triggers onOptionsItemSelected, which looks up subtopics by the item's title, Geometrie.
        menu.performIdentifierAction(R.id.geometrie, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The subtopic fragment's list uses the id liste, not the all-topics id list.
        ListView list = activity.findViewById(R.id.liste);
        assertEquals(Arrays.asList("Dreiecksfläche", "Kreis", "Satz des Pythagoras", "Ähnliche Dreiecke"),
                names(list));
        AlertDialog dialog = tap(list, 1);
        assertEquals("Kreis", title(dialog));
        assertTrue(page(dialog).contains("$$U=2\\pi r$$"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        menu.performIdentifierAction(R.id.alle_themen, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void mainTopicWithoutTopicsGivesEmptyList() {
        Bundle args = new Bundle();
        // Uses the same themen key as onOptionsItemSelected; Algebra has no menu item, and the
        // fragment then shows no rows.
        args.putSerializable("themen", MainActivity.database.getSubtopics("Algebra"));
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's list exists when the next line
        // looks it up.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        assertEquals(0, ((ListView) activity.findViewById(R.id.liste)).getAdapter().getCount());
    }
}
