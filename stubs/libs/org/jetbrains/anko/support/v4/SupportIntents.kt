// Stand-in for Anko 0.10 (support-v4): starting an activity from a support Fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import org.jetbrains.anko.putPairs

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(Intent(activity, T::class.java).putPairs(params))
}
