/*
 * checkUpdate reads the version held by the application and, when there is one, shows a dialog
 * with its version name and instruction text. The positive button opens the download address
 * through an ACTION_VIEW intent. A mandatory update cannot be cancelled and has no second button,
 * and its positive button is rewired after show so that a tap leaves the dialog open.
 */
package com.dalmetor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.comm.entity.ClientVersionAtom;
import com.dalmetor.comm.entity.ClientVersionDto;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.lib.util.StringUtils;

/**
 * Offers the new client version that the application holds (DJApplication.getClientVersion):
 * "立即更新" opens its download address, "稍后更新" (not offered for a mandatory update, strategy 1)
 * remembers its version number under "laterUpdateVersionNum" so the same version is not offered again.
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        DJApplication app = DJApplication.instance;
        ClientVersionDto version = app == null ? null : app.getClientVersion();
        // Nothing is shown when the application instance, its version data or the version's atom
        // is missing.
        if (version == null || version.getClientVersionAtom() == null) {
            return;
        }
        // A finishing activity cannot host a new dialog window, so the check stops there.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final ClientVersionAtom atom = version.getClientVersionAtom();
        final String downloadUrl = atom.getUrl();
        // The strategy is a boxed value, so the null check comes first to keep the comparison from
        // unboxing a null; only 1 counts as mandatory.
        boolean mandatory = atom.getStrategy() != null && atom.getStrategy() == 1;
        final DialogInterface.OnClickListener update = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null or empty address makes the button do nothing.
                if (!StringUtils.isEmpty(downloadUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    // NEW_TASK lets the intent start even when the context is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + StringUtils.safeString(version.getVersionName()))
                .setMessage(StringUtils.safeString(atom.getInstruction()))
                .setCancelable(!mandatory)
                .setPositiveButton("立即更新", update);
        if (!mandatory) {
            builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The deferred version number is stored as text under the preference key.
                    PreferenceUtils.put(context, "laterUpdateVersionNum", StringUtils.safeString(atom.getVersionNum()));
                }
            });
        }
        // getButton only returns the button after the dialog has been shown, so the override has
        // to come after this call.
        final AlertDialog dialog = builder.show();
        if (mandatory) {
            // A mandatory update keeps its dialog open: the button only opens the download page.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared listener is called directly, which opens the download page
                    // without the dismiss that a normal dialog button click does.
                    update.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
    }
}
