// Stand-in for CircleDialog 2.5: the dialog settings ConfigDialog may change.
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** Window animation style; 0 keeps the default. */
    public int animStyle;
}
