/*
 * A dialog click callback that only dismisses the dialog it came from, whichever button was
 * pressed.
 */
package com.briteren.curato.utils;

import android.content.DialogInterface;
import com.briteren.curato.view.update.DialogHelper;

final class DismissListener implements DialogHelper.ClickCallback {
  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
