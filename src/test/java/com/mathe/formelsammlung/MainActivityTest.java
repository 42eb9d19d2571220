package com.mathe.formelsammlung;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import app.formulas.Topic;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

    @Test
    public void startShowsAllTopicsInDatabaseOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        List<String> expected = names(MainActivity.database.getTopics());
        assertEquals(10, expected.size());
        assertEquals("Ableitungsregeln", expected.get(0));
        assertEquals("Ähnliche Dreiecke", expected.get(9));
        assertEquals(expected, names(list));
    }
}
