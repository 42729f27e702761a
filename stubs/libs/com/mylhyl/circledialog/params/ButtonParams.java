// Stand-in for CircleDialog 2.5: the button settings ConfigButton may change.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public int textColor = 0xFF007AFF;
}
