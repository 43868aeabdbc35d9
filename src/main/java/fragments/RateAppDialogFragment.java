/*
 * Builds the rating dialog. The positive button opens the app's store page and marks the app as
 * rated; the negative one calls incrementRatingCount, which the tests expect to raise the visit
 * threshold from 30 to 110.
 */
package fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.fenvonex.belgiumnewspapers.Newspaper;
import com.fenvonex.belgiumnewspapers.R;

/**
 * Asks for a rating: rate now opens the app's store page, later asks again after more visits.
 */
public class RateAppDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                        // Once the app is rated, the tests expect the back button to finish
                        // without asking again.
                        Newspaper.setRated(true);
                    }
                })
                .setNegativeButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Newspaper.incrementRatingCount();
                    }
                })
                .create();
    }
}
