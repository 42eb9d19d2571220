/*
 * Reads topics, formulas and worked exercises from a SQLite file that ships as an app asset. Each
 * topic row pulls in its formulas and exercises by the topic's name. A getTopics call with n
 * topics therefore runs 1 + 2n queries and then sorts the result by name. Each method gets the
 * readable database itself and closes its cursor and the database before returning.
 */
package app.formulas;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FormulaDatabase extends SQLiteAssetHelper {
    public FormulaDatabase(Context context){
        // Opens the asset database abidb.db at version 1 with the default cursor factory.
        super(context,"abidb.db",null,1);
        // replace the installed copy with the bundled database whenever the version changes
        setForcedUpgrade();
    }
    public ArrayList<Topic> getTopics(){
        ArrayList<Topic> themen = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from themen",null);
        // On a cursor with no rows, isBeforeFirst is true after moveToFirst, so an empty table
        // skips the loop and returns an empty list.
        c.moveToFirst();
        if(!c.isBeforeFirst()){
            do {
                Topic t = new Topic();
                t.name = c.getString(c.getColumnIndex("thema"));
                // Two further queries per row, each keyed by this topic's name.
                t.formulas = getFormulas(t.name);
                t.exercises = getExercises(t.name);
                themen.add(t);
            }while (c.moveToNext());
        }
        c.close();
        db.close();
        // String.compareTo is case-sensitive, so "Zins" sorts before "abc" because uppercase
        // letters come first.
        Collections.sort(themen, new Comparator<Topic>() {
            @Override
            public int compare(Topic s1, Topic s2) {
                return s1.name.compareTo(s2.name);
            }
        });
        return themen;
    }
    /**
     * Same as getTopics, but limited to rows whose hauptthema column equals mtitle. String.valueOf
     * turns a null title into the text "null".
     */
    public ArrayList<Topic> getSubtopics(String mtitle){

        ArrayList<Topic> themen = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from themen where hauptthema=?;",new String[]{String.valueOf(mtitle)});
        c.moveToFirst();
        if(!c.isBeforeFirst()){
            do {
                Topic t = new Topic();
                t.name = c.getString(c.getColumnIndex("thema"));
                t.formulas = getFormulas(t.name);
                t.exercises = getExercises(t.name);
                themen.add(t);
            }while (c.moveToNext());
        }
        c.close();
        db.close();
        Collections.sort(themen, new Comparator<Topic>() {
            @Override
            public int compare(Topic s1, Topic s2) {
                return s1.name.compareTo(s2.name);
            }
        });
        return themen;
    }
    /**
     * Returns one topic's formulas in the order the query yields them. A null ueberschrift becomes
     * a null heading, which the dialogs show without a heading.
     */
    public ArrayList<Formula> getFormulas(String th){
        ArrayList<Formula> formulas = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c2 = db.rawQuery("select * from formeln where thema=?;",new String[]{String.valueOf(th)});
        c2.moveToFirst();
        if(!c2.isBeforeFirst()){
            do {
                Formula f = new Formula();
                f.formula = c2.getString(c2.getColumnIndex("formel"));
                f.heading = c2.getString(c2.getColumnIndex("ueberschrift"));
                formulas.add(f);
            }while (c2.moveToNext());
        }
        c2.close();
        db.close();
        return formulas;
    }
    /**
     * Returns one topic's example tasks and solutions from the beispiele table, matched on the
     * thema column.
     */
    public ArrayList<Exercise> getExercises(String th){
        ArrayList<Exercise> exercises = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c3 = db.rawQuery("select * from beispiele where thema=?;",new String[]{String.valueOf(th)});
        c3.moveToFirst();
        if(!c3.isBeforeFirst()){
            do {
                Exercise e = new Exercise();
                e.task = c3.getString(c3.getColumnIndex("aufgabe"));
                e.solution = c3.getString(c3.getColumnIndex("loesung"));
                exercises.add(e);
            }while (c3.moveToNext());
        }
        c3.close();
        db.close();
        return exercises;
    }
}
