// Stands in for Alibaba Baichuan's Taobao sign-in (service not rebuilt): sign-in fails unless a test allows it.
package com.alibaba.baichuan.trade.biz.login;

import java.util.Collections;
import java.util.Map;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private static volatile boolean signInForTest;
    private Map<String, String> session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public static void setSignInForTest(boolean signIn) {
        signInForTest = signIn;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (!signInForTest) {
            session = null;
            callback.onFailure(-1, "淘宝登录服务不可用");
            return;
        }
        // Success reports a fixed open id and nick, not the real user's as the SDK does.
        session = Collections.singletonMap("nick", "测试用户");
        callback.onSuccess(0, "test-open-id", "测试用户");
    }

    /** The signed-in session, null when not signed in. */
    public Map<String, String> getSession() {
        return session;
    }
}
