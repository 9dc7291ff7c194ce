// Stand-in for the cocos2d-x engine's layout, which is not rebuilt: the frame that the game's views
// and the ad views are added to.
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {
	public ResizeLayout(Context context) {
		super(context);
	}
}
