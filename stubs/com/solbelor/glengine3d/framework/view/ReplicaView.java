/* Stand-in for the GL engine's surface view: it takes the place of the GL surface and draws nothing. */
package com.solbelor.glengine3d.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ReplicaView extends View {
    public ReplicaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
