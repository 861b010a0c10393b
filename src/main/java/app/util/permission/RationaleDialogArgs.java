/*
 * Reads a permission rationale's message, button labels, request code and permission list from a
 * Bundle and builds the matching dialog. buildDialog routes both buttons to one listener, which
 * must tell them apart by the which argument, as RationaleClickListener does.
 */
package app.util.permission;

import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class RationaleDialogArgs
{
    public String rationaleMessage;

    public int    positiveButton;

    public int    negativeButton;

    public int    requestCode;

    public String[] permissions;

    public RationaleDialogArgs( Bundle args)
    {
        // Missing keys give 0 for the ints and null for the message and permission array.
        this.positiveButton = args.getInt("positiveButton");
        this.negativeButton = args.getInt("negativeButton");
        this.rationaleMessage = args.getString("rationaleMsg");
        this.requestCode = args.getInt("requestCode");
        this.permissions = args.getStringArray("permissions");
    }

    public AlertDialog buildDialog(Context context, DialogInterface.OnClickListener listener)
    {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // user must choose a button; the two button ints are string resource ids.
        return new AlertDialog.Builder(context).setCancelable(false).setPositiveButton(positiveButton, listener).setNegativeButton(negativeButton, listener).setMessage(rationaleMessage).create();
    }
}
