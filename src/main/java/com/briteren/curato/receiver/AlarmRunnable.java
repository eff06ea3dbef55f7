/*
 * Runnable that asks its AlarmReceiver, from the runnable's thread, to request the schedule.
 */
package com.briteren.curato.receiver;

class AlarmRunnable implements Runnable {

    final AlarmReceiver owner;

    AlarmRunnable(AlarmReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestSchedule();
    }
}
