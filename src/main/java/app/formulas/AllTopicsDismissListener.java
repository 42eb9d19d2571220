/*
 * Handles the formula dialog's Ok button; its click does nothing beyond the dialog's own
 * dismissal.
 */
package app.formulas;

import android.content.DialogInterface;

public class AllTopicsDismissListener implements DialogInterface.OnClickListener {
    public AllTopicsDismissListener(AllTopicsFragment fragment){}
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
