/*
 * Reloads the sign-in page data and posts itself again on the controller's handler every 60
 * seconds, so it repeats until it is removed from the handler.
 */
package com.briteren.curato.controller.home;

/**
 * 每分钟刷新假勤数据
 */
class SignRefreshRunnable implements Runnable {

    final SignController controller;

    SignRefreshRunnable(SignController controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.presenter.loadSignInPage(controller.context);
        controller.handler.postDelayed(this, 60*1000);
    }
}
