/*
 * Click handler for the exit dialog's buttons; each instance is fixed to one action code at
 * construction, and the which argument from the dialog is ignored.
 */
package com.alrara.orange;

import android.content.DialogInterface;

final class DialogButtonListener implements DialogInterface.OnClickListener{
   public final int buttonAction;
   final AdsManager owner;

   public DialogButtonListener(final AdsManager owner, final int buttonAction) {
      this.buttonAction = buttonAction;
      this.owner = owner;
   }

   // 0 = cancel, 1 = more apps, anything else = exit
   @Override
   public final void onClick(final DialogInterface dialogInterface, final int which) {
      switch(this.buttonAction) {
         case 0: 
            dialogInterface.cancel();
            dialogInterface.dismiss();
            break;
         case 1:
            this.owner.openMoreApps();
            break;
         default:
            // System.exit ends the whole process at once rather than finishing the activity.
            System.exit(0);
      }
   }
}
