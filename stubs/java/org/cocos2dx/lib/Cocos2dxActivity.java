// Stand-in for the Cocos2d-x engine's Java library (org.cocos2dx.lib.Cocos2dxActivity); the engine
// itself is not rebuilt. Only the members the project calls: m_gameExtend and getContext().
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    protected Cocos2dxGameExtend m_gameExtend = new Cocos2dxGameExtend();

    /** The last created Cocos2dxActivity. */
    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
