// Stand-in for ShareSDK's framework.Platform (cn.sharesdk): a share target and sign-in backed by a client app; with the client missing every action reports an error as the SDK does.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

/**
 * Sharing hands the text and link to the client app with a send intent. The platform's sign-in
 * can't be had here: with the client installed, user info answers the account of this install,
 * an openid made once and kept in the app's preferences.
 */
public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String clientPackage;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    public abstract String getName();

    /**
     * True when the platform's client app is installed.
     */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored but never read in this stub. In ShareSDK it decides whether sign-in goes
     * through the client app.
     */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /**
     * Does nothing in this stub. ShareSDK's removeAccount clears the platform's stored sign-in,
     * but here the openid that showUser keeps in the preferences survives the call.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public void showUser(String account) {
        if (!isClientValid()) {
            error(ACTION_USER_INFOR, new Throwable(getName() + "ClientNotExistException"));
            return;
        }
        SharedPreferences prefs = MobSDK.getContext().getSharedPreferences("sharesdk_" + getName(), Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openid", openId).apply();
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", openId);
        user.put("nickname", getName() + "-" + openId.substring(0, 6));
        complete(ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        if (!isClientValid()) {
            error(ACTION_SHARE, new Throwable(getName() + "ClientNotExistException"));
            return;
        }
        // Only the title, text and link are sent, joined by line breaks as plain text. The share
        // type and the image and site fields of ShareParams are ignored, unlike ShareSDK, which
        // shares images and web pages through the platform's own SDK.
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.getTitle(), params.getText(), params.getUrl()}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(clientPackage);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            error(ACTION_SHARE, e);
            return;
        }
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> data) {
        final PlatformActionListener l = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, action, data);
                }
            }
        });
    }

    private void error(final int action, final Throwable t) {
        final PlatformActionListener l = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, action, t);
                }
            }
        });
    }

    /**
     * What one share sends.
     */
    public static class ShareParams {
        private int shareType = SHARE_TEXT;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imagePath;
        private String imageUrl;
        private String site;
        private String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
