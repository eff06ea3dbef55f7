/*
 * Forwards role loading from the view to RoleModel with a fresh RoleListener; view is
 * package-private so that the listener can reach showRoles.
 */
package com.briteren.curato.ui.g.i;

import android.content.Context;

public class RolePresenter implements RoleContract.Presenter {

    private RoleModel            model;
    RoleContract.View2 view;

    public RolePresenter(RoleContract.View2 view, RoleModel model) {
        this.view  = view;
        this.model = model;
        // Registers with the view as soon as it is constructed.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRoles(Context context, String type) {
        model.loadRoles(context,type,new RoleListener(this));
    }
}
