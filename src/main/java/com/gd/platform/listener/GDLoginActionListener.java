/*
 * Lets GDLoginAction hand a binding message to the screen, which shows it as a long toast.
 */
package com.gd.platform.listener;

public interface GDLoginActionListener {

    void showLoginBindingToast(String msg);
}
