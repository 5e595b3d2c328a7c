// Stand-in for the cocos2d-x game's helper bridge: it keeps the game's login uid (no game engine
// runs here to receive it).
package org.cocos2dx.cpp;

public class ALGameHelpUtil {

    private static int loginUid;

    public static void setLoginUidOfGame(int uid) {
        loginUid = uid;
    }
}
