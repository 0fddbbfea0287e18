/*
 * Shows a pop-up at the bottom of the screen for a face message: either a customer entering the
 * store or a member who still has to bind a face. showEnterToast fills an avatar and a text line
 * from the message, opens the dialog, and slides the content upward for two seconds. After the
 * slide it calls fadeOut, whose three-second fade ends by dismissing the dialog. The shared
 * instance keeps the running slide and fade in fields, so each new pop-up first cancels whatever
 * the previous one left running. Tapping the content opens the binding screen or the store-visit
 * screen.
 */
package com.dalmetor.member.manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.view.CircleImageView;
import com.dalmetor.util.DialogUtils;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.activity.MemberBingdingActivity;
import com.dalmetor.member.activity.MemberToStoreActivity;
import com.dalmetor.member.entity.message.MsgFaceAtom;
import com.dalmetor.member.entity.message.MsgFaceEnterAtom;

/**
 * 顾客进店、绑定人脸的提示弹窗
 */
public class MemberEnterToast {
    public static MemberEnterToast instance;
    /**
     * The slide and fade of the latest pop-up. Each is set back to null when it ends, so a
     * non-null field means that animation may still be running.
     */
    private TranslateAnimation slideAnimation;
    private AlphaAnimation fadeAnimation;
    public static MemberEnterToast getInstance() {
        if (instance == null) {
            instance = new MemberEnterToast();
        }
        return instance;
    }

    /**
     * Cancels only animations that have started. It then drops both references, so the end
     * listeners' identity checks no longer match them.
     */
    public void cancelAnimations() {
        if (fadeAnimation != null && fadeAnimation.hasStarted()) {
            fadeAnimation.cancel();
        }
        if (slideAnimation != null && slideAnimation.hasStarted()) {
            slideAnimation.cancel();
        }
        fadeAnimation = null;
        slideAnimation = null;
    }

    /**
     * Fades the view from opaque to transparent over txtDuration milliseconds and keeps it
     * transparent afterwards. A null view or a negative duration does nothing, and zero fades at
     * once.
     */
    public void fadeOut(final View view, int txtDuration) {
        if (view != null && txtDuration >= 0) {
            if (fadeAnimation != null && fadeAnimation.hasStarted()) {
                fadeAnimation.cancel();
            }
            fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
            fadeAnimation.setDuration(txtDuration);
            fadeAnimation.setFillAfter(true);
            view.startAnimation(fadeAnimation);
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                // There is no hasEnded check here, so the shared dialog is dismissed whenever this
                // fade stops, whether it ran to the end or was cancelled.
                public void onAnimationEnd(Animation animation) {
                    DialogUtils.dismissDialog();
                    // The field is cleared only while this is still the current fade, so a late
                    // end of an older fade cannot wipe the reference to a newer one.
                    if (fadeAnimation == animation)
                        fadeAnimation = null;
                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationStart(Animation animation) {

                }
            });
        }
    }


    /**
     * atom must not be null. Its enter part sets the text first and its bind part second; with
     * neither, a generic line is shown and no avatar is loaded.
     */
    public void showEnterToast(Context context, MsgFaceAtom atom)
    {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_into_store_member, null, false);
        CircleImageView headericView = contentView.findViewById(R.id.mImageHeader);
        TextView enterText = contentView.findViewById(R.id.mText_name);
        MsgFaceEnterAtom enter = atom.getEnter();
        if(enter != null) {
            if (atom.getEnter().getCustomFace() != null)
                ImageLoader.loadUrlPlaceholder(context, atom.getEnter().getCustomFace(), headericView, R.mipmap.ic3_defoult_header);
            // Grade and name are joined, then cut to six characters plus an ellipsis. For example,
            // grade VIP and name ZhangSan give VIPZhangSan, which has eleven characters, so it is
            // shown as VIPZha... followed by the entered-store suffix.
            String txtStr = "";
            if (atom.getEnter().getCustomGrade() != null)
                txtStr = atom.getEnter().getCustomGrade();
            if (atom.getEnter().getCustomName() != null)
                txtStr += atom.getEnter().getCustomName();
            if(txtStr.length() > 6)
            {
                txtStr = txtStr.substring(0,6)+"...";
            }
            if (!StringUtils.isEmpty(txtStr)) {
                enterText.setText(txtStr + "进店了~");
            } else {
                // When there is no grade or name, a member status of exactly "1" picks the member
                // wording; any other value, or null, picks the customer wording.
                if(atom.getEnter().getMemberStatus() != null && atom.getEnter().getMemberStatus().equals("1"))
                    enterText.setText("会员进店了~");
                else
                    enterText.setText("顾客进店了~");
            }
        }
        else if(atom.getBind() != null)
        {
            // Only the first face in the list becomes the avatar. A null or empty list keeps the
            // layout's default image.
            if(atom.getBind().getCustomFaces() != null && atom.getBind().getCustomFaces().size() != 0)
                ImageLoader.loadUrlPlaceholder(context, atom.getBind().getCustomFaces().get(0).getUrl(), headericView, R.mipmap.ic3_defoult_header);
            String txtStr = "";
            if (atom.getBind().getCustomGrade() != null)
                txtStr = atom.getBind().getCustomGrade();
            if (atom.getBind().getCustomName() != null)
                txtStr += atom.getBind().getCustomName();
            if(txtStr.length() > 6)
            {
                txtStr = txtStr.substring(0,6)+"...";
            }
            if (!StringUtils.isEmpty(txtStr)) {
                enterText.setText(txtStr+"需要绑定人脸哦~");
            } else {
                enterText.setText("会员需要绑定人脸哦~");
            }
        } else {
            enterText.setText("顾客...进店了");
        }
        // Old animations are cancelled before the new dialog is shown, so any end listener they
        // fire runs before showBottomDialog.
        cancelAnimations();
        DialogUtils.showBottomDialog(context, contentView, true);

        // X stays fixed. Y moves from half the content's own height below its place to a tenth of
        // it above, so a 200-pixel view starts 100 pixels low and ends 20 pixels high, held there
        // by fill-after.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -0.1f);
        slideAnimation.setDuration(2000);
        slideAnimation.setFillEnabled(true);
        slideAnimation.setFillAfter(true);
        contentView.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Only a slide that ran to its end fades; one cancelled by a newer pop-up or a
                // closed screen has not ended yet here.
                if (animation.hasEnded())
                    fadeOut(contentView,3000);
                if (slideAnimation == animation)
                    slideAnimation = null;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                // Bind is tested before enter here, the reverse of the text logic above. A message
                // carrying both therefore shows the entered-store text but opens the binding
                // screen.
                if(atom.getBind() != null)
                {
                    intent = new Intent(context, MemberBingdingActivity.class);
                }
                else if(atom.getEnter() != null)
                {
                    intent = new Intent(context, MemberToStoreActivity.class);
                    // STATE is 2 for a status that parses to 0, 1 for one that parses to 1, and 0
                    // for an empty status or any other value.
                    int state = 0;
                    String memberStatus = atom.getEnter().getMemberStatus();
                    if(!StringUtils.isEmpty(memberStatus)) {
                        if(StringUtils.toInt(memberStatus) == 0)
                            state = 2;
                        else if(StringUtils.toInt(memberStatus) == 1)
                            state = 1;
                    }
                    intent.putExtra("STATE",state);
                }
                if(intent != null) {
                    // Clear-top together with single-top brings an existing copy of the target
                    // screen forward and closes the screens above it, instead of stacking a new
                    // copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });
    }
}
