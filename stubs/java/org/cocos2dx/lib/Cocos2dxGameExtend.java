// Stand-in for the Cocos2d-x engine's Java library (the game extension behind
// Cocos2dxActivity.m_gameExtend); the engine itself is not rebuilt.
package org.cocos2dx.lib;

public class Cocos2dxGameExtend {

    private boolean mInitialized = false;

    /** Starts the engine side; the stand-in only marks it initialised. */
    public void init(boolean flag1, boolean flag2, boolean flag3) {
        mInitialized = true;
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
