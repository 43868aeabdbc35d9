// Stand-in for AndroidX's DialogFragment: the framework's DialogFragment under AndroidX's name.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {
}
