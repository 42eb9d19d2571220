/*
 * Shows every topic from the shared database in a searchable list with a banner ad. Choosing a
 * topic opens a dialog that renders the topic's formulas and worked exercises as MathJax HTML.
 * onCreateView loads the topics once from MainActivity.database, sends typed search text to the
 * adapter's filter, and hands clicked items to showFormulaDialog. The dialog code inflates its own
 * layout, adds a second banner, builds one HTML string from the topic's two lists and gives it to
 * a MathView.
 */
package app.formulas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mathe.formelsammlung.MainActivity;
import com.mathe.formelsammlung.R;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class AllTopicsFragment extends Fragment{
    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    public SearchView searchView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_allethemen,container,false);
        ListView lv = v.findViewById(R.id.list);
        searchView = v.findViewById(R.id.search);
        LinearLayout adlay = v.findViewById(R.id.adlay);
        // A new banner is created and loaded each time the view is built, then placed into the
        // adlay container.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("<LIST_AD_UNIT_ID>");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adlay.addView(mAdView);
        // Loads every topic together with its formulas and exercises on the calling thread; see
        // FormulaDatabase.getTopics for the query count.
        final ArrayList<Topic> themen = MainActivity.database.getTopics();
        searchView.setActivated(true);
        searchView.setQueryHint("Thema suchen");
        // Expanding and de-iconifying show the query field at once; clearing focus afterwards
        // keeps the field unfocused when the page opens.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.clearFocus();
        // Each row shows Topic.toString, which is the name, and the adapter's built-in filter
        // matches against that same text.
        final ArrayAdapter<Topic> adapter =
                new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1, themen);
        lv.setAdapter(adapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs asynchronously and changes only which items the adapter exposes.
                // Returning false leaves the default handling in place.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position is read back through the list, which goes through the adapter, so
                // after filtering it maps to the filtered topic rather than to the full list.
                final Topic topic = (Topic) lv.getItemAtPosition(position);
                showFormulaDialog(AllTopicsFragment.this,topic);
            }
        });
        return v;
    }
    /**
     * Static, so the fragment is passed in explicitly. The fragment must be attached, because
     * getActivity and getLayoutInflater are used for the builder, the banner and the inflation.
     */
    public static void showFormulaDialog(AllTopicsFragment fragment, Topic topic){
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        View dialog = fragment.getLayoutInflater().inflate(R.layout.layout_formel,null);
        LinearLayout linearLayout = dialog.findViewById(R.id.layout);
        LinearLayout adlay = dialog.findViewById(R.id.adlay);
        AdView mAdView = new AdView(fragment.getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("<DIALOG_AD_UNIT_ID>");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adlay.addView(mAdView);
        View mathViewLayout = fragment.getLayoutInflater().inflate(R.layout.layout_mathview,null);
        MathView mathView = mathViewLayout.findViewById(R.id.mv);
        // Turns on automatic line breaking for MathJax's CommonHTML, HTML-CSS and SVG output, so
        // long formulas wrap inside the dialog.
        String config = "MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});";
        mathView.config(config);
        String text = "";
        text+="<div style='font-size:0.9em;line-height:1.3em;'>";
        // Each formula gets a bordered box with an h3 heading only when its heading is non-null.
        // The formula text is inserted unchanged as markup for MathJax.
        for(Formula f : topic.formulas){
            text+="<div style='border:1px solid black;margin-top:10px;border-radius:3px;padding:10px; background-color:#fafafa;border-top:2px solid black;border-bottom:2px solid black; '>";
            if(f.heading != null)
                text+="<h3 style='color:#311b92;'>" + f.heading + "</h3>";
            text+=f.formula;
            text+="</div>";
        }
        // Exercises follow all formulas. Each box holds the task and then the solution under fixed
        // headings.
        for(Exercise ex : topic.exercises){
            text+="<div style='border:1px solid black;margin-top:10px;border-radius:3px;padding:10px; background-color:#fafafa;border-top:2px solid black;border-bottom:2px solid black; '>";
            text+="<h3 style='color:#311b92;'>Beispielaufgabe</h3>";
            text+=ex.task;
            text+="<h3 style='color:#311b92;'>Lösung</h3>";
            text+=ex.solution;
            text+="</div>";
        }
        text+="</div>";
        // A topic with one headed formula and one exercise yields an outer div with two boxes:
        // heading plus formula, then task plus solution.
        mathView.setText(text);
        linearLayout.addView(mathViewLayout);
        builder.setTitle(topic.name);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setView(dialog);
        // The listener's click does nothing, so the button only closes the dialog.
        builder.setPositiveButton("Ok",new AllTopicsDismissListener(fragment));
        builder.show();
    }
}
