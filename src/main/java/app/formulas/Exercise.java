/*
 * Serializable holder for one worked example's task and solution text.
 */
package app.formulas;

import java.io.Serializable;

public class Exercise implements Serializable {
    public String task,solution;
    public Exercise(){

    }
}
