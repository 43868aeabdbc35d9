// Stand-in for the app-invite service (shrunk name x2.a_2) and its intent builder (x2.a_2.a_3).
// No invite service is reached: the builder makes an Intent with ACTION carrying the invitation,
// and a result's sent invitation ids are read from its EXTRA_IDS.
package x2;

import android.content.Intent;
import android.net.Uri;

public class a_2 {
    public static final String ACTION = "x2.APP_INVITE";
    public static final String EXTRA_IDS = "x2.INVITATION_IDS";

    /** The ids of the invitations sent, none unless the result is RESULT_OK. */
    public static String[] a(int resultCode, Intent result) {
        String[] ids = result == null ? null : result.getStringArrayExtra(EXTRA_IDS);
        return resultCode != -1 || ids == null ? new String[0] : ids;
    }

    public static class a_3 {
        private final Intent intent = new Intent(ACTION);

        public a_3(CharSequence title) {
            intent.putExtra("title", title);
        }

        /** The message. */
        public a_3 e(CharSequence message) {
            intent.putExtra("message", message);
            return this;
        }

        /** The deep link. */
        public a_3 d(Uri deepLink) {
            intent.putExtra("deepLink", deepLink);
            return this;
        }

        /** The custom image. */
        public a_3 c(Uri customImage) {
            intent.putExtra("customImage", customImage);
            return this;
        }

        /** The call to action. */
        public a_3 b(String callToAction) {
            intent.putExtra("callToAction", callToAction);
            return this;
        }

        /** Builds the Intent. */
        public Intent a() {
            return intent;
        }
    }
}
