/*
 * Keeps static fields with non-null defaults, so readers find an empty UserInfo and UpMember
 * rather than null before any sign-in fills them.
 */
package com.pay.wst.wstshopping.model.session;

import com.pay.wst.wstshopping.model.bean.UpMember;
import com.pay.wst.wstshopping.model.bean.UserInfo;

/** The signed-in user's state, shared by every screen for the life of the process. */
public class UserSession {
    public static String userName = "";
    public static String password = "";
    public static UserInfo userInfo = new UserInfo();
    public static UpMember upMember = new UpMember();
    public static boolean dialogClosed;
    public static boolean signedToday = false;
}
