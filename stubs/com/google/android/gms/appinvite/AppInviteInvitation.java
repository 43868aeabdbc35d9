// Stand-in for the app-invite service's AppInviteInvitation and its IntentBuilder. No invite service
// is reached: the builder makes an Intent with ACTION carrying the invitation, and a result's sent
// invitation ids are read from its EXTRA_IDS.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {
    public static final String ACTION = "com.google.android.gms.appinvite.APP_INVITE";
    public static final String EXTRA_IDS = "com.google.android.gms.appinvite.INVITATION_IDS";

    /** The ids of the invitations sent, none unless the result is RESULT_OK. */
    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = result == null ? null : result.getStringArrayExtra(EXTRA_IDS);
        return resultCode != -1 || ids == null ? new String[0] : ids;
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(ACTION);

        public IntentBuilder(CharSequence title) {
            intent.putExtra("title", title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra("message", message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra("deepLink", deepLink);
            return this;
        }

        public IntentBuilder setCustomImage(Uri customImage) {
            intent.putExtra("customImage", customImage);
            return this;
        }

        public IntentBuilder setCallToActionText(String callToAction) {
            intent.putExtra("callToAction", callToAction);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
