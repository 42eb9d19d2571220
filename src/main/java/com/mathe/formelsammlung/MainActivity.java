package com.mathe.formelsammlung;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.formulas.AllTopicsFragment;
import app.formulas.FormulaDatabase;
import app.formulas.TopicListFragment;

/**
 * The start: opens the bundled database and shows all topics. The menu holds one item per main
 * topic, which lists that topic's subtopics, and one that shows all topics again.
 */
public class MainActivity extends AppCompatActivity {
    public static FormulaDatabase database;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        database = new FormulaDatabase(this);
        if(savedInstanceState == null)
            show(new AllTopicsFragment());
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.alle_themen){
            show(new AllTopicsFragment());
        }else{
            // The item's title is the main topic's name as the database holds it.
            Bundle args = new Bundle();
            args.putSerializable("themen", database.getSubtopics(item.getTitle().toString()));
            TopicListFragment fragment = new TopicListFragment();
            fragment.setArguments(args);
            show(fragment);
        }
        return true;
    }
    private void show(Fragment fragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
