// Stand-in for SettingView (tallalix)'s SwitchButton helper: sets the switch's final checked state
// once its thumb animation has reached an end.
package com.tallalix.settingview.lib.item;

class ToggleRunnable implements Runnable {
    private final SwitchButton button;
    private final boolean checked;

    ToggleRunnable(SwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void run() {
        button.setChecked(checked);
    }
}
