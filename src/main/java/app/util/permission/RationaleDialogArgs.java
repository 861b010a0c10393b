package app.util.permission;

import a.c.i.a.o;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertController;

/**
 * Reads rationale settings from a Bundle. Missing int keys become 0, and missing strings or arrays
 * become null.
 */
public class RationaleDialogArgs
{
    public String rationaleMessage;

    public int    positiveButton;

    public int    negativeButton;

    public int    requestCode;

    public String[] permissions;

    public RationaleDialogArgs( Bundle args)
    {
        this.positiveButton = args.getInt("positiveButton");
        this.negativeButton = args.getInt("negativeButton");
        this.rationaleMessage = args.getString("rationaleMsg");
        this.requestCode = args.getInt("requestCode");
        this.permissions = args.getStringArray("permissions");
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     * positiveButton and negativeButton are used as string resource ids.
     */
    public o buildDialog(Context context, DialogInterface.OnClickListener listener)
    {
        o.a_2 builder = new o.a_2(context);
        AlertController.b_2 ap = builder.a_5;
        ap.r = false;
        ap.i = ap.a.getText(this.positiveButton);
        ap.k = listener;
        ap.l = ap.a.getText(this.negativeButton);
        ap.n = listener;
        ap.h = this.rationaleMessage;
        return builder.a();
    }
}
