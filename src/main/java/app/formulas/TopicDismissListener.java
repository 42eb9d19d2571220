/*
 * Handles the Ok button of this list's formula dialog; the click does nothing beyond the dialog's
 * own dismissal.
 */
package app.formulas;

import android.content.DialogInterface;

public class TopicDismissListener implements DialogInterface.OnClickListener {
    public TopicDismissListener(TopicListFragment fragment){}
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
