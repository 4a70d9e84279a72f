// Stand-in for the game's main activity, which hosts the cocos2d-x engine; the engine is not
// rebuilt here, so this is a plain Activity and nothing more.
package org.cocos2dx.cpp;

import android.app.Activity;

public class AppActivity extends Activity {
}
