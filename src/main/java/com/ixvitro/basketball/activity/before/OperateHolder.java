/*
 * Plain holder of package-private button, image button and text view references with no logic of
 * its own; other code in this package assigns and reads the fields directly.
 */
package com.ixvitro.basketball.activity.before;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

class OperateHolder {
    Button twoPoint;
    Button twoPointMiss;
    Button threePoint;
    Button threePointMiss;
    Button nutcap;
    Button error;
    Button steal;
    Button reboundAttack;
    Button reboundDefend;
    Button assists;
    Button pause;
    Button startMatch;
    Button changePlayer;
    ImageButton recordCancel;
    TextView recordHint;
}
