/*
 * Channel operations the game can ask for, from start-up through login, payment, user info and
 * exit.
 */
package com.lanralor.base.lib;

/**
 * Game requests a channel plug-in answers; each takes the request's JSON text.
 */
public interface IGDPluginChannel {
    void initial(String config);

    void login(String config);

    void logout(String config);

    void pay(String payParame);

    void exit(String config);

    void openUserCenter(String config);

    void setToolBarVisible(String config);

    void updateUserInfo(String roleParameter);
}
