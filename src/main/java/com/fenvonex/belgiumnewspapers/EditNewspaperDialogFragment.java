/*
 * Opens a dialog filled in from one newspaper record and, on OK, writes the edited values back to
 * the matching database row. onCreateDialog reads the record from the "myListItem" argument, fills
 * the shared add-newspaper layout with it and keeps the input views in fields. onStart then
 * attaches the OK handler, which reads those fields, so it depends on onCreateDialog having run
 * first. An empty name shows an error and keeps the dialog open. Otherwise the row is updated
 * through the content resolver, the listener is told, and the dialog closes.
 */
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

import com.google.gson.Gson;

public class EditNewspaperDialogFragment extends DialogFragment {
    private LayoutInflater inflater;
    private OnNewspaperEditedListener listener;

    public void setOnNewspaperEditedListener(OnNewspaperEditedListener l) {
        listener = l;
    }

    NewspaperRecord aNewspaper;

    TextView errorMessageView;
    EditText nameEdit;
    EditText urlEdit;
    EditText webUrlEdit;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The argument is the JSON that NewspaperAdapter's edit action builds with Gson.toJson
        // from a NewspaperRecord, so it is turned back into the same type here.
        String myListItem = getArguments().getString("myListItem");

        Gson gson = new Gson();
        aNewspaper = gson.fromJson(myListItem, NewspaperRecord.class);

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        inflater = getActivity().getLayoutInflater();
        // Reuses the add dialog's layout, so the same view ids and the same title apply.
        View dialogView = inflater.inflate(R.layout.alert_dialog_add_newspaper, null);

        // get fields
        errorMessageView = dialogView.findViewById(R.id.error_message);
        nameEdit = dialogView.findViewById(R.id.newspaper_name_edit);
        urlEdit = dialogView.findViewById(R.id.newspaper_url_edit);
        webUrlEdit = dialogView.findViewById(R.id.newspaper_web_url_edit);

        // set field values
        nameEdit.setText(aNewspaper.name);
        urlEdit.setText(aNewspaper.url);
        webUrlEdit.setText(aNewspaper.webUrl);

        // OK gets a null listener so that pressing it does not close the dialog on its own;
        // onStart installs the real handler.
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
        // super.onStart() shows the dialog, and an AlertDialog creates its buttons only when it is
        // shown, so the button lookup has to happen here.
        final AlertDialog dialog = (AlertDialog)getDialog();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // get field values
                String name = nameEdit.getText().toString();
                String url= urlEdit.getText().toString();
                String webUrl= webUrlEdit.getText().toString();

                // Only a name of exactly zero length is rejected; a name of spaces only passes.
                if (name.equals("")) {
                    errorMessageView.setText(R.string.error_name_cant_empty);
                    return;
                }

                // save values to database
                ContentValues values = new ContentValues();

                String nameNoQuotes = name.replace("\'", "\'");
                values.put("action", 3);
                values.put("newspaper_key", nameNoQuotes);
                values.put("newspaper_name", nameNoQuotes);
                values.put("newspaper_url", url);
                values.put("newspaper_web_url", webUrl);
                values.put("newspaper_type", "user");
                values.put("newspaper_addedby", "user");
                // Counter, favorite flag and order are copied from the loaded record, so an edit
                // keeps them; the deleted flag is set back to 0.
                values.put("counter", aNewspaper.counter);
                values.put("newspaper_is_favorite", aNewspaper.favorite);
                values.put("newspaper_is_deleted", 0);
                values.put("newspaper_order", aNewspaper.order);

                // The row is found by the record's original key, while newspaper_key is given the
                // new name. For example, renaming "Foo" to "Bar" updates the row keyed "Foo" and
                // changes its key to "Bar".
                String where = "newspaper_key=?";

                getActivity().getContentResolver().update(NewspapersDbAdapter.databaseUri, values, where, new String[]{aNewspaper.key});

                inflater.inflate(R.layout.newspaper_list_fragment, null, false);

                listener.onNewspaperEdited();

                // Closes the dialog only after the update and the listener call have run.
                dialog.dismiss();
            }
        });
    }


    interface OnNewspaperEditedListener {

        public void onNewspaperEdited();
    }
}
