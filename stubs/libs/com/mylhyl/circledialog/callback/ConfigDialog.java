// Stand-in for CircleDialog 2.5: lets the caller change the dialog settings before it shows.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public abstract class ConfigDialog {
    public abstract void onConfig(DialogParams params);
}
