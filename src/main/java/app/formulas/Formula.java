/*
 * Serializable holder for one formula's markup and its optional, possibly null heading.
 */
package app.formulas;

import java.io.Serializable;

public class Formula implements Serializable {
    public String formula,heading;
    public Formula(){

    }
}
