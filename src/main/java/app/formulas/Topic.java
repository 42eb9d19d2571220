/*
 * Serializable topic record with a name and two lists; toString returns the name, which list
 * adapters show and filter on.
 */
package app.formulas;

import java.io.Serializable;
import java.util.ArrayList;

public class Topic implements Serializable {
    public String name;
    public ArrayList<Formula> formulas;
    public ArrayList<Exercise> exercises;
    public Topic(){

    }
    @Override
    public String toString(){
        return name;
    }
}
