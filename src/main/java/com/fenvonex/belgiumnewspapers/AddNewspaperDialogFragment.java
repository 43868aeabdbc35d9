package com.fenvonex.belgiumnewspapers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog for adding a user newspaper; the host must call setOnNewspaperAddedListener before OK is
 * pressed, since the click handler calls the listener without a null check.
 */
public class AddNewspaperDialogFragment extends DialogFragment {
    private View dialogView;
    private LayoutInflater inflater;
    private OnNewspaperAddedListener listener;

    public void setOnNewspaperAddedListener(OnNewspaperAddedListener l) {
        listener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        inflater = getActivity().getLayoutInflater();
        // Kept in a field so the OK handler, attached later in onStart, can read the entered values
        // from the same view.
        dialogView = inflater.inflate(R.layout.alert_dialog_add_newspaper, null);

        // The positive button gets a null listener here so the builder does not dismiss
        // automatically; onStart attaches its own handler, which keeps the dialog open when validation
        // fails.
        builder.setView(dialogView)
                .setTitle(R.string.alert_dialog_add_newspaper_title)

                // Add action buttons
                .setPositiveButton(R.string.alert_dialog_ok, null)
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The button only exists once the dialog has been created, which is why the OK handler is
        // attached here and not in onCreateDialog.
        final AlertDialog dialog = (AlertDialog)getDialog();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // get fields
                TextView errorMessageView = dialogView.findViewById(R.id.error_message);
                EditText nameEdit = dialogView.findViewById(R.id.newspaper_name_edit);
                EditText urlEdit = dialogView.findViewById(R.id.newspaper_url_edit);
                EditText webUrlEdit = dialogView.findViewById(R.id.newspaper_web_url_edit);

                // get field values
                String name = nameEdit.getText().toString();
                String url= urlEdit.getText().toString();
                String webUrl= webUrlEdit.getText().toString();

                // Only the name is required; an empty URL or web URL is stored as an empty string.
                if (name.equals("")) {
                    errorMessageView.setText(R.string.error_name_cant_empty);
                    return;
                }

                // save values to database
                ContentValues values = new ContentValues();
                // Single quotes in the name become backticks, so "De Morgen's" is stored as "De
                // Morgen`s". The same text is used as both key and display name.
                String nameNoQuotes = name.replace("\'", "`");
                values.put("newspaper_key", nameNoQuotes);
                values.put("newspaper_name", nameNoQuotes);
                values.put("newspaper_url", url);
                values.put("newspaper_web_url", webUrl);
                values.put("newspaper_type", "user");
                values.put("newspaper_addedby", "user");
                // A new entry starts with zero clicks, marked as a favourite and not deleted, with
                // order 1.
                values.put("counter", 0);
                values.put("newspaper_is_favorite", 1);
                values.put("newspaper_is_deleted", 0);
                values.put("newspaper_order", 1);
                getActivity().getContentResolver().insert(NewspapersDbAdapter.databaseUri, values);

                inflater.inflate(R.layout.newspaper_list_fragment, null, false);

                // This call has no null check, so opening the dialog without a listener throws
                // here, after the row has already been inserted.
                listener.onNewspaperAdded();

                // Dismiss only after a successful insert, so a validation error leaves the dialog
                // open with its message showing.
                dialog.dismiss();
            }
        });
    }

    interface OnNewspaperAddedListener {

        public void onNewspaperAdded();
    }
}
