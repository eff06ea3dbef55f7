/*
 * Countdown step for a MultiMediaView item. While delaySeconds is one or more, each run takes one
 * off it and posts the owner's switchRunnable again one second later. Once it reaches zero, the
 * run logs and releases the owner.
 */
package com.briteren.curato.view;

import com.briteren.curato.utils.LogUtils;

class NextItemRunnable implements Runnable { final MultiMediaView owner; NextItemRunnable(MultiMediaView owner) { this.owner = owner; }
                @Override public void run() {
                    if(owner.delaySeconds>=1){
                        owner.delaySeconds--;
                        owner.handler.postDelayed(owner.switchRunnable, 1000*1);
                    }else{
                        LogUtils.logError(owner.TAG,"放完图片，开始下一个");
                        owner.release();
                    }
                } }
