/*
 * Downloads the remote newspaper list on a background task, then offers new and favorite
 * newspapers in a multi-choice dialog. On OK it imports the chosen list into the database and
 * reloads the main screen's list. The constructor builds the task and sets the static update URL
 * from the country string, so the last checker built decides the URL every task reads.
 * doInBackground returns the raw text, or null after a network error. onPostExecute parses that
 * text on the UI thread, builds the dialog and resets the refresh indicator.
 */
package com.fenvonex.belgiumnewspapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import util.Downloader;
import loader.NewspaperLoader;

public class NewspaperUpdateChecker {

    public NewspaperUpdateTask newspaperUpdateTask;
    /**
     * Static, so constructing another checker changes the URL for every task that has not yet run.
     */
    public static String updateUrl;

    public NewspaperUpdateChecker(Activity activity) {
        newspaperUpdateTask = new NewspaperUpdateTask(activity);
        updateUrl = "http://newspapers.example/external/newspaper/get_newspapers_v2.php?name=" + activity.getString(R.string.country);
    }

    /**
     * Passes false, so it turns MainActivity's refresh indicator off; any other activity is left
     * alone.
     */
    private void setLoadingState(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showRefreshProgress(false);
        }
    }

    /**
     * Raw AsyncTask, so the downloaded String reaches onPostExecute as Object and is cast back
     * there.
     */
    public class NewspaperUpdateTask extends AsyncTask {

        private Activity activity;

        public NewspaperUpdateTask(Activity activity){
            this.activity = activity;

        }

        @Override
        protected String doInBackground(Object[] objects) {
            String newspaperListStr;
            try {
                newspaperListStr = Downloader.download(updateUrl);
            } catch (IOException e) {
                // The toast and the indicator reset touch views, so they are posted to the UI
                // thread. The null returned next makes onPostExecute take its no-data branch.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing())
                            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_LONG).show();
                        setLoadingState(activity);
                    }
                });
                return null;
            }
            return newspaperListStr;
        }


        @Override
        protected void onPostExecute(Object newspaperListStr) {
            super.onPostExecute(newspaperListStr);
            // completeNewspaperList keeps every downloaded entry and updateNewspaperList only the
            // offered ones. newspaperLabelList and checkedList run parallel to
            // updateNewspaperList, index for index.
            ArrayList removedNewspaperList = new ArrayList();
            ArrayList completeNewspaperList = new ArrayList();
            ArrayList updateNewspaperList = new ArrayList();
            ArrayList newspaperLabelList = new ArrayList();
            ArrayList checkedList = new ArrayList();

            // These are not reset per entry. An entry without a newspaper_key field reuses the
            // previous entry's key and flags, and one without a newspaper_name field reuses the
            // previous name.
            String newspaperKey = "";
            String newspaperName = "";
            boolean isExist = false;
            boolean isFavorite = false;
            Boolean isChecked = false;

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(R.string.new_newspapers);

            if (newspaperListStr != null) {

                // Entries are separated by '|', their fields by ',' and each field is name=value
                StringTokenizer newspaperListStrTokens = new StringTokenizer((String) newspaperListStr, "|");

                // An empty response sets the no-update message, and the loop below then adds
                // nothing.
                if(!newspaperListStrTokens.hasMoreTokens()){
                    dialogBuilder.setMessage(R.string.no_update);
                }

                while(newspaperListStrTokens.hasMoreTokens()){
                    String firstLayerNewspapers = newspaperListStrTokens.nextToken();
                    completeNewspaperList.add(firstLayerNewspapers);
                    StringTokenizer firstLayerNewspapersTokens = new StringTokenizer(firstLayerNewspapers, ",");
                    while(firstLayerNewspapersTokens.hasMoreTokens()) {
                        String secondLayerNewspapers = firstLayerNewspapersTokens.nextToken();
                        // Only the text between the first and second '=' becomes the value, so
                        // "a=b=c" gives value "b". A field with no value is skipped.
                        String[] equalitySign = secondLayerNewspapers.split("=");
                        if (equalitySign.length < 2)
                            continue;
                        String name = equalitySign[0];
                        String value = equalitySign[1];

                        if (name.equals("newspaper_key")) {
                            newspaperKey = value;
                            // Both flags come from the local database for the key just read,
                            // before the entry is classified below.
                            isExist = Newspaper.getDbAdapter().exists(newspaperKey);
                            isFavorite = Newspaper.getDbAdapter().isFavorite(newspaperKey);
                        }
                        if (name.equals("newspaper_name"))
                            newspaperName = value;
                    }
                    // Known favorites are offered unchecked, new newspapers checked, other known ones are skipped
                    if (isExist & isFavorite) {
                        newspaperLabelList.add(newspaperName);
                        updateNewspaperList.add(firstLayerNewspapers);
                        isChecked = false;
                        checkedList.add(isChecked);
                    } else if (!isExist) {
                        newspaperLabelList.add(newspaperName);
                        updateNewspaperList.add(firstLayerNewspapers);
                        isChecked = true;
                        checkedList.add(isChecked);
                    }
                }


                // The dialog keeps this array in step with each tap, drawn row or not.
                final boolean[] checkedItems = toBooleanArray(checkedList);
                // Empty when every downloaded newspaper is already known and not a favorite. The
                // dialog then shows only the message and no list.
                if(newspaperLabelList.isEmpty()){
                    dialogBuilder.setMessage(R.string.no_update);
                }
                else {
                    dialogBuilder.setMultiChoiceItems((CharSequence[]) newspaperLabelList.toArray(new String[newspaperLabelList.size()]), checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        }
                    });
                }

                // The host must be MainActivity, or the casts below throw ClassCastException.
                // Known non-favorites that were never offered stay in the complete list and are
                // imported too.
                dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AlertDialog dialog = (AlertDialog) dialogInterface;
                        // A message-only dialog has no list, so nothing is removed and the
                        // complete list is imported as downloaded.
                        if (dialog.getListView() != null) {
                            // Checked flags are read back by those shared indexes. Only
                            // offered entries can be unchecked and removed.
                            for (int j = 0; j < updateNewspaperList.size(); j++) {
                                if (!checkedItems[j])
                                    removedNewspaperList.add(updateNewspaperList.get(j));
                            }
                            // removeAll drops every equal string, so an unchecked entry disappears
                            // in all of its copies.
                            completeNewspaperList.removeAll(removedNewspaperList);
                        }
                        Newspaper.getDbAdapter().importNewspapers(activity, completeNewspaperList);
                        NewspaperLoader.load(activity, ((MainActivity) activity).newspaperList.recyclerView, ((MainActivity) activity).newspaperList);
                    }
                });
                // A screen that has finished or been recreated meanwhile has no window to show it.
                if (!activity.isFinishing() && !activity.isDestroyed())
                    dialogBuilder.show();
                // The indicator is reset whether or not the dialog could be shown.
                setLoadingState(activity);
            }
            else{
                // The message is set but no dialog is ever shown here. The error path in
                // doInBackground has already reset the indicator.
                dialogBuilder.setMessage(R.string.no_update);
            }
        }
    }

    /**
     * Unboxes the elements in list order, so checkedItems[j] belongs to
     * updateNewspaperList.get(j). For example, [true, false] gives {true, false}.
     */
    private boolean[] toBooleanArray(ArrayList arrayList) {
        boolean[] array = new boolean[arrayList.size()];
        int counter = 0;
        Iterator i = arrayList.iterator();
        while(i.hasNext()){
            array[counter] = (boolean) i.next();
            counter++;
        }
        return array;
    }
}
