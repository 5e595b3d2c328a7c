// Stand-in for cocos2d-x's Cocos2dxActivity: a plain Activity (no game engine or native renderer).
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
