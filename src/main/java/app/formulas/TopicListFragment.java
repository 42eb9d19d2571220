/*
 * Shows a list of topics passed in through the fragment arguments under "themen", with a banner
 * ad. Choosing a topic opens a dialog that renders its formulas and exercises as MathJax HTML.
 * Unlike the all-topics page it offers no search and reads no database. The caller must put a
 * serialized ArrayList of Topic into the arguments before the view is created. Clicks pass the
 * topic to showFormulaDialog, which builds the dialog view, a second banner and one HTML string.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mathe.formelsammlung.R;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class TopicListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_themen,container,false);
        // The arguments must be non-null and hold this list, and the cast is unchecked. Each Topic
        // must already have its formulas and exercises filled in, because the dialog iterates over
        // both lists.
        final ArrayList<Topic> themen = (ArrayList<Topic>) getArguments().getSerializable("themen");
        ListView lv = v.findViewById(R.id.liste);
        LinearLayout adlay = v.findViewById(R.id.adlay);
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("<LIST_AD_UNIT_ID>");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adlay.addView(mAdView);
        // Rows display Topic.toString, which is the topic name.
        ArrayAdapter<Topic> adapter =
                new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1, themen);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Resolved through the list's adapter, so the position matches the displayed order
                // of the passed list.
                final Topic topic = (Topic) lv.getItemAtPosition(position);

                showFormulaDialog(TopicListFragment.this,topic);



            }
        });
        return v;
    }
    /**
     * Static, so the attached fragment is passed in explicitly to supply the activity and the
     * layout inflater.
     */
    public static void showFormulaDialog(TopicListFragment fragment, Topic topic){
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
        // Automatic line breaks for all three MathJax output modes keep wide formulas inside the
        // dialog.
        String config = "MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});";
        mathView.config(config);
        String text = "";
        text+="<div style='font-size:0.9em;line-height:1.3em;'>";
        // Formulas come first, one bordered box each, with an h3 heading only when the heading is
        // non-null.
        for(Formula f : topic.formulas){
            text+="<div style='border:1px solid black;margin-top:10px;border-radius:3px;padding:10px; background-color:#fafafa;border-top:2px solid black;border-bottom:2px solid black; '>";
            if(f.heading != null)
                text+="<h3 style='color:#311b92;'>" + f.heading + "</h3>";
            text+=f.formula;
            text+="</div>";
        }
        // Then one box per exercise, holding the task and then the solution under fixed headings.
        for(Exercise ex : topic.exercises){
            text+="<div style='border:1px solid black;margin-top:10px;border-radius:3px;padding:10px; background-color:#fafafa;border-top:2px solid black;border-bottom:2px solid black; '>";
            text+="<h3 style='color:#311b92;'>Beispielaufgabe</h3>";
            text+=ex.task;
            text+="<h3 style='color:#311b92;'>Lösung</h3>";
            text+=ex.solution;
            text+="</div>";
        }
        text+="</div>";
        mathView.setText(text);
        linearLayout.addView(mathViewLayout);
        builder.setTitle(topic.name);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setView(dialog);
        // The listener does nothing on click, so Ok just closes the dialog.
        builder.setPositiveButton("Ok",new TopicDismissListener(fragment));
        builder.show();
    }
}
