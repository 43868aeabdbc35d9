// Stand-in for AndroidX's DialogFragment (shrunk members): hands on to the framework's
// DialogFragment.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {
    /** On start: shows the dialog. */
    public void x0() {
        super.onStart();
    }

    @Override
    public void onStart() {
        x0();
    }

    /** The dialog. */
    public Dialog t1() {
        return getDialog();
    }

    /** The activity. */
    public Activity l() {
        return getActivity();
    }

    /** The arguments. */
    public Bundle q() {
        return getArguments();
    }

    /** Sets the arguments. */
    public void i1(Bundle arguments) {
        setArguments(arguments);
    }

    /** Shows the dialog. */
    public void x1(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }
}
